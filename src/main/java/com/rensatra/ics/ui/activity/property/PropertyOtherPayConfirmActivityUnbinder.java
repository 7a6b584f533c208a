/*
 * Binds and clears the nine view fields of PropertyOtherPayConfirmActivity for ButterKnife. The
 * constructor looks up every view at once from source, and unbind sets the same fields back to
 * null. unbind works only once per instance.
 */
package com.rensatra.ics.ui.activity.property;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PropertyOtherPayConfirmActivityUnbinder<T extends PropertyOtherPayConfirmActivity> implements Unbinder {

    /**
     * The activity whose fields were filled; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    public PropertyOtherPayConfirmActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is absent
        // from the layout or the view has another type, so the layout must hold all nine ids.
        target.mTvOrderAmount = finder.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTvOrderAmount'", TextView.class);
        target.mTvMoneySymbol = finder.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'mTvMoneySymbol'", TextView
                .class);
        target.mTvPayNum = finder.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'mTvPayNum'", TextView.class);
        target.mRlOrderPayInfo = finder.findRequiredViewAsType(source, R.id.rl_order_pay_info, "field 'mRlOrderPayInfo'",
                RelativeLayout.class);
        target.mLvPropertyList = finder.findRequiredViewAsType(source, R.id.lv_property_list, "field 'mLvPropertyList'",
                ListView.class);
        target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView
                .class);
        target.mBtnSubmitOrder = finder.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder'",
                Button.class);
        target.mRlSubmitOrder = finder.findRequiredViewAsType(source, R.id.rl_submit_order, "field 'mRlSubmitOrder'",
                RelativeLayout.class);
        target.mActivityOrderPay = finder.findRequiredViewAsType(source, R.id.activity_order_pay, "field 'mActivityOrderPay'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOrderAmount = null;
        target.mTvMoneySymbol = null;
        target.mTvPayNum = null;
        target.mRlOrderPayInfo = null;
        target.mLvPropertyList = null;
        target.mTvTotalPrice = null;
        target.mBtnSubmitOrder = null;
        target.mRlSubmitOrder = null;
        target.mActivityOrderPay = null;

        // Dropping the reference lets the activity be collected even if this unbinder is still
        // held somewhere.
        this.target = null;
    }
}
