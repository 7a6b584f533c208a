package com.rensatra.ics.ui.view.recycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.ui.view.recycler.wrapper.CommentAdapterWrapper;

/**
 * Wraps a list adapter so header views can be shown above its items (the reply list under a
 * comment); the same wrapper as {@link CommentAdapterWrapper}, under the name the reply screen
 * uses.
 */
public class WrapperAdapter extends CommentAdapterWrapper {

    /**
     * Behaves exactly as CommentAdapterWrapper; innerAdapter supplies the items shown below the
     * headers.
     */
    public WrapperAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
