package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.ComplainManagerActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.SplashActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.activity.message.MessageActivity;
import com.rensatra.ics.ui.activity.serviceInformation.ServiceInformationActivity;
import com.rensatra.ics.ui.adapter.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Message centre, notices, push messages and deep links (jobs 19 and 22).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The seeded resident every test here signs in as; user() looks it up in the Store by this
     * number.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        // Tests here mark messages read, delete one, add one and pay a bill, so the Store goes
        // back to its seeded state before each test.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    @Test
    public void markAllReadClearsEveryUnreadMessage() throws Exception {
        Activity messages = openMessageCentre();
        messages.findViewById(R.id.mTvAllRead).performClick();
        // The mark-all-read request finishes asynchronously, so the Store's unread count is polled
        // rather than read once.
        AppHost.waitFor(() -> AppHost.server().store().unreadCount(user().id, 1L) == 0, AppHost.TIMEOUT);
    }

    @Test
    public void listReadOneAndDeleteOne() throws Exception {
        Activity messages = openMessageCentre();
        // rows() unwraps the header adapter, so this compares message rows only, without the
        // refresh header and footer.
        assertEquals(AppHost.server().store().messages(user().id, 1L).size(), rows(messages).getCount());
        assertEquals("报修已受理", rowTitle(messages, 0));

        // an unread bill: tapping it marks it read on the server, then opens the bill
        assertFalse(message("物业费账单").readStatus);
        // clickRow inflates a fresh view for that position and clicks the child with the given id;
        // the click handler is bound on that view.
        clickRow(messages, row(messages, "物业费账单"), R.id.rl_message);
        Intent bill = nextStarted();
        assertEquals(PayOrConfirmInfoActivity.class.getName(), bill.getComponent().getClassName());
        // The extra is the String "3", the same fee id that olderBillPush sends as paymentId.
        assertEquals("3", bill.getStringExtra("paymentId"));
        assertTrue(message("物业费账单").readStatus);
        // home() waited for a badge of 2, so reading the bill leaves 2 - 1 = 1 unread.
        assertEquals(1, AppHost.server().store().unreadCount(user().id, 1L));

        // The count is taken first so the wait below checks for exactly one fewer row, since
        // deletion finishes asynchronously.
        int before = rows(messages).getCount();
        clickRow(messages, row(messages, "停水通知"), R.id.tv_delete);
        AppHost.waitFor(() -> rows(messages).getCount() == before - 1, AppHost.TIMEOUT);
        assertEquals("删除成功", toastText());
        // Checks the Store as well, so a row that was only dropped from the adapter would not
        // pass.
        for (Store.Message m : AppHost.server().store().messages(user().id, 1L)) {
            assertFalse(m.title.equals("停水通知"));
        }
    }

    @Test
    public void theRepairMessageOpensThatRepair() throws Exception {
        Activity messages = openMessageCentre();
        clickRow(messages, row(messages, "报修已受理"), R.id.rl_message);
        // The row click only queues its intent; AppHost.start launches it so the repair detail
        // actually loads.
        Activity detail = AppHost.start(nextStarted());
        AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains("中心花园路灯不亮"), AppHost.TIMEOUT);
    }

    @Test
    public void aNoticeOpensFromTheHomeHeadline() throws Exception {
        Activity main = home();
        TextView headline = main.findViewById(R.id.mTvNotificationContent);
        // The headline text arrives with an asynchronous load, so it is polled before the click.
        AppHost.waitFor(() -> "振华园区冬季供暖通知".contentEquals(headline.getText()), AppHost.TIMEOUT);
        headline.performClick();
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof ContentDetailActivity);
        TextView title = detail.findViewById(R.id.tv_content_detail_title);
        AppHost.waitFor(() -> "振华园区冬季供暖通知".contentEquals(title.getText()), AppHost.TIMEOUT);
        // once its page has loaded, a notice (TYPE 1) offers no sign-up
        WebView web = detail.findViewById(R.id.wb_content_detail);
        // Robolectric's WebView loads no page, so the screen's client is told by hand that loading
        // finished, which runs its after-load step.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        AppHost.idle();
        // isShown is false when this view or any ancestor is not visible, so a hidden parent also
        // passes.
        assertFalse(detail.findViewById(R.id.btn_content_detail_register).isShown());
    }

    @Test
    public void theNoticeListShowsTheEstatesNoticesAndOpensOne() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mIVNotificationHome).performClick();
        Activity notices = AppHost.follow(main);
        assertTrue(notices instanceof AnnouncementActivity);
        ListView list = notices.findViewById(R.id.rlv_announce_view);
        // The Store seeds two notices for this estate; polling for exactly 2 also waits for the
        // adapter to be set.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        assertTrue(AppHost.visibleTexts(notices).contains("振华园区冬季供暖通知"));
        assertTrue(AppHost.visibleTexts(notices).contains("停水通知"));
        // The row at position 1 must carry contentId 101, the id that the deep-link test opens as
        // 停水通知.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        Intent opened = nextStarted();
        assertEquals(ContentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101L, opened.getLongExtra("contentId", 0));
    }

    @Test
    public void theServiceGuideShowsTheEstatesEntries() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mIVServiceHint).performClick();
        Activity guide = AppHost.follow(main);
        assertTrue(guide instanceof ServiceInformationActivity);
        AppHost.waitFor(() -> AppHost.visibleTexts(guide).contains("物业服务中心"), AppHost.TIMEOUT);
    }

    @Test
    public void aComplaintPushOpensTheComplaintListAndWithoutASessionLogin() throws Exception {
        openPush("{\"openType\":\"6\"}");
        // With no session yet, the receiver sends the user to login instead of the complaint list.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After sign-in, the same push opens the complaint list.
        home();
        openPush("{\"openType\":\"6\"}");
        assertEquals(ComplainManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushesOpenTheScreenTheirTypeNames() throws Exception {
        home();
        // For openType 1 with type 0, the url names a screen by its path under the activity
        // package, ending in a comma.
        assertEquals(ServiceInformationActivity.class.getName(), pushOpens(
                "{\"openType\":\"1\",\"type\":0,\"title\":\"\",\"url\":\"serviceInformation.ServiceInformationActivity,\"}")
                .getComponent().getClassName());
        // For type 1, the url is a web page and is handed unchanged to AdvertiseActivity.
        Intent ad = pushOpens("{\"openType\":\"1\",\"type\":1,\"title\":\"新年\",\"url\":\"http://127.0.0.1:18080/res/page/party.html\"}");
        assertEquals(AdvertiseActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/res/page/party.html", ad.getStringExtra("url"));
        Intent notice = pushOpens("{\"openType\":\"2\",\"channelPath\":\"announcement\",\"contentId\":101}");
        assertEquals(ContentDetailActivity.class.getName(), notice.getComponent().getClassName());
        // TYPE 1 marks a notice, the kind that offers no sign-up on the detail screen.
        assertEquals(1, notice.getIntExtra("TYPE", 0));
        assertEquals(101L, notice.getLongExtra("contentId", 0));
        // This push gives receivableId, which reaches the bill screen as paymentId.
        Intent bill = pushOpens("{\"openType\":\"3\",\"receivableId\":\"2001\",\"paymentTypeName\":\"物业费\"}");
        assertEquals(PayOrConfirmInfoActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("2001", bill.getStringExtra("paymentId"));
        assertEquals("com.rensatra.ics.ui.activity.OrderDetailActivity",
                pushOpens("{\"openType\":\"4\",\"orderId\":5}").getComponent().getClassName());
        assertEquals("com.rensatra.ics.ui.activity.Error.SelfErrorDetailActivity",
                pushOpens("{\"openType\":\"7\",\"malfunctionId\":\"3001\"}").getComponent().getClassName());
        assertEquals("com.rensatra.ics.ui.activity.MyCellActivity",
                pushOpens("{\"openType\":\"8\"}").getComponent().getClassName());
    }

    /** An in-app link push whose url names no screen (no comma) opens nothing, in either receiver. */
    @Test
    public void aLinkPushWithoutAScreenOpensNothing() throws Exception {
        home();
        String extras = "{\"openType\":\"1\",\"type\":0,\"title\":\"\",\"url\":\"serviceInformation\"}";
        openPush(extras);
        // The same extras go to the older receiver's broadcast as well, so both receivers are
        // checked for ignoring a url without a comma.
        Intent older = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        older.addCategory(app().getPackageName());
        older.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(older);
        AppHost.idle();
        // Null means nothing was queued by either broadcast.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    /** The older receiver's bill push gives only paymentId: it opens that unpaid bill with its amount. */
    @Test
    public void theOlderBillPushOpensTheUnpaidBill() throws Exception {
        home();
        Activity bill = AppHost.start(olderBillPush());
        // Shows the amount loaded for fee 3, found through paymentId alone.
        AppHost.waitFor(() -> AppHost.visibleTexts(bill).contains("60元"), AppHost.TIMEOUT);
        assertTrue(AppHost.visibleTexts(bill).contains("物业费(2026-12)"));
    }

    /** That bill is paid from the wallet through the usual pay dialog; reopened, it offers no 立即支付. */
    @Test
    public void theBillOfTheOlderPushIsPaidFromTheWallet() throws Exception {
        home();
        Activity bill = AppHost.start(olderBillPush());
        View pay = bill.findViewById(R.id.btn_pay_immediately);
        AppHost.waitFor(() -> pay.isShown() && pay.isEnabled(), AppHost.TIMEOUT);
        pay.performClick();
        AppHost.idle();
        // Pays through the wallet in the pay dialog, entering the seeded pay PIN.
        FeeTest.payByWallet(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
        assertEquals(OperateResultActivity.class, AppHost.follow(bill).getClass());
        // charge_state 1 is the state that this test and the next treat as paid; the bill screen
        // then shows 已缴费.
        assertTrue(FeeTest.feeApi().fees(FeeTest.HOME).stream().anyMatch(f -> f.id.equals("3") && f.charge_state == 1));

        // A fresh push reopens the bill, so the screen reloads the fee's new state rather than
        // showing what it had before.
        Activity paid = AppHost.start(olderBillPush());
        AppHost.waitFor(() -> AppHost.visibleTexts(paid).contains("已缴费"), AppHost.TIMEOUT);
        assertFalse(paid.findViewById(R.id.btn_pay_immediately).isShown());
    }

    /** The paid bill of the older push, shown again after the app was in the background, lists its rows once. */
    @Test
    public void thePaidBillOfTheOlderPushListsItsRowsOnceAfterTheBackground() throws Exception {
        home();
        // Marks fee 3 paid directly in the fee data, skipping the payment flow.
        FeeTest.feeApi().fees(FeeTest.HOME).stream().filter(f -> f.id.equals("3")).forEach(f -> f.charge_state = 1);
        // buildActivity keeps the controller, so the test can drive the screen through background
        // and foreground below.
        ActivityController<PayOrConfirmInfoActivity> bill =
                Robolectric.buildActivity(PayOrConfirmInfoActivity.class, olderBillPush()).setup();
        // Waiting for the progress dialog to close makes sure the first load is done before rows
        // are counted.
        AppHost.waitFor(() -> AppHost.visibleTexts(bill.get()).contains("已缴费") && !PrettyProgressDialog.isDisplayed(), AppHost.TIMEOUT);
        ViewGroup rows = bill.get().findViewById(R.id.ll_payment_detail);
        int count = rows.getChildCount();
        // Going to the background and coming back starts a reload, which the progress dialog
        // shows.
        bill.pause().stop().restart().start().resume();
        assertTrue(PrettyProgressDialog.isDisplayed());
        AppHost.waitFor(() -> !PrettyProgressDialog.isDisplayed(), AppHost.TIMEOUT);
        // The reload must replace the rows rather than add them, so the child count stays the
        // same.
        assertEquals(count, rows.getChildCount());
    }

    @Test
    public void aHousekeepingPushOpensItsService() throws Exception {
        // Signs in without home(), so there is no wait on the badge.
        AppHost.signIn(PHONE, "123456");
        // Channel domesticService with contentId 301 opens the housekeeping service detail for
        // 日常保洁.
        Activity detail = AppHost.start(pushOpens("{\"openType\":\"2\",\"channelPath\":\"domesticService\",\"contentId\":301}"));
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "日常保洁") != null, AppHost.TIMEOUT);
    }

    @Test
    public void aPushRefreshesTheMessageBadgeOnHome() throws Exception {
        Activity main = home();
        TextView badge = main.findViewById(R.id.mTVMessageCount);
        // A third unread message is added on the server only; the badge still reads 2 until
        // something refreshes it.
        AppHost.server().store().addMessage(user().id, 1L, "新账单", "您有新的账单。");
        openPush("{\"openType\":\"6\"}");
        // The push arriving makes Home refresh its count: 2 + 1 = 3.
        AppHost.waitFor(() -> "3".contentEquals(badge.getText()), AppHost.TIMEOUT);
    }

    @Test
    public void aDeepLinkOpensItsContent() throws Exception {
        AppHost.signIn(PHONE, "123456");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ics://content?openType=2&channelPath=announcement&contentId=101"));
        // Limiting resolution to the app's package means the handler found comes from its own
        // manifest.
        link.setPackage(app().getPackageName());
        List<android.content.pm.ResolveInfo> handlers = app().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(SplashActivity.class.getName(), handlers.get(0).activityInfo.name);
        // The resolved class is set explicitly so AppHost.start launches SplashActivity with the
        // link's data.
        link.setClassName(app(), handlers.get(0).activityInfo.name);
        // Splash forwards the link; follow takes the screen it started.
        Activity detail = AppHost.follow(AppHost.start(link));
        assertTrue(detail instanceof ContentDetailActivity);
        TextView title = detail.findViewById(R.id.tv_content_detail_title);
        AppHost.waitFor(() -> "停水通知".contentEquals(title.getText()), AppHost.TIMEOUT);
    }

    /** A link with no channel, an unknown one, another open type or a contentId that is no number opens Home. */
    @Test
    public void aDeepLinkThatOpensNothingGoesOnToTheHomeScreen() throws Exception {
        AppHost.signIn(PHONE, "123456");
        // Each query fails in a different way: no channel, an unknown channel, openType other than
        // 2, and a contentId that is not a number.
        for (String query : new String[]{"openType=2&contentId=101", "openType=2&channelPath=weather&contentId=101",
                "openType=1&channelPath=announcement&contentId=101", "openType=2&channelPath=announcement&contentId=abc"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ics://content?" + query))
                    .setClassName(app(), SplashActivity.class.getName());
            Activity splash = AppHost.start(link);
            assertTrue(query, AppHost.follow(splash) instanceof MainActivity);
            // Splash finishes itself after handing over to Home.
            assertTrue(query, splash.isFinishing());
        }
    }

    @Test
    public void aFailedRefreshOfTheOlderMessageCentreStopsItsHeaderAndSaysSo() throws Exception {
        // Opens the older MessageActivity in ui.activity through a banner whose url names it with
        // a trailing comma.
        Activity messages = OlderScreensTest.openByBanner("MessageActivity,");
        assertEquals(com.rensatra.ics.ui.activity.MessageActivity.class, messages.getClass());
        AppHost.waitFor(() -> rows(messages).getCount() > 0, AppHost.TIMEOUT);
        ListView list = list(messages);
        // Position 0 of the header-wrapping adapter is the refresh header, not a message.
        View header = list.getAdapter().getView(0, null, list);
        // With the server down, the refresh request fails, which the header and toast must show.
        AppHost.stopServer();
        // a finger pulls the list down from its top, further than the 80 dp that starts a refresh
        float dp = list.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + 60 * dp, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + 120 * dp, 0));
        // Right after release, the header is shown while the refresh runs.
        assertEquals(View.VISIBLE, header.getVisibility());
        AppHost.waitFor(() -> FeeTest.toasts().contains("刷新失败"), AppHost.TIMEOUT);
        // After the failure toast, the header is hidden again.
        assertEquals(View.GONE, header.getVisibility());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Store.User user() {
        return AppHost.server().store().findUser(PHONE);
    }

    private static Store.Message message(String title) {
        for (Store.Message m : AppHost.server().store().messages(user().id, 1L)) {
            if (m.title.equals(title)) {
                return m;
            }
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError("no message " + title);
    }

    /** Signs in and waits for Home to show the unread-message badge. */
    private static Activity home() throws Exception {
        Activity main = AppHost.signIn(PHONE, "123456");
        TextView badge = main.findViewById(R.id.mTVMessageCount);
        // The seeded resident has two unread messages, so Home is ready once the badge reads 2.
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()), AppHost.TIMEOUT);
        return main;
    }

    /** Signs in, taps the message icon on Home and waits for the list. */
    private static Activity openMessageCentre() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mFLMessage).performClick();
        Activity messages = AppHost.follow(main);
        assertTrue(messages instanceof MessageActivity);
        AppHost.waitFor(() -> rows(messages).getCount() > 0, AppHost.TIMEOUT);
        return messages;
    }

    private static ListView list(Activity messages) {
        return messages.findViewById(R.id.lv_message);
    }

    /** The message rows (the list view adds its refresh header and footer around them). */
    private static android.widget.ListAdapter rows(Activity messages) {
        android.widget.ListAdapter a = list(messages).getAdapter();
        // A list with a header or footer wraps its adapter; unwrapping makes positions 0 and up
        // map to messages.
        return a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The text of the latest toast (the app's ToastUtils shows its own toast layout). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The list position of the message with that title. */
    private static int row(Activity messages, String title) {
        for (int i = 0; i < rows(messages).getCount(); i++) {
            if (rowTitle(messages, i).equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String rowTitle(Activity messages, int position) {
        ListView list = list(messages);
        // A null convertView makes the adapter inflate a new row, so rows that are off screen can
        // be read too.
        View row = rows(messages).getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString();
    }

    private static void clickRow(Activity messages, int position, int viewId) {
        ListView list = list(messages);
        rows(messages).getView(position, null, list).findViewById(viewId).performClick();
    }

    /** Waits for the next activity some screen or receiver starts, and takes it. */
    private static Intent nextStarted() throws InterruptedException {
        // peek waits without consuming; get then removes the intent, so the next call sees the
        // following start.
        AppHost.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, AppHost.TIMEOUT);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The older receiver (JPushReceiver) is told of a tap on the bill push of fee 3; the screen it starts. */
    private static Intent olderBillPush() throws InterruptedException {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory(app().getPackageName());
        // Carries paymentId only, unlike the newer bill push, which carries receivableId.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"openType\":\"3\",\"paymentId\":\"3\"}");
        app().sendBroadcast(push);
        return nextStarted();
    }

    /** The user taps a push notification: the push SDK (stand-in) tells the app's receiver. */
    private static void openPush(String extras) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.addCategory(app().getPackageName());
        // The tap travels as the EXTRA_EVENT of a receiver-action broadcast, addressed by the
        // app's package category.
        intent.putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(intent);
        // Idles so the receiver has run and queued its activity before callers look.
        AppHost.idle();
    }

    private static Intent pushOpens(String extras) throws InterruptedException {
        // Combines the tap with taking the activity it started, for pushes expected to open a
        // screen.
        openPush(extras);
        return nextStarted();
    }
}
