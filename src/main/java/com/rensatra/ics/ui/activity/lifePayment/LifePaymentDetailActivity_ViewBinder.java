package com.rensatra.ics.ui.activity.lifePayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views through LifePaymentDetailUnbinder for the given finder and source.
 */
public final class LifePaymentDetailActivity_ViewBinder implements ViewBinder<LifePaymentDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, LifePaymentDetailActivity activity, Object source) {
        return new LifePaymentDetailUnbinder<>(activity, finder, source);
    }
}
