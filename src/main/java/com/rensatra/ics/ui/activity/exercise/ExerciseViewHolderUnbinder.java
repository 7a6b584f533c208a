/*
 * Binds the seven views of an exercise list row onto its view holder and clears them on unbind.
 * Each view is required, so a row layout that lacks one of these ids, or holds a different view
 * type there, fails when the binder is built. The row has content text, an activity image, four
 * head images and a join button.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ExerciseViewHolderUnbinder<T extends  ExerciseAdapter.ExerciseViewHolder> implements Unbinder {
    protected T target;

    public ExerciseViewHolderUnbinder(T target, Finder finder, Object source) {
       this.target = target;
        target.mTVActivityContent = finder.findRequiredViewAsType(
              source, R.id.mTVActivityContent, "field 'mTVActivityContent'", TextView.class);
        target.mIVActivity = finder.findRequiredViewAsType(
              source, R.id.mIVActivity, "field 'mIVActivity'", ImageView.class);
        target.mIVHead1 = finder.findRequiredViewAsType(
              source, R.id.mIVHead1, "field 'mIVHead1'", ImageView.class);
        target.mIVHead2 = finder.findRequiredViewAsType(
              source, R.id.mIVHead2, "field 'mIVHead2'", ImageView.class);
        target.mIVHead3 = finder.findRequiredViewAsType(
              source, R.id.mIVHead3, "field 'mIVHead3'", ImageView.class);
        target.mIVHead4 = finder.findRequiredViewAsType(
              source, R.id.mIVHead4, "field 'mIVHead4'", ImageView.class);
        target.mBtnJoin = finder.findRequiredViewAsType(
              source, R.id.mBtnJoin, "field 'mBtnJoin'", Button.class);
    }

    @Override
    public void unbind() {
        // A nulled target means unbind already ran, so a second call throws instead of passing
        // silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTVActivityContent = null;
        target.mIVActivity = null;
        target.mIVHead1 = null;
        target.mIVHead2 = null;
        target.mIVHead3 = null;
        target.mIVHead4 = null;
        target.mBtnJoin = null;

        // Dropping the holder reference last is what makes any later unbind call throw.
        this.target = null;
    }
}
