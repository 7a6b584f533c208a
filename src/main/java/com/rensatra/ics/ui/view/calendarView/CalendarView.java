/*
 * Draws a monthly sign-in calendar: a header strip with weekday names and dividers, then a
 * seven-by-six grid of day cells for the current month. Attributes and paints are set once in the
 * constructors, and onSizeChanged derives the cell size from the view size and the header height.
 * Each onDraw creates a CalendarDateHelper for the current time and draws its cells, choosing a
 * drawable or a plain number per cell state. setSignDays and setTime change signDays and request a
 * redraw.
 */
package com.rensatra.ics.ui.view.calendarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.res.styleable.StyleableAttrs;

public class CalendarView extends View {
    //每个格子的宽度和高度
    private int cellWidth, cellHeight;
    //控件的宽度和高度
    private int viewWidth, viewHeight;
    private int lineColor;
    /**
     * Sunday first, so index i matches the column that CalendarDateHelper.getWeekdayIndex gives.
     */
    private String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private float weekTextSize;
    private float dayTextSize;
    /**
     * Both must be supplied through attributes: drawDate draws them for SIGNED and WAITING cells
     * without a null check.
     */
    private Drawable waitingDrawable, signedDrawable;
    private int circleColor;
    private boolean showCircle;
    private int backgroundColor, weekTextColor, dayTextColor;
    private Paint weekPaint, linePaint, backgroundPaint, dayPaint, unsignedPaint, circlePaint, strokePaint;
    /**
     * textX and textY are rewritten by each drawDate call; headerHeight is the strip above row 0.
     */
    private int headerHeight, textX, textY;
    private RectF circleRect;
    /**
     * Day numbers of the current month that count as signed; null is treated as none.
     */
    private Set<Integer> signDays;

    /**
     * Every constructor reads attributes and creates the paints before the first draw.
     */
    public CalendarView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The case numbers are positions in the StyleableAttrs.CalendarView array. Only attributes
        // actually set appear through getIndex, so an absent one leaves its field at 0, false or
        // null rather than the getter default; without index 13, for example, headerHeight stays
        // 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CalendarView);
        for (int i = 0; i < typedArray.length(); i++) {
            switch (typedArray.getIndex(i)) {
                case 2:
                    typedArray.getBoolean(2, false);

                    break;
                case 10:
                    backgroundColor = typedArray.getColor(10, Color.WHITE);
                    break;
                case 0:
                    lineColor = typedArray.getColor(0, Color.WHITE);
                    break;
                case 12:
                    weekTextColor = typedArray.getColor(12, Color.BLACK);
                    break;
                case 14:
                    weekTextSize = typedArray.getDimension(14, 20);
                    break;
                case 5:
                    dayTextColor = typedArray.getColor(5, Color.BLACK);
                    break;
                case 1:
                    dayTextSize = typedArray.getDimension(1, 20);
                    break;
                case 7:
                    typedArray.getColor(7, Color.RED);
                    break;
                case 3:
                    showCircle = typedArray.getBoolean(3, false);
                    break;
                case 13:
                    headerHeight = (int) typedArray.getDimension(13, 100);
                    break;
                case 4:
                    typedArray.getColor(4, Color.WHITE);

                    break;
                case 9:
                    circleColor = typedArray.getColor(9, Color.WHITE);
                    break;
                case 6:
                    waitingDrawable = typedArray.getDrawable(6);
                    break;
                case 8:
                    signedDrawable = typedArray.getDrawable(8);
                    break;

            }
        }
        // Release the array only after every read.
        typedArray.recycle();
        weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weekPaint.setTextSize(weekTextSize);
        weekPaint.setColor(weekTextColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setColor(dayTextColor);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        // Gray text for adjacent-month days, same size and centering as dayPaint.
        unsignedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unsignedPaint.setColor(Color.GRAY);
        unsignedPaint.setTextSize(dayTextSize);
        unsignedPaint.setTextAlign(Paint.Align.CENTER);

        // Outline only, used for the optional circle behind each day.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(backgroundColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        //格子线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

    }


    //画出所有的日期
    private void drawDates(final Canvas canvas) {
        // A fresh helper per draw keeps the month and the WAITING day tied to the clock at draw
        // time.
        CalendarDateHelper dateBuilder = new CalendarDateHelper(System.currentTimeMillis());
        List<SignDate> monthDates = dateBuilder.getMonthDates(signDays);
        List<SignDate> prevMonthDates = null;
        List<SignDate> nextMonthDates = null;
        for (SignDate signDate : monthDates) {
            if (signDate.getDay() == 1) {
                prevMonthDates = dateBuilder.getPrevMonthDates();
            }
            // Days are numbered 1 to n in order, so size() is the last day, after which
            // nextMonthDates has been built.
            if (signDate.getDay() == monthDates.size()) {
                nextMonthDates = dateBuilder.getNextMonthDates();
            }
            drawDate(canvas, signDate, dayPaint);
        }

        // Adjacent-month cells are always UNSIGNED, so only their gray numbers are drawn.
        if (prevMonthDates != null)
            for (SignDate prevMonthDate : prevMonthDates) {
                drawDate(canvas, prevMonthDate, unsignedPaint);
            }

        if (nextMonthDates != null)
            for (SignDate nextMonthDate : nextMonthDates) {
                drawDate(canvas, nextMonthDate, unsignedPaint);
            }
    }

