/*
 * Binds the housekeeping detail screen's sixteen views into the activity's fields and clears them
 * on unbind. These include the image carousel, the text sections, the web view and the app bar and
 * toolbar parts. The constructor fills every field in one pass through the Finder, and unbind sets
 * the same fields back to null before dropping target. The fields are usable only after
 * construction and until unbind, and a second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.rollviewpager.RollPagerView;

public class HousekeepingDetailActivityViewBinding<T extends HousekeepingDetailActivity> implements Unbinder {
  protected T target;

  public HousekeepingDetailActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_detail, "field 'tvDetail'", TextView.class);
    // The view at title_bar is cast to RelativeLayout here, so the layout must supply a
    // RelativeLayout or a subclass under that id, or the lookup throws.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_housekeeping_img, "field 'rpvCarouse'", RollPagerView.class);
    target.tvSummary = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_summary, "field 'tvSummary'", TextView.class);
    target.tvServiceProfile = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_service_profile, "field 'tvServiceProfile'", TextView.class);
    target.tvService = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_service_intro, "field 'tvService'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_title, "field 'tvTitle'", TextView.class);
    target.tvlPrice = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_price, "field 'tvlPrice'", TextView.class);
    target.btnOrder = finder.findRequiredViewAsType(source, R.id.btn_housekeeping_detail_order, "field 'btnOrder'", Button.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.wb_content_detail, "field 'webView'", WebView.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mRoot'", CoordinatorLayout.class);
    // These three lookups use ids distinct from title_bar, so they resolve to views other than
    // titleBar above.
    target.ivBarBack2 = finder.findRequiredViewAsType(source, R.id.iv_bar_back2, "field 'ivBarBack2'", ImageView.class);
    target.tvTitleBarMiddleText2 = finder.findRequiredViewAsType(source, R.id.tv_title_bar_middle_text2, "field 'tvTitleBarMiddleText2'", TextView.class);
    target.cbTitleBarChecked2 = finder.findRequiredViewAsType(source, R.id.cb_title_bar_checked2, "field 'cbTitleBarChecked2'", CheckBox.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDetail = null;
    target.titleBar = null;
    target.rpvCarouse = null;
    target.tvSummary = null;
    target.tvServiceProfile = null;
    target.tvService = null;
    target.tvTitle = null;
    target.tvlPrice = null;
    target.btnOrder = null;
    target.webView = null;
    target.mRoot = null;
    target.ivBarBack2 = null;
    target.tvTitleBarMiddleText2 = null;
    target.cbTitleBarChecked2 = null;
    target.appBarLayout = null;
    target.toolBar = null;

    // Nulling target last is what makes the null check above reject any later call.
    this.target = null;
  }
}
