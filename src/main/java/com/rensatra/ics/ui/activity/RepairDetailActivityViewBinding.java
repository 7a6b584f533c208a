/*
 * Binds the repair detail screen's views into the activity. These are a title bar, KeyValueView
 * rows for state, region, name, brand, times, people, type, reject reason and description, a
 * picture grid, an audio list and two plain views. The constructor performs all seventeen lookups.
 * unbind nulls the same seventeen fields and then target, so any later call throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollListView;

public class RepairDetailActivityViewBinding<T extends RepairDetailActivity> implements Unbinder {
  protected T target;

  public RepairDetailActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mKvState = finder.findRequiredViewAsType(source, R.id.kv_state, "field 'mKvState'", KeyValueView.class);
    target.mKvRegion = finder.findRequiredViewAsType(source, R.id.kv_region, "field 'mKvRegion'", KeyValueView.class);
    target.mKvName = finder.findRequiredViewAsType(source, R.id.kv_name, "field 'mKvName'", KeyValueView.class);
    target.mKvBrand = finder.findRequiredViewAsType(source, R.id.kv_brand, "field 'mKvBrand'", KeyValueView.class);
    target.mKvDeclarationTime = finder.findRequiredViewAsType(source, R.id.kv_declaration_time, "field 'mKvDeclarationTime'", KeyValueView.class);
    target.mKvRepairPerson = finder.findRequiredViewAsType(source, R.id.kv_repair_person, "field 'mKvRepairPerson'", KeyValueView.class);
    target.mKvContactNumber = finder.findRequiredViewAsType(source, R.id.kv_contact_number, "field 'mKvContactNumber'", KeyValueView.class);
    target.mKvCompletionTime = finder.findRequiredViewAsType(source, R.id.kv_completion_time, "field 'mKvCompletionTime'", KeyValueView.class);
    target.mTvMediaPictureAudio = finder.findRequiredViewAsType(source, R.id.tv_media_picture_audio, "field 'mTvMediaPictureAudio'", TextView.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    // mLvAudio requires a ScrollListView or a subclass under lv_audio; a plain ListView there
    // would fail the cast.
    target.mLvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio, "field 'mLvAudio'", ScrollListView.class);
    target.kvType = finder.findRequiredViewAsType(source, R.id.kv_type, "field 'kvType'", KeyValueView.class);
    // findRequiredView returns a plain View with no cast, so any view type under these two ids is
    // accepted and only its presence is checked.
    target.viewCompleteTime = finder.findRequiredView(source, R.id.view_complete_time, "field 'viewCompleteTime'");
    target.viewRejectReason = finder.findRequiredView(source, R.id.view_rejectReason, "field 'viewRejectReason'");
    target.mRejectReason = finder.findRequiredViewAsType(source, R.id.kv_rejectReason, "field 'mRejectReason'", KeyValueView.class);
    target.mDescription = finder.findRequiredViewAsType(source, R.id.kv_description, "field 'mDescription'", KeyValueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled at the end of the first and the writes
    // below would otherwise dereference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mKvState = null;
    target.mKvRegion = null;
    target.mKvName = null;
    target.mKvBrand = null;
    target.mKvDeclarationTime = null;
    target.mKvRepairPerson = null;
    target.mKvContactNumber = null;
    target.mKvCompletionTime = null;
    target.mTvMediaPictureAudio = null;
    target.mGvPicture = null;
    target.mLvAudio = null;
    target.kvType = null;
    target.viewCompleteTime = null;
    target.viewRejectReason = null;
    target.mRejectReason = null;
    target.mDescription = null;

    // Cleared after the fields so that the guard above sees the cleared state on any later call.
    this.target = null;
  }
}
