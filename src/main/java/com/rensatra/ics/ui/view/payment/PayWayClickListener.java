/*
 * A click listener for the Alipay row of PayWayView. It holds the builder and all five check icons
 * and passes them to Builder.selectPayWay on every click, which shows the Alipay check and hides
 * the other four.
 */
package com.rensatra.ics.ui.view.payment;

import android.view.View;
import android.widget.ImageView;

public final class PayWayClickListener implements View.OnClickListener {
    private final PayWayView.Builder builder;
    private final ImageView alipayIcon;
    private final ImageView wechatIcon;
    private final ImageView cloudIcon;
    private final ImageView dragonIcon;
    private final ImageView walletIcon;

    public PayWayClickListener(PayWayView.Builder builder, ImageView alipayIcon, ImageView wechatIcon, ImageView cloudIcon, ImageView dragonIcon, ImageView walletIcon) {
        this.builder = builder;
        this.alipayIcon = alipayIcon;
        this.wechatIcon = wechatIcon;
        this.cloudIcon = cloudIcon;
        this.dragonIcon = dragonIcon;
        this.walletIcon = walletIcon;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed along, but selectPayWay does not use it; the result is the
        // same whichever view fired.
        builder.selectPayWay(alipayIcon, wechatIcon, cloudIcon, dragonIcon, walletIcon, v);
    }
}