    private void drawDate(Canvas canvas, SignDate signDate, Paint paint) {
        Rect dayRect = new Rect();
        paint.getTextBounds(String.valueOf(signDate.getDay()), 0, String.valueOf(signDate.getDay()).length(), dayRect);


        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int top = fontMetricsInt.top;
        int bottom = fontMetricsInt.bottom;
        // Half the sum of top (negative) and bottom is the offset of the glyph middle from the
        // baseline; e.g. top -30, bottom 8 gives -11, so the baseline sits 11 px below the cell
        // center.
        int baseLineY = (top + bottom) / 2;

        textY = headerHeight + signDate.getRowIndex() * cellHeight + cellHeight / 2 - baseLineY;
        // The paints passed here are center-aligned, so textX is the cell's horizontal middle.
        textX = signDate.getColuIndex() * cellWidth + cellWidth / 2;


        String day = String.valueOf(signDate.getDay());

        // Square side is the shorter cell edge minus 10, centred in the cell; a 100 x 80 cell
        // gives 70, inset 15 horizontally and 5 vertically.
        int width = cellWidth > cellHeight ? cellHeight : cellWidth;
        width -= 10;

        Rect rect = new Rect(signDate.getColuIndex() * cellWidth + (cellWidth - width) / 2, signDate.getRowIndex() * cellHeight + headerHeight + (cellHeight - width) / 2,
                (signDate.getColuIndex() + 1) * cellWidth - (cellWidth - width) / 2, (signDate.getRowIndex() + 1) * cellHeight + headerHeight - (cellHeight - width) / 2);

        // Drawn first so a day drawable painted afterwards covers it.
        if (showCircle) {
            // The circle fills the same square as the day drawable.
            circleRect = new RectF(rect);
            canvas.drawOval(circleRect, circlePaint);
        }

        // SIGNED shows only its drawable; WAITING draws its drawable then the number on top;
        // UNSIGNED shows just the number.
        if (signDate.getDateType() == DateType.SIGNED) {
            signedDrawable.setBounds(rect);
            signedDrawable.draw(canvas);
        } else if (signDate.getDateType() == DateType.UNSIGNED || signDate.getDateType() == DateType.WAITING) {
            if (signDate.getDateType() == DateType.WAITING) {
                waitingDrawable.setBounds(rect);
                waitingDrawable.draw(canvas);
            }
            canvas.drawText(day, textX, textY, paint);
        }
    }

    private void drawWeekNames(Canvas canvas) {
        for (int i = 0; i < weekNames.length; i++) {
            // Left edge of the cell plus half the cell minus half the text size, which roughly
            // centres a single glyph; the baseline sits half a text size below the header middle.
            float startX = cellWidth * i + (cellWidth / 2 - weekTextSize / 2);
            float startY = headerHeight / 2 + weekTextSize / 2;
            canvas.drawText(weekNames[i], startX, startY, weekPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        // Only the header strip is filled; the day grid below is not painted here.
        Rect rect = new Rect(0, 0, viewWidth, headerHeight);
        canvas.drawRect(rect, backgroundPaint);
    }

    //画出日历格子的线
    private void drawGridLines(Canvas canvas) {
        // Six dividers between the seven columns, drawn within the header only.
        for (int i = 1; i < weekNames.length; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, headerHeight, linePaint);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Background first so lines and text land on top of it.
        drawBackground(canvas);
        drawGridLines(canvas);
        drawWeekNames(canvas);
        drawDates(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Integer division: 700 x 700 with a 100 px header gives 100 x 100 cells; any remainder is
        // left empty on the right or bottom.
        cellWidth = viewWidth / 7;
        cellHeight = (viewHeight - headerHeight) / 6;

    }

    public void setSignDays(Set<Integer> signDays) {
        this.signDays = signDays;
        // Marks only the band of the last grid row, from viewHeight - cellHeight down to
        // viewHeight, as dirty.
        invalidate(0, viewHeight - cellHeight, viewWidth, viewHeight);
    }


    /**
     * Creates the set on first use and adds one day-of-month number; adding a day already present
     * leaves the set unchanged.
     */
    public void setTime(int time) {
        if (signDays == null) {
            signDays = new HashSet<>();
        }
        signDays.add(time);
        invalidate(0, viewHeight - cellHeight, viewWidth, viewHeight);
    }

}
