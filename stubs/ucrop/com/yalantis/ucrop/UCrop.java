// Stand-in for uCrop (com.yalantis.ucrop), which Maven does not serve. start() hands the crop to
// an image cropper on the device (the "com.android.camera.action.CROP" intent) with the source
// picture, the output Uri and the compression format; the answer comes back in the caller's
// onActivityResult under REQUEST_CROP, where getOutput() / getError() read it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.yalantis.ucrop.CompressionFormatName";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra("outputFormat", options.compressFormat.name());
        intent.putExtra(EXTRA_COMPRESSION_FORMAT_NAME, options.compressFormat.name());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped picture's Uri from a crop result. */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(EXTRA_OUTPUT_URI);
        // Falls back to the result's data Uri, which uCrop's getOutput does not do; it reads only
        // the output extra.
        return output != null ? output : result.getData();
    }

    /** The error a failed crop reported, or null. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Settings of one crop. */
    public static class Options {

        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressFormat = format;
        }
    }
}
