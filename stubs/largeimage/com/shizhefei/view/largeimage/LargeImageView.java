// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which Maven does not serve.
// An ImageView that shows the picture of a BitmapDecoderFactory, decoded down to about the
// screen's size so a large picture fits in memory. No region-by-region zooming.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(BitmapDecoderFactory factory) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setImageBitmap(factory.decode(metrics.widthPixels, metrics.heightPixels));
    }
}
