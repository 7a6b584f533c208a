/*
 * Hosts the three-tab main screen, applies a downloadable skin to the tab bar and home cards, and
 * offers to install a downloaded app update. On creation it builds the tabs, registers its
 * broadcast receivers, applies any cached skin, then fetches a fresh skin from the server and
 * saves it. The skin is held both in the appSkin field and in UserInfo.appSkin, and tab skinning
 * finds each tab's icon and label through view ids assigned in createTabView. Update installation
 * goes from checkDownloadedUpdate to showInstallPrompt to onPromptClicked, passing the APK URI
 * through the dialog's arguments.
 */
package com.rensatra.ics.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rensatra.ics.autoUpdate.DownloadService;
import com.rensatra.ics.autoUpdate.DownloadUpdateDialogFragmentSupport;
import com.rensatra.ics.autoUpdate.PromptDialogFragment;
import com.rensatra.ics.database.AppSkin;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.HeadLineEvent;
import com.rensatra.ics.eventBus.HomeCarAccessEvent;
import com.rensatra.ics.eventBus.HomeParkAccessEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.fragment.CommunityFragment;
import com.rensatra.ics.ui.fragment.HomeFragment;
import com.rensatra.ics.ui.fragment.MeFragment;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements DownloadUpdateDialogFragmentSupport.DownloadUpdateListener,
        PromptDialogFragment.PromptListener {
    @BindView(R.id.tab_content)
    FrameLayout tabContent;
    @BindView(R.id.real_tab_content)
    FrameLayout realTabContent;
    @BindView(R.id.tab_host)
    FragmentTabHost tabHost;
    /**
     * Parallel arrays indexed by tab position: the fragment, title and icon at index i all belong
     * to tab i, so they must keep the same length and order.
     */
    private Class fragmentClasses[] = {HomeFragment.class, CommunityFragment.class, MeFragment.class};

    private int[] tabTitles = {R.string.activity_main_home, R.string.activity_main_community, R.string.activity_main_me};
    private int[] tabIcons = {R.drawable.selector_fragment_tab_home, R.drawable.selector_fragment_tab_community,
            R.drawable.selector_fragment_tab_me};
    private MessageReceiver messageReceiver;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; zero means the
     * first press always shows the toast.
     */
    private long lastBackPressTime = 0;
    private FinishActivityReceiver finishReceiver;
    private static final String TAG = MainActivity.class.getSimpleName();
    //TabHost切换皮肤需要使用到的appSkin
    private AppSkin appSkin;

    /**
     * Asks the outer activity to look for a finished update download whenever a broadcast arrives.
     */
    public class PromptUpdateReceiver extends BroadcastReceiver {
        MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.checkDownloadedUpdate();
        }
    }

    /**
     * Used as the doOnTerminate action in fetchAppSkin, so the loading indicator is hidden whether
     * the skin request succeeds or fails; throws Exception to match the RxJava Action signature.
     */
    final void refreshContent() throws Exception {
        hideLoading();
    }

    /**
     * Adds a dialog fragment under a tag, doing nothing if one with that tag is already showing
     * unless force is true, in which case the old one is removed and the new one added in the same
     * transaction; commitAllowingStateLoss lets this run even after the activity's state has been
     * saved.
     */
    public void showDialogFragment(DialogFragment dialogFragment, String tag, boolean force) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
        if (prevFragment == null || force) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (prevFragment != null)
                transaction.remove(prevFragment);
            transaction.add(dialogFragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Used as the doOnSubscribe hook in fetchAppSkin to show loading before the request starts;
     * the disposable is not used.
     */
    private void onRequestStart(io.reactivex.disposables.Disposable disposable) throws Exception {
        showLoading();
    }

    @Override
    public void onPromptClicked(PromptDialogFragment dialogFragment, int which) {
        // Acts only on the positive button of the install dialog, reading back the URI that
        // showInstallPrompt stored under the same key, and hands it to an APK viewer;
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        if ("TAG_DIALOG_INSTALL_UPDATE".equals(dialogFragment.getTag())
                && which == DialogInterface.BUTTON_POSITIVE) {
            Uri filepath = dialogFragment.getOptionalArgs().getParcelable("DIALOG_EXTRA_FILE_URI");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(filepath, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds the install prompt with the version name and changelog and packs the file URI into
     * the dialog's extra arguments; force is true so a newer prompt replaces an older one with the
     * same tag.
     */
    private void showInstallPrompt(String versionName, String changelog, Uri filepath) {
        String message = getString(R.string.message_new_version_available_downloaded, versionName);
        Bundle extraArgs = new Bundle();
        extraArgs.putParcelable("DIALOG_EXTRA_FILE_URI", filepath);
        PromptDialogFragment promptDialogFragment = PromptDialogFragment.newInstance(
                message, changelog, "安装",
                "取消", true, true, extraArgs);
        showDialogFragment(promptDialogFragment, "TAG_DIALOG_INSTALL_UPDATE", true);

    }

    @Override
    public void startDownload(String downloadUrl, String fileName) {
        DownloadService.startDownload(this, fileName, downloadUrl, true);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Finishes this activity when a broadcast with action "finish_activity" arrives, letting other
     * components close the main screen.
     */
    private class FinishActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "finish_activity":
                    finish();
                    break;
            }
        }
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority matters for ordered broadcasts, where higher-priority receivers get the
        // broadcast first.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void initView() {

        // The tab host must be set up with the fragment manager and content container before any
        // tab is added.
        tabHost.setup(this, this.getSupportFragmentManager(), R.id.real_tab_content);

        for (int i = 0; i < fragmentClasses.length; i++) {

            // Each tab gets a tag "mainFragment-0", "mainFragment-1" and so on, and a custom
            // indicator view built from the matching title and icon.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("mainFragment-" + i).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initView, because initView uses the bound tabHost field.
        ButterKnife.bind(this);
        initView();

        // A "contentId" extra opens the screen on the second tab, index 1, whose fragment is
        // CommunityFragment.
        if (getIntent().hasExtra("contentId")) {
            tabHost.setCurrentTab(1);
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finish_activity");
        finishReceiver = new FinishActivityReceiver();
        registerReceiver(finishReceiver, myIntentFilter);

        // 注册消息接收
        registerMessageReceiver();
        //初始化皮肤
        appSkin = UserSession.loadAppSkin();
        // A cached skin is published to UserInfo before the background images load, because
        // loadSkinBackgrounds reads UserInfo.appSkin rather than the field.
        if (appSkin != null) {
            UserInfo.appSkin = appSkin;
            loadSkinBackgrounds();
        }
        //更新皮肤
        fetchAppSkin();
        //TabHost切换监听
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                applySkinToSelectedTab();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are unregistered here, before the base class tears
        // down.
        unregisterReceiver(messageReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it never closes the activity directly; handleBackPress decides
        // whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // Two presses within 2000 ms exit the app: a press at t=0 shows the toast and records 0, a
        // press at t=1500 gives 1500, not above 2000, and calls exitApp; a press at t=2500 instead
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再次按返回退出", Toast.LENGTH_LONG);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            common.base.core.manager.AppHolder.getInstance().exitApp();
        }
    }

    /**
     * 检查已经下载好的更新包。
     */
    private void checkDownloadedUpdate() {
        final String versionName = com.rensatra.ics.autoUpdate.UpdatePreferences.getVersionName(this);
        final String changelog = com.rensatra.ics.autoUpdate.UpdatePreferences.getChangelog(this);
        long downloadId = com.rensatra.ics.autoUpdate.UpdatePreferences.getDownloadId(this);
        // The query is limited to the single download id saved in the update preferences, so the
        // cursor holds at most that one download.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Check the download status.
        Cursor cursor = manager.query(query);
        try {
            // The prompt is shown when the cursor has a row for the id; the download status column
            // is not read here.
            if (cursor != null && cursor.moveToFirst()) {
                final Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                showInstallPrompt(versionName, changelog, uri);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed in finally so it is released even when parsing throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 生成每个Tab的视图
     */
    private View createTabView(int index) {
        View tabView = ResourceUtils.inflate(R.layout.tabhost_icon);

        TextView tab_icon_text = (TextView) tabView.findViewById(R.id.tab_icon_text);
        // Ids are reassigned per tab so the skin code can find a tab's label as 16+index and its
        // icon as 4096+index; tab 2 gets label id 18 and icon id 4098.
        tab_icon_text.setId(16+index);
        ImageView tab_icon = (ImageView) tabView.findViewById(R.id.tab_icon);
        tab_icon.setId(4096+index);
        ViewUtils.setMargins(tab_icon,0, DensityUtils.dp2px(this,14),0,DensityUtils.dp2px(this,8));
        ViewUtils.setMargins(tab_icon_text,0,0,0,DensityUtils.dp2px(this,6));
        ViewUtils.setHeight(tab_icon,DensityUtils.dp2px(this,48));
        ViewUtils.setWidth(tab_icon,DensityUtils.dp2px(this,48));
        tab_icon.setImageResource(tabIcons[index]);
        tab_icon_text.setText(tabTitles[index]);
        // Text size is given in pixels from a dp conversion, so it scales with screen density like
        // the margins above.
        tab_icon_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtils.dp2px(this,22));
        return tabView;
    }

    /**
     * 加载皮肤中的背景图片
     */
    private void loadSkinBackgrounds() {
        // Loads the door-card and parking-card images from the skin and posts each decoded bitmap
        // over EventBus for the home screen; the same bundled image serves as placeholder and
        // error image, and the events are posted only from onResourceReady, once a bitmap is
        // ready.
        Glide.with(context).load(UrlConfig.BASE_URL + UserInfo.appSkin.getDoorCardBackgound()).asBitmap().error(R.mipmap.bg_user_friendly).placeholder(R.mipmap.bg_user_friendly).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                EventBus.getDefault().post(new HomeCarAccessEvent(new BitmapDrawable(resource)));
            }
        });
        Glide.with(context).load(UrlConfig.BASE_URL + UserInfo.appSkin.getParkingCardBackgound()).asBitmap().error(R.mipmap.bg_user_friendly).placeholder(R.mipmap.bg_user_friendly).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                EventBus.getDefault().post(new HomeParkAccessEvent(new BitmapDrawable(resource)));
            }
        });

    }

    /**
     * TabHost使用皮肤配置
     */
    private void applySkinToSelectedTab() {
        // Does nothing until a skin exists; an invalid colour string makes Color.parseColor throw,
        // which is caught and logged so the tab bar keeps its previous look.
        if (appSkin != null) {
            try {
                tabHost.setBackgroundColor(Color.parseColor("#" + appSkin.getTabBarBackgoundColor()));
                // The current tab index picks which skin images and colours to use, and the index
                // plus 4096 or 16 finds that tab's icon or label as set in createTabView.
                int position = tabHost.getCurrentTab();
                switch (position) {
                    case 0:
                        // 选中第1个Tab
                        View tabHome = tabHost.getTabWidget().getChildAt(position);
                        ImageView tabHomeImageView = (ImageView) tabHome.findViewById(position + 4096);
                        Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_FirstImageHighlight()).error(R.mipmap.activity_main_home_press).placeholder(R.mipmap.activity_main_home_press).into(tabHomeImageView);
                        ((TextView) tabHome.findViewById(position + 16)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_SecondTitleHighlightColor()));
                        // After the selected tab shows its highlight state, the other two tabs are
                        // switched back to their normal state.
                        resetUnselectedTabs(position);
                        break;
                    case 1:
                        View tabCommunity = tabHost.getTabWidget().getChildAt(position);
                        ImageView tabCommunityView = (ImageView) tabCommunity.findViewById(position + 4096);
                        Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_SecondImageHighlight()).error(R.mipmap.activity_main_community_press).placeholder(R.mipmap.activity_main_community_press).into(tabCommunityView);
                        ((TextView) tabCommunity.findViewById(position + 16)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_SecondTitleHighlightColor()));
                        resetUnselectedTabs(position);
                        break;
                    case 2:
                        View tabMine = tabHost.getTabWidget().getChildAt(position);
                        ImageView tabMineImageView = (ImageView) tabMine.findViewById(position + 4096);
                        Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_ThridImageHighlight()).error(R.mipmap.activity_main_me_press).placeholder(R.mipmap.activity_main_me_press).into(tabMineImageView);
                        ((TextView) tabMine.findViewById(position + 16)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_ThridTitleHighlightColor()));
                        resetUnselectedTabs(position);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置选择之外的TAB
     *
     * @param position 选中的位置
     */
    private void resetUnselectedTabs(int position) {
        // Restores the normal image and title colour on the two tabs that are not at the given
        // position, using the fixed ids from createTabView (icons 4096 to 4098, labels 16 to 18);
        // each case catches its own exceptions so a bad colour leaves the rest of the bar
        // unchanged.
        switch (position) {
            case 0:
                // 重新设置选中位置1的Tab
                try {
                    // Tab2
                    View tabCommunity = tabHost.getTabWidget().getChildAt(1);
                    ImageView tabCommunityView = (ImageView) tabCommunity.findViewById(4097);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_SecondImageNormal()).error(R.mipmap.activity_main_community).placeholder(R.mipmap.activity_main_community).into(tabCommunityView);
                    ((TextView) tabCommunity.findViewById(17)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_SecondTitleNormalColor()));
                    // Tab3
                    View tabMine = tabHost.getTabWidget().getChildAt(2);
                    ImageView tabMineImageView = (ImageView) tabMine.findViewById(4098);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_ThridImageNormal()).error(R.mipmap.activity_main_me).placeholder(R.mipmap.activity_main_me).into(tabMineImageView);
                    ((TextView) tabMine.findViewById(18)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_ThridTitleNormalColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // 重新设置选中位置2的Tab
                try {
                    // Tab1
                    View tabHome = tabHost.getTabWidget().getChildAt(0);
                    ImageView tabHomeImageView = (ImageView) tabHome.findViewById(4096);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_FirstImageNormal()).error(R.mipmap.activity_main_home).placeholder(R.mipmap.activity_main_home).into(tabHomeImageView);
                    ((TextView) tabHome.findViewById(16)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_FirstTitleNormalColor()));
                    // Tab3
                    View tabMine = tabHost.getTabWidget().getChildAt(2);
                    ImageView tabMineImageView = (ImageView) tabMine.findViewById(4098);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_ThridImageNormal()).error(R.mipmap.activity_main_me).placeholder(R.mipmap.activity_main_me).into(tabMineImageView);
                    ((TextView) tabMine.findViewById(18)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_ThridTitleNormalColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Tab1
                    View tabHome = tabHost.getTabWidget().getChildAt(0);
                    ImageView tabHomeImageView = (ImageView) tabHome.findViewById(4096);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_FirstImageNormal()).error(R.mipmap.activity_main_home).placeholder(R.mipmap.activity_main_home).into(tabHomeImageView);
                    ((TextView) tabHome.findViewById(16)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_FirstTitleNormalColor()));
                    // Tab2
                    View tabCommunity = tabHost.getTabWidget().getChildAt(1);
                    ImageView tabCommunityView = (ImageView) tabCommunity.findViewById(4097);
                    Glide.with(context).load(UrlConfig.BASE_URL + appSkin.getTabBar_SecondImageNormal()).error(R.mipmap.activity_main_community).placeholder(R.mipmap.activity_main_community).into(tabCommunityView);
                    ((TextView) tabCommunity.findViewById(17)).setTextColor(Color.parseColor("#" + appSkin.getTabBar_SecondTitleNormalColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 拉取 APP的皮肤数据
     */
    private void fetchAppSkin() {
        Map<String, Object> params = new HashMap<>();
        // The server is told which template is cached, or sent an empty string when there is no
        // cached skin.
        if (appSkin != null) {
            params.put("template", appSkin.getTemplateName());
        } else {
            params.put("template", "");
        }
        // The request is tied to the activity lifecycle, shows loading on subscribe and hides it
        // on terminate through the two method references.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(context.getString(R.string.url_get_app_skin), params).compose(LifecycleTransformers.bindLifecycle(context)).doOnSubscribe(this::onRequestStart).doOnTerminate(this::refreshContent).subscribe(new ResponseObserver<okhttp3.ResponseBody>() {

            @Override
            public void onSuccess(String body) {
                NormalJson json = JsonUtils.parse(context, body, AppSkin.class, false);
                if (json != null && json.getObj() != null) {
                    // 重新设置appSkin，获取相应皮肤的数据
                    int id = 0;
                    if(appSkin!=null){
                        id = appSkin.get_id();
                    }
                    appSkin = (AppSkin) json.getObj();
                    if (appSkin != null) {
                        UserInfo.appSkin = appSkin;
                        appSkin.set_id(id);
                        // 更新皮肤配置
                        UserSession.saveAppSkin(appSkin);
                        // 更新选中的TAB&其他未选中皮肤
                        applySkinToSelectedTab();
                        //更新首页头条界面
                        EventBus.getDefault().post(new HeadLineEvent());

                        loadSkinBackgrounds();
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

}
