/*
 * Supplies pages for a looping RollPagerView banner, each a new full-size, centre-cropped
 * ImageView. Pictures come from the first non-empty source among advertisements, the media list
 * and placeholder drawables. getRealCount and getView test these sources in the same order, so
 * each position indexes the list that was counted. Remote pictures are loaded through loadImage.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.UrlBuilder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * Banner的适配器
 */
public class BannerPagerAdapter extends LoopPagerAdapter {

    private final Context context;
    private List<Advertisement> advertisements;
    private List<Media> mediaList;
    /**
     * Fallback images, shown by getView at the page's position only when both lists are null or
     * empty.
     */
    private Drawable[] placeholderDrawables;

    public BannerPagerAdapter(RollPagerView rollPagerView) {
        super(rollPagerView);
        this.context = rollPagerView.getContext();
    }

    /**
     * The url is turned into a server address through UrlBuilder. banner_default shows while
     * loading and on failure, and skipMemoryCache keeps Glide from reading or storing this bitmap
     * in its memory cache.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(context)
                .load(UrlBuilder.buildServerUrl(url))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .skipMemoryCache(true)
                .into(imageView);
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Priority is advertisements, then mediaList, then placeholders, else 0. Example: null
     * advertisements and three media give 3.
     */
    @Override public int getRealCount() {
        if (advertisements != null && advertisements.size() > 0) {
            return advertisements.size();
        } else if(mediaList != null && mediaList.size() > 0) {
            return mediaList.size();
        } else if (placeholderDrawables != null && placeholderDrawables.length > 0) {
            return placeholderDrawables.length;
        } else {
            return 0;
        }
    }

    @Override public View getView(final ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String imgUrl;
        // Follows the same priority as getRealCount. Example: with two ads and five media, the
        // count is 2, positions 0 and 1 load ad images, and the media are ignored.
        if (this.advertisements != null && this.advertisements.size() > 0) {
            imgUrl = this.advertisements.get(position).getImg();
            this.loadImage(imageView, imgUrl);
        } else if(this.mediaList != null && this.mediaList.size() > 0) {
            imgUrl = this.mediaList.get(position).getPath();
            this.loadImage(imageView, imgUrl);
        } else {
            imageView.setImageDrawable(placeholderDrawables[position]);
        }

        return imageView;
    }
}
