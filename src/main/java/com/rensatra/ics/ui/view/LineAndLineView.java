/*
 * Shows a top line view, a center ImageView and a bottom line view, inflated from one layout,
 * inside a vertical LinearLayout. The XML constructor reads the image source, background and size
 * attributes and then inflates the layout. The one-argument constructor does neither, so the child
 * fields stay null, and every setter checks for null before acting. Setter sizes and margins are
 * taken in dp and converted to px with DensityUtils.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class LineAndLineView extends LinearLayout {
    private View topView;
    private View bottomView;
    private ImageView centerImage;
    private Context context;
    private int imageSrcResId;
    private int imageBackgroundResId;
    private int imageHeight;
    private int imageWidth;

    public LineAndLineView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initView receives the context as a parameter, because the context field is assigned only
     * after it returns.
     */
    public LineAndLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, context);
        this.context = context;
    }

    private void initView(AttributeSet attrs, Context context) {
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.LineAndLineView);
        // The resource ids default to the field value 0, which means no resource; the checks below
        // use 0 to skip applying them.
        imageSrcResId = a.getResourceId(2, imageSrcResId);
        imageHeight = (int) a.getDimension(1, imageHeight);
        imageWidth = (int) a.getDimension(3, imageWidth);
        a.getDimension(4, DensityUtils.dp2px(context, 20));
        imageBackgroundResId = a.getResourceId(0, imageBackgroundResId);

        // The layout is inflated with a null parent and then added as one child, so this view
        // holds a single child that contains the three parts.
        View view = LayoutInflater.from(context).inflate(R.layout.view_line_and_line, null);
        topView = view.findViewById(R.id.top_line);
        bottomView = view.findViewById(R.id.bottom_line);
        centerImage = (ImageView) view.findViewById(R.id.iv_center);
        if (imageSrcResId != 0) {
            centerImage.setImageResource(imageSrcResId);
        }
        if (imageBackgroundResId != 0) {
            centerImage.setBackgroundResource(imageBackgroundResId);
        }
        // Size is applied only when both values are nonzero. The values are already in px from
        // getDimension, so they are used as they are.
        if (imageWidth != 0 && imageHeight != 0) {
            centerImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,
                    imageHeight));
        }
        addView(view);
    }

    public void setBottomViewBg(int color) {
        if (bottomView != null) {
            bottomView.setBackgroundColor(color);
        }
    }

    public void setBottomViewVisiable(int vis) {
        if (bottomView != null) {
            bottomView.setVisibility(vis);
        }
    }

    /**
     * The argument is converted with dp2px, so it is treated as dp whatever its name. The other
     * three sides are passed as 0.
     */
    public void setImageMarginLeft(int sp) {
        if (centerImage != null) {
            ViewUtils.setMargins(centerImage, DensityUtils.dp2px(context, sp), 0, 0, 0);
        }
    }

    public void setImageResource(int resid) {
        if (centerImage != null) {
            centerImage.setImageResource(resid);
        }
    }

    public void setImageSrc(int resid) {
        if (centerImage != null) {
            centerImage.setImageResource(resid);
        }
    }

    /**
     * Both arguments are in dp. The image's layout params are replaced by new ones, which carry no
     * margins, so margins set earlier on the image are dropped.
     */
    public void setImageWidth(int width, int height) {
        if (centerImage != null) {
            centerImage.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, width),
                    DensityUtils.dp2px(context, height)));
        }
    }

    public void setTopViewBg(int color) {
        if (topView != null) {
            topView.setBackgroundColor(color);
        }
    }

    /**
     * A zero height is ignored. The line becomes 2dp wide and the given number of dp tall. Its
     * left margin comes from imageWidth, which is converted with dp2px, divided by four, then
     * converted with dp2px again.
     */
    public void setTopViewHeight(int height) {
        if (topView != null && height != 0) {
            topView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context,
                    height)));
            ViewUtils.setMargins(topView, DensityUtils.dp2px(context, DensityUtils.dp2px(context, imageWidth) / 4), 0, 0, 0);
        }
    }

    public void setTopViewVisiable(int vis) {
        if (topView != null) {
            topView.setVisibility(vis);
        }
    }

    /**
     * The bottom margin is set only when the bottom line is GONE; otherwise the call does nothing.
     * bottomView has no null check of its own here, and this relies on initView setting it
     * together with centerImage.
     */
    public void setivMarginBottom(int marginBottom) {
        if (centerImage != null) {
            if (bottomView.getVisibility() == GONE) {
                ViewUtils.setMargins(centerImage, 0, 0, 0, DensityUtils.dp2px(context, marginBottom));
            }
        }
    }

    public void setivMarginTop(int marginTop) {
        if (centerImage != null) {
            ViewUtils.setMargins(centerImage, 0, DensityUtils.dp2px(context, marginTop), 0, 0);
        }
    }
}
