/*
 * Populates twenty-four view fields of the home fragment from the source when constructed, and
 * clears the same twenty-four on unbind. Every lookup checks both presence and type, so a layout
 * change that removes an id or swaps a view class fails at bind time with an IllegalStateException
 * naming the field. Lookups run top to bottom, and a failure partway leaves the earlier fields
 * assigned. The binder holds the fragment until unbind, which nulls each field and then the
 * target; after that, unbind throws.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the home page's title bar, carousel, function grid, headline, convenience pager, advert
 * tiles, no-network panel and refresh layout; every id is required in fragment_home.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar is held as a RelativeLayout, with two ImageViews bound next.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.tb_fragment_home_title_bar, "field 'titleBar'", RelativeLayout.class);
    target.imgHomeLocal = finder.findRequiredViewAsType(source, R.id.img_fragment_home_local, "field 'imgHomeLocal'", ImageView.class);
    target.imgSelectCommunity = finder.findRequiredViewAsType(source, R.id.img_select_community, "field 'imgSelectCommunity'", ImageView.class);
    // This carousel and the headline one below are both RollPagerView.
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_fragment_main, "field 'rpvCarouse'", RollPagerView.class);
    // The function grid is bound as an androidx RecyclerView, so the layout must hold a
    // RecyclerView at this id.
    target.gvOperate = finder.findRequiredViewAsType(source, R.id.gv_fragment_home_operate, "field 'gvOperate'", RecyclerView.class);
    target.ivHeadline = finder.findRequiredViewAsType(source, R.id.iv_headline, "field 'ivHeadline'", ImageView.class);
    target.rpvHeadline = finder.findRequiredViewAsType(source, R.id.rpv_fragment_main_headline, "field 'rpvHeadline'", RollPagerView.class);
    target.llHeadline = finder.findRequiredViewAsType(source, R.id.ll_fragment_home_headline, "field 'llHeadline'", LinearLayout.class);
    target.tvTitleHeadline = finder.findRequiredViewAsType(source, R.id.tv_title_headline, "field 'tvTitleHeadline'", TextView.class);
    // fragment_home_title_name is the one id here without a type prefix, and it must be a
    // LinearLayout.
    target.llTitleName = finder.findRequiredViewAsType(source, R.id.fragment_home_title_name, "field 'llTitleName'", LinearLayout.class);
    target.tvTitleUserFriendly = finder.findRequiredViewAsType(source, R.id.tv_fragment_home_title_user_friendly, "field 'tvTitleUserFriendly'", TextView.class);
    target.vpUserFriendly = finder.findRequiredViewAsType(source, R.id.vp_fragment_home_user_friendly, "field 'vpUserFriendly'", ViewPager.class);
    // The right top tile needs four lookups: container, title, content text and advert image.
    target.rlRightTop = finder.findRequiredViewAsType(source, R.id.rl_right_top, "field 'rlRightTop'", RelativeLayout.class);
    target.tvRightTopTitle = finder.findRequiredViewAsType(source, R.id.tv_right_top_title, "field 'tvRightTopTitle'", TextView.class);
    target.tvRightTopContent = finder.findRequiredViewAsType(source, R.id.tv_right_top_content, "field 'tvRightTopContent'", TextView.class);
    target.ivRightTopAd = finder.findRequiredViewAsType(source, R.id.iv_right_top_ad, "field 'ivRightTopAd'", ImageView.class);
    // The right bottom tile binds the same four kinds of view, with the image before the texts.
    target.rlRightBottom = finder.findRequiredViewAsType(source, R.id.rl_right_bottom, "field 'rlRightBottom'", RelativeLayout.class);
    target.ivRightBottomAd = finder.findRequiredViewAsType(source, R.id.iv_right_bottom_ad, "field 'ivRightBottomAd'", ImageView.class);
    target.tvRightBottomContent = finder.findRequiredViewAsType(source, R.id.tv_right_bottom_content, "field 'tvRightBottomContent'", TextView.class);
    target.tvRightBottomTitle = finder.findRequiredViewAsType(source, R.id.tv_right_bottom_title, "field 'tvRightBottomTitle'", TextView.class);
    target.ivLeftAd = finder.findRequiredViewAsType(source, R.id.iv_left_ad, "field 'ivLeftAd'", ImageView.class);
    // The no-network panel must be a RelativeLayout, and the refresh layout a
    // TwinklingRefreshLayout.
    target.rlNullNetwork = finder.findRequiredViewAsType(source, R.id.rl_null_network, "field 'rlNullNetwork'", RelativeLayout.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // Bound last, so it is assigned only when all twenty-three lookups above succeed.
    target.parkingCount = finder.findRequiredViewAsType(source, R.id.tv_parking_count, "field 'parkingCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the fragment no longer holds the old view tree through these
    // references.
    target.titleBar = null;
    target.imgHomeLocal = null;
    target.imgSelectCommunity = null;
    target.rpvCarouse = null;
    target.gvOperate = null;
    target.ivHeadline = null;
    target.rpvHeadline = null;
    target.llHeadline = null;
    target.tvTitleHeadline = null;
    target.llTitleName = null;
    target.tvTitleUserFriendly = null;
    target.vpUserFriendly = null;
    target.rlRightTop = null;
    target.tvRightTopTitle = null;
    target.tvRightTopContent = null;
    target.ivRightTopAd = null;
    target.rlRightBottom = null;
    target.ivRightBottomAd = null;
    target.tvRightBottomContent = null;
    target.tvRightBottomTitle = null;
    target.ivLeftAd = null;
    target.rlNullNetwork = null;
    target.refreshLayout = null;
    target.parkingCount = null;

    // After this the binder no longer refers to the fragment.
    this.target = null;
  }
}
