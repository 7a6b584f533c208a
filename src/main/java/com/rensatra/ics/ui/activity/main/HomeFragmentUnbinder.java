/*
 * Binds nineteen views of a HomeFragment's layout into the fragment's fields and later clears
 * them. The constructor stores the target, then looks up each view by its resource id through the
 * Finder and casts it to the field's type. unbind nulls the same fields and then the stored
 * target. Because the cleared target marks the binding as released, each instance supports one
 * bind and at most one successful unbind.
 */
package com.rensatra.ics.ui.activity.main;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * The bound fragment. It is non-null from construction until unbind, and its being null is the
     * only record that unbind has already run.
     */
    protected T target;

    /**
     * Each lookup passes the id, a description naming the field, and the expected class. With
     * ButterKnife's Finder, a missing view or a view of the wrong type stops binding with an error
     * that quotes that description. The target is stored before the lookups, so it is already set
     * if a lookup fails part way through.
     */
    public HomeFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvSiteName = finder.findRequiredViewAsType(source, R.id.mTvSiteName, "field 'mTvSiteName'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mBanner = finder.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mTVMessageCount = finder.findRequiredViewAsType(source, R.id.mTVMessageCount, "field 'mTVMessageCount'", TextView.class);
        target.mIVMessage = finder.findRequiredViewAsType(source, R.id.mIVMessage, "field 'mIVMessage'", ImageView.class);
        target.mFLMessage = finder.findRequiredViewAsType(source, R.id.mFLMessage, "field 'mFLMessage'", FrameLayout.class);
        target.mTvNotificationContent = finder.findRequiredViewAsType(source, R.id.mTvNotificationContent, "field 'mTvNotificationContent'", TextView.class);
        target.mTVMore = finder.findRequiredViewAsType(source, R.id.mTVMore, "field 'mTVMore'", TextView.class);
        target.mIVNotification = finder.findRequiredViewAsType(source, R.id.mIVNotification, "field 'mIVNotification'", ImageView.class);
        target.mIVNotificationHome = finder.findRequiredViewAsType(source, R.id.mIVNotificationHome, "field 'mIVNotificationHome'", ImageView.class);
        target.mIVServiceHint = finder.findRequiredViewAsType(source, R.id.mIVServiceHint, "field 'mIVServiceHint'", ImageView.class);
        target.mIVActivity = finder.findRequiredViewAsType(source, R.id.mIVActivity, "field 'mIVActivity'", ImageView.class);
        target.mIVHead1 = finder.findRequiredViewAsType(source, R.id.mIVHead1, "field 'mIVHead1'", ImageView.class);
        target.mIVHead2 = finder.findRequiredViewAsType(source, R.id.mIVHead2, "field 'mIVHead2'", ImageView.class);
        target.mIVHead3 = finder.findRequiredViewAsType(source, R.id.mIVHead3, "field 'mIVHead3'", ImageView.class);
        target.mIVHead4 = finder.findRequiredViewAsType(source, R.id.mIVHead4, "field 'mIVHead4'", ImageView.class);
        target.mTVActivityContent = finder.findRequiredViewAsType(source, R.id.mTVActivityContent, "field 'mTVActivityContent'", TextView.class);
        target.mBtnJoin = finder.findRequiredViewAsType(source, R.id.mBtnJoin, "field 'mBtnJoin'", Button.class);
        target.mSmartRefresh = finder.findRequiredViewAsType(source, R.id.mSmartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the field once into a local, so the guard and the clearing below work on the same
        // reference.
        T target = this.target;
        // A second unbind on the same instance fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the fragment's references to views of a layout that is
        // being released. Keep this list in step with the constructor: a field bound there but not
        // cleared here would keep its view reachable.
        target.mTvSiteName = null;
        target.mRecyclerView = null;
        target.mBanner = null;
        target.mTVMessageCount = null;
        target.mIVMessage = null;
        target.mFLMessage = null;
        target.mTvNotificationContent = null;
        target.mTVMore = null;
        target.mIVNotification = null;
        target.mIVNotificationHome = null;
        target.mIVServiceHint = null;
        target.mIVActivity = null;
        target.mIVHead1 = null;
        target.mIVHead2 = null;
        target.mIVHead3 = null;
        target.mIVHead4 = null;
        target.mTVActivityContent = null;
        target.mBtnJoin = null;
        target.mSmartRefresh = null;

        // Cleared last, after all fields are reset, so any later unbind call hits the guard above.
        this.target = null;
    }
}
