/*
 * Connects eight views of an ExerciseRegisterActivity layout to its fields and later lets them go.
 * The constructor looks up each view by id in the source and writes it straight into the
 * activity's package-visible fields. unbind nulls those same fields and then drops its own
 * reference to the activity, so an instance can be unbound only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;

/**
 * Binds the views of ExerciseRegisterActivity and clears them again on unbind; every view is required.
 */
public class ActivityUnbinder<T extends ExerciseRegisterActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is what the guard in unbind tests to reject a second
   * call.
   */
  protected T target;

  public ActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is by id in source, and the quoted field name only feeds the error message. The
    // view is cast to the given class, so a view of another type fails here rather than later.
    target.ekvTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_title, "field 'ekvTitle'", EtKeyValueView.class);
    target.ekvTotalPrice = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_total_price, "field 'ekvTotalPrice'", EtKeyValueView.class);
    target.ekvNum = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_num, "field 'ekvNum'", EtKeyValueView.class);
    target.ekvContactTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_contact_title, "field 'ekvContactTitle'", EtKeyValueView.class);
    target.ekvUserName = finder.findRequiredViewAsType(source, R.id.ekv_user_name, "field 'ekvUserName'", EtKeyValueView.class);
    target.ekvTel = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_tel, "field 'ekvTel'", EtKeyValueView.class);
    target.ekvAddress = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_address, "field 'ekvAddress'", EtKeyValueView.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_register_exercise_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ekvTitle = null;
    target.ekvTotalPrice = null;
    target.ekvNum = null;
    target.ekvContactTitle = null;
    target.ekvUserName = null;
    target.ekvTel = null;
    target.ekvAddress = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
