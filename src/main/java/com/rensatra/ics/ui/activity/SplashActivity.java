/*
 * Decides which screen follows the launch screen. onCreate checks three startup permissions and
 * shows a dialog when any is denied; otherwise checkNetworkAndUpdate asks the server for version
 * info and may show an update dialog. The no-network, no-update, failed-request and cancel paths
 * all call scheduleNextScreen, which waits 500 ms on a worker thread and then posts to handler.
 * The handler picks the guidance page, a deep-link target, MainActivity or LoginActivity, and
 * finishes the splash unless handleDeepLink reports it already opened a screen. Before the login
 * check, the static UserInfo fields are filled from UserPreferences.
 */
package com.rensatra.ics.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.APKUPdate.VersionInfo;
import com.rensatra.ics.appUpdate.AppUpdater;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.PermissionActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.view.alertView.AlertView2;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.AppVersionUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import java.util.List;

import okhttp3.ResponseBody;

@SuppressLint("WrongConstant")
public class SplashActivity extends PermissionActivity {


    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;

    /**
     * Created only once a network is available in checkNetworkAndUpdate, so it stays null on the
     * offline path; onPause and onResume check for that.
     */
    private AppUpdater appUpdater;

    /**
     * Set in onCreate before any dialog or preference call uses it, and it refers to this
     * activity.
     */
    private Context context;

    /**
     * The Handler is built without a Looper while the activity is constructed on the main thread,
     * so handleMessage runs on the main thread and may start activities; the message content is
     * ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Intent intent;
            // isFirstLaunch clears its flag as it reads it, so it is called only once here; a
            // first launch goes to the guidance page before any deep-link or login check.
            if (isFirstLaunch()) {
                UserPreferences.setFirstSchedule(true, context);
                intent = new Intent(SplashActivity.this, GuidancePageActivity.class);
            } else if (handleDeepLink()) {
                return false;
            } else {
                boolean isLogin = UserPreferences.getLoginState(context);
                // loadUserInfo must run before the check below, since it is what copies the saved
                // token into UserInfo.token.
                loadUserInfo();
                boolean isAgreeAgreement = UserPreferences.isAgreeAgreement(context);

                // MainActivity opens only when all three hold: saved login state, a non-empty
                // token and an accepted agreement; if any one is missing, the user goes to login.
                if (isLogin && !TextUtils.isEmpty(UserInfo.token) && isAgreeAgreement) {
                    intent = new Intent(context, MainActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                }
            }
            startActivity(intent);
            finish();
            return false;
        }
    });

    /**
     * Only three permissions are checked here, while the dialog requests a larger set; when none
     * of the three is denied, the update check starts at once.
     */
    private void requestStartupPermissions() {
        String[] permissions = new String[]{
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        // A null list is treated like an empty one, meaning nothing is denied.
        if (deniedPermissions != null && deniedPermissions.size() > 0)
            showPermissionDialog();
        else {
            checkNetworkAndUpdate();
        }
    }

    /**
     * Returns true only on the first call after install or after app data is cleared: the default
     * is true and the flag is written false right after reading, so later calls return false.
     */
    private boolean isFirstLaunch() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstLaunch = sharedPreferences.getBoolean("KEY_FIRST_LAUNCH", true);
        sharedPreferences.edit().putBoolean("KEY_FIRST_LAUNCH", false).apply();
        return isFirstLaunch;
    }

    private void showPermissionDialog() {
        // Nothing happens until the user confirms; the confirm click requests six permissions and
        // hands the outcome to SplashPermissionCallback.
        AlertView2.AlertViewBuilder builder = new AlertView2.AlertViewBuilder(context);
        builder.setOnConfirmClickListener(v -> requestPermissionsWithCallback(new SplashPermissionCallback(this),
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CALL_PHONE",
                "android.permission.READ_SMS"
        ));
        builder.show();
    }

