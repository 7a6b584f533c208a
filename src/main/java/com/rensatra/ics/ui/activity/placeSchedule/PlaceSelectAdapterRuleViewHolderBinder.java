/*
 * Fills the image, name, location and row-container fields of a PlaceSelectAdapter.RuleViewHolder
 * from item views by resource id, and nulls them in unbind.
 * PlaceSelectAdapter$RuleViewHolder_ViewBinder creates it. Each lookup throws if the id is missing
 * from the row or the view has the wrong class.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PlaceSelectAdapterRuleViewHolderBinder<T extends PlaceSelectAdapter.RuleViewHolder> implements Unbinder {
  protected T target;

  public PlaceSelectAdapterRuleViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.item_place_img, "field 'imageView'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvName'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_place_location, "field 'tvLocation'", TextView.class);
    target.mLLPlaceSelect = finder.findRequiredViewAsType(source, R.id.mLLPlaceSelect, "field 'mLLPlaceSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvName = null;
    target.tvLocation = null;
    target.mLLPlaceSelect = null;

    this.target = null;
  }
}
