/*
 * Handles a choice made in the action sheet that opens for the original comment. It keeps the
 * comment's fields and the input box on CommentReplyActivity and reaches them through the
 * listener's activity. Item 0 gets the input box ready to reply to the comment itself. Item 1
 * copies the comment text. Item 2 deletes the comment when the user wrote it, and otherwise opens
 * the report screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rensatra.ics.domain.Report;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.ToastUtils;

/**
 * 原话题的列表点击回调
 */
class CommentActionCallback implements OnAlertItemClickListener {

    /**
     * Source of the activity being acted on, and of the action sheet that the delete dialog is
     * shown from.
     */
    final CommentActionListener listener;
    /**
     * Chosen by CommentActionListener when the sheet is built, so item 2 reads "删除" when this is
     * true and "举报" when it is false.
     */
    final boolean isOwn;

    CommentActionCallback(CommentActionListener listener, boolean isOwn) {
        this.listener = listener;
        this.isOwn = isOwn;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The positions follow the order of the setOthers labels: 0 is reply, 1 is copy, 2 is
        // delete or report.
        switch (position) {
            case 0://点击回复
                // Setting -1 makes submitComment send only the comment id, with no reply user id,
                // so the new text goes to the comment itself and not to an earlier reply.
                listener.activity.selectedReplyIndex = -1;
                if (listener.activity.inputManager.getEditText() != null) {
                    // Focus must be enabled and requested before showSoftInput, because the
                    // keyboard only opens for a view that holds focus.
                    listener.activity.inputManager.getEditText().setFocusable(true);
                    listener.activity.inputManager.getEditText().setFocusableInTouchMode(true);
                    listener.activity.inputManager.getEditText().requestFocus();
                    listener.activity.inputManager.getEditText().setHint(listener.activity.getString(R.string.leaving_message_hint));
                    InputMethodManager inputManager = (InputMethodManager) listener.activity.inputManager.getEditText().
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(listener.activity.inputManager.getEditText(), 0);
                }
                break;
            case 1://复制
                // Copies the text of the loaded commentDetail rather than comment, so it needs
                // loadComments to have finished once.
                StringUtils.copyToClipboard(listener.activity, listener.activity.commentDetail.getCommentContent());
                ToastUtils.getInstance().show(listener.activity, "复制成功");
                break;
            case 2://举报或删除
                if (isOwn) {
                    //删除
                    listener.activity.shouldRefreshSquare = true;
                    CommentDeleteDialog.Builder builder = new CommentDeleteDialog.Builder(listener.activity);
                    // Type 9 is the same value that CommentReplyActivity.update() checks for in
                    // the event target before it acts on a delete.
                    builder.setContentId(0L);
                    builder.setCommentId(listener.activity.comment.getId());
                    builder.setType((byte) 9);
                    builder.show(listener.actionSheet);
                } else {
                    //举报
                    Report report = ReportManager.getInstance().fillFromComment(listener.activity.comment, new Report());
                    if (report != null) {
                        //进入到举报界面
                        ReportActivity.start(listener.activity, report, 2);
                    }
                }
                break;
        }
    }
}
