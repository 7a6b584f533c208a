package com.rensatra.ics.ui.impl.page;

import android.app.Activity;
import android.view.View;

import com.rensatra.ics.ui.impl.base.BasePager;

/**
 * A pager page as the collection, housekeeping and home screens hold it: contentView is the
 * page's view (the same as rootView), and load() fills it when the pager shows the page.
 */
public abstract class CollectionPage extends BasePager {

    public View contentView;

    public CollectionPage(Activity activity) {
        super(activity);
        // rootView is set by the BasePager constructor, so contentView is the same view, or null
        // if createView returned null.
        contentView = rootView;
    }

    /** Loads the page's data; the same as loadData(). */
    public void load() {
        loadData();
    }
}
