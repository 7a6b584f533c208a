/*
 * Draws an animated horizontal progress indicator. It has a grey track line with a red filled
 * part, and above them a red rounded label showing the whole-number percent in white, with a small
 * triangle pointing down at the filled end. setProgress stores a target percent; when that target
 * exceeds the last reached value, startAnimation runs a ValueAnimator whose update callback
 * rewrites progressText, progressX and thumbX, notifies the ProgressListener and invalidates.
 * onDraw only reads those fields, while onMeasure sets progressWidth, the pixel length that 100
 * percent maps to.
 */
package com.rensatra.ics.ui.APKUpdate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.DecimalFormat;

public class HorizontalProgressBar extends View {
    private int barHeight;
    private int thumbWidth;
    private int arrowSize;
    private int cornerRadius;
    /**
     * Left edge of the label in pixels; it starts at 0 and moves only while the whole label fits
     * inside progressWidth.
     */
    private float thumbX;
    private int textSize;

    private int gap;
    private int lineWidth;

    /**
     * Pixel x where the filled line ends, computed as percent times progressWidth / 100.
     */
    private float progressX = 0;
    private int animationDuration = 500;
    private int animationDelay = 500;

    private int measuredHeight;
    /**
     * Stays 0 until an EXACTLY width spec arrives, so before that every percent maps to 0 pixels.
     */
    private int progressWidth;
    private int defaultHeight;
    private Path arrowPath = new Path();
    private Rect textBounds = new Rect();
    private String progressText = "0";
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint arrowPaint;
    private int backgroundColor = 0xFFE1E5E8;
    private int progressColor = 0xFFDF3031;
    private ValueAnimator animator;
    private int arrowStroke;
    /**
     * Percent the current animation runs toward; startProgress below is the percent the next
     * animation begins from.
     */
    private float targetProgress;
    private ProgressListener progressListener;
    private RectF thumbRect = new RectF();
    private float startProgress = 0;

    public HorizontalProgressBar(Context context) {
        super(context);
        // initDimensions must run first because createPaint reads lineWidth and arrowStroke, which
        // are still 0 before it.
        initDimensions();
        initPaints();

    }

