/*
 * Binds and clears ReportActivity's view fields for ButterKnife. The constructor finds each
 * required view in source by its id, casts it to the field's type and writes it into the target.
 * unbind sets every one of those fields, and its own target reference, back to null. The quoted
 * field names are used in the error raised for a missing or mistyped view.
 */
package com.rensatra.ics.ui.activity.report;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.FlowLayout;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.TitleBar;
import com.jude.rollviewpager.RollPagerView;

/**
 * Generic over T, so the same code binds any subclass of ReportActivity.
 */
public class ReportActivityUnbinder<T extends ReportActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails at bind time rather than
   * leaving a null field.
   */
  public ReportActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivReport1 = finder.findRequiredViewAsType(source, R.id.iv_report1, "field 'ivReport1'", ImageView.class);
    target.ivReport2 = finder.findRequiredViewAsType(source, R.id.iv_report2, "field 'ivReport2'", ImageView.class);
    target.ivReport3 = finder.findRequiredViewAsType(source, R.id.iv_report3, "field 'ivReport3'", ImageView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.editReportReason = finder.findRequiredViewAsType(source, R.id.edit_report_reason, "field 'editReportReason'", EditText.class);
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_content_detail_img, "field 'rpvCarouse'", RollPagerView.class);
    target.llReportImages = finder.findRequiredViewAsType(source, R.id.ll_report_images, "field 'llReportImages'", LinearLayout.class);
    target.wbContentDetail = finder.findRequiredViewAsType(source, R.id.wb_content_detail, "field 'wbContentDetail'", ImageWebView.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  /**
   * A second call throws IllegalStateException, because the target was already cleared by the
   * first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivReport1 = null;
    target.ivReport2 = null;
    target.ivReport3 = null;
    target.mFlowLayout = null;
    target.editReportReason = null;
    target.rpvCarouse = null;
    target.llReportImages = null;
    target.wbContentDetail = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
