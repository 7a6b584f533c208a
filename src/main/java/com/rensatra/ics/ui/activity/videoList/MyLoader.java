/*
 * Loads each banner image with Glide, using path.toString() as the source and banner_default both
 * while loading and on error. Disk caching is off and the memory cache stays on, and images are
 * center-cropped with no animation.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensatra.ics.ic.R;
import com.youth.banner.loader.ImageLoader;

class MyLoader extends ImageLoader {
    
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path.toString())
                .error(R.mipmap.banner_default)
                .placeholder(R.mipmap.banner_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }
}
