/*
 * Binds seven views of a CommunityItemFragment by id in the constructor and nulls them in unbind:
 * the rlNoData layout with its image and text, a SmartRefreshLayout and RecyclerView, and the
 * llNullNetwork layout with its refresh button. Fields are set in the listed order, so if one id
 * is missing the lookup throws, leaving earlier fields set and later ones unset.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityItemFragmentBinding<T extends CommunityItemFragment> implements Unbinder {
  protected T target;

  public CommunityItemFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    // Looked up by id freshlayout; the finder checks only that the view found is a
    // SmartRefreshLayout.
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.freshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.llNullNetwork = null;
    target.btnRefresh = null;

    this.target = null;
  }
}
