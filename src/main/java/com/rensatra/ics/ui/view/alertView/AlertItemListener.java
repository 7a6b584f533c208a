package com.rensatra.ics.ui.view.alertView;

/**
 * The item click listener the {@link AlertView.Builder} takes; the same contract as
 * {@link OnAlertItemClickListener}.
 */
public interface AlertItemListener extends OnAlertItemClickListener {
}
