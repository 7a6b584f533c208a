/*
 * Binds the visitor-authorization activity's views and releases them on unbind. These are the
 * title bar, the address, access, visitor and arrival-time rows, the driving-visit toggle with its
 * label and container, a notice text, the pass button and a bottom view. Lookups run against
 * source in declaration order, and unbind nulls the same eleven fields before it forgets the
 * activity.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.zcw.togglebutton.ToggleButton;

public class VisitorAuthorizationActivityBinder<T extends VisitorAuthorizationActivity> implements Unbinder { protected T activity;

  public VisitorAuthorizationActivityBinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    activity.mSivAddress = finder.findRequiredViewAsType(source, R.id.siv_address, "field 'mSivAddress'", SettingItemView.class);
    activity.mSivAccess = finder.findRequiredViewAsType(source, R.id.siv_access, "field 'mSivAccess'", SettingItemView.class);
    // mSivVisitor shares the siv prefix with the rows next to it but is cast to EtKeyValueView, so
    // the layout must declare that view type at siv_visitor.
    activity.mSivVisitor = finder.findRequiredViewAsType(source, R.id.siv_visitor, "field 'mSivVisitor'", EtKeyValueView.class);
    activity.mTvDrivingVisit = finder.findRequiredViewAsType(source, R.id.tv_driving_visit, "field 'mTvDrivingVisit'", TextView.class);
    // The toggle is the imported third-party ToggleButton class, not the platform widget of the
    // same name, and the class passed here selects which one the cast expects.
    activity.mTbtnDrivingVisit = finder.findRequiredViewAsType(source, R.id.tbtn_driving_visit, "field 'mTbtnDrivingVisit'", ToggleButton.class);
    activity.mSivArrivalTime = finder.findRequiredViewAsType(source, R.id.siv_arrival_time, "field 'mSivArrivalTime'", SettingItemView.class);
    activity.mTvCareful = finder.findRequiredViewAsType(source, R.id.tv_careful, "field 'mTvCareful'", TextView.class);
    activity.mBtnGenerateAPass = finder.findRequiredViewAsType(source, R.id.btn_generate_a_pass, "field 'mBtnGenerateAPass'", Button.class);
    activity.mLlDrivingVisit = finder.findRequiredViewAsType(source, R.id.ll_driving_visit, "field 'mLlDrivingVisit'", LinearLayout.class);
    // This is an untyped lookup, so mVBottom receives a plain View.
    activity.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override public void unbind() {
    T activity = this.activity;
    // This throws on a repeat call, since the activity reference is nulled at the end of the first
    // call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mTitleBar = null;
    activity.mSivAddress = null;
    activity.mSivAccess = null;
    activity.mSivVisitor = null;
    activity.mTvDrivingVisit = null;
    activity.mTbtnDrivingVisit = null;
    activity.mSivArrivalTime = null;
    activity.mTvCareful = null;
    activity.mBtnGenerateAPass = null;
    activity.mLlDrivingVisit = null;
    activity.mVBottom = null;

    this.activity = null;
  }
}
