package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.RepairApi;
import com.rensatra.ics.ui.activity.Error.ErrorSubmitActivity;
import com.rensatra.ics.ui.activity.MyRepairActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    private RepairApi repairs;

    @Before
    public void setUp() throws Exception {
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
        repairs = RepairApi.of(AppHost.server().store());
    }

    /** Logs the seeded resident in through the login screen, without opening the screen it starts. */
    static void signIn() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.rensatra.ics.ui.activity.LoginActivity.class));
        ((EditText) login.findViewById(R.id.activity_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_activity_login_password)).setText("123456");
        login.findViewById(R.id.activity_login_submit_button).performClick();
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        signIn();
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Lays the list out and clicks the row whose texts contain the text. */
    private static void clickRow(RecyclerView list, String text) throws Exception {
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.findViewById(R.id.mConstraintError).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Waits for the screen to start that activity (skipping other intents) and starts it. */
    private static Activity followTo(Activity from, Class<? extends Activity> type) throws Exception {
        AppHost.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && (next.getComponent() == null
                    || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        }, 10000);
        return AppHost.start(shadowOf(from).getNextStartedActivity());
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
        if (toast != null && toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(R.id.toast_text);
            return text == null ? null : text.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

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
        Intent toArea = shadowOf(submit).getNextStartedActivityForResult().intent;
        Activity areas = AppHost.start(toArea);
        RecyclerView list = areas.findViewById(R.id.mRecyclerErrorArea);
        clickRow(list, "1号楼");
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
        clickRow(list, "电梯");
        AppHost.waitFor(areas::isFinishing, 10000);
        shadowOf(submit).receiveResult(toArea, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
    }

    /** Picks one picture file in the picker the screen opens and waits until it is uploaded. */
    private void pickPicture(Activity screen, int button) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[1234]);
        }
        int before = repairs.uploads().size();
        screen.findViewById(button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        AppHost.waitFor(() -> repairs.uploads().size() > before, 10000);
        Thread.sleep(300);
        AppHost.idle();
    }

    /** ErrorSubmitActivity refuses a report without an area, then one without a description. */
    @Test
    public void reportNeedsAreaAndDescription() throws Exception {
        Activity submit = open(ErrorSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.et_error_describe)).setText("电梯按钮失灵");
        submit.findViewById(R.id.btn_finish).performClick();
        assertEquals("请选择报修区域", lastToast());
        pickArea(submit);
        ((EditText) submit.findViewById(R.id.et_error_describe)).setText("  ");
        submit.findViewById(R.id.btn_finish).performClick();
        assertEquals("请输入问题描述", lastToast());
        AppHost.idle();
        assertEquals(1, repairs.repairsOf(1L).size());
        assertTrue(!submit.isFinishing());
    }


}
