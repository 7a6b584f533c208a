/*
 * Binds the title bar, the selection list and the status root of a PayCostSelectActivity, and
 * clears those three fields in unbind(). Construction fails on the first id that is missing or
 * holds the wrong class, and unbind() may be called only once.
 */
package com.rensatra.ics.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.statusframelayout.StatusFrameLayout;

public class PayCostSelectActivityBinder<T extends PayCostSelectActivity> implements Unbinder {
  protected T target;

  public PayCostSelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRvPayCostSelect = finder.findRequiredViewAsType(source, R.id.rv_pay_cost_select, "field 'mRvPayCostSelect'", RecyclerView.class);
    // The root is a StatusFrameLayout rather than a plain layout, so the id root must hold that
    // class.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", StatusFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRvPayCostSelect = null;
    target.mRoot = null;

    this.target = null;
  }
}
