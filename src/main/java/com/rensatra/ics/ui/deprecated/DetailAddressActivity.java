/*
 * Hosts the address-selection fragments in the ll_container layout. On first creation, initView
 * adds a ListAddressFragment with type "site". The fragments then call findFragmentByTag and
 * replaceFragment on this activity to move to the next screen. Both add and replace commit with
 * commitNow, so the fragment is attached before the method returns and a following
 * findFragmentByTag can already see it.
 */
package com.rensatra.ics.ui.deprecated;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;

@Deprecated
public class DetailAddressActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * 添加Fragment到Activity
     * @param containerViewId 所要装入的资源文件
     * @param fragment fragment实例
     * @param tag 标记
     */
    protected void addFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commitNow();
    }

    public Fragment findFragmentByTag(String tag){
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commitNow();
    }

    @Override
    protected void initView() {
        super.initView();
        // If the container already holds a fragment, as after the system restores the activity, no
        // second site list is added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_container) != null) {
            return;
        }
        //加载站点列表
        ListAddressFragment  listAddressFragment = new ListAddressFragment();
        Bundle bundle = new Bundle();
        // The "type" argument selects the site level, so ListAddressFragment loads the site list
        // and sends no parent filter.
        bundle.putString("type", "site");
        listAddressFragment.setArguments(bundle);
        addFragment(R.id.ll_container, listAddressFragment, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_address);
        ButterKnife.bind(this);
        initView();
    }
}
