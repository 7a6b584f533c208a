/*
 * Fills the eight view fields of a MessageAdapter.ViewHolder from the source by id in the
 * constructor and nulls them in unbind. The binder keeps the holder in target between the two
 * calls. Unbind drops that reference last, so the null check at its start makes a second call
 * throw instead of silently clearing nothing.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SwipeMenuLayout;

public class MessageViewBinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MessageViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRlMessage = finder.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
        target.mIvMessage = finder.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", CircleImageView.class);
        target.mTvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
        target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
        target.mTvMessageDate = finder.findRequiredViewAsType(source, R.id.tv_message_date, "field 'mTvMessageDate'", TextView.class);
        // isRead is fetched without a type argument, so the holder field receives a plain View
        // with no cast.
        target.isRead = finder.findRequiredView(source, R.id.view_is_read, "field 'isRead'");
        target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.mSlRootView = finder.findRequiredViewAsType(source, R.id.sl_root_view, "field 'mSlRootView'", SwipeMenuLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the holder's references to the bound views, and any use of
        // them after this point sees null.
        target.mRlMessage = null;
        target.mIvMessage = null;
        target.mTvMessageTitle = null;
        target.mTvMessageContent = null;
        target.mTvMessageDate = null;
        target.isRead = null;
        target.tvDelete = null;
        target.mSlRootView = null;

        this.target = null;
    }
}
