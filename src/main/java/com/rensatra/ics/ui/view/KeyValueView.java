/*
 * Builds a row of two TextViews, a key label and a value label, which the constructors create and
 * add before any attribute is read. Sizes, colors, padding and margins are kept in fields and
 * pushed onto the child views on every measure pass by measureKey and measureValue. Gravity and
 * background drawables are pushed in onLayout. The XML constructor reads a styleable array by
 * index, then routes padding and margins through the public setters so they land in the same
 * fields. Setters other than setValue only change fields, so their effect shows at the next
 * measure or layout.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * FileName: KeyValueView
 */
public class KeyValueView extends LinearLayout {
    private int keyColor;
    private Drawable keyDrawable;

    /**
     * Null until setKeyMargin runs. The order is left, top, right, bottom, and measureKey adds
     * left plus right and top plus bottom to the size it reports.
     */
    private int[] keyMargin;

    private TextView keyView;
    //left(0), top(1), right(2), bottom(3)
    private int[] keyPadding;
    private int keySize;
    private AbsListView.LayoutParams layoutParams;
    /**
     * A width of zero or less asks measureKey to use the measured width, which then replaces this
     * field. The first measured width therefore stays until setKeyWidth is called again.
     */
    private int keyWidth;
    private int keyHeight;

    private TextView valueView;

    /**
     * Zero or less means measure the value text. Unlike keyWidth, this field is not overwritten,
     * so each pass measures again.
     */
    private int valueWidth;
    private int valueHeight;
    private int valueColor;
    private int[] valueMargin;
    private int valueSize;
    //左(0),上(1),右(2),下(3)
    private int[] valuePadding;
    private Drawable valueDrawable;
    private CharSequence valueText;
    private CharSequence keyText;

    private int keyGravity;
    private int valueGravity;
    private Context context;


