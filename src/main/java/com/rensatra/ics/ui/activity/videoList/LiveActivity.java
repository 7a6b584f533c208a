/*
 * Plays one camera's live stream through VMSNetSDK into a CustomSurfaceView, and lets the user
 * switch between portrait and full-screen landscape. The camera id arrives as an Intent extra
 * written by start3. onCreate reads it, creates the main-thread handler and then wires the views.
 * Playback starts whenever the surface is created, on a worker thread whose looper stays alive
 * until a failure or surfaceDestroyed quits it. Results come back to the main thread as message 1
 * for success or message 2 for failure, and failures restart playback until retryCount passes 2.
 * The fullScreen flag is shared by the back button, the title-bar back, the full-screen icon and
 * configuration changes, and each path keeps it in step with the window flags and the title bar's
 * visibility.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.CustomSurfaceView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ScreenAdapter;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.lang.ref.WeakReference;

/**
 * 功    能：实时预览-----------点位视频实时监控
 */
public class LiveActivity extends BaseActivity implements SurfaceHolder.Callback {
    
    private CustomSurfaceView surfaceView = null;
    /**
     * Attempt number, from 1 to 3. It is passed to startLiveOpt, and the handler reads it to
     * decide whether a failure restarts playback.
     */
    private int retryCount = 1;
    private String cameraId = null;
    /**
     * Created from onCreate on the main thread, so messages sent from the worker thread or from
     * SDK callbacks are handled on the main thread.
     */
    private Handler handler = null;
    /**
     * Looper of the latest playback thread, and each new attempt overwrites it. It is volatile
     * because the worker thread writes it while surfaceDestroyed reads it on the main thread.
     */
    private volatile Looper liveLooper = null;
    private int streamType = 1;
    private TitleBar titleBar2;
    
    
    /**
     * True while in landscape full screen. It decides whether back leaves full screen or finishes,
     * and which height unlockScreenOrientation gives the surface.
     */
    private boolean fullScreen = false;
    
    /**
     * Must run before initTitleBar and before any surfaceCreated, because startLive needs both
     * cameraId and handler. A missing extra leaves cameraId null, which startLive reports as a
     * failure.
     */
    private void isWindowTranslucent() {
        cameraId = getIntent().getStringExtra("HIKCAMERA");
        handler = new LiveActivityHandler(this);
    }
    
