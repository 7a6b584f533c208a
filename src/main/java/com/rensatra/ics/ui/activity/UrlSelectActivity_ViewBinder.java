/*
 * Connects ButterKnife to UrlSelectActivity; each bind call returns a new UrlSelectActivityBinder
 * built from the given target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UrlSelectActivity_ViewBinder implements ViewBinder<UrlSelectActivity> {
    @Override
    public Unbinder bind(Finder finder, UrlSelectActivity target, Object source) {
        return new UrlSelectActivityBinder<>(target, finder, source);
    }
}
