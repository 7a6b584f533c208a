/*
 * Connects ButterKnife to SquareShowLiveActivity; each bind call returns a new
 * SquareShowLiveActivityBinder built from the given target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowLiveActivity_ViewBinder implements ViewBinder<SquareShowLiveActivity> {
    @Override
    public Unbinder bind(Finder finder, SquareShowLiveActivity target, Object source) {
        return new SquareShowLiveActivityBinder<>(target, finder, source);
    }
}
