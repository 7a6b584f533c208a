/*
 * Binds the back button, title, right-hand text and location image of a PlaceLocationActivity to
 * its fields and clears them on unbind. The field mIvLocation is read from the id mIVLocation,
 * which differs only in case, so renaming one side means changing both.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ViewBinding<T extends PlaceLocationActivity> implements Unbinder {
    protected T target;

    /**
     * o is handed unchanged to every Finder lookup as the view source.
     */
    public ViewBinding(T target, Finder finder, Object o) {
        this.target = target;

        target.mFLBack = finder.findRequiredViewAsType(o, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
        target.mTvTitle = finder.findRequiredViewAsType(o, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = finder.findRequiredViewAsType(o, R.id.mTvRight, "field 'mTvRight'", TextView.class);
        target.mIvLocation = finder.findRequiredViewAsType(o, R.id.mIVLocation, "field 'mIvLocation'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws when this binder has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFLBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvLocation = null;

        this.target = null;
    }
}
