/*
 * Binds the image, title, hint and price views of a CollectionAdapter row to its holder, and
 * releases them on unbind, which may run only once per binding.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class CollectionViewHolderBinding<T extends CollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CollectionViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup casts to the given class and fails with the quoted field name in its message if
    // the id is absent or the type differs.
    target.mIvCollection = finder.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCollection = null;
    target.mTvTitle = null;
    target.mTvHint = null;
    target.mTvPrice = null;

    this.target = null;
  }
}
