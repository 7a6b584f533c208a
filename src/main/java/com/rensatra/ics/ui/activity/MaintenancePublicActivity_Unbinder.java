/*
 * Binds the maintenance report screen's views. The constructor looks up nineteen views in the
 * source, typed where a class is given, and stores each in a field of the activity. Unbind sets
 * those same fields back to null and forgets the target. The two calls must come in that order,
 * and unbind can only run once, because the stored target is what unbind works on.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;

/**
 * Binds the views of MaintenancePublicActivity and clears them again on unbind; every view is required.
 */
public class MaintenancePublicActivity_Unbinder<T extends MaintenancePublicActivity> implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind and null afterwards,
   * which marks the bindings as cleared.
   */
  protected T target;

  public MaintenancePublicActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is missing from the source, and the
    // quoted field name goes into that error so it points at the field that failed.
    target.llMediaLayout = finder.findRequiredViewAsType(source, R.id.ll_activity_maintenance_media_layout, "field 'llMediaLayout'", LinearLayout.class);
    // The as-type lookup checks the found view against the class given, so a layout change to
    // another widget type fails here, during binding, rather than at the field's first use.
    target.tvMedia = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_media, "field 'tvMedia'", PromptTextView.class);
    target.btnPicture = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_picture, "field 'btnPicture'", ImageButton.class);
    target.tvNumPicture = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_num_picture, "field 'tvNumPicture'", TextView.class);
    target.btnAudio = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_audio, "field 'btnAudio'", ImageButton.class);
    target.tvNumAudio = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_num_audio, "field 'tvNumAudio'", TextView.class);
    target.llScanLayout = finder.findRequiredViewAsType(source, R.id.ll_activity_maintenance_scan, "field 'llScanLayout'", LinearLayout.class);
    target.imgScanIcon = finder.findRequiredViewAsType(source, R.id.img_activity_maintenance_scan, "field 'imgScanIcon'", ImageView.class);
    target.tvScanTitle = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_scan, "field 'tvScanTitle'", PromptTextView.class);
    target.etRemark = finder.findRequiredViewAsType(source, R.id.et_activity_maintenance_remark, "field 'etRemark'", EditText.class);
    target.tvPublicMaintenenceHint = finder.findRequiredViewAsType(source, R.id.tv_public_maintenance_hint, "field 'tvPublicMaintenenceHint'", TextView.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_submit, "field 'btnSubmit'", Button.class);
    target.llEquipmentInfo = finder.findRequiredViewAsType(source, R.id.ll_equipment_info, "field 'llEquipmentInfo'", LinearLayout.class);
    target.kvEquipmentName = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_name, "field 'kvEquipmentName'", KeyValueView.class);
    target.kvEquipmentBrand = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_brand, "field 'kvEquipmentBrand'", KeyValueView.class);
    target.kvEquipmentType = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_type, "field 'kvEquipmentType'", KeyValueView.class);
    target.kvEquipmentLocation = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_location, "field 'kvEquipmentLocation'", KeyValueView.class);
    // viewMargin and viewMarginBtn are fetched with the untyped lookup, so any View with these ids
    // is accepted.
    target.viewMargin = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    target.viewMarginBtn = finder.findRequiredView(source, R.id.view_margin_btn, "field 'viewMarginBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views that the constructor
    // stored.
    target.llMediaLayout = null;
    target.tvMedia = null;
    target.btnPicture = null;
    target.tvNumPicture = null;
    target.btnAudio = null;
    target.tvNumAudio = null;
    target.llScanLayout = null;
    target.imgScanIcon = null;
    target.tvScanTitle = null;
    target.etRemark = null;
    target.tvPublicMaintenenceHint = null;
    target.btnSubmit = null;
    target.llEquipmentInfo = null;
    target.kvEquipmentName = null;
    target.kvEquipmentBrand = null;
    target.kvEquipmentType = null;
    target.kvEquipmentLocation = null;
    target.viewMargin = null;
    target.viewMarginBtn = null;

    this.target = null;
  }
}
