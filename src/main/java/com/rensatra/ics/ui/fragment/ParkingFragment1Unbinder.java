/*
 * Binds the single NestViewPager field nvp of a ParkingFragment1 from its layout, and clears it
 * along with the stored target on unbind, which throws if called twice.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;

public class ParkingFragment1Unbinder<T extends ParkingFragment1>
        implements Unbinder {
    /**
     * Null once unbind has run.
     */
    protected T target;

    public ParkingFragment1Unbinder(T paramT, Finder paramFinder, Object paramObject) {
        this.target = paramT;
        paramT.nvp = paramFinder.findRequiredViewAsType(paramObject, R.id.nvp_fragment_access_access, "field 'nvp'", NestViewPager.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.nvp = null;
        this.target = null;
    }
}
