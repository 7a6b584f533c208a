/*
 * Binds the content detail screen's root layout, evaluation list, refresh layout and input manager
 * to views found by id, and clears them on unbind. Each lookup names the view type, so a missing
 * id or a wrong view type stops construction with an error.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.InputManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContentDetailActivityUnbinder<T extends ContentDetailActivity> implements Unbinder {
  protected T target;

  public ContentDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_content_detail, "field 'mRoot'", LinearLayout.class);
    target.lmlvEvaluate = finder.findRequiredViewAsType(source, R.id.lmlv_content_detail_evaluate, "field 'lmlvEvaluate'", RecyclerView.class);
    target.twinklingRefreshLayout = finder.findRequiredViewAsType(source, R.id.twrl_content_detail, "field 'twinklingRefreshLayout'", SmartRefreshLayout.class);
    target.mImInput = finder.findRequiredViewAsType(source, R.id.im_input, "field 'mImInput'", InputManager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.lmlvEvaluate = null;
    target.twinklingRefreshLayout = null;
    target.mImInput = null;

    this.target = null;
  }
}
