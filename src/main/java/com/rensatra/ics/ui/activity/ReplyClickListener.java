/*
 * Opens an action sheet when a reply row is tapped. It shows that reply's text and offers reply,
 * copy, and delete or report. The last item depends on whether the reply author's nickname equals
 * the signed-in user's nickname. The sheet is stored on the adapter, and choices go to
 * ReplyActionCallback along with the tapped view and this listener's position.
 */
package com.rensatra.ics.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.vdurmont.emoji.EmojiParser;

/**
 * 单个回复的点击监听
 */
class ReplyClickListener implements View.OnClickListener {
    final CommentReplyActivity.CommentAdapter adapter;
    /**
     * Row index into the activity's replies list, fixed when the row was bound.
     */
    final int position;

    ReplyClickListener(CommentReplyActivity.CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Looks up the reply fresh from the activity's list at click time, using the position
        // stored at bind.
        boolean isOwn = TextUtils.equals(adapter.activity.replies.get(position).getUser().getNickname(), UserInfo.nickName);
        AlertView.AlertViewBuilder builder = new AlertView.AlertViewBuilder();
        builder.setContext(adapter.activity);
        builder.setStyle(AlertView.Style.ActionSheet);
        // Strips runs like ":??:" and converts emoji aliases, the same way the row text is shown.
        builder.setMessage(EmojiParser.parseToUnicode(adapter.activity.replies.get(position).getReplyContent().replaceAll("\\:\\?+\\:", "")));
        builder.setTitle(null);
        builder.setCancelText("取消");
        if (isOwn) {
            builder.setOthers("回复", "复制", "删除");
        } else {
            builder.setOthers("回复", "复制", "举报");
        }
        builder.setDestructive((String[]) null);
        builder.setOnItemClickListener(new ReplyActionCallback(this, view, isOwn));
        // Kept on the adapter so that ReplyActionCallback can show the delete dialog from it.
        adapter.actionSheet = builder.build();
        adapter.actionSheet.setCancelable(true);
        adapter.actionSheet.show();
    }
}
