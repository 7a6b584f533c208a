/*
 * Binds the exercise center screen's views to fields of an ExerciseCenterActivity and later clears
 * them. The constructor finds each view by resource id in the source and stores it on the target.
 * unbind sets the same eight fields back to null and drops the target reference, so a binder can
 * be unbound only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 小区运动中心
 */
public class ExerciseCenterActivityBinder<T extends ExerciseCenterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class, and
   * the quoted field description goes into that error message, so binding fails at once instead of
   * leaving a field null.
   */
  public ExerciseCenterActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.llRoot = finder.findRequiredViewAsType(source, R.id.exercise_community_center, "field 'llRoot'", LinearLayout.class);
    target.stlTab = finder.findRequiredViewAsType(source, R.id.stl_exercise_community_center_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_exercise_community_center, "field 'vpCenter'", ViewPager.class);
    target.lLNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'lLNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.stlTab = null;
    target.vpCenter = null;
    target.lLNullNetwork = null;
    target.btnRefresh = null;
    target.rlNoData = null;
    target.tvLoadError = null;
    target.tvCommon = null;

    this.target = null;
  }
}
