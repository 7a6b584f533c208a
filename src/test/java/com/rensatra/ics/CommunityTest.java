/*
 * Robolectric tests that drive the community screens end to end against AppHost's local HTTP
 * server. Each test starts from AppHost.reset, which restores the seeded store, grants permissions
 * and clears the tap guard. It then signs in as PHONE, moves between screens with AppHost.start
 * and follow, and lets the main looper run through waitFor until a view shows the expected state.
 * Assertions check both the screen, read through the row, texts and toast helpers, and what the
 * server's Store and its CommunityApi area recorded. Some tests edit stored objects directly
 * (place limits, authors, nicknames, replies) to set up cases that the screens alone cannot reach.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.CommunityApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.MembersDetailActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.daySign.MonthSignActivity;
import com.rensatra.ics.ui.activity.exercise.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.exercise.ExercisePublishCustomActivity;
import com.rensatra.ics.ui.activity.exercise.ExerciseRegisterActivity;
import com.rensatra.ics.ui.activity.integral.IntegralDetailsActivity;
import com.rensatra.ics.ui.activity.integral.MyIntegralActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.imageDetailLoader.ImageDownloadService;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.largeimage.LargeImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Community (jobs 20, 21, 23 and 33): activities (publish, sign up, members), the square (like,
 * comment, reply, report), the daily sign-in and points, and the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Phone number of the resident that every helper signs in with; user() looks it up, and the
     * assertions expect this resident to have id 1.
     */
    private static final String PHONE = "13800000001";
    /** The seeded activity "新年游园会" of estate 1 (one member: 李四). */
    private static final long PARTY = 103L;

    /**
     * Runs before each test because the server and its store are static and shared; without the
     * reset, counts such as upCount or reports().get(0) would carry over from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    // ---- activities -----------------------------------------------------------------------------

    @Test
    public void anActivityPublishedFromTheCentreIsStoredAndListedThere() throws Exception {
        // openCentre returns only once the list holds its single seeded activity, so the count of
        // two checked below means exactly one new entry.
        Activity centre = openCentre();
        // The right icon opens a popup menu, which sits outside the activity's view tree, so it is
        // reached through the application's latest popup window.
        centre.findViewById(R.id.mIvRightIcon).performClick();
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.mLLPublish).performClick();
        // The intent is kept, not only followed, because it is passed back to receiveResult below
        // to deliver the publish screen's result to the centre.
        Intent toPublish = nextStarted(centre);
        Activity publish = AppHost.start(toPublish);
        assertTrue(publish instanceof ExercisePublishCustomActivity);
        LinearLayout rows = publish.findViewById(R.id.ll_publish_exercise_model);
        // The form's model rows are added after the screen loads; value(rows, i) indexes into
        // them, so it must not run before all six are present.
        AppHost.waitFor(() -> rows.getChildCount() == 6, AppHost.TIMEOUT);

        ((EtKeyValueView) publish.findViewById(R.id.etkv_activity_publish_exercise_title)).getEditText().setText("篮球友谊赛");
        ((EditText) publish.findViewById(R.id.et_activity_publish_exercise_detail)).setText("周六下午篮球友谊赛，欢迎报名。");
        // Twenty days ahead keeps both times in the future, and on the same day 14:00 comes before
        // 18:00, so the start is before the end.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, 20);
        pickTime(value(rows, 0), begin, 14);
        pickTime(value(rows, 1), begin, 18);
        ((EditText) value(rows, 2)).setText("小区篮球场");
        ((EditText) value(rows, 3)).setText("13800000001");
        ((EditText) value(rows, 4)).setText("10");
        // The submit action has no id; rightView finds it in the title bar by its
        // align-parent-right rule.
        rightView(publish.findViewById(R.id.title_bar)).performClick();
        // The screen finishes only after a successful publish, so isFinishing doubles as the
        // success signal.
        AppHost.waitFor(publish::isFinishing, AppHost.TIMEOUT);

        // Reads the stored record back by title, so these asserts check what the server received,
        // not what the form showed.
        Store.Content stored = content("篮球友谊赛");
        assertEquals(Long.valueOf(1L), stored.user.id);
        assertEquals(Long.valueOf(111L), stored.channelId);
        assertEquals("小区篮球场", stored.attr.address);
        assertEquals("10", stored.attr.noe);

        // The centre reloads when the publish screen reports "update": the new one comes first.
        shadowOf(centre).receiveResult(toPublish, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        // After the result arrives the centre loads again; two rows means the new activity was
        // added next to the seeded one.
        RecyclerView list = centre.findViewById(R.id.mRecyclerManagerCar);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
        // The new activity has no members and comes first; the seeded one keeps its single member
        // in second place.
        assertEquals("已有0人参加", ((TextView) row(list, 0).findViewById(R.id.mTVActivityContent)).getText().toString());
        assertEquals("已有1人参加", ((TextView) row(list, 1).findViewById(R.id.mTVActivityContent)).getText().toString());
    }

    /**
     * Same form as the test above, but the start is 18:00 and the end 14:00 on the same day.
     */
    @Test
    public void anActivityWithTheStartAfterTheEndIsNotPublished() throws Exception {
        Activity centre = openCentre();
        centre.findViewById(R.id.mIvRightIcon).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.mLLPublish).performClick();
        Activity publish = AppHost.start(nextStarted(centre));
        LinearLayout rows = publish.findViewById(R.id.ll_publish_exercise_model);
        AppHost.waitFor(() -> rows.getChildCount() == 6, AppHost.TIMEOUT);
        ((EtKeyValueView) publish.findViewById(R.id.etkv_activity_publish_exercise_title)).getEditText().setText("篮球友谊赛");
        ((EditText) publish.findViewById(R.id.et_activity_publish_exercise_detail)).setText("周六下午篮球友谊赛");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20);
        pickTime(value(rows, 0), day, 18);
        pickTime(value(rows, 1), day, 14);
        ((EditText) value(rows, 2)).setText("小区篮球场");
        ((EditText) value(rows, 3)).setText("13800000001");
        rightView(publish.findViewById(R.id.title_bar)).performClick();
        // A single idle pass rather than waitFor: both the unfinished screen and the toast are
        // checked straight afterwards.
        AppHost.idle();

        assertFalse(publish.isFinishing());
        assertEquals(publish.getString(R.string.time_begin_more_end), toast());
        // Searches every content of estate 1 to show that no activity with this title was stored.
        for (Store.Content c : AppHost.server().store().contents(1L, null)) {
            assertFalse("篮球友谊赛".equals(c.title));
        }
    }

    @Test
    public void joiningAnActivityFromTheCentreShowsTheResidentAmongItsMembers() throws Exception {
        // The single row at position 0 is the party, PARTY.
        Activity centre = openCentre();
        RecyclerView list = centre.findViewById(R.id.mRecyclerManagerCar);
        // tap() advances the clock first, so ClickUtils does not treat this as a double tap of the
        // earlier clicks.
        tap(row(list, 0).findViewById(R.id.mBtnJoin));
        Activity register = AppHost.follow(centre);
        assertTrue(register instanceof ExerciseRegisterActivity);
        register.findViewById(R.id.btn_register_exercise_submit).performClick();
        AppHost.waitFor(register::isFinishing, AppHost.TIMEOUT);
        assertEquals("注册成功", toast());
        // upUserIds lists the members of a content; id 1 is the signed-in resident.
        assertTrue(community().upUserIds(PARTY).contains(1L));

        // The detail (TYPE 2) counts two members and no longer offers the sign-up.
        tap(row(list, 0).findViewById(R.id.mIVActivity));
        Activity detail = AppHost.follow(centre);
        assertTrue(detail instanceof ContentDetailActivity);
        // The detail renders its body in a WebView, so pageLoaded fires onPageFinished by hand
        // before the buttons are checked.
        pageLoaded(detail);
        assertFalse(detail.findViewById(R.id.btn_content_detail_register).isEnabled());
        View members = detail.findViewById(R.id.fl_content_detail_user_imgs);
        assertEquals(View.VISIBLE, members.getVisibility());
        members.performClick();
        Activity memberList = AppHost.follow(detail);
        assertTrue(memberList instanceof MembersDetailActivity);
        ListView names = memberList.findViewById(R.id.rlv_members_detail_list);
        // The members adapter is set only after its request answers, so the null check comes
        // before the count: the seeded member plus the new one.
        AppHost.waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // getView with no recycled view builds and binds each row even though the ListView has
            // not laid it out.
            View member = names.getAdapter().getView(i, null, names);
            shown.add(((TextView) member.findViewById(R.id.tv_name)).getText() + " " + ((TextView) member.findViewById(R.id.tv_time)).getText());
        }
        // each with the time of signing up
        assertTrue(shown.toString(), shown.stream().anyMatch(m -> m.startsWith("张三 " + LocalDate.now())));
        assertTrue(shown.toString(), shown.contains("李四 2026-12-12 10:00:00"));
        // back in the centre, the activity is no longer offered to join
        RecyclerView again = openCentre().findViewById(R.id.mRecyclerManagerCar);
        assertEquals("已报名", ((TextView) row(again, 0).findViewById(R.id.mBtnJoin)).getText().toString());
    }

    @Test
    public void theServerRefusesAFullActivityAndASecondSignUp() throws Exception {
        Activity centre = openCentre();
        tap(row(centre.findViewById(R.id.mRecyclerManagerCar), 0).findViewById(R.id.mBtnJoin));
        // The same register intent is started three times below, each time as a new form.
        Intent toRegister = nextStarted(centre);

        // Its one place is taken (by 李四): refused, the form stays open.
        party().attr.noe = "1";
        Activity full = AppHost.start(toRegister);
        full.findViewById(R.id.btn_register_exercise_submit).performClick();
        // The refusal arrives from the server asynchronously, so the test waits for the toast
        // instead of checking it straight away.
        AppHost.waitFor(() -> "报名人数已满".equals(toast()), AppHost.TIMEOUT);
        assertFalse(full.isFinishing());
        // upCount stays at the seeded single member because the server stored nothing.
        assertEquals(1, party().upCount);

        // Twenty places leave room, so this submit is accepted and the form closes.
        party().attr.noe = "20";
        Activity first = AppHost.start(toRegister);
        first.findViewById(R.id.btn_register_exercise_submit).performClick();
        AppHost.waitFor(first::isFinishing, AppHost.TIMEOUT);

        // The same form again (e.g. still open behind): refused.
        Activity again = AppHost.start(toRegister);
        again.findViewById(R.id.btn_register_exercise_submit).performClick();
        AppHost.waitFor(() -> "您已报名该活动".equals(toast()), AppHost.TIMEOUT);
        assertFalse(again.isFinishing());
        // Two members: the seeded one and the resident's single accepted sign-up.
        assertEquals(2, party().upCount);
    }

    @Test
    public void pullingUpAnActivitysCommentsLoadsTheirNextPage() throws Exception {
        // 李四 has commented twelve times: more than the stand-in's page of ten.
        Store store = AppHost.server().store();
        // A session for user 2, so these comments are posted by that user and not by the resident
        // the test signs in as.
        String token = store.openSession(store.user(2L));
        // Twelve comments on a page size of ten give two pages: ten rows first, then two more.
        for (int i = 1; i <= 12; i++) {
            // The path comes from the app's own URL key through the server's urls(), and every
            // parameter travels in the query string.
            HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl()
                    + AppHost.server().urls().path("url_comment_add_or_reply") + "?siteId=1&contentId=" + PARTY
                    + "&commentContent=" + URLEncoder.encode("第" + i + "条评论", "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            // The server reads the session token from this header.
            c.setRequestProperty("token", token);
            assertEquals(200, c.getResponseCode());
        }
        // Closes the session so the token is not left open after the setup.
        store.closeSession(token);
        // Confirms the store holds all twelve before the screen is opened.
        assertEquals(12, community().comments(PARTY).size());

        Activity detail = openParty();
        pageLoaded(detail);
        RecyclerView list = detail.findViewById(R.id.lmlv_content_detail_evaluate);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10, AppHost.TIMEOUT);
        // autoLoadMore() is what the pull-up gesture does; the stand-in layout draws no gesture
        SmartRefreshLayout layout = detail.findViewById(R.id.twrl_content_detail);
        // autoLoadMore returns false when load-more is switched off, which is what the message
        // reports.
        assertTrue("load-more is off after the first page", layout.autoLoadMore());
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12, AppHost.TIMEOUT);
        for (int i = 1; i <= 12; i++) {
            // texts() binds every adapter position, including rows that are off screen, so all
            // twelve comments can be found.
            assertTrue(texts(list).toString(), texts(list).contains("第" + i + "条评论"));
        }
    }

    @Test
    public void theMoreMenuOfAnActivityWithoutAnAuthorOpensItsSheet() throws Exception {
        // the activity is stored without an author
        party().user = null;
        Activity detail = openParty();
        pageLoaded(detail);
        // The title bar's right action is found by its layout rule and tapped past the double-tap
        // guard.
        tap(rightView(detail.findViewById(R.id.title_bar)));
        // the action sheet rises from the bottom
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The gravity of the dialog window shows that the dialog is the bottom sheet.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
    }

    @Test
    public void aFailedRefreshOfAnActivitysDetailEndsTheRefresh() throws Exception {
        Activity detail = openParty();
        TextView title = detail.findViewById(R.id.tv_content_detail_title);
        // Waits for the first load to finish, so that stopping the server affects only the refresh
        // and not the initial load.
        AppHost.waitFor(() -> title.getText().length() > 0, AppHost.TIMEOUT);
        // The server is gone until something calls server() again; the next test's setUp starts a
        // new one.
        AppHost.stopServer();
        // autoRefresh() is what the pull-down gesture does; it starts none while one is running
        SmartRefreshLayout layout = detail.findViewById(R.id.twrl_content_detail);
        // True means a refresh actually started.
        assertTrue(layout.autoRefresh());
        // the loading dialog closes once the request has failed
        AppHost.waitFor(() -> !PrettyProgressDialog.isDisplayed(), AppHost.TIMEOUT);
        // autoRefresh returns true only when no refresh is running, so a second true shows the
        // failed refresh was ended.
        assertTrue("the refresh still runs", layout.autoRefresh());
    }

    // ---- the square -----------------------------------------------------------------------------

    @Test
    public void onTheSquareALikeACommentAndAReplyAreStoredAndShown() throws Exception {
        Activity square = openSquarePost();
        // Row 0 of the comment list is the post itself; its like and comment controls live there.
        View header = header(square);
        TextView likes = header.findViewById(R.id.tv_fabulous);
        // The like control toggles: the first click raises the count from 0 to 1 and stores the
        // resident, and the second click undoes both.
        header.findViewById(R.id.ll_fabulous).performClick();
        AppHost.waitFor(() -> "1".equals(likes.getText().toString()), AppHost.TIMEOUT);
        assertTrue(community().upUserIds(post().id).contains(1L));
        header.findViewById(R.id.ll_fabulous).performClick();
        AppHost.waitFor(() -> "0".equals(likes.getText().toString()), AppHost.TIMEOUT);
        assertFalse(community().upUserIds(post().id).contains(1L));

        // Opens the message input; send() fills it and taps the send button.
        header.findViewById(R.id.ll_leaving_message).performClick();
        send(square, "是我家的猫，谢谢！");
        TextView count = header.findViewById(R.id.tv_comment_count);
        // The post is seeded with one comment, so two means the new one was stored and counted.
        AppHost.waitFor(() -> "2条评论".equals(count.getText().toString()), AppHost.TIMEOUT);
        // Index 1: in stored order the new comment follows the seeded one.
        assertEquals("是我家的猫，谢谢！", community().comments(post().id).get(1).commentContent);

        // Reply to 李四's comment through its sheet.
        RecyclerView comments = square.findViewById(R.id.recyclerview);
        View seeded = commentRow(comments, "好像是 5 号楼王阿姨家的");
        // Tapping the comment's title row opens its action sheet, from which the reply entry is
        // chosen.
        seeded.findViewById(R.id.rl_title).performClick();
        clickInLatestDialog("回复");
        send(square, "已经联系上了");
        // The seeded comment starts with one reply, so two means this reply was stored.
        AppHost.waitFor(() -> seededComment().replies.size() == 2, AppHost.TIMEOUT);
        CommunityApi.ReplyRec reply = seededComment().replies.get(1);
        assertEquals("已经联系上了", reply.replyContent);
        // The reply carries the resident as its author and names the comment's author as the user
        // replied to.
        assertEquals("张三", reply.user.nickname);
        assertEquals("李四", reply.replyUser);
    }

    @Test
    public void aReplyQuotingAnotherIsListedOnTheCommentsRepliesScreen() throws Exception {
        // Brings the seeded comment to four replies, so the square shows the link to the full
        // replies screen.
        threeMoreRepliesByLiSi();
        Activity square = openSquarePost();
        commentRow(square.findViewById(R.id.recyclerview), "好像是 5 号楼王阿姨家的").findViewById(R.id.tv4).performClick();
        Activity replies = AppHost.follow(square);
        RecyclerView list = replies.findViewById(R.id.rv_comment_list);
        // Five rows once the four stored replies have loaded.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5, AppHost.TIMEOUT);

        // The typed text already contains a reply marker of its own; the row must add the comment
        // author's prefix once and keep the typed text whole.
        send(replies, "回复@王阿姨 猫已经送回去了");
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 6, AppHost.TIMEOUT);
        assertTrue(texts(list).toString(), texts(list).contains("回复@李四: 回复@王阿姨 猫已经送回去了"));
    }

    /** A reply whose text quotes another (回复@), and one from a nickname with a colon, show under the comment. */
    @Test
    public void repliesQuotingAReplyOrFromANicknameWithAColonAreShownUnderTheComment() throws Exception {
        Activity square = openSquarePost();
        RecyclerView comments = square.findViewById(R.id.recyclerview);
        commentRow(comments, "好像是 5 号楼王阿姨家的").findViewById(R.id.rl_title).performClick();
        clickInLatestDialog("回复");
        send(square, "我已回复@王阿姨了");
        // The row joins the replier's nickname, the reply marker and the comment author before the
        // colon and the text.
        AppHost.waitFor(() -> texts(comments).contains("张三回复@李四: 我已回复@王阿姨了"), AppHost.TIMEOUT);

        // The nickname now contains a colon, and the row must still show the whole nickname
        // followed by the full reply.
        user().nickname = "张三:3号楼";
        commentRow(comments, "好像是 5 号楼王阿姨家的").findViewById(R.id.rl_title).performClick();
        clickInLatestDialog("回复");
        send(square, "已经联系上了");
        AppHost.waitFor(() -> texts(comments).contains("张三:3号楼回复@李四: 已经联系上了"), AppHost.TIMEOUT);
    }

    @Test
    public void reportingACommentFromItsSheetStoresTheReport() throws Exception {
        Activity square = openSquarePost();
        RecyclerView comments = square.findViewById(R.id.recyclerview);
        // Two rows: the post header and the seeded comment.
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
        commentRow(comments, "好像是 5 号楼王阿姨家的").findViewById(R.id.rl_title).performClick();
        // The report entry of the sheet opens the report screen for that comment.
        clickInLatestDialog("举报");
        Activity report = AppHost.follow(square);
        assertTrue(report instanceof ReportActivity);
        assertEquals("好像是 5 号楼王阿姨家的", ((TextView) report.findViewById(R.id.tv_content)).getText().toString());

        // No reason chosen: nothing is sent.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择举报类型", toast());
        assertTrue(community().reports().isEmpty());

        // Choosing this option sets the report type that is asserted below.
        report.findViewById(R.id.text3).performClick();
        ((EditText) report.findViewById(R.id.edit_report_reason)).setText("广告");
        report.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(report::isFinishing, AppHost.TIMEOUT);
        assertEquals("举报成功", toast());
        CommunityApi.Report stored = community().reports().get(0);
        // The report targets the seeded comment, whose id comes from squareCommentId(1L).
        assertEquals(Long.valueOf(CommunityApi.squareCommentId(1L)), stored.targetId);
        assertEquals(2, stored.reportStatus);
        assertEquals("垃圾广告", stored.type);
        assertEquals(Long.valueOf(2L), stored.clientId);
    }

    @Test
    public void reportingANeighboursReplyReportsThatReplyNotItsComment() throws Exception {
        // Adds three replies so the comment shows both its reply lines and the link to all
        // replies.
        threeMoreRepliesByLiSi();
        Activity square = openSquarePost();
        View comment = commentRow(square.findViewById(R.id.recyclerview), "好像是 5 号楼王阿姨家的");
        // the reply line under the comment on the square
        comment.findViewById(R.id.tv1).performClick();
        clickInLatestDialog("举报");
        // Index 0: this is the first report stored.
        reportTheFirstReply(AppHost.follow(square), 0);

        // the same reply on the screen listing all of the comment's replies
        tap(comment.findViewById(R.id.tv4));
        Activity replies = AppHost.follow(square);
        RecyclerView list = replies.findViewById(R.id.rv_comment_list);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5, AppHost.TIMEOUT);
        // Row 1 must show the first reply, as reportTheFirstReply checks its text; row 0 is not
        // one of the replies.
        row(list, 1).performClick();
        clickInLatestDialog("举报");
        // Index 1: the second report, sent from the replies screen.
        reportTheFirstReply(AppHost.follow(replies), 1);
    }

    /** The report screen shows 李四's first reply, and the report it sends (the stored one at index) names it. */
    private static void reportTheFirstReply(Activity report, int index) throws Exception {
        // The report screen shows the text of the reply, not the text of the comment.
        assertEquals("我去问问", ((TextView) report.findViewById(R.id.tv_content)).getText().toString());
        report.findViewById(R.id.text3).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(report::isFinishing, AppHost.TIMEOUT);
        // The stored target is the reply's id, so the reply was reported and not the comment above
        // it.
        assertEquals(seededComment().replies.get(0).id, community().reports().get(index).targetId);
    }

    // ---- sign-in and points ---------------------------------------------------------------------

    @Test
    public void signingInFromMeAddsTheDaysPointsShownInThePointsDetails() throws Exception {
        Activity main = AppHost.signIn(PHONE, "123456");
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // Tab 1 is Me, where the points and the sign-in icon are shown.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        TextView points = main.findViewById(R.id.mTVIntegral);
        // The resident is seeded with 36 points.
        AppHost.waitFor(() -> "36".equals(points.getText().toString()), AppHost.TIMEOUT);

        main.findViewById(R.id.mIVSignIn).performClick();
        Activity sign = AppHost.follow(main);
        assertTrue(sign instanceof MonthSignActivity);
        TextView button = sign.findViewById(R.id.btn_sign);
        assertEquals("签到", button.getText().toString());
        button.performClick();
        AppHost.waitFor(() -> "签到成功".equals(toast()), AppHost.TIMEOUT);
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        // One sign-in adds 2 points: 36 + 2 = 38.
        assertEquals(38f, user().score, 0.001);

        // Back on Me the points have grown; the details list the sign-in.
        sign.finish();
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        TextView pointsAgain = main.findViewById(R.id.mTVIntegral);
        AppHost.waitFor(() -> "38".equals(pointsAgain.getText().toString()), AppHost.TIMEOUT);
        main.findViewById(R.id.mLLIntegral).performClick();
        Activity mine = AppHost.follow(main);
        assertTrue(mine instanceof MyIntegralActivity);
        mine.findViewById(R.id.mTVIntegralDetail).performClick();
        Activity details = AppHost.follow(mine);
        assertTrue(details instanceof IntegralDetailsActivity);
        RecyclerView trades = details.findViewById(R.id.recycle_trade_details);
        // The adapter is null until the details have loaded, so the null check comes before the
        // count.
        AppHost.waitFor(() -> trades.getAdapter() != null && trades.getAdapter().getItemCount() > 0, AppHost.TIMEOUT);
        assertTrue(texts(trades).toString(), texts(trades).stream().anyMatch(t -> t.contains("每日签到")));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedAndTheNextDayCountsOnTheStreak() throws Exception {
        Activity main = AppHost.signIn(PHONE, "123456");
        // The intent is kept so that further sign-in screens can be started from it below.
        Intent toSign = openSignScreen(main);
        AppHost.start(toSign).findViewById(R.id.btn_sign).performClick();
        AppHost.waitFor(() -> "签到成功".equals(toast()), AppHost.TIMEOUT);

        // The screen as it was opened before (not yet signed): the server refuses.
        Activity stale = AppHost.start(toSign);
        TextView button = stale.findViewById(R.id.btn_sign);
        button.performClick();
        AppHost.waitFor(() -> "签到失败:今日已签到".equals(toast()), AppHost.TIMEOUT);
        assertEquals("已签到", button.getText().toString());
        // The refused sign-in adds nothing: still 38, and only one sign record.
        assertEquals(38f, user().score, 0.001);
        assertEquals(1, community().signs(1L).size());

        // Opening it again shows today signed; two days later the streak reaches three days.
        Activity reopened = AppHost.start(openSignScreen(main));
        assertFalse(reopened.findViewById(R.id.btn_sign).isEnabled());
        for (int day = 1; day <= 2; day++) {
            // setToday moves the server's date forward one day and then two days, in the
            // Asia/Shanghai zone, so each loop pass signs in on a new day.
            community().setToday(LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(day));
            Activity next = AppHost.start(openSignScreen(main));
            next.findViewById(R.id.btn_sign).performClick();
            AppHost.waitFor(() -> !next.findViewById(R.id.btn_sign).isEnabled(), AppHost.TIMEOUT);
        }
        // The third record, made on the third day in a row, counts a streak of three.
        assertEquals(3, community().signs(1L).get(2).days);
        // Three sign-ins at 2 points each plus 5 more on the third day: 36 + 6 + 5 = 47.
        assertEquals(36f + 2 + 2 + 2 + 5, user().score, 0.001);
    }

    // ---- pictures -------------------------------------------------------------------------------

    @Test
    public void tappingASquarePictureOpensItInTheViewer() throws Exception {
        Activity viewer = openSquarePicture();
        // The viewer receives the picture paths through the "pictures" extra; the first is the
        // post's single picture.
        assertEquals("upload/square/cat.png", viewer.getIntent().getStringArrayListExtra("pictures").get(0));
        LargeImageView picture = viewer.findViewById(R.id.imageView);
        assertNotNull(picture);
        // A tap on the picture closes the viewer.
        picture.performClick();
        // The viewer finishes as soon as the picture is tapped.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theViewerSavesThePictureItShows() throws Exception {
        Activity viewer = openSquarePicture();
        // the picture shows once the stand-in has served it
        AppHost.waitFor(() -> viewer.findViewById(R.id.ll_preview_image).getVisibility() == View.GONE, AppHost.TIMEOUT);
        // A long click opens the menu as a popup window, which is found through the application.
        viewer.findViewById(R.id.imageView).performLongClick();
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        AppHost.withText(menu, "保存图片").performClick();
        // the host runs the save service the viewer starts
        Intent save = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(ImageDownloadService.class, save).create().startCommand(0, 1);
        java.io.File saved = new java.io.File(save.getStringExtra(ImageDownloadService.EXTRA_FILE_PATH));
        // The file path comes from the service's intent extra; a non-empty file means the picture
        // was written.
        AppHost.waitFor(() -> saved.length() > 0, AppHost.TIMEOUT);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The latest toast's text (utils.ToastUtils shows its text in a view of its own). */
    private static String toast() {
        // Null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // A toast with its own view has no plain text here, so the text is read from the TextViews
        // in its view.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        List<String> texts = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), texts);
        // The parts are joined with no separator.
        return String.join("", texts);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Store.User user() {
        // The resident is looked up by phone, so changes made to this object show up in what the
        // server returns.
        return AppHost.server().store().findUser(PHONE);
    }

    private static CommunityApi community() {
        // The community area of the store, which holds members, comments, reports and sign
        // records.
        return AppHost.server().store().area(CommunityApi.class);
    }

    private static Store.Content party() {
        return AppHost.server().store().content(PARTY);
    }

    private static Store.Content post() {
        // The seeded square post is found through squarePostId(1L).
        return AppHost.server().store().content(CommunityApi.squarePostId(1L));
    }

    private static CommunityApi.Comment seededComment() {
        // Searches the post's comments for the seeded one; throws if it is not there.
        for (CommunityApi.Comment c : community().comments(post().id)) {
            if (c.id == CommunityApi.squareCommentId(1L)) {
                return c;
            }
        }
        throw new AssertionError("no seeded comment");
    }

    /** 李四 answers his comment three more times, so the square links to all of its replies. */
    private static void threeMoreRepliesByLiSi() {
        // Changes the stored comment directly, without a request, so the screens first see the
        // replies when they load.
        CommunityApi.Comment seeded = seededComment();
        CommunityApi.ReplyRec first = seeded.replies.get(0);
        for (int i = 1; i <= 3; i++) {
            CommunityApi.ReplyRec more = new CommunityApi.ReplyRec();
            // Ids 101 to 103 above the first reply's id, so they do not clash with it.
            more.id = first.id + 100 + i;
            more.replyContent = "还没有人认领";
            // Each added reply comes one minute after the previous one: 60000 ms times i.
            more.replyTime = first.replyTime + i * 60000L;
            more.user = first.user;
            seeded.replies.add(more);
        }
        // replyNumber is set by hand because adding to the list does not change it: one seeded
        // reply plus three makes 4.
        seeded.replyNumber = 4;
    }

    private static Store.Content content(String title) {
        // Searches estate 1's contents for an exact title; throws when none matches.
        for (Store.Content c : AppHost.server().store().contents(1L, null)) {
            if (title.equals(c.title)) {
                return c;
            }
        }
        throw new AssertionError("no content " + title);
    }

    /** Opens the activity centre and taps the party's picture; returns its detail. */
    private static Activity openParty() throws Exception {
        Activity centre = openCentre();
        // tap() passes the double-tap guard after the clicks that opened the centre.
        tap(row(centre.findViewById(R.id.mRecyclerManagerCar), 0).findViewById(R.id.mIVActivity));
        return AppHost.follow(centre);
    }

    /** Signs in, taps "more" beside Home's activity card and waits for the centre's list. */
    private static Activity openCentre() throws Exception {
        // Each call signs in again and opens a new main screen.
        Activity main = AppHost.signIn(PHONE, "123456");
        // Home has loaded its channels once its headline notice shows.
        TextView headline = main.findViewById(R.id.mTvNotificationContent);
        // The headline text appears only after Home has loaded, so "more" is not tapped before its
        // target exists.
        AppHost.waitFor(() -> headline.getText().length() > 0, AppHost.TIMEOUT);
        main.findViewById(R.id.mTVMore).performClick();
        Activity centre = AppHost.follow(main);
        assertTrue(centre instanceof ExerciseCenterActivity);
        RecyclerView list = centre.findViewById(R.id.mRecyclerManagerCar);
        // One row: the seeded party alone.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1, AppHost.TIMEOUT);
        return centre;
    }

    /** The square post as a push or deep link opens it (SplashActivity.routeToDetail). */
    private static Activity openSquarePost() throws Exception {
        Activity main = AppHost.signIn(PHONE, "123456");
        // The main screen serves only as the intent's context; the square screen is started
        // directly with the post id.
        Activity square = AppHost.start(new Intent(main, SquareDetailActivity.class)
                .putExtra("contentId", CommunityApi.squarePostId(1L)));
        TextView count = header(square).findViewById(R.id.tv_comment_count);
        // The post's seeded single comment is counted once the post has loaded.
        AppHost.waitFor(() -> "1条评论".equals(count.getText().toString()), AppHost.TIMEOUT);
        return square;
    }

    /** The square post's picture, tapped: the viewer, its page added. */
    private static Activity openSquarePicture() throws Exception {
        Activity square = openSquarePost();
        GridView pictures = header(square).findViewById(R.id.gv_picture);
        // The adapter is set only after the post loads, and the post has exactly one picture.
        AppHost.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1, AppHost.TIMEOUT);
        // performItemClick calls the grid's item listener with a freshly bound view for position
        // 0.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Activity viewer = AppHost.follow(square);
        assertTrue(viewer instanceof PreviewPictureActivity);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // One pager child means the viewer has added the page for the picture.
        AppHost.waitFor(() -> pager.getChildCount() == 1, AppHost.TIMEOUT);
        return viewer;
    }

    /** Me's sign-in icon; returns the sign-in screen's intent. */
    private static Intent openSignScreen(Activity main) throws Exception {
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // Selects the Me tab and lets the fragment attach before looking for the icon.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        View icon = main.findViewById(R.id.mIVSignIn);
        // The icon becomes clickable only after Me has loaded, so it is not tapped too early.
        AppHost.waitFor(icon::isClickable, AppHost.TIMEOUT);
        icon.performClick();
        // Returns the intent instead of starting it, so callers can start it more than once.
        return nextStarted(main);
    }

    /** Waits for the WebView's page and lets it finish loading (a WebView loads nothing here). */
    private static void pageLoaded(Activity detail) throws Exception {
        TextView title = detail.findViewById(R.id.tv_content_detail_title);
        // The title shows once the detail has loaded, which is when the WebView page is set.
        AppHost.waitFor(() -> title.getText().length() > 0, AppHost.TIMEOUT);
        WebView web = detail.findViewById(R.id.wb_content_detail);
        // Calls the screen's own WebViewClient, so the work it does when a page finishes still
        // runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        AppHost.idle();
    }

    /** SquareDetailActivity's header (the post), the first row of its comment list. */
    private static View header(Activity square) {
        // The header is adapter position 0, bound as it would be on screen.
        return row(square.findViewById(R.id.recyclerview), 0);
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_leaving_message)).setText(text);
        // Sends whatever is typed; which comment or reply it answers depends on the sheet chosen
        // before.
        screen.findViewById(R.id.btn_send_out).performClick();
    }

    /** A tap that passes utils.ClickUtils' double-tap guard (half a second after the last). */
    private static void tap(View v) {
        // Moves the clock one second, past the half-second guard, and runs any main-looper tasks
        // that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        v.performClick();
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        // peek waits without removing the intent; get then removes it, so the next call sees the
        // following start.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, AppHost.TIMEOUT);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row of a RecyclerView at position, bound as the adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // A row already laid out is returned as it is, so clicks on it reach the RecyclerView the
        // screen uses.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) == position) {
                return child;
            }
        }
        // An off-screen position gets a new holder bound through the adapter; the raw adapter
        // needs the unchecked cast.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View commentRow(RecyclerView comments, String text) {
        // Binds each position in turn and returns the first row whose tv_content matches the text
        // exactly; throws when none does.
        for (int i = 0; i < comments.getAdapter().getItemCount(); i++) {
            View row = row(comments, i);
            TextView content = row.findViewById(R.id.tv_content);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no comment " + text);
    }

    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Collects texts from every adapter position, not only the rows currently laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(row(list, i), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Unlike AppHost.visibleTexts, visibility is not checked here, and empty texts are kept
        // instead of falling back to hints.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void clickInLatestDialog(String label) {
        // The sheet or menu shown last; its buttons are found by label anywhere in its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = AppHost.withText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label, button);
        button.performClick();
        // Runs the main looper so whatever the click starts takes effect before the next step.
        AppHost.idle();
    }

    /** The value view of a model row of the publish form (child 1 of the row). */
    private static TextView value(LinearLayout rows, int index) {
        // Each model row is a LinearLayout whose second child holds the value.
        return (TextView) ((LinearLayout) rows.getChildAt(index)).getChildAt(1);
    }

    /** Taps a time row and answers the picker (a date dialog, then a time dialog). */
    private static void pickTime(TextView row, Calendar day, int hour) {
        // Tapping the row opens a date dialog; confirming it opens a time dialog.
        row.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's month is zero-based, as is the month that updateDate expects, so it is passed
        // on unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the time dialog is showing before it is fetched as the latest
        // dialog.
        AppHost.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The title bar's right action (built in code, aligned to the parent's right). */
    private static View rightView(TitleBar bar) {
        // Returns the first child whose RelativeLayout params carry ALIGN_PARENT_RIGHT; throws
        // when no child does.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    && ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0) {
                return child;
            }
        }
        throw new AssertionError("no right view");
    }
}
