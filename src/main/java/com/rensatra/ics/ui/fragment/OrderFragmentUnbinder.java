/*
 * Wires an OrderFragment's view fields to views found in a layout and later clears them. The
 * constructor stores the target, looks up eight required views by resource id through the supplied
 * Finder, and assigns each one to a field of the target. unbind nulls those same fields and the
 * stored target. Construction must come before unbind, and unbind can run only once per instance.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class OrderFragmentUnbinder<T extends OrderFragment>
        implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * paramObject is the source the Finder searches. Each quoted string names the target field and
     * goes into Butterknife's error message if that view cannot be found or cast.
     */
    public OrderFragmentUnbinder(T paramT, Finder paramFinder, Object paramObject) {
        this.target = paramT;
        paramT.mRlvContent = paramFinder.findRequiredViewAsType(paramObject, R.id.rlv_fragment_order_content, "field 'mRlvContent'", RefreshListView.class);
        paramT.rlNoData = paramFinder.findRequiredViewAsType(paramObject, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        paramT.ivCommon = paramFinder.findRequiredViewAsType(paramObject, R.id.iv_common, "field 'ivCommon'", ImageView.class);
        paramT.tvCommon = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_common, "field 'tvCommon'", TextView.class);
        paramT.noFind = paramFinder.findRequiredViewAsType(paramObject, R.id.root_no_result, "field 'noFind'", LinearLayout.class);
        paramT.rootList = paramFinder.findRequiredViewAsType(paramObject, R.id.root_list, "field 'rootList'", LinearLayout.class);
        paramT.llNullNetwork = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
        paramT.btnRrefresh = paramFinder.findRequiredViewAsType(paramObject, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mRlvContent = null;
        t.rlNoData = null;
        t.ivCommon = null;
        t.tvCommon = null;
        t.noFind = null;
        t.rootList = null;
        t.llNullNetwork = null;
        t.btnRrefresh = null;
        // Dropping the reference means this unbinder no longer keeps the fragment reachable.
        this.target = null;
    }
}
