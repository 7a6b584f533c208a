/*
 * ButterKnife ViewBinder whose single bind call builds a NicknameActivityBinding from the target,
 * Finder and source, and returns that binding as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of NicknameActivity's views to NicknameActivityBinding.
 */
public final class NicknameActivity_ViewBinder implements ViewBinder<NicknameActivity> {
  @Override public Unbinder bind(Finder finder, NicknameActivity target, Object source) {
    return new NicknameActivityBinding<>(target, finder, source);
  }
}
