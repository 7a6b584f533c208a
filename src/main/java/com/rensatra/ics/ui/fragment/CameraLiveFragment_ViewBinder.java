/*
 * Implements ButterKnife's ViewBinder for CameraLiveFragment: bind delegates to createUnbinder,
 * which returns a new CameraLiveFragment_ViewBinding built from the target, finder and source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraLiveFragment_ViewBinder implements ViewBinder<CameraLiveFragment> {
    @Override public Unbinder bind(Finder finder, CameraLiveFragment target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CameraLiveFragment target, Object source) {
        return new CameraLiveFragment_ViewBinding<>(target, finder, source);
    }
}