    /**
     * createViews must run before initDefaults and before any setter, because both touch the child
     * views. initDefaults overwrites both gravities with CENTER_VERTICAL, so the LEFT set here
     * does not survive.
     */
    public KeyValueView(Context context) {
        super(context);
        keyWidth = LayoutParams.WRAP_CONTENT;
        keyHeight = LayoutParams.WRAP_CONTENT;
        keyColor = Color.BLACK;
        keyGravity = Gravity.LEFT;

        valueWidth = LayoutParams.WRAP_CONTENT;
        valueHeight = LayoutParams.WRAP_CONTENT;
        valueColor = Color.BLACK;
        valueGravity = Gravity.LEFT;

        this.context = context;
        createViews(context);
        initDefaults();
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyWidth = LayoutParams.WRAP_CONTENT;
        keyHeight = LayoutParams.WRAP_CONTENT;
        keyColor = Color.BLACK;
        keyGravity = Gravity.LEFT;

        valueWidth = LayoutParams.WRAP_CONTENT;
        valueHeight = LayoutParams.WRAP_CONTENT;
        valueColor = Color.BLACK;
        valueGravity = Gravity.LEFT;
        // These locals default to zero, so an absent attribute gives zero padding and margins
        // instead of leaving the arrays null.
        int keyMarginLeft = 0;
        int keyMarginTop = 0;
        int keyMarginRight = 0;
        int keyMarginBottom = 0;
        int keyPaddingLeft = 0;
        int keyPaddingTop = 0;
        int keyPaddingRight = 0;
        int keyPaddingBottom = 0;
        int valueMarginLeft = 0;
        int valueMarginTop = 0;
        int valueMarginRight = 0;
        int valueMarginBottom = 0;
        int valuePaddingLeft = 0;
        int valuePaddingTop = 0;
        int valuePaddingRight = 0;
        int valuePaddingBottom = 0;
        this.context = context;
        createViews(context);
        initDefaults();

        // Attributes are read by position in the styleable array. Each fallback is the field value
        // already set, so an absent dimension keeps WRAP_CONTENT or the 18sp size from
        // initDefaults.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.KeyValueView);
        keyText = a.getString(0);
        keyWidth = (int) a.getDimension(13, keyWidth);
        keyHeight = (int) a.getDimension(3, keyHeight);
        keySize = (int) a.getDimension(12, keySize);
        keyColor = a.getColor(1, keyColor);
        keyPaddingLeft = (int) a.getDimension(9, 0);
        keyPaddingRight = (int) a.getDimension(10, 0);
        keyPaddingTop = (int) a.getDimension(11, 0);
        keyPaddingBottom = (int) a.getDimension(8, 0);
        keyMarginLeft = (int) a.getDimension(5, 0);
        keyMarginTop = (int) a.getDimension(7, 0);
        keyMarginRight = (int) a.getDimension(6, 0);
        keyMarginBottom = (int) a.getDimension(4, 0);
        // Gravity is read with getLayoutDimension and falls back to the CENTER_VERTICAL set by
        // initDefaults.
        keyGravity = a.getLayoutDimension(2, keyGravity);

        valueText = a.getString(14);
        valueWidth = (int) a.getDimension(27, valueWidth);
        valueHeight = (int) a.getDimension(17, valueHeight);
        valueSize = (int) a.getDimension(26, valueSize);
        valueColor = a.getColor(15, valueColor);
        valuePaddingLeft = (int) a.getDimension(23, 0);
        valuePaddingTop = (int) a.getDimension(25, 0);
        valuePaddingRight = (int) a.getDimension(24, 0);
        valuePaddingBottom = (int) a.getDimension(22, 0);
        valueMarginLeft = (int) a.getDimension(19, 0);
        valueMarginTop = (int) a.getDimension(21, 0);
        valueMarginRight = (int) a.getDimension(20, 0);
        valueMarginBottom = (int) a.getDimension(18, 0);
        valueGravity = a.getLayoutDimension(16, valueGravity);

        // The TypedArray must not be read after recycle. The setters below allocate the margin and
        // padding arrays, so for an inflated view all four are non-null.
        a.recycle();
        // Applies the value text now and asks for layout. The key text is applied only inside
        // measureKey.
        setValue(valueText);
        setKeyPadding(keyPaddingLeft, keyPaddingTop, keyPaddingRight, keyPaddingBottom);
        setKeyMargin(keyMarginLeft, keyMarginTop, keyMarginRight, keyMarginBottom);
        setValuePadding(valuePaddingLeft, valuePaddingTop, valuePaddingRight, valuePaddingBottom);
        setValueMargin(valueMarginLeft, valueMarginTop, valueMarginRight, valueMarginBottom);
    }

