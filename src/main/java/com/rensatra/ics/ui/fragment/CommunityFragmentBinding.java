/*
 * Binds the title bar, sliding tab strip, content ViewPager, llNullNetwork layout and btnRrefresh
 * button of a CommunityFragment, and nulls all five in unbind. Construct it only once the layout
 * exists, and call unbind once; a second call throws IllegalStateException.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class CommunityFragmentBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  public CommunityFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    // The field keeps the spelling btnRrefresh while the id is btn_refresh; renaming the field
    // means changing it here, in unbind and in CommunityFragment.
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mTlTitle = null;
    target.mVpContent = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;

    this.target = null;
  }
}
