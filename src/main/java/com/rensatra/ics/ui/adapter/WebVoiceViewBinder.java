/*
 * Attaches five views of a WebVoiceAdapter.ViewHolder to its fields by id in the constructor and
 * detaches them in unbind, which throws if the bindings were already cleared.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class WebVoiceViewBinder<T extends WebVoiceAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public WebVoiceViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // userPic is filled from the item_icon id. The field name and the id differ, so renaming
        // either side means editing this line.
        target.userPic = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'userPic'", ImageView.class);
        // These two are fetched without a type argument, so their fields receive a plain View.
        target.mIdRecorderAnim = finder.findRequiredView(source, R.id.id_recorder_anim, "field 'mIdRecorderAnim'");
        target.length = finder.findRequiredView(source, R.id.recorder_length, "field 'length'");
        target.seconds = finder.findRequiredViewAsType(source, R.id.recorder_time, "field 'seconds'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userPic = null;
        target.mIdRecorderAnim = null;
        target.length = null;
        target.seconds = null;
        target.time = null;

        this.target = null;
    }
}
