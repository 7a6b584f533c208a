/*
 * Fills fifteen view fields of a CellsAdapter row holder from one row view: the header, the edit
 * and delete controls, and the province and address entries. It sets them back to null on unbind.
 * Binding happens once per holder in the constructor; after unbind the holder's fields are null,
 * so adapter code must not touch them.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class CellsViewHolderBinding<T extends CellsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CellsViewHolderBinding(T target, Finder finder, Object source) {
    // target is stored before any lookup. If a lookup throws partway, the fields bound before it
    // keep their views.
    this.target = target;

    target.mIvItemCellsLeftTop = finder.findRequiredViewAsType(source, R.id.iv_item_cells_left_top, "field 'mIvItemCellsLeftTop'", ImageView.class);
    target.mTvItemCellsName = finder.findRequiredViewAsType(source, R.id.tv_item_cells_name, "field 'mTvItemCellsName'", TextView.class);
    target.mTvItemCellsPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_item_cells_phonenumber, "field 'mTvItemCellsPhonenumber'", TextView.class);
    // The cast type given here must match the tag in the row layout: mRlItemCellsHead expects a
    // RelativeLayout, while the grouping containers below expect LinearLayout.
    target.mRlItemCellsHead = finder.findRequiredViewAsType(source, R.id.rl_item_cells_head, "field 'mRlItemCellsHead'", RelativeLayout.class);
    target.mLlItemCellsProvinceAddress = finder.findRequiredViewAsType(source, R.id.ll_item_cells_province_address, "field 'mLlItemCellsProvinceAddress'", LinearLayout.class);
    target.mIvItemCellsEdit = finder.findRequiredViewAsType(source, R.id.iv_item_cells_edit, "field 'mIvItemCellsEdit'", ImageView.class);
    target.mTvItemCellsEdit = finder.findRequiredViewAsType(source, R.id.tv_item_cells_edit, "field 'mTvItemCellsEdit'", TextView.class);
    target.mLlItemCellsEdit = finder.findRequiredViewAsType(source, R.id.ll_item_cells_edit, "field 'mLlItemCellsEdit'", LinearLayout.class);
    target.mIvItemCellsDelete = finder.findRequiredViewAsType(source, R.id.iv_item_cells_delete, "field 'mIvItemCellsDelete'", ImageView.class);
    target.mTvItemCellsDelete = finder.findRequiredViewAsType(source, R.id.tv_item_cells_delete, "field 'mTvItemCellsDelete'", TextView.class);
    target.mLlItemCellsDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cells_delete, "field 'mLlItemCellsDelete'", LinearLayout.class);
    target.mLlItemCellsEditDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cells_edit_delete, "field 'mLlItemCellsEditDelete'", LinearLayout.class);
    // KeyValueView is the app's own view class, looked up and cast the same way as the platform
    // widgets.
    target.mKvProvince = finder.findRequiredViewAsType(source, R.id.kv_province, "field 'mKvProvince'", KeyValueView.class);
    target.mKvAddress = finder.findRequiredViewAsType(source, R.id.kv_address, "field 'mKvAddress'", KeyValueView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the second call sees null and throws IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, in the same order, so no row view stays
    // reachable from the holder through these fields.
    target.mIvItemCellsLeftTop = null;
    target.mTvItemCellsName = null;
    target.mTvItemCellsPhonenumber = null;
    target.mRlItemCellsHead = null;
    target.mLlItemCellsProvinceAddress = null;
    target.mIvItemCellsEdit = null;
    target.mTvItemCellsEdit = null;
    target.mLlItemCellsEdit = null;
    target.mIvItemCellsDelete = null;
    target.mTvItemCellsDelete = null;
    target.mLlItemCellsDelete = null;
    target.mLlItemCellsEditDelete = null;
    target.mKvProvince = null;
    target.mKvAddress = null;
    target.mTvAddress = null;

    this.target = null;
  }
}
