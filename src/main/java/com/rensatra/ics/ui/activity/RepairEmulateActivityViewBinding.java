/*
 * Binds the RepairEmulate screen's button, text input and rating bar into the activity and clears
 * them on unbind. The fields hold views only between construction and unbind, and a second unbind
 * throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class RepairEmulateActivityViewBinding<T extends RepairEmulateActivity> implements Unbinder {
  protected T target;

  public RepairEmulateActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btmEmulate = finder.findRequiredViewAsType(source, R.id.btn_repair_emulate, "field 'btmEmulate'", Button.class);
    target.edtEmulate = finder.findRequiredViewAsType(source, R.id.edt_repair_emulate, "field 'edtEmulate'", EditText.class);
    // A missing rb_emulate_activity id, or a view there that is not a RatingBar, makes
    // construction throw before the binding is returned.
    target.rBEmulate = finder.findRequiredViewAsType(source, R.id.rb_emulate_activity, "field 'rBEmulate'", RatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btmEmulate = null;
    target.edtEmulate = null;
    target.rBEmulate = null;

    this.target = null;
  }
}
