/*
 * Screen that plays one network video in a VideoView with a MediaController and shows a comment
 * list below it. onCreate binds the views, then initAdapter sizes the video to 400 dp and fills
 * the list with ten entries through LiveCommentAdapter. After that, setupViews runs and playback
 * starts. A toast appears when playback completes.
 */
package com.rensatra.ics.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.CommentImageBaseActivity;
import com.rensatra.ics.ui.adapter.LiveCommentAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareShowLiveActivity extends CommentImageBaseActivity {

    /**
     * Backs commentAdapter; initAdapter fills it with ten entries, so the list shows ten rows.
     */
    private List<String> comments;

    private LiveCommentAdapter commentAdapter;

    @BindView(R.id.vv_live)
    VideoView mVvLive;

    @BindView(R.id.lv_comment)
    ListView mLvComment;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    private void initVideoPlayer() {
        // context here is inherited from the base activity; the completion listener is attached
        // before start() so the end of playback is reported.
        mVvLive.setMediaController(new MediaController(context));
        //网络视频路径
        Uri uri = Uri.parse("http://flv2.bn.netease.com/videolib3/1608/31/WlahU8841/SD/WlahU8841-mobile.mp4");
        mVvLive.setVideoURI(uri);
        mVvLive.setOnCompletionListener(new PlaybackCompletionListener());
        //开始播放视频
        mVvLive.start();
    }

    private void adjustVideoHeight() {
        // 400 dp is converted to pixels for the device density, for example 1200 px at a density
        // of 3.
        ViewUtils.setHeight(mVvLive, DensityUtils.dp2px(context, 400.0F));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adjustVideoHeight();
        comments = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            comments.add("");
        }
        commentAdapter = new LiveCommentAdapter(context, comments);
        mLvComment.setAdapter(commentAdapter);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initAdapter and initVideoPlayer, which use the bound
        // views; playback starts last, after the list is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_show_live);
        ButterKnife.bind(this);
        initAdapter();
        setupViews();
        initVideoPlayer();
    }

    private class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Toast.makeText(SquareShowLiveActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }
}
