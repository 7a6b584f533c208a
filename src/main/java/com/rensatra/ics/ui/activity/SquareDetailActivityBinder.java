/*
 * Binds the title bar, refresh layout, recycler view and InputManager of the square detail screen
 * into the activity, and releases them on unbind. All four ids are required, and a missing one
 * throws during construction.
 */
package com.rensatra.ics.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SquareDetailActivityBinder<T extends SquareDetailActivity> implements Unbinder {
  protected T target;

  public SquareDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTwinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.freshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // InputManager comes from the ui.view package; the layout must declare that class under this
    // id for the type check to pass.
    target.mImInput = finder.findRequiredViewAsType(source, R.id.im_input, "field 'mImInput'", InputManager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTwinklingRefreshLayout = null;
    target.mRecyclerView = null;
    target.mImInput = null;

    this.target = null;
  }
}