    /**
     * 如果在 layout xml中 写 view标签 则使用的是该构造方法
     **/
    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDimensions();
        initPaints();
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDimensions();
        initPaints();
    }

    /**
     * The cast truncates toward zero, so 42.9 gives 42 and the label shows 99 for any value from
     * 99.0 up to just below 100.
     */
    public static int toInt(double d) {
        return (int) d;
    }

    /**
     * EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED use defaultHeight even if it is
     * larger than an AT_MOST limit. The result is also kept in measuredHeight.
     */
    private int resolveHeight(int modeHeight, int heightSize) {
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = defaultHeight;
                break;
        }
        return measuredHeight;
    }

    private Paint createPaint(int lineWidth, int progressColor, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
        // ROUND caps give both track lines rounded ends that reach half a stroke width past their
        // endpoints.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(style);
        return paint;
    }

    private void initDimensions() {
        lineWidth = dpToPx(4);
        barHeight = dpToPx(15);
        thumbWidth = dpToPx(30);
        arrowStroke = dpToPx(1);
        arrowSize = dpToPx(3);
        cornerRadius = dpToPx(2);
        textSize = spToPx(10);
        gap = dpToPx(8);
        // Stacks label, arrow stroke, arrow, line width and gap; at density 2 that is 30 + 2 + 6 +
        // 8 + 16 = 62 px.
        defaultHeight = barHeight + arrowStroke + arrowSize + lineWidth + gap;
    }

    private void drawThumb(Canvas canvas) {
        // The label box spans y 0 to barHeight and is filled with progressColor through
        // arrowPaint, which has FILL style.
        thumbRect.set(thumbX, 0, thumbX + thumbWidth, barHeight);
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, arrowPaint);
    }

    /**
     * 绘制文本
     */
    private void drawProgressText(Canvas canvas, String text) {
        textBounds.left = (int) thumbX;
        textBounds.top = 0;
        textBounds.right = (int) (thumbX + thumbWidth);
        textBounds.bottom = barHeight;

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Puts the text's vertical middle at the box's middle: with box height 30, font top -22
        // and bottom 6, baseline = (30 + 0 - 6 + 22) / 2 = 23. Horizontal centering comes from
        // Align.CENTER at centerX.
        int baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text + "%", textBounds.centerX(), baseline, textPaint);
    }

    private int resolveWidth(int modeWidth, int widthSize) {
        switch (modeWidth) {
            case MeasureSpec.EXACTLY:
                progressWidth = widthSize;
                break;
            // AT_MOST and UNSPECIFIED leave progressWidth unchanged, so the view reports the last
            // exact width, or 0 if none has arrived.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return progressWidth;
    }

    private void startAnimation() {
        // Every call stops the previous animator and continues, without a new delay, from the value
        // it had reached, so only one animator writes the fields at a time.
        long delay = animationDelay;
        if (animator != null) {
            // isStarted is already true during the start delay, so interrupting a pending animator
            // also skips the new delay.
            if (animator.isStarted()) {
                delay = 0;
            }
            // isRunning is false during the delay, so in that case startProgress keeps the
            // previous end value.
            if (animator.isRunning()) {
                startProgress = (float) animator.getAnimatedValue();
            }
            // cancel() calls onAnimationEnd, which would set startProgress to the new target.
            // Removing the listeners first keeps the next start value correct.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(startProgress, targetProgress);
        animator.setDuration(animationDuration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();

                progressText = formatProgress(HorizontalProgressBar.toInt(progress));
                // For example, with progressWidth 600, a value of 37.5 puts the end of the filled
                // line at 225 px.
                progressX = progressWidth * progress / 100;

                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }

                // thumbWidth / 2 is integer division. With progressWidth 600 and thumbWidth 60,
                // the label tracks the end of the line from 5% to 95%; outside that range it stays
                // where it last was.
                if (progressX >= thumbWidth / 2 && progressX <= progressWidth - thumbWidth / 2) {
                    thumbX = progressX - thumbWidth / 2;
                }

                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The next animation starts from here. A call during a running animation starts
                // from the value that animation had reached.
                startProgress = targetProgress;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 绘制三角形和bar
     */
    private void drawIndicator(Canvas canvas) {
        drawThumb(canvas);
        drawArrow(canvas);
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * 格式化进度为整数字符串
     *
     * @param progress 进度值
     * @return 格式化后的进度字符串
     */
    public static String formatProgress(int progress) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(progress);
    }

    private void initPaints() {
        backgroundPaint = createPaint(lineWidth, backgroundColor, Paint.Style.STROKE);
        progressPaint = createPaint(lineWidth, progressColor, Paint.Style.STROKE);
        arrowPaint = createPaint(arrowStroke, progressColor, Paint.Style.FILL);
        initTextPaint();
    }

    /**
     * 绘制一个实心的三角形
     */
    private void drawArrow(Canvas canvas) {
        // The base spans 2 * arrowSize along the label's bottom edge, centered on the label, and
        // the tip lies arrowSize below it.
        arrowPath.moveTo(thumbWidth / 2 - arrowSize + thumbX, barHeight);
        arrowPath.lineTo(thumbWidth / 2 + thumbX, barHeight + arrowSize);
        arrowPath.lineTo(thumbWidth / 2 + arrowSize + thumbX, barHeight);
        canvas.drawPath(arrowPath, arrowPaint);
        // Reset after drawing so the next frame does not add a second triangle to the shared path.
        arrowPath.reset();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * dp转换为px
     */
    protected int dpToPx(int dp) {
        // The cast truncates, so at density 1.5, 15 dp = 22.5 becomes 22 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 设置进度
     */
    public HorizontalProgressBar setProgress(float progress) {
        // progressX changes at once. A value that is not above startProgress starts no animation,
        // so the text and label keep their old values. The method returns this for chaining.
        targetProgress = progress;
        progressX = progress * progressWidth / 100;
        if (targetProgress > startProgress)
            startAnimation();
        return this;
    }

    /**
     * sp转px
     */
    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs at y = barHeight + gap, below the arrow; the filled line is drawn
        // afterwards so it covers the track. progressX is not offset by the left padding.
        canvas.drawLine(getPaddingLeft(), barHeight + gap, getWidth(), barHeight + gap, backgroundPaint);
        canvas.drawLine(getPaddingLeft(), barHeight + gap, progressX, barHeight + gap, progressPaint);

        // The label box is drawn before its text so the white text lands on top of it.
        drawIndicator(canvas);
        drawProgressText(canvas, progressText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width and height are resolved on their own; each helper also stores its result in a
        // field.
        int width = resolveWidth(modeWidth, widthSize);
        int height = resolveHeight(modeHeight, heightSize);
        setMeasuredDimension(width, height);
    }
}
