package com.rensatra.ics.ui.action.delete;

import android.content.Context;

import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.view.alertView.AlertView;

/**
 * CommentDeleteDialog as SquareDetailActivity uses it: the target is the delete event's type and
 * execute shows the confirmation.
 */
public class CommentDeleteBuilder extends CommentDeleteDialog {

    public CommentDeleteBuilder(Context context) {
        super(context);
    }

    /**
     * Returns this so the target can be set and the confirmation shown in one chain.
     */
    public CommentDeleteBuilder setTarget(byte target) {
        setType(target);
        return this;
    }

    /**
     * Adds no state of its own; the action sheet goes straight to show.
     */
    public void execute(AlertView actionSheet) {
        show(actionSheet);
    }
}
