/*
 * Butter Knife view binder for ComplaintManagermentActivity: bind passes the target, finder and
 * source to ComplaintManagermentActivityBinder and returns that as the Unbinder.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintManagermentActivity_ViewBinder implements ViewBinder<ComplaintManagermentActivity> {
    @Override
    public Unbinder bind(Finder finder, ComplaintManagermentActivity target, Object source) {
        return new ComplaintManagermentActivityBinder<ComplaintManagermentActivity>(target, finder,source);
    }
}
