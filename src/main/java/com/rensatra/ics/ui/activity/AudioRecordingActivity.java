/*
 * Lets the user record up to three audio clips, play any of them, delete one, and hand the list
 * back to the caller. onCreate binds the views, then initData loads any clips passed in under
 * "audio_data" and wires the recording button, the list, the delete dialog and the title bar
 * around one shared recorders list. The adapter shows that same list, so each change is followed
 * by notifyDataSetChanged. A long-press stores selectedPosition, which onDelete reads later.
 * AudioPlayer is paused, resumed and released along with the activity lifecycle.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.lib.callback.RecordingCallback;

import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.RecorderAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.audio.AudioDialog;
import com.rensatra.ics.ui.view.audio.player.AudioPlayer;
import com.rensatra.ics.ui.view.recorder.view.AudioRecordButton;
import com.rensatra.ics.utils.CollectionUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordingActivity extends BaseActivity implements AudioDialog.DeleteListener, RecordingCallback {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_audio_activity)
    ListView lvAudio;

    @BindView(R.id.btn_audio_activity_recording)
    AudioRecordButton btnAudioRecording;

    private ArrayAdapter<Recorder> adapter;

    private List<Recorder> recorders;

    /**
     * The animation view of the item now playing; it is reset to the static drawable before
     * another item starts.
     */
    private View playingView;

    private Context context;

    /**
     * Set by the long-press handler and read by onDelete, so a delete always targets the last item
     * long-pressed.
     */
    private int selectedPosition;

    /**
     * Writes the list as an Object[] under the same "audio_data" key that initData reads, so the
     * clips round-trip between openings.
     */
    private void returnResult() {
        Intent intent = new Intent();

        intent.putExtra("audio_data", recorders.toArray());

        setResult(RESULT_OK, intent);

        finish();
    }

    private AudioDialog audioDialog;

    private void initListeners() {
        btnAudioRecording.setAudioFinishRecorderListener(new AudioRecordButton.FinishRecordListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder r = new Recorder(seconds, filePath);
                // At most three clips are kept; a fourth recording is dropped and only the message
                // is shown.
                if (recorders.size() < 3) {
                    recorders.add(r);
                } else {
                    showMessage("最大允许添加数为3");
                }

                adapter.notifyDataSetChanged();

                // Scrolls to the newest clip; with two clips this selects index 1.
                lvAudio.setSelection(recorders.size() - 1);
            }
        });

        lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                // Restores the previous item's static background so only one item animates at a
                // time.
                if (playingView != null) {
                    playingView.setBackgroundResource(R.drawable.adj);
                    playingView = null;
                }

                playingView = itemView.findViewById(R.id.id_recorder_anim);

                playingView.setBackgroundResource(R.drawable.play);

                // The cast holds only while R.drawable.play is an AnimationDrawable; it keeps
                // running until the completion callback swaps the background back.
                AnimationDrawable animationDrawable = (AnimationDrawable) playingView.getBackground();
                animationDrawable.start();

                AudioPlayer.play(recorders.get(i).getFilePathString(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Resets whichever view playingView holds when playback ends, which may be
                        // a newer item than the one tapped.
                        playingView.setBackgroundResource(R.drawable.adj);
                    }
                });
            }
        });

        lvAudio.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                int[] itemLocation = new int[2];
                itemView.getLocationOnScreen(itemLocation);

                selectedPosition = i;

                DisplayMetrics dm = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);

                Window dialogWindow = audioDialog.getWindow();

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();

                lp.gravity = Gravity.BOTTOM;
                // With BOTTOM gravity, y is measured up from the screen's bottom edge, so the
                // dialog's lower edge lines up with the item's top. For example, a 1920 px display
                // and an item top at 1200 give y = 720.
                lp.y = display.getHeight() - itemLocation[1];

                dialogWindow.setAttributes(lp);

                audioDialog.setCanceledOnTouchOutside(true);
                audioDialog.show();

                // Returning true consumes the long-press, so the item-click handler does not also
                // start playback.
                return true;
            }
        });

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    private void setupRecordButton(AudioRecordButton btnAudioRecording) {
        // Sizes are given in dp and converted to pixels for the screen density, using the context
        // set in onCreate.
        ViewUtils.setHeight(btnAudioRecording, DensityUtils.dp2px(context, 68.0F));
        ViewUtils.setMargins(btnAudioRecording, DensityUtils.dp2px(context, 20.0F), DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F));
        ViewUtils.setTextSize(btnAudioRecording, ResourceUtils.getInteger(R.integer.text_content_normal_size));
    }

    @Override
    protected void initData() {
        super.initData();

        recorders = new ArrayList<Recorder>();

        // On a first opening the extra is absent and this is null; otherwise it is the array
        // written by returnResult.
        Object[] existedAudioData = (Object[]) getIntent().getSerializableExtra("audio_data");

        if (existedAudioData != null) {
            CollectionUtils.addAll(recorders, existedAudioData, Recorder.class);
        }

        setupRecordButton(btnAudioRecording);

        // Built once here and reused for every long-press; the handler only repositions it before
        // showing it.
        audioDialog = new AudioDialog(this, R.style.Theme_audioDialog);

        initListeners();

        // The adapter wraps the recorders list itself rather than a copy of it.
        adapter = new RecorderAdapter(this, recorders);
        lvAudio.setAdapter(adapter);

    }

    /**
     * 语音删除确认
     */
    @Override
    public void onDelete() {
        // Removes the item at the stored long-press position.
        audioDialog.dismiss();
        recorders.remove(selectedPosition);
        if (recorders.size() <= 5) {
            btnAudioRecording.setClickable(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so leaving this way also returns the clip list as a
        // result.
        returnResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_recording);

        ButterKnife.bind(this);

        // Must be set before initData, since setupRecordButton uses it for the dp conversions.
        context = this;

        // Runs after ButterKnife.bind, so the @BindView fields are filled when initData uses them.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playback while the activity is hidden; onResume resumes it.
        AudioPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed.
        AudioPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
