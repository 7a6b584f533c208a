/*
 * Hosts two bottom tabs, home and me, in a FragmentTabHost, and handles back-press exit and a
 * finish event. onCreate binds views, registers with EventBus and calls initView. initView asks
 * ReceiveStatePresenter to load state unless UserInfo.firstLoginState is set, then builds one tab
 * per entry of tabClasses, tabTitles and tabIcons. Each tab's icon, title and red point get
 * numeric ids derived from the tab index, which the icon and red-point methods use to find them
 * again. A tab change swaps the two icons between selected and plain images.
 */
package com.rensatra.ics.ui.activity.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.core.manager.AppHolder;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.FinishMainEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.presenter.ReceiveStatePresenter;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.mTabHost)
    FragmentTabHost tabHost;
    @BindView(R.id.mContent)
    FrameLayout realTabContent;
    @BindView(R.id.mTabContent)
    FrameLayout tabContent;

    /**
     * Starts at 0, so the first back press always shows the hint, since the current time minus 0
     * is over 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * 底部标签对应的fragment
     */
    private Class[] tabClasses = {HomeFragment.class, MeFragment.class};

    /**
     * 底部标签的标题
     */
    private int[] tabTitles = {R.string.activity_main_home, R.string.activity_main_me};

    /**
     * 底部标签未选中时的图标
     */
    private int[] tabIcons = {R.mipmap.home_home, R.mipmap.home_me};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        butterknife.ButterKnife.bind(this);
        // Lets finishMain receive FinishMainEvent; undone in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Skips super.onKeyDown for the back key, leaving exit to handleBackPress.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 两秒内再次按返回键才退出
    private void handleBackPress() {
        // Example: a press at 5000 ms after one at 4000 ms gives 1000, not over 2000, so the app
        // exits; a press at 7000 ms after one at 4000 ms gives 3000, so it shows the hint again
        // and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showMessage("再次按返回退出", 1);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppHolder.getInstance().exitApp();
        }
    }

    private void setRedPointVisible(boolean visible) {
        TabWidget mTabWidget = tabHost.getTabWidget();
        View tab = mTabWidget.getChildAt(1);
        // 256 + 1 is the red-point id createTabView gave tab index 1; only a true argument changes
        // the point's visibility.
        View redPoint = tab.findViewById(256 + 1);
        if (visible) {
            redPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        if (!UserInfo.firstLoginState){
            ReceiveStatePresenter presenter = new ReceiveStatePresenter();
            presenter.loadReceiveState(context);
        }
        // setup must come before addTab; R.id.mContent is the container that holds the tab
        // fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.mContent);
        // tabhost 添加布局和fragment
        for (int i = 0; i < tabClasses.length; i++) {
            // Tags become mainFragment-0 and mainFragment-1; tabClasses, tabTitles and tabIcons
            // must keep the same length and order.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("mainFragment-" + i)
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);

        // 设置为第一个切换tab，所以第一个tab需要配置为选中的图标
        setTabIconSelected(0, R.mipmap.home_home_selected);
        // 切换监听
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabSelection();
            }
        });
        // 设置红点
        setRedPointVisible(false);
    }

    public void updateTabSelection() {
        // 配置选中的图标
        int currentPosition = tabHost.getCurrentTab();
        // Only positions 0 and 1 are handled; any other position returns before the reset and
        // leaves the icons unchanged.
        switch (currentPosition) {
            case 0:
                setTabIconSelected(0, R.mipmap.home_home_selected);
                break;
            case 1:
                setTabIconSelected(1, R.mipmap.home_me_selected);
                break;
            default:
                return;
        }
        // 恢复未选中的图标
        resetTabIcon(currentPosition);
    }

    // 恢复图标
    private void resetTabIcon(int pos) {
        // Resets the other tab, not pos: selecting tab 0 restores tab 1's plain icon, and
        // selecting tab 1 restores tab 0's.
        switch (pos) {
            case 0:
                setTabIcon(1, R.mipmap.home_me);
                break;
            case 1:
                setTabIcon(0, R.mipmap.home_home);
                break;
        }
    }

    public void setTabIcon(int pos, int imageResource) {
        TabWidget mTabWidget = tabHost.getTabWidget();
        View tab = mTabWidget.getChildAt(pos);
        // 4096 + pos is the icon id createTabView assigned to that tab, so this works only for
        // tabs already built there.
        ImageView tabIcon = (ImageView) tab.findViewById(4096 + pos);
        tabIcon.setImageResource(imageResource);

    }

    public void setTabIconSelected(int pos, int imageResource) {
        TabWidget mTabWidget = tabHost.getTabWidget();
        View tab = mTabWidget.getChildAt(pos);
        ImageView tabIcon = (ImageView) tab.findViewById(4096 + pos);
        tabIcon.setImageResource(imageResource);
    }

    /**
     * 创建tab的布局
     */
    private View createTabView(final int index) {
        View view = ResourceUtils.inflate(R.layout.tabhost_icon);
        TextView title = (TextView) view.findViewById(R.id.tab_icon_text);
        // The three offsets 16, 256 and 4096 give each tab's title, red point and icon distinct
        // ids across identical inflated layouts, without clashes for small indices.
        title.setId(index + 16);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
        icon.setId(index + 4096);
        View viewRedPoint = (View) view.findViewById(R.id.view_red_point);
        viewRedPoint.setId(index + 256);

        icon.setImageResource(tabIcons[index]);
        title.setText(tabTitles[index]);
        return view;
    }

    @Subscribe
    public void finishMain(FinishMainEvent event) {
        // Finishes only for a non-null event.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call passes 750 to DensityUtils.adaptWidth before returning the resources.
        int w = 750;
        DensityUtils.adaptWidth(resources, w);
        return resources;
    }
}
