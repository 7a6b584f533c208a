/*
 * Connects MultiOrderFragment's layout to its view fields. The constructor looks up each id in
 * source through the finder and stores the cast view in the matching target field. unbind later
 * sets those same nine fields back to null. The instance holds target between the two calls, so
 * unbind must follow construction and run only once.
 */
package com.rensatra.ics.ui.activity.me;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rensatra.ics.ic.R;

/**
 * Binds the views of MultiOrderFragment and clears them again on unbind; every view is required.
 */
public class MultiOrderFragment_ViewBinding<T extends MultiOrderFragment> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  public MultiOrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run top to bottom. The first id that is absent, or that belongs to a view of another
    // type, throws and leaves the later fields unset.
    target.mTrlRefreshList = finder.findRequiredViewAsType(source, R.id.trl_refresh_list, "field 'mTrlRefreshList'", TwinklingRefreshLayout.class);
    target.mRvOrderList = finder.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRvOrderList'", RecyclerView.class);
    target.rootList = finder.findRequiredViewAsType(source, R.id.root_list, "field 'rootList'", LinearLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    // The field is named noFind but is filled from root_no_result, so trace it in the layout by
    // the id.
    target.noFind = finder.findRequiredViewAsType(source, R.id.root_no_result, "field 'noFind'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a second call throws without changing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTrlRefreshList = null;
    target.mRvOrderList = null;
    target.rootList = null;
    target.rlNoData = null;
    target.btnRrefresh = null;
    target.llNullNetwork = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.noFind = null;

    this.target = null;
  }
}
