/*
 * Opens an action sheet when the original comment in the header is tapped. It shows the comment
 * text as the message and offers reply, copy, and delete or report. The last item depends on
 * whether the comment author's nickname equals the signed-in user's nickname. Choices go to
 * CommentActionCallback, and the built sheet is stored in actionSheet so the delete dialog can be
 * shown from it.
 */
package com.rensatra.ics.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.vdurmont.emoji.EmojiParser;

/**
 * 原话题的点击监听
 */
class CommentActionListener implements View.OnClickListener {
    /**
     * Replaced on every click, so it holds only the most recently built sheet.
     */
    AlertView actionSheet;
    final CommentReplyActivity activity;

    CommentActionListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertView.AlertViewBuilder builder = new AlertView.AlertViewBuilder();
        builder.setContext(activity);
        builder.setStyle(AlertView.Style.ActionSheet);
        // Removes runs such as ":??:" before EmojiParser turns aliases such as ":smile:" into
        // Unicode, so the message shows the same text as the header.
        builder.setMessage(EmojiParser.parseToUnicode(activity.commentDetail.getCommentContent().replaceAll("\\:\\?+\\:", "")));
        builder.setTitle(null);
        builder.setCancelText("取消");
        // Ownership is decided by comparing nicknames, not ids, so two users who share a nickname
        // both count as the owner.
        boolean isOwn = TextUtils.equals(activity.commentDetail.getUser().getNickname(), UserInfo.nickName);
        if (isOwn) {
            builder.setOthers("回复", "复制", "删除");
        } else {
            builder.setOthers("回复", "复制", "举报");
        }
        builder.setDestructive((String[]) null);
        builder.setOnItemClickListener(new CommentActionCallback(this, isOwn));
        actionSheet = builder.build();
        actionSheet.setCancelable(true);
        actionSheet.show();
    }
}
