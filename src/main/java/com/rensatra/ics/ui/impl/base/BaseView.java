package com.rensatra.ics.ui.impl.base;

import android.app.Activity;
import android.view.View;

import com.rensatra.ics.ui.impl.page.CollectionPage;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

/**
 * A page shown inside a screen's ViewPager. The page's view is built once, by initView() or
 * createView() (a page overrides one of them), and kept in rootView, view and contentView; the
 * screen adds that view to its pager and calls onShow() when the page comes up, which fills it
 * through loadData() (by default initData()). The activity may be null for pages that need no host (their views inflate
 * with the application context).
 */
public abstract class BaseView extends CollectionPage {

    public View view;

    public BaseView(Activity activity) {
        super(activity);
        // rootView is already built when super returns, so view, rootView and contentView are the
        // same object.
        view = rootView;
    }

    @Override
    public View createView() {
        // A page that overrides only initView() still gets its view built by the BasePager
        // constructor through this.
        return initView();
    }

    /** Builds the page's view; pages override this or createView(). */
    public View initView() {
        return null;
    }

    /**
     * Called when the page becomes the visible one: it (re)loads the page's data
     * (MyRepairActivity shows and refreshes its pages only through onShow()).
     */
    public void onShow() {
        loadData();
    }

    private String getString(int resId) {
        // Without an activity, strings come from ResourceUtils.
        return activity != null ? activity.getString(resId) : ResourceUtils.getString(resId);
    }

    protected void showToast(String text) {
        ToastUtils.getInstance().show(activity, text);
    }

    protected void showToast(int textResId) {
        showToast(getString(textResId));
    }

    /** Shows the text with the status icon (0 success, 1 warning, 2 none). */
    protected void showToast(int textResId, int iconType) {
        ToastUtils.getInstance().showWithIcon(activity, getString(textResId), iconType);
    }

    /**
     * toast, showMessage and showToastRes all end in showToast(String).
     */
    protected void toast(String text) {
        showToast(text);
    }

    protected void showMessage(String text) {
        showToast(text);
    }

    protected void showToastRes(int textResId) {
        showToast(getString(textResId));
    }

    protected void showToastResWithDuration(int textResId, int duration) {
        showToast(getString(textResId));
    }
}
