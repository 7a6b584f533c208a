package com.rensatra.ics.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The picture grid of a post, reply or complaint: the same adapter as {@link PictureGridAdapter}
 * (type "SquareAdapter", "complaintmanager" ...), under the name those screens use.
 */
public class PictureAdapter extends PictureGridAdapter {

    /**
     * Passes items and type through unchanged.
     */
    public PictureAdapter(Context context, List<String> items, String type) {
        super(context, items, type);
    }

    /**
     * sizeType is passed on as given.
     */
    public PictureAdapter(Context context, List<String> items, String type, int sizeType) {
        super(context, items, type, sizeType);
    }
}
