/*
 * Puts the title bar and selection list of an AreaActivity into its fields when constructed and
 * clears them on unbind. Unbind can run only once per binding.
 */
package com.rensatra.ics.ui.activity.Error;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class AreaActivityBinding<T extends AreaActivity> implements Unbinder {
  protected T target;

  public AreaActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mXtoolbar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mXtoolbar'", TitleBar.class);
    target.mRvSelectList = finder.findRequiredViewAsType(source, R.id.rv_select_list, "field 'mRvSelectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind sets target to null as its last step, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXtoolbar = null;
    target.mRvSelectList = null;

    this.target = null;
  }
}
