/*
 * Looks up the six row views of a LiveCommentAdapter.ViewHolder by resource id and stores them in
 * the holder's fields; unbind clears them again. The constructor does every lookup at once, so a
 * layout that lacks any of the ids fails when the binder is built rather than later when a field
 * is used.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class LiveCommentViewBinder<T extends LiveCommentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public LiveCommentViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each description string only names the field in the error the Finder raises when the id
        // is absent. It plays no part in the lookup itself.
        target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mRlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvCommunity = null;
        target.mTvTime = null;
        target.mRlTitle = null;
        target.mTvContent = null;

        this.target = null;
    }
}
