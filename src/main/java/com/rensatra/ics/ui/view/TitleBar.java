package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

/**
 * The screens' title bar: a left (back) image, a title in the middle and an optional action on
 * the right (a text and/or an image). Its child views are built in code, so a layout only names
 * this class (id title_bar) and may give the right action's word (titleBar_rightText); the screen
 * sets the other texts, images, paddings and click listeners.
 * The right action shows only while it has a text or an image. It can be switched off with
 * setRightViewClickable(false), which screens use to block a second submission while one is pending.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftView;
    private final TextView middleView;
    private final LinearLayout rightView;
    private final TextView rightTextView;
    private final ImageView rightImageView;

    private OnClickListener rightClickListener;
    private boolean rightClickable = true;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At least 48dp high, matching the 48dp height given to the side controls.
        setMinimumHeight(dp(48));

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Keeps a 48dp-wide touch target even when the image is small or not yet set.
        leftView.setMinimumWidth(dp(48));
        leftView.setContentDescription("返回");
        RelativeLayout.LayoutParams leftParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftView, leftParams);

        middleView = new TextView(context);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        middleView.setTextColor(Color.BLACK);
        middleView.setGravity(Gravity.CENTER);
        middleView.setSingleLine(true);
        middleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams middleParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 56dp margins (the 48dp side control plus 8dp) keep a long title clear of both side
        // controls; the title ends in an ellipsis instead.
        middleParams.leftMargin = dp(56);
        middleParams.rightMargin = dp(56);
        addView(middleView, middleParams);

        rightView = new LinearLayout(context);
        rightView.setOrientation(LinearLayout.HORIZONTAL);
        rightView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rightParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightView, rightParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setGravity(Gravity.CENTER);
        // Hidden until given a text; showRightView decides from these visibility flags.
        rightTextView.setVisibility(GONE);
        rightView.addView(rightTextView,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImageView.setVisibility(GONE);
        rightView.addView(rightImageView,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The right listener only runs while the right view is clickable.
        rightView.setOnClickListener(v -> {
            if (rightClickable && rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });

        // Read last, once every view exists, because setRightText updates them. The TypedArray
        // must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setRightText(a.getString(R.styleable.TitleBar_titleBar_rightText));
        a.recycle();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5 px, which becomes 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMiddleText(String text) {
        middleView.setText(text);
    }

    public void setMiddleTextColor(int color) {
        middleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    /** A back control the screen gave no image of its own shows the back image. */
    public void setLeftViewOnClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
        if (leftView.getDrawable() == null) {
            leftView.setImageResource(R.mipmap.passworld_back);
        }
    }

    public void setLeftViewPadding(int left, int top, int right, int bottom) {
        leftView.setPadding(left, top, right, bottom);
    }

    /** Shows the text on the right; an empty or null text hides it. */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        showRightView();
    }

    /** The right view shows, and takes taps, only while it has a text or an image. */
    private void showRightView() {
        boolean empty = rightTextView.getVisibility() == GONE && rightImageView.getVisibility() == GONE;
        rightView.setVisibility(empty ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextBackground(Drawable background) {
        rightTextView.setBackground(background);
    }

    public void setRightImageResource(int resId) {
        rightImageView.setImageResource(resId);
        // No method in this class hides the image again, so once one is set the right view stays
        // shown.
        rightImageView.setVisibility(VISIBLE);
        showRightView();
    }

    public void setRightImageWidth(int width) {
        // The cast holds because the image was added with LinearLayout params. setLayoutParams
        // applies the new size and requests a layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
        params.width = width;
        rightImageView.setLayoutParams(params);
    }

    public void setRightImageHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
        params.height = height;
        rightImageView.setLayoutParams(params);
    }

    public void setRightViewPadding(int left, int top, int right, int bottom) {
        rightView.setPadding(left, top, right, bottom);
    }

    public void setRighViewMargin(int left, int top, int right, int bottom) {
        // These are RelativeLayout params, as given when rightView was added to this bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        rightView.setLayoutParams(params);
    }

    public void setRightViewOnClickListener(OnClickListener listener) {
        rightClickListener = listener;
    }

    /** While false, a click on the right view does nothing. */
    public void setRightViewClickable(boolean clickable) {
        rightClickable = clickable;
        // The enabled state follows the click flag for the container and the text, so
        // state-dependent backgrounds or colors reflect it. The image's state is left as it is.
        rightView.setEnabled(clickable);
        rightTextView.setEnabled(clickable);
    }
}
