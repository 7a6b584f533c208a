/*
 * Converts an Android Bitmap into the one-byte-per-pixel luminance array that ZXing's
 * LuminanceSource reads, computing every value once in the constructor; getMatrix and getRow then
 * only hand out that array or copies of its rows.
 */
package com.rensatra.ics.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 处理zxing识别相关类
 * 
 */
public class BitmapLuminanceSource extends LuminanceSource {

	private final byte bitmapPixels[];

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		// Pixels arrive as packed ARGB ints in row-major order with a stride equal to the width,
		// so index i lies in row i / width; masking each channel with 0xff drops the alpha bits.
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int i = 0; i < data.length; i++) {
			int red = (data[i] >> 16) & 0xff;
			int green = (data[i] >> 8) & 0xff;
			int blue = data[i] & 0xff;
			// A grey pixel keeps its channel value; otherwise green is counted twice, so r=200,
			// g=100, b=0 gives (200+200+0)>>2 = 100. The byte cast keeps the low eight bits, so
			// values above 127 are stored as negative bytes.
			if (getGreyWithRGB(red,green,blue)) {
				this.bitmapPixels[i] = (byte) red;
			} else {
				int luminance = (red + green + green + blue) >> 2;
				this.bitmapPixels[i] = (byte) luminance;
			}
		}
	}

	@Override
	public byte[] getMatrix() {
		// Returns the internal array itself, not a copy.
		return bitmapPixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer is reused only when it holds at least width bytes; otherwise a new one
		// is allocated, so callers must use the returned array.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(bitmapPixels, y * width, row, 0, width);
		return row;
	}

	private boolean getGreyWithRGB(int r, int g, int b){
		return (r == g) && (g == b);
	}

}
