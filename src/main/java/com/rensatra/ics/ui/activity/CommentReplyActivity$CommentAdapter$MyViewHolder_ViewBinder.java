/*
 * Generated ButterKnife binder that hands view binding for a reply row's MyViewHolder to
 * MyViewHolderBinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentReplyActivity$CommentAdapter$MyViewHolder_ViewBinder implements ViewBinder<CommentReplyActivity.CommentAdapter.MyViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CommentReplyActivity.CommentAdapter.MyViewHolder target, Object source) {
        // A new binder is made for each call, and the Unbinder it returns can release the bound
        // views of that one holder.
        return new MyViewHolderBinder<>(target, finder, source);
    }
}
