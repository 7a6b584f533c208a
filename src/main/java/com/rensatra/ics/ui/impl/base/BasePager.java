package com.rensatra.ics.ui.impl.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A page of a screen's ViewPager. The constructor builds the page's view with createView() and
 * keeps it in rootView; the screen adds rootView to its pager and calls initData() or
 * loadData() to fill it. The activity may be null for pages that need no host.
 */
public abstract class BasePager {

    protected Activity activity;
    /** The same as activity, as a Context. */
    protected Context context;
    public View rootView;

    public BasePager(Activity activity) {
        this.activity = activity;
        // context is the activity itself, so it is null whenever activity is null.
        this.context = activity;
        // createView() runs inside this constructor, before any subclass constructor body. An
        // override therefore cannot rely on fields the subclass sets there.
        rootView = createView();
    }

    /** Builds the page's view. */
    public View createView() {
        // A page that does not override this has no view, and rootView stays null.
        return null;
    }

    /** Sets the page's views up and fills them. */
    public void initData() {
    }

    /** Loads (or reloads) the page's data; by default initData(). */
    public void loadData() {
        initData();
    }
}
