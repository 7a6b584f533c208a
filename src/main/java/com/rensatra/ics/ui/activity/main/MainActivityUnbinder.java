/*
 * Binds and clears the three views behind a MainActivity's tab host: the host itself and two frame
 * containers. It follows the same pattern as the other unbinders: look up by id in the
 * constructor, then null every field and the target in unbind, which throws if it is called twice.
 */
package com.rensatra.ics.ui.activity.main;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Field and id names differ here: realTabContent takes the view with id mContent, while
        // tabContent takes mTabContent.
        target.realTabContent = finder.findRequiredViewAsType(source, R.id.mContent, "field 'realTabContent'", FrameLayout.class);
        target.tabContent = finder.findRequiredViewAsType(source, R.id.mTabContent, "field 'tabContent'", FrameLayout.class);
        target.tabHost = finder.findRequiredViewAsType(source, R.id.mTabHost, "field 'tabHost'", FragmentTabHost.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.realTabContent = null;
        target.tabContent = null;
        target.tabHost = null;

        this.target = null;
    }
}
