/*
 * Assigns fifteen view fields of a ScheduleFeeDetail from its layout through Butterknife's Finder,
 * and resets them to null when unbind is called. Thirteen fields are looked up with a class check
 * and two, mVSplit and mVSplit1, without one. The ids and fields mirror ParkingFeeDetailUnbinder
 * and PropertyFeeDetailUnbinder exactly. The target reference set in the constructor is cleared at
 * the end of unbind, which makes any second unbind throw.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ScheduleFeeDetailUnbinder<T extends ScheduleFeeDetail>
        implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    protected T target;

    /**
     * paramObject is the view source searched by id. Each quoted label names the field in the
     * error raised when a required view is absent or cannot be cast.
     */
    public ScheduleFeeDetailUnbinder(T paramT, Finder paramFinder, Object paramObject) {
        this.target = paramT;
        paramT.mTitleBar = paramFinder.findRequiredViewAsType(paramObject, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        paramT.mIvPayIcon = paramFinder.findRequiredViewAsType(paramObject, R.id.iv_pay_icon, "field 'mIvPayIcon'", ImageView.class);
        paramT.mTvPayName = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
        paramT.mTvPayMoney = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        paramT.mLlPaymentDetail = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_payment_detail, "field 'mLlPaymentDetail'", LinearLayout.class);
        // Untyped required lookup; any view with this id is accepted.
        paramT.mVSplit = paramFinder.findRequiredView(paramObject, R.id.v_split, "field 'mVSplit'");
        paramT.mVSplit1 = paramFinder.findRequiredView(paramObject, R.id.v_split1, "field 'mVSplit1'");
        paramT.ivPayFinishIcon = paramFinder.findRequiredViewAsType(paramObject, R.id.iv_pay_finish_icon, "field 'ivPayFinishIcon'", ImageView.class);
        paramT.tvPayFinishName = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_pay_finish_name, "field 'tvPayFinishName'", TextView.class);
        paramT.ivFinishProperty = paramFinder.findRequiredViewAsType(paramObject, R.id.iv_finish_property, "field 'ivFinishProperty'", ImageView.class);
        paramT.tvPropertyInfo = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_property_info, "field 'tvPropertyInfo'", TextView.class);
        paramT.tvPropertyUnitTitle = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_property_unit_title, "field 'tvPropertyUnitTitle'", TextView.class);
        paramT.tvPropertyUnit = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_property_unit, "field 'tvPropertyUnit'", TextView.class);
        paramT.llPropertyInfo = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_property_info, "field 'llPropertyInfo'", LinearLayout.class);
        paramT.rlFinishPropertyInfo = paramFinder.findRequiredViewAsType(paramObject, R.id.rl_finish_property_info, "field 'rlFinishPropertyInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and checking for null is what turns a repeated unbind into an
        // IllegalStateException.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTitleBar = null;
        t.mIvPayIcon = null;
        t.mTvPayName = null;
        t.mTvPayMoney = null;
        t.mLlPaymentDetail = null;
        t.mVSplit = null;
        t.mVSplit1 = null;
        t.ivPayFinishIcon = null;
        t.tvPayFinishName = null;
        t.ivFinishProperty = null;
        t.tvPropertyInfo = null;
        t.tvPropertyUnitTitle = null;
        t.tvPropertyUnit = null;
        t.llPropertyInfo = null;
        t.rlFinishPropertyInfo = null;
        this.target = null;
    }
}
