/*
 * Robolectric tests that drive the wallet, trade history, PIN screens and first-login award
 * through their views, then check the effect in the in-process server's Store. Each test signs in
 * as the seeded resident and moves from screen to screen by clicking, then taking the started
 * activity with AppHost.follow. Property fees are paid through FeeTest helpers and the shared
 * walletPinPage path, so an accepted PIN takes 120.80 from 128.50 and leaves 7.70. Tests build
 * their starting state by editing Store.User fields directly before signing in.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Passwords;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.myPurse.DealDetailActivity;
import com.rensatra.ics.ui.activity.myPurse.FirstAwardActivity;
import com.rensatra.ics.ui.activity.myPurse.ForgetTradeActivity;
import com.rensatra.ics.ui.activity.myPurse.ModifyTradePwdActivity;
import com.rensatra.ics.ui.activity.myPurse.MyPurseActivity;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.activity.myPurse.TradeDetailsActivity;

/**
 * Wallet, trade history and the pay PIN (jobs 24 and 25). The seeded resident's wallet
 * holds 128.50 with PIN 123456; the property fees paid in these tests come to 120.80.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() throws Exception {
        // Reset before every test because tests spend from the wallet, change the PIN and edit
        // user fields in place, and the 128.50 and 7.70 assertions assume the seeded state.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    /** Job 24: with no PIN yet the wallet line asks for one; once set, the wallet opens with its balance. */
    @Test
    public void settingAPinOpensTheWalletWithItsBalance() throws Exception {
        // The final assertion reads payPassword from this same object, so it relies on the server
        // updating this record in place.
        Store.User user = user();
        user.payPassword = null; // the seeded resident has a PIN; this test needs one without
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);

        // With payPassword null, the wallet line leads to SettingOrderPSActivity instead of the
        // wallet itself.
        Activity set = openWallet(main);
        assertEquals(SettingOrderPSActivity.class, set.getClass());
        ((EditText) set.findViewById(R.id.edit_order_ps)).setText("246810");
        ((EditText) set.findViewById(R.id.edit_confirm_order_ps)).setText("246810");
        set.findViewById(R.id.btn_setting_ps).performClick();

        Activity purse = AppHost.follow(set);
        assertEquals(MyPurseActivity.class, purse.getClass());
        assertTrue(AppHost.visibleTexts(purse).toString(), AppHost.visibleTexts(purse).contains("128.50"));
        // The check calls Passwords.encrypt with the typed PIN and the phone, so it holds as long
        // as the server stores the PIN through that same call.
        assertEquals(Passwords.encrypt("246810", Store.SEED_PHONE), user.payPassword);
    }

    /** Job 24: a wallet payment is listed in the wallet's trade history and opens its detail. */
    @Test
    public void walletPaymentShowsInTradeHistoryWithDetail() throws Exception {
        Activity fees = FeeTest.openLifePayment();
        Dialog dialog = walletPinPage(fees);
        // The seeded PIN is accepted, so the three fees of 120.80 are taken: 128.50 - 120.80 =
        // 7.70, the balance checked on the wallet screen.
        FeeTest.typePin(dialog, Store.SEED_PAY_PASSWORD);
        AppHost.follow(fees); // the result screen

        Activity purse = openWallet(FeeTest.main);
        assertTrue(AppHost.visibleTexts(purse).toString(), AppHost.visibleTexts(purse).contains("7.70"));
        ((ViewGroup) purse.findViewById(R.id.title_bar)).getChildAt(2).performClick(); // the bar's right action
        Activity trades = AppHost.follow(purse);
        assertEquals(TradeDetailsActivity.class, trades.getClass());
        RecyclerView list = trades.findViewById(R.id.recycle_trade_details);
        // The trade list fills asynchronously, so the test waits for the row titled for the three
        // fees paid together before looking it up.
        AppHost.waitFor(() -> AppHost.withText(list, "物业费等3项") != null, AppHost.TIMEOUT);
        View row = AppHost.withText(list, "物业费等3项");
        // Climbs parent by parent from the matching text to the row with id rl_trade_detail, which
        // is the view that gets the click.
        while (row.getId() != R.id.rl_trade_detail) {
            row = (View) row.getParent();
        }
        row.performClick();

        Activity detail = AppHost.follow(trades);
        assertEquals(DealDetailActivity.class, detail.getClass());
        // The serial number is read from the server's first trade of user 1, so the detail screen
        // is checked against the record's real sn rather than a fixed string.
        String sn = AppHost.server().store().area(com.rensatra.ics.server.PaymentApi.class).trades(1L).get(0).sn;
        assertTrue(AppHost.visibleTexts(detail).toString(), AppHost.visibleTexts(detail).containsAll(
                java.util.Arrays.asList("物业费等3项", "-120.80", sn)));
    }

    /** Job 25: the PIN changed in settings pays; the old one is refused. */
    @Test
    public void changedPinPaysWhileTheOldOneIsRefused() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        meTab(main);
        main.findViewById(R.id.mIvSet).performClick();
        Activity settings = AppHost.follow(main);
        settings.findViewById(R.id.siv_modify_order_pwd).performClick();
        Activity modify = AppHost.follow(settings);
        assertEquals(ModifyTradePwdActivity.class, modify.getClass());
        ((EditText) modify.findViewById(R.id.edit_old_order_ps)).setText(Store.SEED_PAY_PASSWORD);
        ((EditText) modify.findViewById(R.id.edit_new_order_ps)).setText("135790");
        ((EditText) modify.findViewById(R.id.edit_confirm_order_ps)).setText("135790");
        modify.findViewById(R.id.btn_modify_ps).performClick();
        // The change is sent to the server asynchronously; waiting until the stored PIN matches
        // 135790 keeps the payment below from racing the update.
        AppHost.waitFor(() -> Passwords.encrypt("135790", Store.SEED_PHONE).equals(user().payPassword), AppHost.TIMEOUT);

        Activity fees = FeeTest.openLifePayment();
        Dialog dialog = walletPinPage(fees);
        // The old seeded PIN is typed first, into the dialog's PIN page.
        FeeTest.typePin(dialog, Store.SEED_PAY_PASSWORD);
        AppHost.waitFor(() -> FeeTest.toasts().contains("支付密码错误"), AppHost.TIMEOUT);
        // A refused PIN leaves the balance at 128.50.
        assertEquals(128.50, user().balance, 0.001);

        // The same dialog is used again after the refusal, so it must still be open on its PIN
        // page.
        FeeTest.typePin(dialog, "135790");
        assertEquals(OperateResultActivity.class, AppHost.follow(fees).getClass());
        // Only the new PIN pays: 128.50 - 120.80 = 7.70.
        assertEquals(7.70, user().balance, 0.001);
    }

    /** Job 25: "forgot" on the PIN page resets the PIN with the SMS code; the new PIN then pays. */
    @Test
    public void forgottenPinIsResetWithTheVerificationCode() throws Exception {
        Activity fees = FeeTest.openLifePayment();
        Dialog dialog = walletPinPage(fees);
        dialog.findViewById(R.id.tv_forget_ps).performClick();
        Activity forget = AppHost.follow(fees);
        assertEquals(ForgetTradeActivity.class, forget.getClass());

        forget.findViewById(R.id.btn_sign_in_get_verification).performClick();
        // Asking for a code brings up an AlertDialog, and the code request waits on its positive
        // button.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, AppHost.TIMEOUT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code the Store recorded for this phone under EDIT_PAY_PASSWORD is read back and
        // typed in.
        AppHost.waitFor(() -> AppHost.server().store().smsCode(Store.SEED_PHONE, "EDIT_PAY_PASSWORD") != null, AppHost.TIMEOUT);
        ((EditText) forget.findViewById(R.id.edit_verification))
                .setText(AppHost.server().store().smsCode(Store.SEED_PHONE, "EDIT_PAY_PASSWORD"));
        ((EditText) forget.findViewById(R.id.edit_new_order_ps)).setText("864200");
        ((EditText) forget.findViewById(R.id.edit_confirm_order_ps)).setText("864200");
        forget.findViewById(R.id.btn_modify_ps).performClick();
        AppHost.waitFor(() -> Passwords.encrypt("864200", Store.SEED_PHONE).equals(user().payPassword), AppHost.TIMEOUT);

        // The pay dialog on the fee screen is still open after the reset screen, so the new PIN is
        // typed into it directly.
        FeeTest.typePin(dialog, "864200");
        assertEquals(OperateResultActivity.class, AppHost.follow(fees).getClass());
        assertEquals(7.70, user().balance, 0.001);
    }

    /** The "one-time award" message opens FirstAwardActivity; accepting it adds the points once. */
    @Test
    public void firstAwardMessageIsAccepted() throws Exception {
        Store.User user = user();
        user.receiveState = false; // a resident who has not taken the first-login award yet
        user.firstPresent = Store.FIRST_LOGIN_POINTS;
        // openType "9" is the message attribute this test expects to open FirstAwardActivity.
        AppHost.server().store().addMessage(user.id, 1L, "新人奖励", "您有一份奖励待领取。").attr.put("openType", "9");
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // Waits for the app's static UserInfo.receiveState to show the unclaimed award after
        // sign-in, before the message list is opened.
        AppHost.waitFor(() -> !com.rensatra.ics.domain.UserInfo.receiveState, AppHost.TIMEOUT);

        main.findViewById(R.id.mFLMessage).performClick();
        Activity messages = AppHost.follow(main);
        android.widget.ListView list = messages.findViewById(R.id.lv_message);
        // The adapter is set and filled asynchronously, so the loop waits for at least one
        // message.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, AppHost.TIMEOUT);
        // Rows are built with getView instead of being read from the ListView's children, so the
        // match does not depend on which rows are laid out; every matching row is clicked, and if
        // none matches, follow below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.withText(row, "新人奖励") != null) {
                row.findViewById(R.id.rl_message).performClick();
            }
        }
        Activity award = AppHost.follow(messages);
        assertEquals(FirstAwardActivity.class, award.getClass());
        View accept = award.findViewById(R.id.btn_accept);
        AppHost.waitFor(accept::isEnabled, AppHost.TIMEOUT); // the award's config is in
        accept.performClick();

        AppHost.waitFor(() -> "已领取".contentEquals(((android.widget.Button) accept).getText()), AppHost.TIMEOUT);
        // The expected score is 36 plus FIRST_LOGIN_POINTS exactly once, so an award added twice
        // would fail here.
        assertEquals(36 + Store.FIRST_LOGIN_POINTS, user.score, 0.001);
        assertTrue(user.receiveState);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static Store.User user() {
        // Looked up by phone on every call, so the lambdas passed to waitFor see the current
        // record.
        return AppHost.server().store().findUser(Store.SEED_PHONE);
    }

    private static void meTab(Activity main) {
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // Tab index 1 is the tab holding the settings icon and wallet line.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // Idles the main looper so the tab's fragment views exist before callers look them up.
        AppHost.idle();
    }

    /** Taps the Me tab's wallet line and returns the screen it opens. */
    private static Activity openWallet(Activity main) throws Exception {
        meTab(main);
        main.findViewById(R.id.mLLPurse).performClick();
        return AppHost.follow(main);
    }

    /** The property fees' pay dialog, by wallet, on its PIN page. */
    private static Dialog walletPinPage(Activity fees) throws InterruptedException {
        // Opens the pay dialog for the property fees row, picks the wallet and confirms; the
        // returned dialog is left open on its PIN page for the caller to type into, possibly more
        // than once.
        Dialog dialog = FeeTest.payDialog(fees, R.id.mConstraintProperty);
        FeeTest.choose(dialog, R.id.mConstraintWallet);
        FeeTest.confirm(dialog);
        return dialog;
    }
}
