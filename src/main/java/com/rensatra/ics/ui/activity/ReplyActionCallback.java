/*
 * Handles a choice made in the action sheet of one reply row. It reaches the activity through the
 * row's ReplyClickListener, its adapter and the stored row position. Item 0 aims the input box at
 * that reply and records its index for submitComment. Item 1 copies the reply text. Item 2 deletes
 * the reply when the user wrote it, and otherwise opens the report screen.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.rensatra.ics.domain.Report;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.ToastUtils;

/**
 * 单个回复的列表点击回调
 */
class ReplyActionCallback implements OnAlertItemClickListener {

    /**
     * The row view that was tapped. Its name TextView supplies the hint for a reply.
     */
    final View view;
    final ReplyClickListener listener;
    final boolean isOwn;

    ReplyActionCallback(ReplyClickListener listener, View view, boolean isOwn) {
        this.listener = listener;
        this.view = view;
        this.isOwn = isOwn;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0: // 点击回复
                TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                // Passing false makes the hint use the row's whole name text.
                listener.adapter.setReplyHint(nameView, false);
                // The index is stored only when the activity has a comment, which it gets from the
                // intent in onCreate.
                if (listener.adapter.activity.comment != null) {
                    // submitComment uses this index to look up the reply author's id in the loaded
                    // reply page.
                    listener.adapter.activity.setSelectedReplyIndex(listener.position);
                }
                break;
            case 1://复制
                // Reads the reply by the position stored when the row was bound.
                StringUtils.copyToClipboard(listener.adapter.activity, listener.adapter.activity.replies.get(listener.position).getReplyContent());
                ToastUtils.getInstance().show(listener.adapter.activity, "复制成功");
                break;
            case 2://举报或删除
                if (isOwn) {
                    //删除
                    CommentDeleteDialog.Builder builder = new CommentDeleteDialog.Builder(listener.adapter.activity);
                    builder.setContentId(0L);
                    builder.setCommentId(listener.adapter.activity.replies.get(listener.position).getId());
                    // Type 9 matches the target that CommentReplyActivity.update() accepts. The
                    // position lets it remove the right row from the list.
                    builder.setType((byte) 9);
                    builder.setPosition(listener.position);
                    // The dialog is shown from the sheet most recently built by
                    // ReplyClickListener, which is the one this choice came from.
                    builder.show(listener.adapter.actionSheet);
                } else {
                    //举报
                    Report report = ReportManager.getInstance().fillFromReply(listener.adapter.activity.replies.get(listener.position), new Report());
                    if (report != null) {
                        //进入到举报界面
                        ReportActivity.start(listener.adapter.activity, report, 2);
                    }
                }
                break;
        }
    }
}
