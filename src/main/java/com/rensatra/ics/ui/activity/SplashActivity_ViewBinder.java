/*
 * Supplies ButterKnife's ViewBinder for SplashActivity: each bind call builds a new SplashBinder
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife binding for SplashActivity to its SplashBinder.
 */
public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
    @Override
    public Unbinder bind(Finder finder, SplashActivity target, Object source) {
        return new SplashBinder<>(target, finder, source);
    }
}
