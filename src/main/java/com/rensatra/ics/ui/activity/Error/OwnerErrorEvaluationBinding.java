/*
 * Puts an OwnerErrorEvaluationActivity's title bar, comment input, three MaterialRatingBar widgets
 * and submit button into its fields at construction. Unbind sets them to null, after which the
 * binding cannot be unbound again.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OwnerErrorEvaluationBinding<T extends OwnerErrorEvaluationActivity> implements Unbinder {
  protected T target;

  public OwnerErrorEvaluationBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar comes from the id xtoolbar, not title_bar as in the other activity bindings,
    // so the layout must define that id.
    target.mXToolbar = finder.findRequiredViewAsType(source, R.id.xtoolbar, "field 'mXToolbar'", TitleBar.class);
    target.mEdit = finder.findRequiredViewAsType(source, R.id.edit_owner_evaluation, "field 'mEdit'", EditText.class);
    // The three rating bars come from separate ids for profession, quality and time. Each must be
    // present in the layout or construction fails.
    target.rbProfession = finder.findRequiredViewAsType(source, R.id.rating_bar_profession, "field 'rbProfession'", MaterialRatingBar.class);
    target.rbQuality = finder.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'rbQuality'", MaterialRatingBar.class);
    target.rbTime = finder.findRequiredViewAsType(source, R.id.rating_bar_time, "field 'rbTime'", MaterialRatingBar.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit_evaluate, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXToolbar = null;
    target.mEdit = null;
    target.rbProfession = null;
    target.rbQuality = null;
    target.rbTime = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
