// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: a rectangle on the video view (used to zoom into a picture region). The
// video device SDK is not rebuilt; a plain value class.
package com.hikvision.sdk.net.bean;

public class CustomRect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public CustomRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
