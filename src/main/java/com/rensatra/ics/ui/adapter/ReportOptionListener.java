/*
 * Handles the choice made in a content item's option alert for SquareNewAdapter, using the
 * adapter's context and alertView fields.
 */
package com.rensatra.ics.ui.adapter;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;

class ReportOptionListener implements OnAlertItemClickListener {
    final SquareNewAdapter adapter;
    final boolean isOwner;
    final Content content;

    ReportOptionListener(SquareNewAdapter adapter, boolean isOwner, Content content) {
        this.adapter = adapter;
        this.isOwner = isOwner;
        this.content = content;
    }

    @Override
    public void onItemClick(Object alertView, final int position) {
        // Only the first option does anything, and what it does depends on isOwner. The owner gets
        // a delete dialog for the whole content, with comment id 0. Anyone else gets a Report
        // filled from the content and then ReportActivity, which is not started if filling the
        // report returns null.
        if (position == 0) {
            if (isOwner) {
                CommentDeleteDialog.Builder builder = new CommentDeleteDialog.Builder(adapter.context);
                builder.setContentId(content.getId());
                builder.setCommentId(0L);
                builder.show(adapter.alertView);
            } else {
                Report report = ReportManager.getInstance().fillFromContent(content, new Report());
                if (report != null) {
                    ReportActivity.start(adapter.context, report, 2);
                }
            }
        }
    }
}
