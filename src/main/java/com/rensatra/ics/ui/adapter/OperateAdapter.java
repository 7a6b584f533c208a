package com.rensatra.ics.ui.adapter;

import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.ui.activity.main.OperatorAdapter;

import java.util.List;

/**
 * The home page's grid of function entries: the same adapter as {@link OperatorAdapter} (the
 * built-in items until the server's list is set), under the names the home fragment uses.
 */
public class OperateAdapter extends OperatorAdapter {

    /**
     * Lets the home fragment's listener type stand in for OnItemClickListener2.
     */
    public interface OperateItemClickListener extends OnItemClickListener2 {
    }

    public OperateAdapter(List<OperateItem> defaultItems) {
        super(defaultItems);
    }

    /** Shows the server's items; a null list keeps the built-in ones. */
    public void setItems(List<OperateItem> items) {
        // Null leaves the current items in place, whether they are the built-in ones or an earlier
        // list.
        if (items != null) {
            setOperateItems(items);
        }
    }

    /**
     * Takes the narrower listener type and passes it on unchanged.
     */
    public void setOnItemClickListener(OperateItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
