/*
 * Drives the app's profile, password, homes, receipt-address, feedback, logout, profile-photo and
 * collections screens under Robolectric. Each test taps real views and follows the activities they
 * start through AppHost, then checks the outcome in the server's Store or by reading a list back
 * over HTTP. Every test starts from a reset store, signs in the seeded resident and navigates from
 * the main screen's Me tab. Shared helpers find list rows by their visible text, click dialog
 * buttons by label, read the latest toast and hand a finished screen's result back to its caller
 * by hand.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.AddOrEditAddressActivity;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.activity.BasicDataActivity;
import com.rensatra.ics.ui.activity.FeedbackActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.ModifyPwdActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;
import com.rensatra.ics.ui.activity.MyReceiptAddressActivity;
import com.rensatra.ics.ui.activity.MySettingsActivity;
import com.rensatra.ics.ui.activity.NicknameActivity;
import com.rensatra.ics.ui.activity.RegionActivity;
import com.rensatra.ics.ui.activity.SelectAddressActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings, profile (with its photo), my homes, receipt addresses and collections (jobs 27-31),
 * entered from the main screen's Me tab and driven through the app's own screens against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The server's shared state, which the tests read directly (nickname, password, photo,
     * sessions) and sometimes change before opening a screen.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The same store instance the app talks to through the server, so changes made here are
        // what the screens load.
        store = AppHost.server().store();
        // Reset before every test so a changed password, an added home or a new photo from an
        // earlier test is not seen by the next one.
        store.reset();
        AppHost.grantManifestPermissions();
    }

    // ---- profile ----------------------------------------------------------------------------

    @Test
    public void changeTheNicknameFromTheProfile() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.ll_activitybasicdata_name).performClick();
        Activity edit = AppHost.follow(profile);
        assertTrue(edit instanceof NicknameActivity);

        ((EditText) edit.findViewById(R.id.et_activity_nickname_set_name)).setText("小张");
        edit.findViewById(R.id.btn_activity_nickname_confirm).performClick();
        // The nickname screen finishes only after its request succeeds, so the store is checked
        // only once finishing is observed.
        AppHost.waitFor(edit::isFinishing, AppHost.TIMEOUT);

        assertEquals("小张", store.findUser(Store.SEED_PHONE).nickname);
    }

    @Test
    public void aNicknameStartingWithADigitIsRefusedOnTheScreen() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.ll_activitybasicdata_name).performClick();
        Activity edit = AppHost.follow(profile);

        ((EditText) edit.findViewById(R.id.et_activity_nickname_set_name)).setText("1a");
        edit.findViewById(R.id.btn_activity_nickname_confirm).performClick();
        // No wait on the server here: the refusal is expected on the screen itself, so running the
        // main looper once is enough to show the toast.
        AppHost.idle();

        assertEquals(edit.getString(R.string.nickname_format_error), toast());
        assertFalse(edit.isFinishing());
        // The store still holds the seeded nickname, which shows no update request got through.
        assertEquals("张三", store.findUser(Store.SEED_PHONE).nickname);
    }

    @Test
    public void changeThePasswordThenLogInWithIt() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.siv_modify_pwd).performClick();
        Activity modify = AppHost.follow(settings);
        assertTrue(modify instanceof ModifyPwdActivity);

        // The current password given is the seeded one; the new one goes into both the new and the
        // confirm field.
        fillPasswords(modify, "123456", "abc12345");
        AppHost.waitFor(modify::isFinishing, AppHost.TIMEOUT);

        // logIn returns null when no screen starts after submitting, so a non-null intent means
        // the new password was accepted.
        assertNotNull(logIn(Store.SEED_PHONE, "abc12345"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.siv_modify_pwd).performClick();
        Activity modify = AppHost.follow(settings);
        // Captured before submitting, so the assertion below proves the stored value was left
        // untouched.
        String before = store.findUser(Store.SEED_PHONE).password;

        fillPasswords(modify, "654321", "abc12345");
        // Waits on the toast text rather than idling once, because the refusal comes back from the
        // server asynchronously.
        AppHost.waitFor(() -> "原密码错误".equals(toast()), AppHost.TIMEOUT);

        assertFalse(modify.isFinishing());
        assertEquals(before, store.findUser(Store.SEED_PHONE).password);
    }

    // ---- my homes ---------------------------------------------------------------------------

    @Test
    public void addEditAndDeleteAHome() throws Exception {
        Activity main = me();
        main.findViewById(R.id.mSivMyCell).performClick();
        Activity cells = AppHost.follow(main);
        assertTrue(cells instanceof MyCellActivity);
        // The list loads asynchronously; one row is the seeded home.
        AppHost.waitFor(() -> rows(cells, R.id.rlv_activity_my_cell_address) == 1, AppHost.TIMEOUT);

        addHome(cells);
        // Read back over HTTP, so the count is what the server returns to the app, not what the
        // screen shows.
        assertEquals(2, homes().size());
        // Index 1 is the newly added home, after the seeded one.
        assertEquals("1单元201室", homes().get(1).get("assetsName").getAsString());

        // edit: the new home's contact number
        returnTo(cells, R.id.rlv_activity_my_cell_address);
        AppHost.waitFor(() -> rows(cells, R.id.rlv_activity_my_cell_address) == 2, AppHost.TIMEOUT);
        // only the home under review offers 编辑; the approved one does not
        assertEquals(View.GONE, rowView(cells, 0).findViewById(R.id.ll_item_cells_edit).getVisibility());
        rowView(cells, 1).findViewById(R.id.ll_item_cells_edit).performClick();
        Activity edit = AppHost.follow(cells);
        input(edit, R.id.ekv_contact_number, "13900000004");
        edit.findViewById(R.id.btn_activity_add_or_edit_add_address).performClick();
        AppHost.waitFor(edit::isFinishing, AppHost.TIMEOUT);
        // The contact number changed while the count stayed at 2, so the edit updated the home in
        // place rather than adding another.
        assertEquals("13900000004", homes().get(1).get("householderTel").getAsString());
        assertEquals(2, homes().size());

        // delete it, after the confirmation
        returnTo(cells, R.id.rlv_activity_my_cell_address);
        AppHost.waitFor(() -> rows(cells, R.id.rlv_activity_my_cell_address) == 2, AppHost.TIMEOUT);
        rowView(cells, 1).findViewById(R.id.ll_item_cells_delete).performClick();
        clickInDialog(cells.getString(R.string.confirm));
        // Both the server's list and the screen's rows must drop back to 1; either alone could be
        // seen before the other catches up.
        AppHost.waitFor(() -> homeCount() == 1 && rows(cells, R.id.rlv_activity_my_cell_address) == 1, AppHost.TIMEOUT);
    }

    /** A resident whose session has no estate picks one in 我的房屋, then adds a home there. */
    @Test
    public void aHomeIsAddedAfterPickingTheEstateInMyHomes() throws Exception {
        // Clearing the site id and the recognised sites leaves the resident's session without an
        // estate.
        store.findUser(Store.SEED_PHONE).siteId = null;
        store.findUser(Store.SEED_PHONE).recognisedBySite.clear();
        Activity main = me();
        // Pops the estate request the main screen starts on its own, so the follow below returns
        // the homes screen and not that request.
        nextIntent(main); // Home asks for the estate too; the resident goes to 我的房屋 instead
        main.findViewById(R.id.mSivMyCell).performClick();
        Activity cells = AppHost.follow(main);
        // With no estate, the homes screen immediately starts the estate picker; the intent is
        // kept to deliver the picker's result to it later.
        Intent request = nextIntent(cells);
        Activity picker = AppHost.start(request);
        assertTrue(picker instanceof SelectorMessageTypeActivity);
        ListView sites = picker.findViewById(R.id.lv_activity_message_type);
        // Two estates are offered; the first one's checkbox is ticked and then confirmed by its
        // button label.
        AppHost.waitFor(() -> sites.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        sites.getAdapter().getView(0, null, sites).findViewById(R.id.cb_message_type_check).performClick();
        AppHost.withText(picker.getWindow().getDecorView(), picker.getString(R.string.confirm)).performClick();
        // The picker must already be finishing; its result code and intent are handed to the homes
        // screen, which then loads that estate's homes.
        returnResult(cells, request, picker);
        AppHost.waitFor(() -> rows(cells, R.id.rlv_activity_my_cell_address) == 1, AppHost.TIMEOUT);

        addHome(cells);
        assertEquals("1单元201室", homes().get(1).get("assetsName").getAsString());
    }

    /** The server can't be reached when the resident taps a building in the picker: it says 加载失败 and no longer lists the buildings. */
    @Test
    public void aBuildingWhoseFlatsFailToLoadIsNotLeftListed() throws Exception {
        Activity main = me();
        main.findViewById(R.id.mSivMyCell).performClick();
        Activity cells = AppHost.follow(main);
        cells.findViewById(R.id.btn_activity_my_cell_add_address).performClick();
        Activity add = AppHost.follow(cells);
        add.findViewById(R.id.ekv_ban_build).performClick();
        Activity picker = AppHost.start(nextIntent(add));
        assertTrue(picker instanceof SelectAddressActivity);
        ListView buildings = picker.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> position(buildings, "2幢") >= 0, AppHost.TIMEOUT);
        // The server is stopped only after the buildings are listed, so only the flats request for
        // the tapped building fails.
        AppHost.stopServer();
        clickRow(picker, R.id.lv_list, "2幢");
        // FeeTest.toasts gathers every toast shown, so the failure message is found even if
        // another toast came after it.
        AppHost.waitFor(() -> FeeTest.toasts().contains("加载失败"), AppHost.TIMEOUT);
        assertEquals(0, rows(picker, R.id.lv_list));
    }

    // ---- receipt addresses ------------------------------------------------------------------

    @Test
    public void addAndDeleteAReceiptAddressFromTheSettings() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.siv_my_address).performClick();
        Activity list = AppHost.follow(settings);
        assertTrue(list instanceof MyReceiptAddressActivity);
        // One row is the seeded receipt address.
        AppHost.waitFor(() -> rows(list, R.id.rlv_receipt) == 1, AppHost.TIMEOUT);

        list.findViewById(R.id.btn_activity_my_receipt_address_add_address).performClick();
        Activity add = AppHost.follow(list);
        assertTrue(add instanceof AddOrEditReceiptAddressActivity);
        input(add, R.id.ekv_consignee, "李雷");
        input(add, R.id.ekv_phone_number, "13900000005");
        input(add, R.id.ekv_detail_address, "振华园区2幢1单元101室");
        add.findViewById(R.id.btn_receipt_address).performClick();
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
        // Counted through the server's list endpoint, not the screen.
        assertEquals(2, receiptAddressCount());

        returnTo(list, R.id.rlv_receipt);
        AppHost.waitFor(() -> rows(list, R.id.rlv_receipt) == 2, AppHost.TIMEOUT);
        // The new address is found by its consignee text because its position in the list is not
        // fixed.
        View row = rowWithText(list, R.id.rlv_receipt, "李雷");
        row.findViewById(R.id.ll_delete).performClick();
        // Waits until both the server and the screen list hold a single address again.
        AppHost.waitFor(() -> addressCountNow() == 1 && rows(list, R.id.rlv_receipt) == 1, AppHost.TIMEOUT);
    }

    // ---- settings ---------------------------------------------------------------------------

    @Test
    public void sendFeedbackButAnEmptyOneIsRefused() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tv_activitymysettings_feedback).performClick();
        Activity feedback = AppHost.follow(settings);
        assertTrue(feedback instanceof FeedbackActivity);

        // First submit with the text field empty: the screen must refuse and stay open.
        feedback.findViewById(R.id.btn_activity_feedback_submit).performClick();
        AppHost.idle();
        assertEquals(feedback.getString(R.string.please_input_feedback), toast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_activity_feedback_suggestion)).setText("电梯经常停运");
        feedback.findViewById(R.id.btn_activity_feedback_submit).performClick();
        AppHost.waitFor(feedback::isFinishing, AppHost.TIMEOUT);
        // After a non-empty suggestion the screen finishes, and the last toast is the success
        // message.
        assertEquals(feedback.getString(R.string.submit_success), toast());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        Activity settings = settings();
        // The one session opened by signing in.
        assertEquals(1, store.sessionCount());

        settings.findViewById(R.id.btn_activitymysettings_logout).performClick();
        // Logging out goes through a confirmation dialog, clicked by its label.
        clickInDialog(settings.getString(R.string.confirm));

        assertTrue(AppHost.follow(settings) instanceof LoginActivity);
        // The session is ended on the server asynchronously, so the count is awaited after the
        // login screen opens.
        AppHost.waitFor(() -> store.sessionCount() == 0, AppHost.TIMEOUT);
    }

    // ---- profile photo ----------------------------------------------------------------------

    @Test
    public void aNewPhotoIsPickedCroppedAndUploaded() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.ll_activitybasicdata_head).performClick();
        // The photo tap opens a choice dialog; the album option is clicked by its label.
        clickInDialog("从手机相册中获取");

        // the picker (Matisse stand-in) answers with a picture from the phone
        Intent pick = nextIntent(profile);
        // The album choice is sent as a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picture = new java.io.File(app().getCacheDir(), "album.jpg");
        // A real file is written so the file URI handed back points at something that can be read;
        // the four bytes differ from the cropped bytes written later.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // Letting the looper run makes the profile react to the picked picture by starting the
        // crop.
        AppHost.idle();

        // the cropper (uCrop stand-in) writes the cropped picture where it was asked to
        Intent crop = nextIntent(profile);
        // The crop is asked to work on exactly the picked file.
        assertEquals(android.net.Uri.fromFile(picture), crop.getData());
        // The output location comes from the crop request itself, so the test writes where the
        // profile expects to read.
        android.net.Uri out = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        // Different bytes from the album file, so an upload of the wrong file would not look the
        // same.
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), new byte[]{5, 6, 7});
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, out));

        // The seeded photo path is the starting value; the wait ends once the upload has replaced
        // it.
        AppHost.waitFor(() -> !"upload/head/1.png".equals(store.findUser(Store.SEED_PHONE).photo), AppHost.TIMEOUT);
        // the photo is the uploaded cropped picture (named by the crop's time), not the album's
        String photo = store.findUser(Store.SEED_PHONE).photo;
        // Expects upload/file/ then digits, an underscore and the crop output's file name, e.g.
        // upload/file/42_ followed by that name; an album-named file would not match.
        assertTrue(photo, photo.matches("upload/file/\\d+_" + new java.io.File(out.getPath()).getName()));
    }

    // ---- collections ------------------------------------------------------------------------

    @Test
    public void collectionsShowATabPerTypeWithTheCollectedProducts() throws Exception {
        Activity main = me();
        main.findViewById(R.id.mSivMyCollection).performClick();
        Activity collections = AppHost.follow(main);
        assertTrue(collections instanceof MyCollectionsActivity);
        androidx.viewpager.widget.ViewPager pager = collections.findViewById(R.id.vp_content);
        // one tab per product type: the services' and the shop's
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, AppHost.TIMEOUT);
        assertEquals("家政服务", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("维修服务", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("粮油调味", pager.getAdapter().getPageTitle(3).toString());

        // the first tab lists every collected product, the others those of their type
        AppHost.waitFor(() -> pageRows(pager, 0).equals(java.util.Arrays.asList("日常保洁", "水管维修")), AppHost.TIMEOUT);
        // Selecting page 1 lets the pager build and fill that page before its rows are read.
        pager.setCurrentItem(1);
        AppHost.waitFor(() -> pageRows(pager, 1).equals(java.util.Collections.singletonList("水管维修")), AppHost.TIMEOUT);
    }

    /** The product names listed on a page of the collections pager. */
    private static List<String> pageRows(androidx.viewpager.widget.ViewPager pager, int page) {
        // Returns an empty list while the page's view or its adapter does not exist yet, so the
        // wait conditions above keep polling.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.lv_house_keeping_view);
            // Children without the list or without an adapter are skipped, but they still take up
            // a child index.
            if (list == null || list.getAdapter() == null) {
                continue;
            }
            // pages are told apart by their place among the pager's children
            if (i != page) {
                // The child index stands for the page number, so this relies on the pager's
                // children being in page order.
                continue;
            }
            for (int r = 0; r < list.getAdapter().getCount(); r++) {
                Object item = list.getAdapter().getItem(r);
                // Only ShopProduct items are named; any other kind of adapter item is ignored.
                if (item instanceof com.rensatra.ics.domain.ShopProduct) {
                    names.add(((com.rensatra.ics.domain.ShopProduct) item).getName());
                }
            }
        }
        return names;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in and opens the main screen's Me tab. */
    private static Activity me() throws Exception {
        // MainTest.me turns the main screen from a fresh sign-in with the seeded phone and
        // password into its Me tab.
        return MainTest.me(AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD));
    }

    /** The settings, from the gear on the Me tab. */
    private static Activity settings() throws Exception {
        Activity main = me();
        // The settings gear on the Me tab.
        main.findViewById(R.id.mFLSet).performClick();
        Activity settings = AppHost.follow(main);
        assertTrue(settings instanceof MySettingsActivity);
        return settings;
    }

    /** The profile, from the photo on the Me tab. */
    private static Activity profile() throws Exception {
        Activity main = me();
        // The profile is opened by tapping the head photo.
        main.findViewById(R.id.mIVHead).performClick();
        Activity profile = AppHost.follow(main);
        assertTrue(profile instanceof BasicDataActivity);
        return profile;
    }

    /** The intent login starts, or null when it is refused. */
    private static Intent logIn(String phone, String password) throws Exception {
        // Marks the app as past its first launch in the default preferences before the login
        // screen starts.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
        Activity login = AppHost.start(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_submit_button).performClick();
        // nextIntent waits with a timeout; when nothing starts in time the failed wait is an
        // AssertionError, caught here to mean the login was refused.
        try {
            return nextIntent(login);
        } catch (AssertionError timedOut) {
            return null;
        }
    }

    /**
     * Puts the new password into both the new and the confirm field so they match, then submits.
     */
    private static void fillPasswords(Activity modify, String current, String next) {
        ((EditText) modify.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) modify.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) modify.findViewById(R.id.et_confirm_password)).setText(next);
        modify.findViewById(R.id.btn_activity_modify_pwd_submit).performClick();
    }

    private static Intent nextIntent(Activity from) throws Exception {
        // Peeking leaves the intent queued, so the wait consumes nothing; getNextStartedActivity
        // then removes it and each intent is returned once.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, AppHost.TIMEOUT);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Gives the caller what the finished screen answered, as the system would. */
    static void returnResult(Activity caller, Intent request, Activity callee) {
        // The callee must have finished, having set its result, before its result code and intent
        // are read.
        assertTrue(callee.isFinishing());
        // Delivers the callee's result to the caller's onActivityResult against the original
        // request intent, then lets the caller react.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.idle();
    }

    /** Adds 2幢 1单元201室 from 我的房屋: region, then building and flat through the picker, then the householder. */
    private static void addHome(Activity cells) throws Exception {
        // The add screen is opened from the homes list, and each step below depends on the
        // previous one.
        cells.findViewById(R.id.btn_activity_my_cell_add_address).performClick();
        Activity add = AppHost.follow(cells);
        assertTrue(add instanceof AddOrEditAddressActivity);
        add.findViewById(R.id.siv_region).performClick();
        // The region is picked first, before the building and flat.
        pickRegion(add);
        add.findViewById(R.id.ekv_ban_build).performClick();
        Intent pick = nextIntent(add);
        Activity picker = AppHost.start(pick);
        assertTrue(picker instanceof SelectAddressActivity);
        // The picker shows buildings first; picking one replaces the same list with that
        // building's flats.
        clickRow(picker, R.id.lv_list, "2幢");
        clickRow(picker, R.id.lv_list, "1单元201室");
        // The picker's result (building and flat) goes back to the add screen before the
        // householder fields are filled.
        returnResult(add, pick, picker);
        input(add, R.id.ekv_householder, "王五");
        input(add, R.id.ekv_contact_number, "13900000003");
        add.findViewById(R.id.btn_activity_add_or_edit_add_address).performClick();
        // The add screen closes only after the server has accepted the home.
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
    }

    /** Picks 浙江省 杭州市 西湖区 in RegionActivity, started from the caller for a result. */
    private static void pickRegion(Activity caller) throws Exception {
        Intent request = nextIntent(caller);
        Activity region = AppHost.start(request);
        assertTrue(region instanceof RegionActivity);
        // Each level's list loads after the previous pick, and clickRow waits for the named row
        // before clicking.
        clickRow(region, R.id.lv_province, "浙江省");
        clickRow(region, R.id.lv_city, "杭州市");
        clickRow(region, R.id.lv_area, "西湖区");
        // The region screen's answer is delivered to whichever screen asked for it.
        returnResult(caller, request, region);
    }

    /** The user comes back to the list screen: it restarts and reloads its list (new row objects). */
    private static void returnTo(Activity activity, int listId) throws Exception {
        ListView list = activity.findViewById(listId);
        // The list must already have a row, or getItem(0) throws; its first item is kept to detect
        // the reload by identity.
        Object before = list.getAdapter().getItem(0);
        // Called reflectively because onRestart is protected; the screen reloads its list from
        // there.
        ReflectionHelpers.callInstanceMethod(activity, "onRestart");
        // A different first-item object means the adapter holds reloaded rows, even when the
        // content is the same.
        AppHost.waitFor(() -> list.getAdapter().getItem(0) != before, AppHost.TIMEOUT);
    }

    /**
     * The form fields are EtKeyValueView instances; the text goes into their inner EditText.
     */
    private static void input(Activity activity, int id, String text) {
        ((EtKeyValueView) activity.findViewById(id)).getEditText().setText(text);
    }

    private static int rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // Footer views are left out of the count, e.g. two homes plus one footer give an adapter
        // count of 3 and 2 rows; no adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View rowView(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.rlv_activity_my_cell_address);
        // Always reads the homes list; a fresh view is built with no recycled view, so its
        // listeners and visibility come straight from the adapter's binding.
        return list.getAdapter().getView(position, null, list);
    }

    private static View rowWithText(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        // Only the first rows() positions are searched, so footer views are never matched.
        for (int i = 0; i < rows(activity, listId); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // Failing loudly gives a clearer message than a null pointer at the caller.
        throw new AssertionError("no row with " + text);
    }

    /** Waits for a row with the text and clicks it as the user would. */
    static void clickRow(Activity activity, int listId, String text) throws Exception {
        ListView list = activity.findViewById(listId);
        // Lists load asynchronously, so the row is awaited before it is looked up again and
        // clicked.
        AppHost.waitFor(() -> position(list, text) >= 0, AppHost.TIMEOUT);
        int p = position(list, text);
        // The position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        AppHost.idle();
    }

    private static int position(ListView list, String text) {
        // -1 both when the list has no adapter yet and when no row shows the text, so callers can
        // poll on it.
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row matches only when one of its TextViews holds exactly this text, since
            // List.contains compares whole strings.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickInDialog(String text) {
        // Only the most recently shown dialog is searched, so this must follow the tap that opens
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View button = AppHost.withText(dialog.getWindow().getDecorView(), text);
        // Names the missing label when the button is not found.
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        AppHost.idle();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A TextView's text is added before its children's, giving a depth-first order of every
        // text shown under the view.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        // Returns null when no toast has been shown at all.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() == null) {
            // A toast without a custom view carries its text directly.
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = texts(t.getView());
        // With a custom view, the last text found in it is taken as the message.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** The seeded resident's stored homes in estate 1, read from the stand-in as the app reads them. */
    private List<JsonObject> homes() throws Exception {
        return storedList("url_my_cell");
    }

    private int homeCount() {
        try {
            // Failures become AssertionError so it can serve as a condition inside
            // AppHost.waitFor, as in the delete step.
            return homes().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int addressCountNow() {
        try {
            return receiptAddressCount();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the receipt addresses the server returns for the seeded resident in estate 1.
     */
    private int receiptAddressCount() throws Exception {
        return storedList("url_receipt_address_list").size();
    }

    private List<JsonObject> storedList(String urlName) throws Exception {
        // A separate session is opened for this read so it does not depend on the app's own token.
        String token = store.openSession(store.findUser(Store.SEED_PHONE));
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl()
                + AppHost.server().urls().path(urlName) + "?siteId=1").openConnection();
        c.setRequestProperty("token", token);
        List<JsonObject> out = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The records are taken from the response's objs array, each as a JSON object.
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("objs")) {
                out.add(e.getAsJsonObject());
            }
        } finally {
            // The read's session is closed in every case, so sessionCount afterwards counts only
            // the app's sessions.
            store.closeSession(token);
        }
        return out;
    }
}
