/*
 * Acts on the comment action sheet. Item 0 opens a delete dialog for the user's own comment, or
 * starts the report screen for someone else's. The adapter, ownership flag, comment and row
 * position are fixed when the sheet is built.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;

class ReplyOptionListener implements OnAlertItemClickListener {

	final ContentReplyAdapter adapter;
	final boolean isOwner;
	final Comment comment;
	final int position;

	ReplyOptionListener(ContentReplyAdapter adapter, boolean isOwner, Comment comment, int position) {
		this.adapter = adapter;
		this.isOwner = isOwner;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onItemClick(Object o, int position) {
		// Item 0 is the sheet's single destructive item; any other position does nothing here.
		if (position == 0) {
			if (isOwner) {
				CommentDeleteDialog builder = new CommentDeleteDialog(adapter.context);
				// Content id 0L and type byte 65 are passed as given, together with the comment id
				// and the row position captured at bind time.
				builder.setContentId(0L);
				builder.setCommentId(comment.getId());
				builder.setType((byte) 65);
				builder.setPosition(this.position);
				builder.show(adapter.alertView);
			} else {
				// The report is filled from the comment; when fillFromComment returns null, no
				// report screen is opened.
				Report report = ReportManager.getInstance().fillFromComment(comment, new Report());
				if (report != null) ReportActivity.start(adapter.context, report, 2);
			}
		}
	}
}