    private void startLive() {
        // With no camera id, no thread starts and message 2 is posted. That message still runs the
        // retry steps, giving two retry toasts followed by the final failure toast.
        if (cameraId == null) {
            handler.sendEmptyMessage(2);
            return;
        } else {
            showLoading();
            // Each attempt runs on a new thread. Looper.prepare gives the thread a message queue,
            // and Looper.loop keeps the thread alive after startLiveOpt returns, until the attempt
            // fails or the surface is destroyed.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    liveLooper = looper;
                    VMSNetSDK.getInstance()
                            .startLiveOpt(
                                    streamType,
                                    cameraId,
                                    surfaceView,
                                    retryCount,
                                    new OnVMSNetSDKBusiness() {
                                        @Override
                                        public void onFailure() {
                                            // A failed attempt quits its own looper, so its thread
                                            // ends before the handler starts the next attempt on a
                                            // new thread.
                                            looper.quit();
                                            handler.sendEmptyMessage(2);
                                        }
                                        
                                        @Override
                                        public void onSuccess(Object result) {
                                            // On success the looper is left running, and
                                            // surfaceDestroyed later quits it through liveLooper.
                                            handler.sendEmptyMessage(1);
                                        }
                                    });
                    Looper.loop();
                }
            };
            thread.start();
        }
    }
    
    /**
     * Launcher used by VideoListActivity and VideoListAdapter. The extra key must match the one
     * isWindowTranslucent reads.
     */
    public static void start3(Context context, String cameraId) {
        context.startActivity(
                new Intent(context, LiveActivity.class).putExtra("HIKCAMERA", cameraId)
        );
    }
    
    //初始化控件及点击事件
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        surfaceView = (CustomSurfaceView) findViewById(R.id.play_window);
        titleBar2 = (TitleBar) findViewById(R.id.title_bar);
        ImageView ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        // Registering this callback is what starts playback: surfaceCreated calls startLive, and
        // surfaceDestroyed stops it.
        surfaceView.getHolder().addCallback(this);
        retryCount = 1;
        
        titleBar2.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全屏的时候可以点击按钮切换到竖屏播放
                if (fullScreen) {
                    LiveActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullScreen(LiveActivity.this);
                    fullScreen = false;
                } else {
                    finish();
                }
            }
        });
        
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fullScreen) {
                    LiveActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullScreen(LiveActivity.this);
                    fullScreen = false;
                } else {
                    LiveActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    enterFullScreen(LiveActivity.this);
                    fullScreen = true;
                    // Called after fullScreen becomes true, so the surface is sized to the full
                    // display height.
                    unlockScreenOrientation();
                }
            }
        });
    }
    
    /**
     * 按是否全屏调整播放窗口的大小
     */
    public void unlockScreenOrientation() {
        // Width always follows the current display width. Height is the full display height in
        // full screen; otherwise it is 600 converted by ScreenAdapter.designToPx. The cast
        // requires the surface view to sit in a RelativeLayout.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = width;
        
        if (fullScreen) {
            layoutParams.height = height;
        } else {
            layoutParams.height = ScreenAdapter.designToPx(600.0F);
        }
        surfaceView.setLayoutParams(layoutParams);
    }
    
    /**
     * 退出全屏播放，非全屏播放
     */
    public void exitFullScreen(Activity activity) {
        titleBar2.setVisibility(View.VISIBLE);
        // This is the reverse of enterFullScreen: FLAG_FORCE_NOT_FULLSCREEN is added and
        // FLAG_FULLSCREEN is cleared, so the status bar shows again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /**
     * 进入全屏播放
     */
    public void enterFullScreen(Activity activity) {
        titleBar2.setVisibility(View.GONE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    
    
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every resources lookup for this activity passes through ScreenAdapter.adaptWidth with
        // 750 before it is returned, including the lookup in onConfigurationChanged.
        ScreenAdapter.adaptWidth(resources, 750);
        return resources;
    }
    
    @Override
    public void onBackPressed() {
        //全屏的时候可以切换到竖屏播放
        if (fullScreen) {
            LiveActivity.this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullScreen(LiveActivity.this);
            fullScreen = false;
        } else {
            finish();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the adapted resources. Any value other than landscape or
        // portrait returns before the resize.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                enterFullScreen(LiveActivity.this);
                fullScreen = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                exitFullScreen(LiveActivity.this);
                fullScreen = false;
                break;
            default:
                return;
        }
        // Runs after fullScreen has been updated, so the new height matches the new mode.
        unlockScreenOrientation();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so findViewById in initTitleBar can find the views. Then
        // come the intent and handler, then the view wiring that registers the surface callback
        // which starts playback.
        setContentView(R.layout.activity_play_online_port);
        isWindowTranslucent();
        initTitleBar();
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startLive();
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the SDK stream first, then quits the latest worker looper so its thread can end.
        // liveLooper is cleared so that a later call finds nothing to quit.
        VMSNetSDK.getInstance().stopLiveOpt(1);
        Looper looper = liveLooper;
        if (looper != null) {
            looper.quit();
            liveLooper = null;
        }
    }
    
    
    /**
     * Handles messages on the main thread: message 1 hides the loading view, and message 2 either
     * restarts playback or gives up. The activity is held weakly, and messages are ignored once it
     * is gone.
     */
    private class LiveActivityHandler extends Handler {
        WeakReference<LiveActivity> activityRef;
        
        LiveActivityHandler(LiveActivity activity) {
            activityRef = new WeakReference<LiveActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            final LiveActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        dismissLoading();
                        break;
                    case 2:
                        // 播放失败时重试两次，重试期间保持加载状态
                        if (retryCount == 1) {
                            showToast(R.string.rtsp_fail_reset);
                            retryCount = 2;
                            startLive();
                            return;
                        } else if (retryCount == 2) {
                            showToast(R.string.rtsp_fail_reset);
                            retryCount = 3;
                            startLive();
                            return;
                        } else {
                            showToast(R.string.rtsp_fail);
                        }
                        dismissLoading();
                        break;
                }
            }
        }
    }
    
}
