/*
 * Lets ButterKnife bind ICSAgreementActivity by returning a new ICSAgreementActivityUnbinder built
 * from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ICSAgreementActivity_ViewBinder implements ViewBinder<ICSAgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, ICSAgreementActivity target, Object source) {
    return new ICSAgreementActivityUnbinder<>(target, finder, source);
  }
}
