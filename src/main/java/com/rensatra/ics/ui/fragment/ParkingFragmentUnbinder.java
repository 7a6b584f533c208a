/*
 * Binds ten views of a ParkingFragment to its fields through Butterknife's Finder and releases
 * them in unbind. Every lookup is typed and required, so a missing id or a view of the wrong class
 * makes construction fail. ParkingViewHolderUnbinder binds the same ids except rl_root, so
 * renaming one of these ids affects both classes. unbind nulls each field and then the target, and
 * throws on a repeated call.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ParkingFragmentUnbinder<T extends ParkingFragment>
        implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state is what rejects a second
     * unbind.
     */
    protected T target;

    public ParkingFragmentUnbinder(T paramT, Finder paramFinder, Object paramObject) {
        this.target = paramT;
        paramT.tvTitle = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
        paramT.tvLicensePlateNumber = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
        paramT.llLicensePlate = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_license_plate, "field 'llLicensePlate'", LinearLayout.class);
        paramT.tvTitleRemain = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_title_remain, "field 'tvTitleRemain'", TextView.class);
        paramT.tvRemainDays = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_fragment_parking_remain_days, "field 'tvRemainDays'", TextView.class);
        paramT.tvTitleDay = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_title_day, "field 'tvTitleDay'", TextView.class);
        paramT.llRemainDays = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_remain_days, "field 'llRemainDays'", LinearLayout.class);
        paramT.btnPay = paramFinder.findRequiredViewAsType(paramObject, R.id.btn_fragment_parking_immediate_payment, "field 'btnPay'", Button.class);
        paramT.tvPeriodOfValidity = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_period_of_validity, "field 'tvPeriodOfValidity'", TextView.class);
        // rlRoot is the one field bound here that the view-holder unbinder does not bind.
        paramT.rlRoot = paramFinder.findRequiredViewAsType(paramObject, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvTitle = null;
        t.tvLicensePlateNumber = null;
        t.llLicensePlate = null;
        t.tvTitleRemain = null;
        t.tvRemainDays = null;
        t.tvTitleDay = null;
        t.llRemainDays = null;
        t.btnPay = null;
        t.tvPeriodOfValidity = null;
        t.rlRoot = null;
        // With the target cleared, any later unbind call throws rather than writing nulls into a
        // stale fragment.
        this.target = null;
    }
}
