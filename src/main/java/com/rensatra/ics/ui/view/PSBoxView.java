/*
 * Draws a six-cell entry box and fills one black dot for each stored digit. setPS appends or
 * removes the last digit in the values list and invalidates. onDraw then paints the frame and the
 * dots, using count and the cell width set in onSizeChanged. getPS joins the stored digits into a
 * string, and reset empties the list and redraws.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.utils.viewUtils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: PSBoxView
 */
public class PSBoxView extends View {
    /**
     * Caps the values list at six and sets how many cells and separators are drawn.
     */
    private static final int PASSWORD_LENGTH = 6;
    private List<Integer> values = new ArrayList<>();
    private int borderColor;
    private int strokeWidth;
    private float cornerRadius;
    private int count = 0;
    private int viewHeight;
    private int viewWidth;
    /**
     * Set only when the width is positive. It stays 0 until the first size change, and drawing
     * before then puts every dot at x 0 with radius 0.
     */
    private int cellWidth;

    public PSBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        strokeWidth = DensityUtils.dp2px(context, 2);
        borderColor = Color.GRAY;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PSBoxView);
        borderColor = a.getColor(0, borderColor);
        strokeWidth = (int) a.getDimension(1, strokeWidth);
        cornerRadius = a.getDimension(2, cornerRadius);

        a.recycle();
    }


    /**
     * Dot i sits at the center of cell i. Example: a width of 600 gives cellWidth 100, so the
     * second dot is at x 150, at half the height, with radius 100 / 10 = 10.
     */
    private void drawDots(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        for (int i = 1; i <= this.count; i++) {
            canvas.drawCircle(this.cellWidth / 2 + this.cellWidth * (i - 1), this.viewHeight / 2, this.cellWidth / 10, paint);
        }
    }

    private void drawFrame(Canvas canvas) {

        // A zero stroke read from XML is replaced by 2dp when the frame is drawn.
        if (this.strokeWidth == 0) {
            this.strokeWidth = DensityUtils.dp2px(getContext(), 2);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(borderColor);

        // The outer rounded rectangle is filled with the border color. The white one below is
        // inset by strokeWidth and covers its middle, which leaves a border of that width.
        RectF roundRect = new RectF(0, 0, viewWidth, viewHeight);
        //绘制圆角矩形外框
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        RectF rect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        //绘制圆角矩形
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, rectPaint);

        //绘制分隔线
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            // The separators reuse the border paint at x = cellWidth * i for i from 1 to 5, which
            // gives six cells.
            canvas.drawLine(this.cellWidth * i, 0, this.cellWidth * i, this.viewHeight, paint);
        }
    }

    public void reset() {
        this.count = 0;
        this.values.clear();
        invalidate();
    }

    public int getInputIndex() {
        return values.size();
    }

    /**
     * Joins the stored values in entry order, each appended as its decimal text.
     */
    public String getPS() {
        StringBuffer sb = new StringBuffer();
        for (Integer i : values) {
            sb.append(i);
        }
        return sb.toString();
    }

    public int getPosition() {
        return this.values.size();
    }

    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
        drawDots(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        if (w > 0) {
            this.cellWidth = (w / PASSWORD_LENGTH);
        }
    }

    /**
     * When increase is true, c is appended only while fewer than six values are stored, so a
     * seventh call is dropped. When increase is false, c is ignored and the last value is removed
     * if there is one. count then matches the list size, and onDraw uses it for the number of
     * dots.
     */
    public void setPS(boolean increase, int c) {
        if (increase) {
            if (this.values.size() < PASSWORD_LENGTH) {
                this.values.add(c);
            }
        } else if (this.values.size() > 0) {
            this.values.remove(this.values.size() - 1);
        }
        this.count = this.values.size();

        if ((this.values.size() >= 0) && (this.values.size() <= PASSWORD_LENGTH)) {
            invalidate();
        }
    }
}
