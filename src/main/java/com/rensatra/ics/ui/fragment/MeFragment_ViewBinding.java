/*
 * Looks up each view of the "me" page by id in the given source and stores it in the matching
 * field of the target fragment, then clears those fields again on unbind. The constructor does all
 * the binding at once, so the target's fields are set as soon as the binding object exists. unbind
 * must come after it, and only once, because it drops the target and a second call throws. The
 * class keeps no other state.
 */
package com.rensatra.ics.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.ui.view.SettingItemView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the "me" page's user area, title bar with the message count, and its setting rows; every
 * id is required in fragment_me.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  public MeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source
    // or its view is not of the given class, so a layout missing any of these ids cannot bind.
    target.mFragmentMePhoto = finder.findRequiredViewAsType(source, R.id.fragment_me_photo, "field 'mFragmentMePhoto'", ImageView.class);
    target.mFragmentMeUsername = finder.findRequiredViewAsType(source, R.id.fragment_me_username, "field 'mFragmentMeUsername'", TextView.class);
    target.mRlFragmentUserArea = finder.findRequiredViewAsType(source, R.id.rl_fragment_user_area, "field 'mRlFragmentUserArea'", RelativeLayout.class);
    target.mSivFragmentCell = finder.findRequiredViewAsType(source, R.id.siv_fragment_cell, "field 'mSivFragmentCell'", SettingItemView.class);
    // This field is bound to the siv_fragment_repair id, not to an id of its own name.
    target.mSivFragmentWarranty = finder.findRequiredViewAsType(source, R.id.siv_fragment_repair, "field 'mSivFragmentWarranty'", SettingItemView.class);
    target.mSivFragmentCar = finder.findRequiredViewAsType(source, R.id.siv_fragment_car, "field 'mSivFragmentCar'", SettingItemView.class);
    target.mSivFragmentCollections = finder.findRequiredViewAsType(source, R.id.siv_fragment_collections, "field 'mSivFragmentCollections'", SettingItemView.class);
    target.mSivFragmentSuggestions = finder.findRequiredViewAsType(source, R.id.siv_fragment_suggestions, "field 'mSivFragmentSuggestions'", SettingItemView.class);
    target.mSivFragmentSetting = finder.findRequiredViewAsType(source, R.id.siv_fragment_setting, "field 'mSivFragmentSetting'", SettingItemView.class);
    target.mSivFragmentBill = finder.findRequiredViewAsType(source, R.id.siv_fragment_bill, "field 'mSivFragmentBill'", SettingItemView.class);
    target.mSivFragmentWater = finder.findRequiredViewAsType(source, R.id.siv_fragment_water, "field 'mSivFragmentWater'", SettingItemView.class);
    target.mSivFragmentContract = finder.findRequiredViewAsType(source, R.id.siv_fragment_contract, "field 'mSivFragmentContract'", SettingItemView.class);
    target.mSivFragmentPurse = finder.findRequiredViewAsType(source, R.id.siv_fragment_purse, "field 'mSivFragmentPurse'", SettingItemView.class);
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTvTitleName = finder.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvLeftMessage = finder.findRequiredViewAsType(source, R.id.iv_left_message, "field 'mIvLeftMessage'", ImageView.class);
    target.mTvLeftMessageCount = finder.findRequiredViewAsType(source, R.id.tv_left_message_count, "field 'mTvLeftMessageCount'", TextView.class);
    target.mFlMessage = finder.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    // Looked up without a class, so a view of any type with this id is accepted.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the fragment holds no views once they
    // are gone; a field added above needs its line here too.
    target.mFragmentMePhoto = null;
    target.mFragmentMeUsername = null;
    target.mRlFragmentUserArea = null;
    target.mSivFragmentCell = null;
    target.mSivFragmentWarranty = null;
    target.mSivFragmentCar = null;
    target.mSivFragmentCollections = null;
    target.mSivFragmentSuggestions = null;
    target.mSivFragmentSetting = null;
    target.mSivFragmentBill = null;
    target.mSivFragmentWater = null;
    target.mSivFragmentContract = null;
    target.mSivFragmentPurse = null;
    target.mRlTitleBar = null;
    target.mTvTitleName = null;
    target.mIvLeftMessage = null;
    target.mTvLeftMessageCount = null;
    target.mFlMessage = null;
    target.mVBottom = null;

    this.target = null;
  }
}
