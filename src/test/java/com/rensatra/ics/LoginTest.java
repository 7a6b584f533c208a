/*
 * Drives the login, registration and password-reset screens through Robolectric against the store
 * behind AppHost.server(), which every test resets first. Each test types into the real screens,
 * then checks the screen it lands on, the toasts it shows and the store's records. Some tests also
 * call AppHost.launch() afterwards to check that a stored session opens MainActivity directly.
 * typeLogin and loginIntent start LoginActivity. fillCodeAndPassword runs the shared SMS-code form
 * of registration and reset, reading the issued code straight from the store.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.RegisterActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, retrieve password (jobs 1-3), and the stored session at the next launch. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        // The store outlives a single test, so without this a password reset or a registered
        // number from one test would change what the next one sees.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    @Test
    public void rightPasswordOpensMainAndTheNextLaunchGoesStraightThere() throws Exception {
        assertTrue(AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD) instanceof MainActivity);
        // The session must be persisted here, because the launch below relies on it rather than on
        // typed credentials.
        assertNotNull(UserPreferences.getToken(RuntimeEnvironment.getApplication()));

        // follow takes the activity that the launch screen starts, which must be MainActivity with
        // no login in between.
        assertTrue(AppHost.follow(AppHost.launch()) instanceof MainActivity);
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysOnLogin() throws Exception {
        Activity login = typeLogin(Store.SEED_PHONE, "654321");
        // The submit button being enabled again is the sign that the refused request has come
        // back, so the toast check below does not run too early.
        AppHost.waitFor(() -> login.findViewById(R.id.activity_login_submit_button).isEnabled(), AppHost.TIMEOUT);
        assertTrue(toasts().contains("用户名或密码错误"));
        // No activity was started, so the app is still on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // the first tap on the eye shows the password
        login.findViewById(R.id.btn_activity_login_show_password).performClick();
        assertTrue(((EditText) login.findViewById(R.id.et_activity_login_password)).getTransformationMethod()
                instanceof android.text.method.HideReturnsTransformationMethod);
    }

    @Test
    public void userWhoHasNotAgreedGetsTheAgreementAndAgreeingOpensMainNowAndAtTheNextLaunch() throws Exception {
        Activity login = typeLogin(Store.SEED_PHONE_NOT_AGREED, Store.SEED_PASSWORD);
        // With the right password, a user whose agree flag is false gets a dialog instead of the
        // main screen.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, AppHost.TIMEOUT);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Tapping agree must both open MainActivity and set agree on the stored user, so that the
        // next launch also skips the dialog.
        agreement.findViewById(R.id.mBtnAgree).performClick();
        assertTrue(AppHost.follow(login) instanceof MainActivity);
        assertTrue(AppHost.server().store().findUser(Store.SEED_PHONE_NOT_AGREED).agree);
        assertTrue(AppHost.follow(AppHost.launch()) instanceof MainActivity);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = AppHost.start(loginIntent());
        login.findViewById(R.id.activity_login_submit_sign_in).performClick();
        Activity register = AppHost.follow(login);
        // REGIST is the template under which the store keys the code sent for registration.
        String phone = "13900000009";
        fillCodeAndPassword(register, phone, "REGIST", "abc12345");

        assertTrue(AppHost.follow(register) instanceof MainActivity);
        assertNotNull(AppHost.server().store().findUser(phone));
    }

    @Test
    public void registeredNumberCannotRegisterAgain() throws Exception {
        Activity login = AppHost.start(loginIntent());
        login.findViewById(R.id.activity_login_submit_sign_in).performClick();
        Activity register = AppHost.follow(login);
        ((EditText) register.findViewById(R.id.et_input_phone_num)).setText(Store.SEED_PHONE);
        register.findViewById(R.id.btn_sign_in_get_verification).performClick();
        AppHost.waitFor(() -> toasts().contains("该用户已存在"), AppHost.TIMEOUT);
        // The existing number is refused before the send-confirmation AlertDialog appears, so no
        // code is requested.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        Activity login = AppHost.start(loginIntent());
        login.findViewById(R.id.activity_login_submit_forget_password).performClick();
        Activity reset = AppHost.follow(login);
        // The reset reuses RegisterActivity, with its codes stored under the EDIT_PASSWORD
        // template.
        assertTrue(reset instanceof RegisterActivity);
        fillCodeAndPassword(reset, Store.SEED_PHONE, "EDIT_PASSWORD", "newpass88");
        assertTrue(AppHost.follow(reset) instanceof MainActivity);

        // The old seeded password must now fail: the button comes back and no activity is started.
        Activity refused = typeLogin(Store.SEED_PHONE, Store.SEED_PASSWORD);
        AppHost.waitFor(() -> refused.findViewById(R.id.activity_login_submit_button).isEnabled(), AppHost.TIMEOUT);
        assertNull(shadowOf(refused).peekNextStartedActivity());
        assertTrue(AppHost.signIn(Store.SEED_PHONE, "newpass88") instanceof MainActivity);
    }

    /** Asks for the SMS code (confirming the send), then types it and the password twice and submits. */
    private static void fillCodeAndPassword(Activity screen, String phone, String template, String password)
            throws Exception {
        ((EditText) screen.findViewById(R.id.et_input_phone_num)).setText(phone);
        screen.findViewById(R.id.btn_sign_in_get_verification).performClick();
        // The send must be confirmed in an AlertDialog before the request goes out.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, AppHost.TIMEOUT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the store has issued a code for this phone and template, so the code is only
        // typed once it exists.
        AppHost.waitFor(() -> AppHost.server().store().smsCode(phone, template) != null, AppHost.TIMEOUT);
        ((EditText) screen.findViewById(R.id.et_sign_in_verification))
                .setText(AppHost.server().store().smsCode(phone, template));
        ((EditText) screen.findViewById(R.id.et_sign_in_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_sign_in_confirm_password)).setText(password);
        screen.findViewById(R.id.btn_sign_in_submit).performClick();
    }

    /** The texts of the toasts shown so far (the app's toasts carry their text in a custom view). */
    static java.util.List<String> toasts() {
        // Keeps the order in which the toasts were shown, so callers can test with contains
        // regardless of how many appeared.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            android.view.View v = t.getView();
            android.widget.TextView tv = v == null ? null : v.findViewById(R.id.toast_text);
            // A toast whose view has no toast_text falls back to ShadowToast's latest text rather
            // than its own.
            texts.add(tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    private static Activity typeLogin(String phone, String password) throws Exception {
        Activity login = AppHost.start(loginIntent());
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_submit_button).performClick();
        return login;
    }

    private static android.content.Intent loginIntent() {
        // Written before each intent is built, so every test that starts LoginActivity sees
        // KEY_FIRST_LAUNCH already false, whatever the reset left.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
        return new android.content.Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }
}
