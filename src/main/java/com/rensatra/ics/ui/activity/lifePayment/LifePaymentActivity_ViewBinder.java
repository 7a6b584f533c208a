package com.rensatra.ics.ui.activity.lifePayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views through LifePaymentUnbinder for the given finder and source.
 */
public final class LifePaymentActivity_ViewBinder implements ViewBinder<LifePaymentActivity> {
    @Override
    public Unbinder bind(Finder finder, LifePaymentActivity activity, Object source) {
        return new LifePaymentUnbinder<>(activity, finder, source);
    }
}
