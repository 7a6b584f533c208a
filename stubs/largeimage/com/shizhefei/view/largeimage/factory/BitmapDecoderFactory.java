// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which Maven does not serve:
// a source of the picture a LargeImageView shows.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {

    /** Decodes the picture, scaled down by a power of two until it fits reqWidth x reqHeight. */
    Bitmap decode(int reqWidth, int reqHeight);
}
