/*
 * Butter Knife's ViewBinder for ReturnGoodsActivity: bind returns a new ReturnGoodsActivityBinding
 * over the target and view source as the caller's Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ReturnGoodsActivity's views to ReturnGoodsActivityBinding.
 */
public final class ReturnGoodsActivity_ViewBinder implements ViewBinder<ReturnGoodsActivity> {
  @Override
  public Unbinder bind(Finder finder, ReturnGoodsActivity target, Object source) {
    return new ReturnGoodsActivityBinding<>(target, finder, source);
  }
}
