package com.rensatra.ics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets BitmapFactory.decodeFile tell a picture's MIME type, as a device does (named in
 * robolectric.properties). Robolectric's legacy BitmapFactory sets Options.outMimeType only when
 * it decodes a stream, so a screen that reads it for a downloaded file (picture.PictureFragment)
 * gets null; here the file is also read as a stream for it.
 */
@Implements(BitmapFactory.class)
public class ShadowFileBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        // Decoding first fills in the options, including outWidth.
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
        // a picture it could read has its size (outWidth) set
        if (options != null && options.outMimeType == null && options.outWidth > 0) {
            try (InputStream in = new FileInputStream(new File(pathName))) {
                // Decoding the stream sets outMimeType on the same options the caller passed.
                decodeStream(in, null, options);
            } catch (IOException ignored) {
                // read just before; the type stays unknown
            }
        }
        return bitmap;
    }
}
