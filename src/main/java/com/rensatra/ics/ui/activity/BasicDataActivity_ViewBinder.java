package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding delegates entirely to BasicDataActivityBinding, which receives the target, the finder and the
 * source.
 */
public final class BasicDataActivity_ViewBinder implements ViewBinder<BasicDataActivity> {
    @Override
    public Unbinder bind(Finder finder, BasicDataActivity target, Object source) {
        return new BasicDataActivityBinding<>(target, finder, source);
    }
}
