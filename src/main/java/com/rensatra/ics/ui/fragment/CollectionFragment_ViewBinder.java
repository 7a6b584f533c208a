/*
 * Implements ButterKnife's ViewBinder for CollectionFragment: bind delegates to createUnbinder,
 * which returns a new CollectionFragment_ViewBinding built from the target, finder and source.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionFragment_ViewBinder implements ViewBinder<CollectionFragment> {
    @Override public Unbinder bind(Finder finder, CollectionFragment target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CollectionFragment target, Object source) {
        return new CollectionFragment_ViewBinding<>(target, finder, source);
    }
}
