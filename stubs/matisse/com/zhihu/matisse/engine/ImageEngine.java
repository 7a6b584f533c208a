// Stand-in for Matisse (com.zhihu.matisse), which Maven does not serve: loads a picture into a
// view for the picker.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Matisse's engine also has thumbnail and GIF loaders.
     */
    void loadImage(Context context, ImageView imageView, Uri uri);
}