    /**
     * The view gives itself AbsListView params with match-parent width and wrap-content height. It
     * keeps the same object in layoutParams so that setWidth and setHeight can edit it later.
     */
    private void initDefaults() {
        this.layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(this.layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
        // Text sizes are held in px. 18sp is converted here through DensityUtils, and measureKey
        // and measureValue pass the size with COMPLEX_UNIT_PX.
        keySize = DensityUtils.sp2px(context, 18);
        valueSize = DensityUtils.sp2px(context, 18);
        this.keyGravity = Gravity.CENTER_VERTICAL;
        this.valueGravity = Gravity.CENTER_VERTICAL;
    }

    /**
     * Called from onLayout before the superclass lays out the children. A null drawable leaves the
     * current background as it is.
     */
    private void applyKeyStyle() {
        this.keyView.setGravity(this.keyGravity);
        if (this.keyDrawable != null) {
            keyView.setBackgroundDrawable(keyDrawable);
        }
    }

    private void applyValueStyle() {
        this.valueView.setGravity(this.valueGravity);
        if (this.valueDrawable != null) {
            valueView.setBackgroundDrawable(valueDrawable);
        }
    }

    /**
     * Pushes every key field onto keyView and measures it with an UNSPECIFIED spec, so the text
     * gets its natural size. It returns width and height plus margins. For example, keyWidth 120
     * with left and right margins of 10 gives 140.
     */
    private int[] measureKey() {
        this.keyView.setText(this.keyText);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySize);
        this.keyView.setTextColor(this.keyColor);
        if (this.keyPadding != null) {
            keyView.setPadding(keyPadding[0], keyPadding[1], keyPadding[2], keyPadding[3]);
        }

        if (keyMargin != null) {
            ViewUtils.setMargins(keyView, keyMargin[0], keyMargin[1], keyMargin[2], keyMargin[3]);
        }
        ViewUtils.setWidth(keyView, keyWidth);
        ViewUtils.setHeight(keyView, keyHeight);
        int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        keyView.measure(wSpec, wSpec);
        // Replaces the WRAP_CONTENT marker with the measured number. Later passes hand this fixed
        // number to ViewUtils.setWidth, even if the key text grows.
        if (this.keyWidth <= 0) {
            this.keyWidth = keyView.getMeasuredWidth();
        }
        if (this.keyHeight <= 0) {
            this.keyHeight = keyView.getMeasuredHeight();
        }

        int totalWidth = this.keyWidth;
        int totalHeight = this.keyHeight;
        if (keyMargin != null) {
            totalWidth += keyMargin[0] + keyMargin[2];
            totalHeight += keyMargin[1] + keyMargin[3];
        }
        return new int[]{totalWidth, totalHeight};
    }

    /**
     * Follows the same steps as measureKey, except that the text is set by setValue rather than
     * here. The chosen size is written to the view after measuring rather than before.
     */
    private int[] measureValue() {
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        this.valueView.setTextColor(valueColor);
        if (valuePadding != null) {
            valueView.setPadding(valuePadding[0], valuePadding[1], valuePadding[2], valuePadding[3]);
        }
        if (valueMargin != null) {
            ViewUtils.setMargins(valueView, valueMargin[0], valueMargin[1], valueMargin[2], valueMargin[3]);
        }
        int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        valueView.measure(wSpec, wSpec);

        // A size of zero or less is taken from this measure only, so a longer value set later is
        // measured again.
        int valueWidth = this.valueWidth <= 0 ? valueView.getMeasuredWidth() : this.valueWidth;
        int valueHeight = this.valueHeight <= 0 ? valueView.getMeasuredHeight() : this.valueHeight;

        ViewUtils.setWidth(valueView, valueWidth);
        ViewUtils.setHeight(valueView, valueHeight);

        int totalWidth = valueWidth;
        int totalHeight = valueHeight;
        if (valueMargin != null) {
            totalWidth += valueMargin[0] + valueMargin[2];
            totalHeight += valueMargin[1] + valueMargin[3];
        }
        return new int[]{totalWidth, totalHeight};
    }

    /**
     * Adds the key first and the value second, so the LinearLayout places the key before the
     * value.
     */
    public void createViews(Context context) {
        this.keyView = new TextView(context);
        this.valueView = new TextView(context);
        addView(this.keyView);
        addView(this.valueView);
    }

    public TextView getKeyView() {
        return this.keyView;
    }

    /**
     * Reads the text shown on valueView. This can differ from the valueText field after
     * setValue(int).
     */
    public String getValueText() {
        if (this.valueView != null) {
            return this.valueView.getText().toString();
        } else {
            return null;
        }
    }

    public TextView getValueView() {
        return this.valueView;
    }

