/*
 * Looks up the views of the MeFragment layout by resource id and stores each one in a field of the
 * target fragment. It releases those references again on unbind. The constructor asks the Butter
 * Knife Finder for every view with its expected class, so the fields are set as soon as the binder
 * exists. unbind() sets every one of those fields back to null and then drops the target. Build
 * one binder after the layout exists and call unbind exactly once, because a second call throws.
 */
package com.rensatra.ics.ui.activity.main;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

/**
 * T may be MeFragment or any subclass of it, so a subclass keeps these bindings without needing
 * its own binder.
 */
public class MeFragmentBinder<T extends MeFragment> implements Unbinder {
  /**
   * This stays non-null from construction until unbind; null is the marker that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Source is the object the finder searches for the ids, passed straight through to every lookup
   * below.
   */
  public MeFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mIVHead = finder.findRequiredViewAsType(source, R.id.mIVHead, "field 'mIVHead'", ImageView.class);
    target.mIVMessage = finder.findRequiredViewAsType(source, R.id.mIVMessage, "field 'mIVMessage'", ImageView.class);
    target.mTVMessageCount = finder.findRequiredViewAsType(source, R.id.mTVMessageCount, "field 'mTVMessageCount'", TextView.class);
    target.mIvSet = finder.findRequiredViewAsType(source, R.id.mIvSet, "field 'mIvSet'", ImageView.class);
    target.mTVNickName = finder.findRequiredViewAsType(source, R.id.mTVNickName, "field 'mTVNickName'", TextView.class);
    target.mTVPhone = finder.findRequiredViewAsType(source, R.id.mTVPhone, "field 'mTVPhone'", TextView.class);
    target.mTVMoney = finder.findRequiredViewAsType(source, R.id.mTVMoney, "field 'mTVMoney'", TextView.class);
    target.mTVCoupon = finder.findRequiredViewAsType(source, R.id.mTVCoupon, "field 'mTVCoupon'", TextView.class);
    target.mTVIntegral = finder.findRequiredViewAsType(source, R.id.mTVIntegral, "field 'mTVIntegral'", TextView.class);
    target.mTVToPay = finder.findRequiredViewAsType(source, R.id.mTVToPay, "field 'mTVToPay'", TextView.class);
    target.mIVSignIn = finder.findRequiredViewAsType(source, R.id.mIVSignIn, "field 'mIVSignIn'", ImageView.class);
    target.mIVtoPay = finder.findRequiredViewAsType(source, R.id.mIVtoPay, "field 'mIVtoPay'", ImageView.class);
    target.mIVtoSend = finder.findRequiredViewAsType(source, R.id.mIVtoSend, "field 'mIVtoSend'", ImageView.class);
    target.mIVtoReceive = finder.findRequiredViewAsType(source, R.id.mIVtoReceive, "field 'mIVtoReceive'", ImageView.class);
    target.mIVtoEvaluation = finder.findRequiredViewAsType(source, R.id.mIVtoEvaluation, "field 'mIVtoEvaluation'", ImageView.class);
    target.mIVAll = finder.findRequiredViewAsType(source, R.id.mIVAll, "field 'mIVAll'", ImageView.class);
    target.mTVToSend = finder.findRequiredViewAsType(source, R.id.mTVToSend, "field 'mTVToSend'", TextView.class);
    target.mTVToReceive = finder.findRequiredViewAsType(source, R.id.mTVToReceive, "field 'mTVToReceive'", TextView.class);
    target.mTVToEvaluation = finder.findRequiredViewAsType(source, R.id.mTVToEvaluation, "field 'mTVToEvaluation'", TextView.class);
    target.mTVAll = finder.findRequiredViewAsType(source, R.id.mTVAll, "field 'mTVAll'", TextView.class);
    // The settings rows are typed as the project's SettingItemView, so the layout must declare
    // that exact view class at these ids.
    target.mSivMySubmit = finder.findRequiredViewAsType(source, R.id.mSivMySubmit, "field 'mSivMySubmit'", SettingItemView.class);
    target.mSivLifeBill = finder.findRequiredViewAsType(source, R.id.mSivLifeBill, "field 'mSivLifeBill'", SettingItemView.class);
    target.mSivMyCar = finder.findRequiredViewAsType(source, R.id.mSivMyCar, "field 'mSivMyCar'", SettingItemView.class);
    target.mSivMyCell = finder.findRequiredViewAsType(source, R.id.mSivMyCell, "field 'mSivMyCell'", SettingItemView.class);
    target.mSivMyCollection = finder.findRequiredViewAsType(source, R.id.mSivMyCollection, "field 'mSivMyCollection'", SettingItemView.class);
    target.mSivCustomerService = finder.findRequiredViewAsType(source, R.id.mSivCustomerService, "field 'mSivCustomerService'", SettingItemView.class);
    target.mSivComplain = finder.findRequiredViewAsType(source, R.id.mSivComplain, "field 'mSivComplain'", SettingItemView.class);
    // The container types here (ConstraintLayout, RelativeLayout, FrameLayout) must match the
    // layout file, or the cast check in the lookup fails.
    target.mConstraintUser = finder.findRequiredViewAsType(source, R.id.mConstraintUser, "field 'mConstraintUser'", ConstraintLayout.class);
    target.mLLCoupon = finder.findRequiredViewAsType(source, R.id.mLLCoupon, "field 'mLLCoupon'", RelativeLayout.class);
    target.mLLIntegral = finder.findRequiredViewAsType(source, R.id.mLLIntegral, "field 'mLLIntegral'", RelativeLayout.class);
    target.mLLPurse = finder.findRequiredViewAsType(source, R.id.mLLPurse, "field 'mLLPurse'", RelativeLayout.class);
    target.mFLMessage = finder.findRequiredViewAsType(source, R.id.mFLMessage, "field 'mFLMessage'", FrameLayout.class);
    target.mFLSet = finder.findRequiredViewAsType(source, R.id.mFLSet, "field 'mFLSet'", FrameLayout.class);
  }

  /**
   * Must run before the fragment's views go away, so the fragment is not left holding references
   * to them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading into a local and checking it first makes a repeated unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // line below.
    target.mIVHead = null;
    target.mIVMessage = null;
    target.mTVMessageCount = null;
    target.mIvSet = null;
    target.mTVNickName = null;
    target.mTVPhone = null;
    target.mTVMoney = null;
    target.mTVCoupon = null;
    target.mTVIntegral = null;
    target.mTVToPay = null;
    target.mIVSignIn = null;
    target.mIVtoPay = null;
    target.mIVtoSend = null;
    target.mIVtoReceive = null;
    target.mIVtoEvaluation = null;
    target.mIVAll = null;
    target.mTVToSend = null;
    target.mTVToReceive = null;
    target.mTVToEvaluation = null;
    target.mTVAll = null;
    target.mSivMySubmit = null;
    target.mSivLifeBill = null;
    target.mSivMyCar = null;
    target.mSivMyCell = null;
    target.mSivMyCollection = null;
    target.mSivCustomerService = null;
    target.mSivComplain = null;
    target.mConstraintUser = null;
    target.mLLCoupon = null;
    target.mLLIntegral = null;
    target.mLLPurse = null;
    target.mFLMessage = null;
    target.mFLSet = null;

    // Clearing the target last is what arms the guard against a second unbind.
    this.target = null;
  }
}
