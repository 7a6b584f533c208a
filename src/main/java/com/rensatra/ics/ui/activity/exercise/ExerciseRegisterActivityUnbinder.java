/*
 * Binds the exercise registration activity's input fields and submit button to views found by
 * resource id, and nulls them again on unbind. The constructor does each lookup with
 * findRequiredViewAsType, so a missing id or a view of another class stops construction. unbind
 * may run only once, because it clears its own activity reference after the fields.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;

public class ExerciseRegisterActivityUnbinder<T extends ExerciseRegisterActivity> implements Unbinder {
  protected T activity;

  /**
   * Seven EtKeyValueView inputs and one Button are looked up; each quoted field name only labels
   * the error raised when its view is missing.
   */
  public ExerciseRegisterActivityUnbinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.ekvTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_title, "field 'ekvTitle'", EtKeyValueView.class);
    activity.ekvNum = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_num, "field 'ekvNum'", EtKeyValueView.class);
    activity.ekvTotalPrice = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_total_price, "field 'ekvTotalPrice'", EtKeyValueView.class);
    activity.ekvTel = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_tel, "field 'ekvTel'", EtKeyValueView.class);
    activity.ekvUserName = finder.findRequiredViewAsType(source, R.id.ekv_user_name, "field 'ekvUserName'", EtKeyValueView.class);
    activity.ekvAddress = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_address, "field 'ekvAddress'", EtKeyValueView.class);
    activity.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_register_exercise_submit, "field 'btnSubmit'", Button.class);
    activity.ekvContactTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_contact_title, "field 'ekvContactTitle'", EtKeyValueView.class);
  }

  /**
   * Each field set by the constructor must be nulled here, so the two lists must change together.
   */
  @Override
  public void unbind() {
    T activity = this.activity;
    // Throws on a second call because the activity reference was cleared by the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");


    activity.ekvTitle = null;
    activity.ekvNum = null;
    activity.ekvTotalPrice = null;
    activity.ekvTel = null;
    activity.ekvUserName = null;
    activity.ekvAddress = null;
    activity.btnSubmit = null;
    activity.ekvContactTitle = null;

    this.activity = null;
  }
}
