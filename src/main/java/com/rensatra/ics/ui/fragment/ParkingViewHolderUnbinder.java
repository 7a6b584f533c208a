/*
 * Binds nine views of a page item in ParkingFragment1's ViewPageAdapter to the fields of its
 * ViewHolder, and clears them on unbind. The Finder searches paramObject for each id, and each
 * lookup is required and typed. The ids match those in ParkingFragmentUnbinder, except that
 * rl_root is not bound here. unbind throws if the holder was already released.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ParkingViewHolderUnbinder<T extends ParkingFragment1.ViewPageAdapter.ViewHolder>
        implements Unbinder {
    /**
     * One holder per unbinder; null once unbind has run.
     */
    protected T target;

    /**
     * Lookups are confined to paramObject, so a holder bound to one page's view receives that
     * page's views even though every page uses the same ids.
     */
    public ParkingViewHolderUnbinder(T paramT, Finder paramFinder, Object paramObject) {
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
        // After this the holder keeps no view references from its page, and this unbinder keeps no
        // reference to the holder.
        this.target = null;
    }
}
