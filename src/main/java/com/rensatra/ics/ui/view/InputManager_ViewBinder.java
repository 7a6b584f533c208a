/*
 * ButterKnife view binder for InputManager; bind returns an InputManagerBinding that binds the
 * target's view fields from the given source.
 */
package com.rensatra.ics.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputManager_ViewBinder implements ViewBinder<InputManager> {
  @Override public Unbinder bind(final Finder finder, final InputManager target, Object source) {
    return new InputManagerBinding<>(target, finder, source);
  }
}
