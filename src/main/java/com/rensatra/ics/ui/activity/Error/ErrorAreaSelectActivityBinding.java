/*
 * Puts the title bar, search box, search button and error-area list of an ErrorAreaSelectActivity
 * into its fields at construction. Unbind clears those fields, so the activity no longer refers to
 * them.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ErrorAreaSelectActivityBinding<T extends ErrorAreaSelectActivity> implements Unbinder {
  protected T target;

  public ErrorAreaSelectActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup takes the layout id and a description naming the field. The Finder uses that
    // description when a required view is absent.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.edit_search = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.mBtnSearch = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    target.mRecyclerErrorArea = finder.findRequiredViewAsType(source, R.id.mRecyclerErrorArea, "field 'mRecyclerErrorArea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast rather than silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.edit_search = null;
    target.mBtnSearch = null;
    target.mRecyclerErrorArea = null;

    this.target = null;
  }
}
