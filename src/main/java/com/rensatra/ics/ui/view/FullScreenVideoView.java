/*
 * A VideoView that measures to the full size its parent offers, stretching the video to fill it
 * instead of keeping the frame's proportions.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;


public class FullScreenVideoView extends VideoView {

  public FullScreenVideoView(Context context) {
    super(context);
  }

  public FullScreenVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // getDefaultSize takes the spec size for EXACTLY or AT_MOST and the 0 hint for UNSPECIFIED,
    // replacing the size super just measured.
    int width = getDefaultSize(0, widthMeasureSpec);
    int height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

}
