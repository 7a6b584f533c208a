/*
 * Copies views from a housekeeping detail layout into the matching fields of a
 * HouseKeepingDetailActivity, and later clears them. The constructor does every lookup at once
 * through the ButterKnife Finder, searching the given source object. unbind nulls the same fields
 * in the same order and then drops the target. The binder is single use: a second unbind fails
 * loudly rather than doing nothing.
 */
package com.rensatra.ics.ui.activity.houseKeeping.detail;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Generic over the activity type so that subclasses of HouseKeepingDetailActivity can reuse the
 * same bindings; it only writes the activity's fields and never reads them.
 */
public class HouseKeepingDetailBinder <T extends HouseKeepingDetailActivity> implements Unbinder {
    /**
     * Reference to the previously bound target.
     */
    protected T target;

    /**
     * The target is stored before any lookup so that unbind has something to clear. Each
     * findRequiredViewAsType call resolves an id in source and casts the view to the given class.
     * ButterKnife throws when the view is absent or has another type, and it quotes the field text
     * in that error, so keep each text in step with the field it fills.
     */
    public HouseKeepingDetailBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tvMidTitle = finder.findRequiredViewAsType(source, R.id.tv_title_bar_middle_text2,
                "field 'tvMidTitle'", TextView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_bar_back2, "field 'ivBack'",
                ImageView.class);
        target.rlTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitleBar'",
                RelativeLayout.class);
        target.cbCollection = finder.findRequiredViewAsType(source, R.id.cb_title_bar_checked2,
                "field 'cbCollection'", CheckBox.class);
        target.twinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.trfl_house_detail,
                "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.tvServiceName = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_title,
                "field 'tvServiceName'", TextView.class);
        target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_housekeeping_img,
                "field 'rpvCarouse'", RollPagerView.class);
        target.tvServicePrice = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_price,
                "field 'tvServicePrice'", TextView.class);
        target.tvSaleAmount = finder.findRequiredViewAsType(source, R.id.tv_sale_amount,
                "field 'tvSaleAmount'", TextView.class);
        target.mWebView = finder.findRequiredViewAsType(source, R.id.wb_content_detail,
                "field 'mWebView'", WebView.class);
        target.tvEvaluateAmount = finder.findRequiredViewAsType(source, R.id.tv_commodity_detail_evaluate,
                "field 'tvEvaluateAmount'", TextView.class);
        target.mRecycleEvaluate = finder.findRequiredViewAsType(source, R.id.rv_house_evaluate,
                "field 'mRecycleEvaluate'", RecyclerView.class);
        target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_housekeeping_detail_order,
                "field 'btnSubmit'", Button.class);
        target.tvSuppler = finder.findRequiredViewAsType(source, R.id.tv_order_supper,
                "field 'tvSuppler'", TextView.class);
        target.tvMemo = finder.findRequiredViewAsType(source, R.id.tv_order_memo,
                "field 'tvMemo'", TextView.class);
        target.tvHouseDetail = finder.findRequiredViewAsType(source, R.id.tv_house_keeping_detail,
                "field 'tvHouseDetail'", TextView.class);
        target.llCostomAttrs = finder.findRequiredViewAsType(source, R.id.ll_custom_attr_service,
                "field 'llCostomAttrs'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field lets the activity drop its references to the inflated hierarchy;
        // any field added to the constructor needs a matching line here.
        target.tvMidTitle = null;
        target.ivBack = null;
        target.rlTitleBar = null;
        target.cbCollection = null;
        target.twinklingRefreshLayout = null;
        target.tvServiceName = null;
        target.rpvCarouse = null;
        target.tvServicePrice = null;
        target.tvSaleAmount = null;
        target.mWebView = null;
        target.tvEvaluateAmount = null;
        target.mRecycleEvaluate = null;
        target.btnSubmit = null;
        target.tvSuppler = null;
        target.tvMemo = null;
        target.tvHouseDetail = null;
        target.llCostomAttrs = null;

        // Clearing the reference last arms the check above for any later call.
        this.target = null;
    }
}
