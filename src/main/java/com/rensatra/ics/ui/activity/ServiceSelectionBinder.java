/*
 * Binds the service selection screen's views onto the activity and clears all thirteen fields in
 * unbind. There are two parallel rows, each with an icon, a title, a message text, a right arrow
 * and a container, plus a title bar and two dividers. The goods and money rows mirror each other
 * id for id, and the second row's arrow and divider carry a 1 suffix. Every lookup is required, so
 * a single missing id aborts construction.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ServiceSelectionBinder<T extends ServiceSelectionActivity> implements Unbinder {
  protected T target;

  public ServiceSelectionBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The dividers use the untyped lookup, which returns a plain View with no cast, so any view
    // class may sit at v_split and v_split1.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mIvReturnGoods = finder.findRequiredViewAsType(source, R.id.iv_return_goods, "field 'mIvReturnGoods'", ImageView.class);
    target.mTvReturnGoods = finder.findRequiredViewAsType(source, R.id.tv_return_goods, "field 'mTvReturnGoods'", TextView.class);
    target.mTvReturnGoodsMessage = finder.findRequiredViewAsType(source, R.id.tv_return_goods_message, "field 'mTvReturnGoodsMessage'", TextView.class);
    target.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
    target.mIvReturnMoney = finder.findRequiredViewAsType(source, R.id.iv_return_money, "field 'mIvReturnMoney'", ImageView.class);
    target.mTvReturnMoney = finder.findRequiredViewAsType(source, R.id.tv_return_money, "field 'mTvReturnMoney'", TextView.class);
    target.mTvReturnMoneyMessage = finder.findRequiredViewAsType(source, R.id.tv_return_money_message, "field 'mTvReturnMoneyMessage'", TextView.class);
    target.mIvRightArrow1 = finder.findRequiredViewAsType(source, R.id.iv_right_arrow1, "field 'mIvRightArrow1'", ImageView.class);
    // The two row containers come last. Each lookup reads source on its own, so reordering these
    // lines changes only which missing id gets reported first.
    target.mLlReturnGoods = finder.findRequiredViewAsType(source, R.id.ll_return_goods, "field 'mLlReturnGoods'", LinearLayout.class);
    target.mLlReturnMoney = finder.findRequiredViewAsType(source, R.id.ll_return_money, "field 'mLlReturnMoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mVSplit = null;
    target.mIvReturnGoods = null;
    target.mTvReturnGoods = null;
    target.mTvReturnGoodsMessage = null;
    target.mIvRightArrow = null;
    target.mVSplit1 = null;
    target.mIvReturnMoney = null;
    target.mTvReturnMoney = null;
    target.mTvReturnMoneyMessage = null;
    target.mIvRightArrow1 = null;
    target.mLlReturnGoods = null;
    target.mLlReturnMoney = null;

    this.target = null;
  }
}
