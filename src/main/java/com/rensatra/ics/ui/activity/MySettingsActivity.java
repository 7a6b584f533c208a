/*
 * Runs the settings screen. onClick routes each row tap: it either opens another activity or
 * builds an AlertView, which it shows at the end. The clear-cache and call-service dialogs use
 * this activity as their item listener, so onItemClick tells them apart by comparing the dialog
 * with the clearCacheDialog and callDialog fields. The other dialogs carry their own listeners.
 * Logout and account deletion post a form holding the site id, then post FinishMainEvent, clear
 * the session and open LoginActivity. The push toggle stops or resumes JPush and stores the
 * choice, and initViews reads that choice back. onCreate binds the views before initViews and
 * before listener setup.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.FinishMainEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.myPurse.ModifyTradePwdActivity;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.FileUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MySettingsActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activitymysettings_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.tv_activitymysettings_service)
    TextView mTvSerivice;
    @BindView(R.id.btn_activitymysettings_logout)
    Button mBtnLogout;
    @BindView(R.id.tv_activitymysettings_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.tv_activitymysettings_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_activitymysettings_phonenumber0)
    TextView mTvPhonenumber0;
    @BindView(R.id.tv_activitymysettings_phonenumber)
    TextView mTvPhonenumber;
    @BindView(R.id.tv_activitymysettings_phonenumber2)
    TextView mTvPhonenumber2;
    @BindView(R.id.ll_activitymysettings_contact_service)
    LinearLayout mLlContactService;
    @BindView(R.id.tv_activity_my_setting_open_door)
    TextView mTvActivityMySettingOpenDoor;
    @BindView(R.id.tbtn_activity_auto_opendoor)
    ToggleButton mTbtnActivityAutoOpendoor;
    @BindView(R.id.ll_activity_my_setting_open_door)
    LinearLayout mLlActivityMySettingOpenDoor;
    @BindView(R.id.tv_activity_my_setting_receive_msg)
    TextView mTvActivityMySettingReceiveMsg;
    @BindView(R.id.tbtn_activity_receive_msg)
    ToggleButton mTbtnActivityReceiveMsg;
    @BindView(R.id.ll_activity_my_setting_receive_msg)
    LinearLayout mLlActivityMySettingReceiveMsg;
    @BindView(R.id.siv_my_address)
    SettingItemView sivAddress;
    @BindView(R.id.siv_modify_pwd)
    SettingItemView sivModifyPwd;
    @BindView(R.id.siv_delete_account)
    SettingItemView sivDeleteAccount;
    @BindView(R.id.siv_modify_order_pwd)
    SettingItemView sivModifyOrderPwd;

    /**
     * Hold the most recent dialogs built by onClick, so onItemClick can match the dialog that
     * called it. They are null until the first tap on each row.
     */
    private AlertView clearCacheDialog, callDialog;

    /**
     * Path of the carouseCache folder under the app cache dir. onItemClick reads it after onClick
     * has set it.
     */
    private String cacheDirPath;

    //注销账号
    private void requestDeleteAccount() {
        Map<String, Object> params = new HashMap<>();
        // The request body carries only the static site id. No other user field is sent.
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_delete_account), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, response);
                        // If the reply cannot be parsed, the method returns with no toast, and the
                        // user stays signed in.
                        if (simpleJson == null) {
                            return;
                        }
                        // The code is compared as the string "200". On success the finish event is
                        // posted first, then the session is cleared, the login screen is opened
                        // and this screen is closed.
                        if (TextUtils.equals(simpleJson.getCode(), "200")) {
                            EventBus.getDefault().post(new FinishMainEvent());
                            showToast("注销成功");
                            UserSession.clearSession(context);
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();
                        } else {
                            // A non-empty server message is shown as is. Otherwise a generic
                            // failure toast is shown.
                            if (!TextUtils.isEmpty(simpleJson.getMessage())) {
                                showToast(simpleJson.getMessage());
                            } else {
                                showToast("222");
                                showToast("注销失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network or HTTP failure only shows a toast. The session is kept, so
                        // the account stays signed in.
                        showToast("注销失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The button is disabled first so repeated taps cannot send more logout requests. The local
     * session is cleared when the answer comes (or the request fails), so the request still carries
     * the token it ends and the user is logged out even if the server is never reached.
     */
    private void requestLogout() {
        // 将此按钮禁用
        mBtnLogout.setEnabled(false);
        Map<String, Object> params = new HashMap<>();

        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .postForm(getString(R.string.url_log_out), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply body is not inspected, so any reply that reaches onSuccess
                        // logs the user out.
                        EventBus.getDefault().post(new FinishMainEvent());
                        UserSession.clearSession(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Runs the same steps as onSuccess.
                        EventBus.getDefault().post(new FinishMainEvent());

                        UserSession.clearSession(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * First of two confirmations. Position 0 is the single confirm entry: tapping it dismisses
     * this dialog and opens warnDeleteAccount. Only the second confirmation sends the request.
     */
    private void confirmDeleteAccount() {
        AlertView view = new AlertView(context.getString(R.string.remind), "确定需要注销青禾+账户", context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    ((AlertView) o).dismiss();
                    warnDeleteAccount();
                }
            }
        });
        view.setCancelable(true);
        view.setOnDismissListener(new OnAlertDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        view.show();
    }

    private void warnDeleteAccount() {
        AlertView view = new AlertView(context.getString(R.string.remind),
                "注销行为将清空您的所有个人信息（包括您的账户积分及青禾币等），且不可恢复",
                context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Confirming this second warning is the only path to requestDeleteAccount.
                if (position == 0) {
                    requestDeleteAccount();
                }
            }
        });
        view.setCancelable(true);
        view.setOnDismissListener(new OnAlertDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        view.show();
    }

    private void clearCache() {
        // cacheDirPath is set here and in onClick, where onItemClick later uses it to clear the
        // same folder once that dialog is confirmed.
        cacheDirPath = ResourceUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "carouseCache";
        // A delete failure is only printed, so the caller in onItemClick still shows the cleared
        // toast.
        try {
            FileUtils2.deleteDirectory(this, cacheDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        mTvClearCache.setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
        mTvSerivice.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mLlContactService.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        sivAddress.setOnClickListener(this);
        sivModifyPwd.setOnClickListener(this);
        sivDeleteAccount.setOnClickListener(this);
        sivModifyOrderPwd.setOnClickListener(this);
        // Turning the switch on resumes JPush and stores true. Turning it off stops JPush and
        // stores false. initViews reads the stored value on the next launch.
        mTbtnActivityReceiveMsg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                if (b) {
                    JPushInterface.resumePush(getApplicationContext());
                    UserPreferences.setOpen(MySettingsActivity.this, true);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    UserPreferences.setOpen(MySettingsActivity.this, false);
                }
            }
        });
        mTbtnActivityAutoOpendoor.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewHelper.applyFont(mTvAboutUs);
        ViewHelper.applyFont(mTvSerivice);
        ViewHelper.applyFont(mBtnLogout);
        ViewHelper.applyFont(mTvClearCache);
        ViewHelper.applyFont(mTvFeedback);
        ViewHelper.applyFont(mTvPhonenumber0);
        ViewHelper.applyFont(mTvPhonenumber);
        ViewHelper.applyFont(mTvPhonenumber2);
        ViewHelper.applyFont(mTvActivityMySettingReceiveMsg);
        ViewHelper.applyFont(mTbtnActivityReceiveMsg);

        // This runs before bindClickListeners attaches the toggle listener, so restoring the saved
        // state here cannot reach the JPush calls.
        if (UserPreferences.isOpen(context)) {
            mTbtnActivityReceiveMsg.setToggleOn();
        } else {
            mTbtnActivityReceiveMsg.setToggleOff();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
//        AlertView实例对象匹配
        if (o.equals(clearCacheDialog)) {
            if (position == 0) {
                // Runs three steps in order: clear DataCache, clear cacheDirPath, then call
                // clearCache, which rebuilds the same path and deletes it.
                DataCache.clearCache(context);
                FileUtils2.clearDirectory(this, cacheDirPath);
                clearCache();
                showToast(R.string.cleared_cache, 0);
            }

        } else if (o.equals(callDialog)) {
            if (position == 0) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is the text of mTvPhonenumber at tap time, so text "12345"
                // gives "tel:12345".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mTvPhonenumber.getText());
                intent.setData(data);

                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each dialog-building case stores its dialog here. Cases that navigate leave it null, so
        // the check at the end shows nothing for them.
        AlertView alertView = null;
        switch (v.getId()) {
            case R.id.tv_activitymysettings_about_us:
                ActivityNavigator.startActivity(MySettingsActivity.this, AboutUsActivity.class);
                break;
            case R.id.tv_activitymysettings_service:
                ActivityNavigator.startActivity(MySettingsActivity.this, ServiceListActivity.class);
                break;
            case R.id.tv_activitymysettings_feedback:
                ActivityNavigator.startActivity(MySettingsActivity.this, FeedbackActivity.class);
                break;
            case R.id.ll_activitymysettings_contact_service:
                // An action sheet whose one item is the service number. It is stored in callDialog
                // so onItemClick can match it, and position 0 there opens the dialer.
                AlertView CallDialog = new AlertView(null, null, "取消", null, new String[]{mTvPhonenumber.getText().toString()}, MySettingsActivity.this, AlertView.Style.ActionSheet, this);
                CallDialog.setCancelable(true);
                alertView = callDialog = CallDialog;
                break;
            case R.id.btn_activitymysettings_logout:

                // Has its own listener, so it never reaches onItemClick. Position 0 starts
                // requestLogout.
                alertView = new AlertView(context.getString(R.string.remind), "确定退出当前账户", context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            requestLogout();
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });

                break;
            case R.id.tv_activitymysettings_clear_cache:
                // Sets cacheDirPath, which the confirm branch in onItemClick needs.
                cacheDirPath = ResourceUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "carouseCache";
                try {
                    // The title appends the cache size, for example the clear_cache text, then
                    // "--", then the size. If getCacheSize throws, the catch builds the same
                    // dialog without the size.
                    AlertView clearCacheDialog = new AlertView(getString(R.string.clear_cache) + "--" + DataCache.getCacheSize(context), null, getString(R.string.cancel), new String[]{getString(R.string.confirm)}, null, this, AlertView.Style.Alert, this);

                    clearCacheDialog.setCancelable(true);
                    this.clearCacheDialog = clearCacheDialog;
                } catch (Exception e) {
                    AlertView clearCacheDialog = new AlertView(getString(R.string.clear_cache), null, getString(R.string.cancel), new String[]{getString(R.string.confirm)}, null, this, AlertView.Style.Alert, this);

                    clearCacheDialog.setCancelable(true);
                    this.clearCacheDialog = clearCacheDialog;
                    e.printStackTrace();
                }

                // The locals named clearCacheDialog exist only inside try and catch, so this line
                // reads the field that both branches just set.
                alertView = clearCacheDialog;
                break;
            case R.id.siv_modify_pwd:
                ActivityNavigator.startActivity(context, ModifyPwdActivity.class);

                break;
            case R.id.siv_my_address:
                ActivityNavigator.startActivity(context, MyReceiptAddressActivity.class);
                break;
            case R.id.siv_delete_account:
                confirmDeleteAccount();
                break;
            case R.id.siv_modify_order_pwd:
                // Without a pay password, a dialog that cannot be cancelled offers only "去开通".
                // Position 0 opens SettingOrderPSActivity with type 1. With a pay password set,
                // the trade password screen opens directly.
                if (!UserInfo.hasPayPassword) {
                    alertView = new AlertView("提示", "请先开通我的钱包", "取消", new String[]{"去开通"}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(context, SettingOrderPSActivity.class);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }
                    });
                    alertView.setCancelable(false);

                    alertView.setCancelVisible(false);
                } else {
                    ModifyTradePwdActivity.start(this);
                }
                break;

        }
        // This is the single point where a dialog built by the switch is shown.
        if (alertView != null) {
            alertView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_mysettings);

        // Binding must follow setContentView and come before initViews, which reads the bound
        // views. Listeners are attached last.
        ButterKnife.bind(this);
        initViews();
        bindClickListeners();



    }
}