    /**
     * Style is applied on every layout, so the gravity and drawable setters take effect without a
     * separate call, but only once a layout happens.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        applyKeyStyle();
        applyValueStyle();
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * When the parent gives UNSPECIFIED (mode 0) or AT_MOST, the width and height limits are built
     * from the children's own sizes; EXACTLY specs pass through. The parent's AT_MOST bound is not
     * kept. Example: a key of 140 and a value of 200 under AT_MOST 1080 becomes AT_MOST 340.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getMode(widthMeasureSpec);
        int h = View.MeasureSpec.getMode(heightMeasureSpec);
        int[] keySize = measureKey();
        int[] valueSize = measureValue();
        int wSpec = 0;
        if (w == 0 || w == MeasureSpec.AT_MOST) {
            wSpec = MeasureSpec.makeMeasureSpec(keySize[0] + valueSize[0], MeasureSpec.AT_MOST);
        } else {
            wSpec = widthMeasureSpec;
        }
        int hSpec = 0;
        if (h == 0 || h == MeasureSpec.AT_MOST) {
            hSpec = MeasureSpec.makeMeasureSpec(keySize[1] + valueSize[1], MeasureSpec.AT_MOST);
        } else {
            hSpec = heightMeasureSpec;
        }
        super.onMeasure(wSpec, hSpec);
    }

    /**
     * Edits the shared params object in place and does not call requestLayout.
     */
    public void setHeight(int height) {
        this.layoutParams.height = height;
    }

    public void setKey(CharSequence text) {
        this.keyText = text;
    }

    public void setKeyColor(int color) {
        this.keyColor = color;
    }

    public void setKeyDrawable(Drawable drawable) {
        this.keyDrawable = drawable;
    }

    public void setKeyGravity(int gravity) {
        this.keyGravity = gravity;
    }

    public void setKeyHeight(int height) {
        this.keyHeight = height;
    }

    /**
     * The array is reused after the first call, so later calls overwrite all four sides.
     */
    public void setKeyMargin(int left, int top, int right, int bottom) {
        if (keyMargin == null) {
            keyMargin = new int[4];
        }
        keyMargin[0] = left;
        keyMargin[1] = top;
        keyMargin[2] = right;
        keyMargin[3] = bottom;
    }

    public void setKeyPadding(int left, int top, int right, int bottom) {
        if (keyPadding == null) {
            keyPadding = new int[4];
        }
        keyPadding[0] = left;
        keyPadding[1] = top;
        keyPadding[2] = right;
        keyPadding[3] = bottom;
    }

    /**
     * Takes sp and stores px, which measureKey passes with COMPLEX_UNIT_PX.
     */
    public void setKeySize(float size) {
        this.keySize = DensityUtils.sp2px(context, size);
    }

    public void setKeyWidth(int width) {
        this.keyWidth = width;
    }

    /**
     * This overload does not update valueText. Both overloads ask for a new layout, because the
     * value view's size is fixed at each measure and its own setText does not.
     */
    public void setValue(int resid) {
        this.valueView.setText(resid);
        requestLayout();
    }

    public void setValue(CharSequence text) {
        this.valueText = text;
        this.valueView.setText(text);
        requestLayout();
    }

    public void setValueColor(int color) {
        this.valueColor = color;
    }

    public void setValueGravity(int gravity) {
        this.valueGravity = gravity;
    }

    public void setValueHeight(int height) {
        this.valueHeight = height;
    }

    public void setValueMargin(int left, int top, int right, int bottom) {
        if (valueMargin == null) {
            valueMargin = new int[4];
        }
        valueMargin[0] = left;
        valueMargin[1] = top;
        valueMargin[2] = right;
        valueMargin[3] = bottom;
    }

    public void setValuePadding(int left, int top, int right, int bottom) {
        if (valuePadding == null) {
            valuePadding = new int[4];
        }
        valuePadding[0] = left;
        valuePadding[1] = top;
        valuePadding[2] = right;
        valuePadding[3] = bottom;
    }

    public void setValueSize(float size) {
        this.valueSize = DensityUtils.sp2px(this.context, size);
    }

    public void setValueWidth(int width) {
        this.valueWidth = width;
    }

    public void setValuewDrawable(Drawable drawable) {
        this.valueDrawable = drawable;
    }

    public void setWidth(int width) {
        this.layoutParams.width = width;
    }
}