    final void checkNetworkAndUpdate() {
        // When offline, the update check is skipped and the next screen is scheduled directly.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scheduleNextScreen();
            return;
        }
        appUpdater = new AppUpdater(this);
        checkUpdate();
    }

    private void showUpdateDialog(final VersionInfo versionInfo) {
        // The dialog is not cancelable, so the user must press a button; which buttons appear
        // depends on isUpdate().
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        dialog.setTitle("版本更新");
        // An empty description falls back to a fixed default message.
        dialog.setMessage(StringUtils.isEmpty(versionInfo.getDescription()) ? "功能优化" : versionInfo.getDescription());
        dialog.setCancelable(false);
        // With isUpdate() false, only the update button is offered, so this dialog can only lead
        // to a download and never to scheduleNextScreen.
        if (!versionInfo.isUpdate()) {
            dialog.setPositiveButton(
                    getString(R.string.update),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download URL is the server base URL with the relative path from
                            // the version info appended as-is.
                            appUpdater.startDownload(UrlConfig.baseUrl + versionInfo.getUrl(),
                                    ResourceUtils.getString(com.rensatra.ics.ic.R.string.app_name), versionInfo.getDescription());
                        }
                    });

        } else {
            dialog.setPositiveButton(
                    getString(R.string.update),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            appUpdater.startDownload(UrlConfig.baseUrl + versionInfo.getUrl(),
                                    ResourceUtils.getString(com.rensatra.ics.ic.R.string.app_name), versionInfo.getDescription());
                        }
                    });
            // Only in this branch can the user decline; doing so continues to the next screen
            // without downloading.
            dialog.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scheduleNextScreen();
                        }
                    });
        }
        dialog.show();
    }


    /**
     * 跳转跟相关详情页面
     */
    private boolean routeToDetail(String tag, Long contentId) {
        // Tag prefixes are checked in order and the first match wins. For example,
        // "communityBulletin" hits the announcement group (TYPE 1) before the square group's
        // "community" prefix can match. An unmatched tag returns false without starting anything,
        // and the caller must pass a non-null tag.
        Intent intent = null;
        if (tag.startsWith("activity")
                || tag.startsWith("activityCenter") || tag.startsWith("join")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 2);
        } else if (tag.startsWith("announcement")
                || tag.startsWith("governmentAnnounced") || tag.startsWith("zhenhuaHome")
                || tag.startsWith("communityBulletin")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 1);
        } else if (tag.startsWith("square")
                || tag.startsWith("community") || tag.startsWith("release")
                || tag.startsWith("reply")) {
            intent = new Intent(context, SquareDetailActivity.class);
        } else if (tag.startsWith("domesticService")) {
            intent = new Intent(context, HouseKeepingDetailActivity.class);
        } else {
            return false;
        }
        // contentId is stored as a Long extra, so the receiving screen must read it as a long.
        intent.putExtra("contentId", contentId);
        // The detail screen starts as a new task kept out of recents, then the splash finishes;
        // returning true tells the handler not to navigate again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * The comparison is strict: equal versions give false, so no update is offered; for example,
     * 12 < 13 gives true.
     */
    public static boolean isLessThan(int num1, int num2) {
        return num1 < num2;
    }

    public void scheduleNextScreen() {
        // Hides the check-update text while the short delay runs.
        mTvCheckUpdate.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the splash visible for 500 ms; an interrupted sleep is ignored and the
                    // message is still sent.
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this, false);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        this.context = SplashActivity.this;
        // context must already be set here because requestStartupPermissions may build a dialog
        // with it; ButterKnife.bind must also come first, since scheduleNextScreen touches
        // mTvCheckUpdate.
        requestStartupPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause and resume to JPush and, once it exists, to the updater.
        JPushInterface.onPause(this);
        if (appUpdater != null) {
            appUpdater.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        if (appUpdater != null) {
            appUpdater.onResume();
        }
    }

    public void loadUserInfo() {
        // Copies each saved profile value from UserPreferences into the static UserInfo fields,
        // overwriting whatever they held.
        UserInfo.userName = UserPreferences.getUsername(context);
        UserInfo.userId = UserPreferences.getUserId(context);
        UserInfo.siteId = UserPreferences.getSiteId(context);
        UserInfo.nickName = UserPreferences.getNickName(context);
        UserInfo.realName = UserPreferences.getRealName(context);
        UserInfo.identityCard = UserPreferences.getIdentityCard(context);
        UserInfo.siteName = UserPreferences.getSiteName(context);
        UserInfo.domain = UserPreferences.getDomain(context);
        UserInfo.token = UserPreferences.getToken(context);
        UserInfo.recognised = UserPreferences.getRecognised(context);
        UserInfo.hasPayPassword = UserPreferences.getHasPayPs(context);
        UserInfo.firstLoginState = UserPreferences.getFirstLoginState(context);
    }

    /**
     * Returns true when the link opened a screen: login for a signed-out user, or a detail page.
     * A link that opens nothing, or no network (which shows a toast), returns false, so normal
     * navigation proceeds.
     */
    public boolean handleDeepLink() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // When offline, a toast is shown and false lets the handler fall back to normal
            // navigation.
            ToastUtils.getInstance().show(context, context.getResources().getString(R.string.network_check));
            return false;
        }
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // A launch whose intent has no scheme, such as one from the launcher, is not treated as a
        // deep link.
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = intent.getData();
        Log.d("SplashActivity", "getSchemaData: " + scheme);
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String path = uri.getPath();
            String encodedPath = uri.getEncodedPath();
            String queryString = uri.getQuery();
            String tag = uri.getQueryParameter("channelPath");
            String contentId = uri.getQueryParameter("contentId");
            String openType = uri.getQueryParameter("openType");

            // 还没有登录
            if (TextUtils.isEmpty(UserPreferences.getToken(this))) {
                // Reads the token from UserPreferences directly because the handler calls this
                // before loadUserInfo fills UserInfo.token; a signed-out user is sent to login and
                // the method then returns true.
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent1);
            } else {
                // A detail page opens only for openType "2" with a channel path and an all-digit
                // contentId.
                if (!TextUtils.isEmpty(openType) && openType.equals("2") && tag != null && !TextUtils.isEmpty(contentId) && TextUtils.isDigitsOnly(contentId)) {
                    // 跳转到内容详情
                    return routeToDetail(tag, Long.valueOf(contentId));
                }
                // The user is signed in but the link does not qualify, so false lets the handler
                // continue to main or login.
                return false;
            }
        }
        return true;

    }

    public void checkUpdate() {
        // Fetches version info from the base URL plus a path stored as a string resource.
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .get(UrlConfig.baseUrl + context.getString(R.string.url_get_update_info))
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(SplashActivity.this, result, VersionInfo.class, true);
                        // A null parse result skips the version comparison and continues to the
                        // next screen.
                        if (normalJson != null) {
                            VersionInfo versionInfo = (VersionInfo) normalJson.getObj();
                            // An update dialog appears only when the server version is strictly
                            // greater than the installed version code, for example installed 12
                            // and server "13"; Integer.valueOf throws on a non-numeric version
                            // string.
                            if (isLessThan(AppVersionUtils.getVersionCode(),
                                    Integer.valueOf(versionInfo.getVersion()))) {
                                showUpdateDialog(versionInfo);
                                return;
                            }
                        }
                        scheduleNextScreen();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request does not block startup; it proceeds as if no update
                        // existed.
                        scheduleNextScreen();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
