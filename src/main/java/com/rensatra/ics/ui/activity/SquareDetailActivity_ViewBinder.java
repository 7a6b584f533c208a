/*
 * Connects ButterKnife to SquareDetailActivity; each bind call returns a new
 * SquareDetailActivityBinder built from the given target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareDetailActivity_ViewBinder implements ViewBinder<SquareDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, SquareDetailActivity target, Object source) {
        return new SquareDetailActivityBinder<>(target, finder, source);
    }
}
