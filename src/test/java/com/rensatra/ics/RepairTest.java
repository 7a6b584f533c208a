/*
 * Drives the repair and complaint screens under Robolectric against the in-process server, then
 * checks both what the screens show and what RepairApi has stored. Each test signs in the seeded
 * user, reaches a screen through the home grid or the Me tab, and hands picker and area results
 * back by hand with receiveResult. Rows are found by collecting every TextView's text under a
 * view, after the list has been laid out so its rows exist. The static mine holds the 我的报修 screen
 * that repairRow last opened, so a detail screen is followed from it and repairRow must run just
 * before that step.
 */
package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.RepairApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.ui.activity.Error.ErrorSubmitActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * Rebuilt in each setUp over the freshly reset store, so every test sees only the seeded
     * repairs plus its own.
     */
    private RepairApi repairs;

    @Before
    public void setUp() throws Exception {
        // Resets the store first, so state left by an earlier test never leaks into the next.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
        repairs = RepairApi.of(AppHost.server().store());
    }

    /** Lays the list out and clicks the row whose texts contain the text. */
    private static void clickRow(RecyclerView list, String text) throws Exception {
        // Rows only exist once the adapter has loaded and the list has been laid out, so the wait
        // comes before the layout.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, AppHost.TIMEOUT);
        list.measure(0, 0);
        // A 4000 pixel height makes the list bind more rows than a 1920 screen would, so a row
        // lower down can still be found.
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The click goes to the row's mConstraintError child, not to the row view itself.
                row.findViewById(R.id.mConstraintError).performClick();
                return;
            }
        }
        // Lists every text in the list, so a failure shows which rows were there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Measures and lays the screen out as a 1080x1920 window does (the ViewPager makes its pages then). */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text of the latest toast (the app's ToastUtils shows its text in a custom view). */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // If the toast has a custom view but no toast_text inside it, null is returned rather than
        // Robolectric's plain toast text.
        if (toast != null && toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(R.id.toast_text);
            return text == null ? null : text.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Walks the tree depth first, parent before children; Button and EditText count too, as they
     * are TextViews.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Picks the area 1号楼 / 电梯 through the area screen and hands its result back. */
    private static void pickArea(Activity submit) throws Exception {
        submit.findViewById(R.id.ll_error_area).performClick();
        // getNextStartedActivity consumes the intent, and the same intent is needed again to
        // address the result.
        Intent toArea = shadowOf(submit).getNextStartedActivity();
        Activity areas = AppHost.start(toArea);
        RecyclerView list = areas.findViewById(R.id.mRecyclerErrorArea);
        clickRow(list, "1号楼");
        // After 1号楼 the same list reloads with that building's two areas; 电梯 is clicked only once
        // the reload has happened.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
        clickRow(list, "电梯");
        AppHost.waitFor(areas::isFinishing, AppHost.TIMEOUT);
        // Robolectric does not pass a finished activity's result back on its own, so the area
        // screen's result intent is delivered to the submit screen here.
        shadowOf(submit).receiveResult(toArea, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
    }

    /** Picks one picture file in the picker the screen opens and waits until the screen holds its upload. */
    private void pickPicture(Activity screen, int button, java.util.function.BooleanSupplier uploaded) throws Exception {
        // The file only has to exist on disk for the path the picker returns; its bytes are never
        // inspected.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[1234]);
        }
        screen.findViewById(button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Answers the picker as the Matisse library does, with the chosen paths in
        // EXTRA_RESULT_SELECTION_PATH.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        // The upload completes after the result arrives, so the caller's condition is polled until
        // it holds.
        AppHost.waitFor(uploaded, AppHost.TIMEOUT);
    }

    /**
     * Job 11-12: a repair reported from the home grid with an area, a type, a text and a photo shows
     * under 我的报修 as being processed; once the staff complete it, it is evaluated from its detail,
     * the stand-in stores the evaluation and the list reads 已评价.
     */
    @Test
    public void reportedRepairIsFollowedAndEvaluated() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity submit = fromGrid(main, "公共报修", ErrorSubmitActivity.class);
        pickArea(submit);
        submit.findViewById(R.id.ll_error_type).performClick();
        // The type dialog's tv_service_type entry is the type later stored as malfunctionType 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_type).performClick();
        ((EditText) submit.findViewById(R.id.et_error_describe)).setText("电梯按钮失灵");
        pickPicture(submit, R.id.ll_select_picture, () -> ImageUploader.getUploadedUrls() != null);
        submit.findViewById(R.id.btn_finish).performClick();
        AppHost.waitFor(submit::isFinishing, AppHost.TIMEOUT);

        // The seeded user has id 1; index 0 is the repair just submitted, as the assertions below
        // check.
        RepairApi.Repair r = repairs.repairsOf(1L).get(0);
        assertEquals("电梯按钮失灵", r.description);
        // The two picks are joined with a slash: 1号楼 then 电梯 gives 1号楼/电梯.
        assertEquals("1号楼/电梯", r.regionName);
        assertEquals(0, r.malfunctionType);
        assertEquals(1, r.attachements.size());

        View row = repairRow(main, "描述：电梯按钮失灵");
        assertTrue(texts(row).contains(main.getString(R.string.task_processing)));
        // While the repair is being processed, the row's action reads 详情.
        action(row, main.getString(R.string.detail));

        // Staff handling is done directly through RepairApi: handle first, then complete.
        repairs.handle(r.id, "王师傅", "已派单");
        repairs.complete(r.id, "已更换按钮");
        // Reopens 我的报修 so the list reloads with the new state; this also replaces mine, which the
        // detail is followed from.
        row = repairRow(main, "描述：电梯按钮失灵");
        assertTrue(texts(row).contains(main.getString(R.string.task_completed)));
        action(row, main.getString(R.string.to_evaluation));
        row.findViewById(R.id.rl_item_task).performClick();
        Activity detail = AppHost.follow(mine);
        // The detail shows the completion log as 【handler】-完成-完成内容：content.
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "【王师傅】-完成-完成内容：已更换按钮") != null, AppHost.TIMEOUT);
        detail.findViewById(R.id.btn_error_modify).performClick();
        Activity evaluate = AppHost.follow(detail);
        ((EditText) evaluate.findViewById(R.id.edit_owner_evaluation)).setText("修得很快");
        ((RatingBar) evaluate.findViewById(R.id.rating_bar_quality)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.rating_bar_time)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.rating_bar_profession)).setRating(3);
        evaluate.findViewById(R.id.btn_submit_evaluate).performClick();
        AppHost.waitFor(evaluate::isFinishing, AppHost.TIMEOUT);
        // Checked through r, the reference fetched before the evaluation was submitted.
        assertEquals(RepairApi.EVALUATED, r.state);
        assertEquals("修得很快", r.comment.content);
        // The quality bar was set to 5 and the profession bar to 3; the test expects them stored
        // as efficiency 5 and attitude 3.
        assertEquals(5, r.comment.efficiency);
        assertEquals(3, r.comment.attitude);
        assertTrue(texts(repairRow(main, "描述：电梯按钮失灵")).contains("已评价"));
    }

    /** Job 12: an evaluated repair (the seeded one) opens by its row's 详情 and shows its evaluation. */
    @Test
    public void anEvaluatedRepairShowsItsComment() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        action(repairRow(main, "描述：中心花园路灯不亮"), main.getString(R.string.detail)).performClick();
        Activity detail = AppHost.follow(mine);
        android.widget.TextView comment = detail.findViewById(R.id.tv_description);
        // The comment view fills in after the detail has loaded, so the test waits until it is
        // both shown and reads the seeded text.
        AppHost.waitFor(() -> comment.isShown() && "处理及时".contentEquals(comment.getText()), AppHost.TIMEOUT);
        // each score beside its own label: 效率 is the time score
        android.widget.TextView efficiency = detail.findViewById(R.id.tv_finish_quality);
        // The seeded scores show as 4 and 5, each read from the view that holds its label's text.
        assertEquals("服务效率/4颗星", efficiency.getText().toString());
        assertEquals("服务质量/5颗星", ((android.widget.TextView) detail.findViewById(R.id.tv_finish_time)).getText().toString());
    }

    /** ErrorSubmitActivity refuses a report without an area, then one without a description. */
    @Test
    public void reportNeedsAreaAndDescription() throws Exception {
        Activity submit = fromGrid(AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD), "公共报修",
                ErrorSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.et_error_describe)).setText("电梯按钮失灵");
        submit.findViewById(R.id.btn_finish).performClick();
        // The area is checked before the description: a description is already set, yet the area
        // toast appears.
        assertEquals("请选择报修区域", lastToast());
        pickArea(submit);
        ((EditText) submit.findViewById(R.id.et_error_describe)).setText("  ");
        submit.findViewById(R.id.btn_finish).performClick();
        assertEquals("请输入问题描述", lastToast());
        // Lets any pending work run, so a submission that slipped through would appear in the
        // count, which stays at the seeded user's single repair.
        AppHost.idle();
        assertEquals(1, repairs.repairsOf(1L).size());
        assertTrue(!submit.isFinishing());
    }

    /** Job 13: a complaint with a type, a text and a photo is listed under 我的投诉建议. */
    @Test
    public void complaintIsListed() throws Exception {
        Activity main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity form = fromMe(main, R.id.mSivComplain);
        // The text2 type becomes the first line of the stored content, numbered as 1、.
        form.findViewById(R.id.text2).performClick();
        ((EditText) form.findViewById(R.id.et_activity_complaints_suggestions_content)).setText("夜间维修噪音大");
        pickPicture(form, R.id.btn_activity_complaints_suggestions_picture,
                () -> ImageUploader.getMediaIds() != null && !ImageUploader.getMediaIds().isEmpty());
        form.findViewById(R.id.btn_activity_complaints_suggestions_submit).performClick();
        AppHost.waitFor(form::isFinishing, AppHost.TIMEOUT);
        RepairApi.Suggestion s = repairs.suggestions().get(0);
        // The content is the type line, then the typed text, each ending in a newline.
        assertEquals("1、技术水平较差\n夜间维修噪音大\n", s.suggestContent);
        assertEquals(1, s.medias.size());

        // The form finished on submit, so it is opened again to reach the complaint list.
        form = fromMe(main, R.id.mSivComplain);
        form.findViewById(R.id.tv_complaints_manager).performClick();
        Activity list = AppHost.follow(form);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, AppHost.TIMEOUT);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertTrue(texts(rows).toString(), texts(rows).toString().contains("夜间维修噪音大"));
    }

    /** Taps the home grid's item and starts the screen it opens. */
    private static Activity fromGrid(Activity main, String item, Class<? extends Activity> screen) throws Exception {
        AccessTest.tapHomeItem(main, item);
        Activity opened = AppHost.follow(main);
        // A tap on the wrong grid item fails here, before any later step.
        assertEquals(screen, opened.getClass());
        return opened;
    }

    /** Taps a row of the Me tab and starts the screen it opens. */
    private static Activity fromMe(Activity main, int row) throws Exception {
        AppHost.resetClicks();
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // The tab at index 1 is the Me tab; idling lets its page appear before the row is looked
        // up.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        main.findViewById(row).performClick();
        return AppHost.follow(main);
    }

    /** The row's action (tv_task_manager), which shows the word for the repair's state. */
    private static View action(View row, String word) {
        android.widget.TextView action = row.findViewById(R.id.tv_task_manager);
        // A height above zero holds only after layout, which repairRow performs before returning a
        // row.
        assertTrue(action.getVisibility() == View.VISIBLE && action.getHeight() > 0);
        assertEquals(word, action.getText().toString());
        return action;
    }

    /** The last 我的报修 screen that repairRow opened. */
    private static Activity mine;

    /** Opens 我的报修 from the Me tab and returns the row (of the 全部 tab) holding the text. */
    private static View repairRow(Activity main, String text) throws Exception {
        mine = fromMe(main, R.id.mSivMySubmit);
        // Without a full window layout the ViewPager builds no pages, so child 0 would be missing.
        layout(mine);
        RecyclerView list = ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.vp_content))
                .getChildAt(0).findViewById(R.id.my_repair_recycle_view);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, AppHost.TIMEOUT);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

}
