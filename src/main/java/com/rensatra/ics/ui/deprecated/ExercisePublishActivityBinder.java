/*
 * Fills ten view fields of the exercise publish activity from its layout when constructed, and
 * releases them on unbind. The constructor runs every lookup in order, so the first missing or
 * mistyped id stops binding with an IllegalStateException and leaves the earlier fields set. The
 * binder keeps the target until unbind, which nulls each field it assigned and then the target
 * itself.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollGridView;

/**
 * Binds the views of ExercisePublishActivity and clears them again on unbind; every view is required.
 */
public class ExercisePublishActivityBinder<T extends ExercisePublishActivity> implements Unbinder {
  protected T target;

  public ExercisePublishActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only feeds the error message; the field actually assigned is the one
    // on the left.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_exercise, "field 'mRoot'", LinearLayout.class);
    // Seven EtKeyValueView rows follow, from title to contact, each looked up by its own id.
    target.etkvExerciseTitle = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_title, "field 'etkvExerciseTitle'", EtKeyValueView.class);
    target.etkvExerciseStartTime = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_start_time, "field 'etkvExerciseStartTime'", EtKeyValueView.class);
    target.etkvExerciseEndTime = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_end_time, "field 'etkvExerciseEndTime'", EtKeyValueView.class);
    target.etkvExerciseAddress = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_address, "field 'etkvExerciseAddress'", EtKeyValueView.class);
    target.etkvExerciseNum = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_num, "field 'etkvExerciseNum'", EtKeyValueView.class);
    target.etkvExerciseFee = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_fee, "field 'etkvExerciseFee'", EtKeyValueView.class);
    target.etkvExerciseContact = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_contact, "field 'etkvExerciseContact'", EtKeyValueView.class);
    target.etExerciseDetail = finder.findRequiredViewAsType(source, R.id.et_activity_publish_exercise_detail, "field 'etExerciseDetail'", EditText.class);
    // The picture grid must be a ScrollGridView at this id, or the type check fails.
    target.gvAddPicture = finder.findRequiredViewAsType(source, R.id.gv_exercise_publish_add_picture, "field 'gvAddPicture'", ScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target is nulled below, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.etkvExerciseTitle = null;
    target.etkvExerciseStartTime = null;
    target.etkvExerciseEndTime = null;
    target.etkvExerciseAddress = null;
    target.etkvExerciseNum = null;
    target.etkvExerciseFee = null;
    target.etkvExerciseContact = null;
    target.etExerciseDetail = null;
    target.gvAddPicture = null;

    this.target = null;
  }
}
