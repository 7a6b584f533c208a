/*
 * Copies the tab strip, pager, buttons and empty-state views of the service-time layout into the
 * fields of a ServiceTimeActivity, and clears them again on unbind. The constructor performs every
 * lookup up front. unbind nulls the same fields and releases the target, and it may run only once.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ServiceTimeActivityBinder<T extends ServiceTimeActivity> implements Unbinder {
    /**
     * Reference to the previously bound target.
     */
    protected T target;

    /**
     * Each lookup resolves an id in source and casts the view to the given class. ButterKnife
     * throws when a view is absent or has another type, quoting the given field text in the error.
     */
    public ServiceTimeActivityBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.stlTab = finder.findRequiredViewAsType(source, R.id.stl_exercise_community_center_tab,
                "field 'stlTab'", SlidingTabLayout.class);
        target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_exercise_community_center,
                "field 'vpCenter'", ViewPager.class);
        target.btnSelectTime = finder.findRequiredViewAsType(source, R.id.btn_select_time,
                "field 'btnSelectTime'", Button.class);
        target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network,
                "field 'lLNullNetwork'", LinearLayout.class);
        target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh,
                "field 'btnRefresh'", Button.class);
        target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'",
                RelativeLayout.class);
        target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'",
                ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stlTab = null;
        target.vpCenter = null;
        target.btnSelectTime = null;
        target.lLNullNetwork = null;
        target.btnRefresh = null;
        target.rlNoData = null;
        target.tvLoadError = null;
        target.tvCommon = null;

        // Releasing the target last makes any later unbind hit the check above.
        this.target = null;
    }
}
