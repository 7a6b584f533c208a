/*
 * Shows a full-screen preview of one image or video passed in through the launching Intent.
 * onCreate reads the type, path and file extras. initView then shows either the PhotoView loaded
 * through Glide or the VideoView playing the path, and hides the other view. start launches image
 * mode with a shared-element transition named picture, and initView gives that same name to the
 * image view on API 21 and later. The status bar is black while the preview is open and is set
 * back to the primary color in onDestroy.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.PhotoView;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;

import java.io.File;

public class MediaPreviewActivity extends BaseActivity {
    /**
     * 资源类型 1：图片 2：视频
     */
    private int type;
    /**
     * 资源路径
     */
    private String path;

    /**
     * Optional File extra. In initView it only counts toward the image-mode check; Glide loads
     * path.
     */
    private File file;

    @BindView(R.id.image)
    PhotoView image;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.activity_media_preview)
    FrameLayout mRootView;

    /**
     * Always launches in image mode (type 1). Above KITKAT_WATCH, that is API 21 and later, the
     * shared element named picture animates into the preview.
     */
    public static void start(Activity activity, String path,
                             View sharedElement) {
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", 1);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, "picture");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            activity.startActivity(intent, options.toBundle());

        } else {
            activity.startActivity(intent);

        }
    }

    @Override
    protected void initView() {
        // 如果为图片
        if (type == 1) {
            // The image branch runs when either a non-empty path or a file was passed.
            if (!StringUtils.isEmpty(path) || file != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                    image.setTransitionName("picture");
                videoView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MediaPreviewActivity.this.finish();
                    }
                });
                // banner_default is shown while the image loads and again if the load fails.
                Glide.with(context).load(path).error(R.mipmap.banner_default).placeholder(R.mipmap.banner_default).into(image);

            }
        }
        // 如果为视频
        else if (type == 2) {
            videoView.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // Video needs the network: without it the activity shows a toast and closes. With a
            // network but a null path, the video view stays visible and nothing plays.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (path != null) {
                    Uri uri = Uri.parse(path);
                    videoView.setMediaController(new MediaController(this));
                    videoView.setVideoURI(uri);
                    videoView.requestFocus();
                    videoView.start();
                }
            } else {
                showToast(R.string.operate_in_network, Toast.LENGTH_LONG);
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.black);
        setContentView(R.layout.activity_media_preview_ics);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            // type is read only when the extra exists; without it type stays 0 and initView shows
            // neither view.
            type = intent.getIntExtra("type", 1);
            if (intent.hasExtra("path"))
                path = intent.getStringExtra("path");
            if (intent.hasExtra("file"))
                file = (File) intent.getSerializableExtra("file");
        }
        this.initView();
        // A View keeps only one click listener, so this replaces the finish listener set in
        // initView, and taps now go through onBackPressed.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MediaPreviewActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the status bar color changed in onCreate.
        StatusBarUtils.setStatusBarColor(this, R.color.primaryColor);
    }
}
