/*
 * Supplies the pages of a looping RollPagerView. getRealCount tells the loop how many real pages
 * exist, and getView builds a fresh ImageView for each page. With no advertisements the count is
 * one, so the pager shows a single default banner instead of being empty. setAds only replaces the
 * list that both methods read.
 */
package com.rensatra.ics.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.UrlBuilder;

import java.util.List;

/**
 * The home page's advertisement carousel: one picture per advertisement, or the default banner
 * while there are none.
 */
public class AdAdapter extends LoopPagerAdapter {

    private List<Advertisement> ads;

    public AdAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
    }

    @Override
    public int getRealCount() {
        // For example, null or empty gives 1 page, and three ads give 3.
        return ads == null || ads.isEmpty() ? 1 : ads.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view on every call; no page view is reused.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (ads == null || ads.isEmpty()) {
            imageView.setImageResource(R.mipmap.banner_default);
        } else {
            // The default banner also stands in while the picture loads and when loading fails.
            Glide.with(container.getContext())
                    .load(UrlBuilder.buildImageUrl(ads.get(position).getImg()))
                    .placeholder(R.mipmap.banner_default)
                    .error(R.mipmap.banner_default)
                    .into(imageView);
        }
        return imageView;
    }
}
