/*
 * Builds a horizontal row of a key TextView, an optional borderless EditText and a value TextView,
 * all configured from XML attributes read by raw index. The constructor stores the context,
 * creates the default layout params and text sizes, and then reads the attributes. The input flag
 * and the two marker flags are read first, because creating the views and drawing the key text
 * depend on them. initViews then builds the children. A loop applies text, colors, text sizes,
 * gravity and backgrounds at once, and collects sizes, paddings and margins to apply after the
 * array is recycled. Public setters change each child at runtime, and most of them do nothing when
 * their child is absent.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * 左右布局特殊控件
 */
public class EtKeyValueView extends LinearLayout {
    /**
     * Layout params for this view and for each child. In initDefaults the root gets match-parent
     * width and each child gets wrap-content, and initViews attaches one of them to each child.
     */
    private AbsListView.LayoutParams rootParams;
    private AbsListView.LayoutParams keyParams;
    private AbsListView.LayoutParams inputParams;
    private AbsListView.LayoutParams valueParams;

    /**
     * Key width and height keep the WRAP_CONTENT sentinel until an attribute or setter replaces
     * it. readAttributes resizes the key only when a value differs from that sentinel.
     */
    private int keyWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int keyHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Pixel text sizes, each converted from 18 sp. They are only the getDimension fallbacks in the
     * text-size cases of readAttributes.
     */
    private int defaultKeySize;
    private int defaultValueSize;
    private int defaultInputSize;

    //文字要不要有必填字段
    private boolean requiredMarker = false;

    /**
     * When the required marker is on, true puts the marker before the key text and false appends
     * it after. Both flags must be set before setKeyText runs, because the key text is built once
     * per call.
     */
    private boolean asteriskPrefix = true;

    /**
     * Decides in initViews whether the EditText is created. It is read before initViews, and
     * changing it afterwards neither adds nor removes the input view.
     */
    private boolean hasInput = false;

    /**
     * Used by the sp-to-pixel conversions in initDefaults and in the size setters. It is assigned
     * before initDefaults because that method reads this field rather than a parameter.
     */
    private Context context;

    public EtKeyValueView(Context context) {
        this(context, null);
    }

    public EtKeyValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EtKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The defaults must exist first. readAttributes calls initViews, which attaches keyParams,
        // inputParams and valueParams, and the text-size cases fall back to the default sizes.
        initDefaults();
        readAttributes(context, attrs);
    }

    private void initDefaults() {

        rootParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        keyParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inputParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The view applies the root params to itself, so its default size is full width and
        // content height.
        setLayoutParams(rootParams);
        setGravity(Gravity.CENTER_VERTICAL);

        defaultKeySize = DensityUtils.sp2px(context, 18.0F);
        defaultValueSize = DensityUtils.sp2px(context, 18.0F);
        defaultInputSize = DensityUtils.sp2px(context, 18.0F);
    }

    /**
     * Input width and height are read with getDimension as pixels and are applied without
     * conversion.
     */
    private int inputWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int inputHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Parsed with Color.parseColor, and only when the input view is created.
     */
    private String hintColor = "#777477";

    /**
     * Value width is read with getInt and treated as dp: readAttributes converts it with
     * DensityUtils.dp2px before calling setValueWidth. Value height is already in pixels.
     */
    private int valueWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int valueHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Adds the children in a fixed order of key, optional input and value, so the value always
     * ends the row. It must run once and after hasInput is known, because the view fields are
     * assigned only here.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        keyView = new TextView(context);
        keyView.setLines(1);
        keyView.setEllipsize(TextUtils.TruncateAt.END);
        keyView.setLayoutParams(keyParams);
        addView(keyView);
        if (hasInput) {
            inputView = new EditText(context);
            inputView.setLines(1);
            inputView.setEllipsize(TextUtils.TruncateAt.END);
            // Clears the EditText's default background. setInputImageDrawable can set one again.
            inputView.setBackgroundDrawable(null);
            inputView.setLayoutParams(inputParams);
            inputView.setHintTextColor(Color.parseColor(hintColor));
            addView(inputView);
        }
        valueView = new TextView(context);
        valueView.setLayoutParams(valueParams);
        addView(valueView);

    }


    /**
     * Padding and margin locals start at -1, meaning "not given". A shorthand value of 0 or more
     * overrides all four sides. For example, keyPadding 8dp sets left, top, right and bottom to
     * the same pixel value.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        float keyPadding = -1;
        float keyPaddingLeft = -1;
        float keyPaddingTop = -1;
        float keyPaddingRight = -1;
        float keyPaddingBottom = -1;

        float keyMargin = -1;
        float keyMarginLeft = -1;
        float keyMarginTop = -1;
        float keyMarginRight = -1;
        float keyMarginBottom = -1;

        float inputPadding = -1;
        float inputPaddingLeft = -1;
        float inputPaddingTop = -1;
        float inputPaddingRight = -1;
        float inputPaddingBottom = -1;

        float inputMargin = -1;
        float inputMarginLeft = -1;
        float inputMarginTop = -1;
        float inputMarginRight = -1;
        float inputMarginBottom = -1;

        float valuePadding = -1;
        float valuePaddingLeft = -1;
        float valuePaddingTop = -1;
        float valuePaddingRight = -1;
        float valuePaddingBottom = -1;

        float valueMargin = -1;
        float valueMarginLeft = -1;
        float valueMarginTop = -1;
        float valueMarginRight = -1;
        float valueMarginBottom = -1;

        // Reset before reading, so the XML value decides the marker position, or true when the
        // attribute is absent.
        asteriskPrefix = true;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.EtKeyValueView);
        int attributeCount = typedArray.getIndexCount();

        // These three flags are read by fixed index before the loop. initViews needs hasInput, and
        // setKeyText, which the loop reaches, reads requiredMarker and asteriskPrefix.
        hasInput = typedArray.getBoolean(18, hasInput);
        requiredMarker = typedArray.getBoolean(19, requiredMarker);
        asteriskPrefix = typedArray.getBoolean(20, asteriskPrefix);

        initViews(context);


        // 按属性下标读取
        for (int i = 0; i < attributeCount; i++) {
            // getIndex returns only the attributes actually set, so each case runs only for
            // attributes present in XML. The raw index follows the order of
            // StyleableAttrs.EtKeyValueView.
            int attr = typedArray.getIndex(i);
            switch (attr) {


                // The key text goes through setKeyText, so the required marker is added here,
                // after its flags were read.
                case 21:
                    setKeyText(typedArray.getString(attr));
                    break;
                // setInputHint does nothing when the row was built without an input view.
                case 0:
                    setInputHint(typedArray.getString(attr));
                    break;
                case 38:
                    setValueText(typedArray.getString(attr));
                    break;


                case 35:
                    // The resolved dimension is already in pixels, so it is applied to the view
                    // directly.
                    keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(attr, defaultKeySize));
                    break;
                // Skipped when no input view exists, so the size attribute is ignored in that
                // case.
                case 14:
                    if (inputView != null) {
                        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(attr, defaultInputSize));
                    }
                    break;
                case 52:
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(attr, defaultValueSize));
                    break;


                case 22:
                    setKeyColor(typedArray.getColorStateList(attr));
                    break;
                case 1:
                    setInputColor(typedArray.getColorStateList(attr));
                    break;
                case 39:
                    setValueColor(typedArray.getColorStateList(attr));
                    break;


                // Key width is read as a plain integer and later converted from dp. A value equal
                // to the WRAP_CONTENT sentinel leaves the width unchanged.
                case 37:
                    keyWidth = typedArray.getInt(attr, keyWidth);
                    break;
                case 24:
                    // Height is read as a dimension in pixels and truncated to int. It is applied
                    // as is after the loop.
                    keyHeight = (int) typedArray.getDimension(attr, keyHeight);
                    break;
                // Input width is in pixels, truncated to int, and applied as is after the loop.
                case 17:
                    inputWidth = (int) typedArray.getDimension(attr, inputWidth);
                    break;
                case 3:
                    inputHeight = (int) typedArray.getDimension(attr, inputHeight);
                    break;

                // Read like the key width: a plain integer that is converted from dp after the
                // loop.
                case 54:
                    valueWidth = typedArray.getInt(attr, valueWidth);
                    break;
                case 41:
                    valueHeight = (int) typedArray.getDimension(attr, valueHeight);
                    break;

                // The fallback gravity is used only if the attribute value cannot be read.
                case 23:
                    setKeyGravity(typedArray.getInt(attr, Gravity.TOP | Gravity.START));
                    break;
                case 36:
                    setKeyImageDrawable(typedArray.getDrawable(attr));
                    break;
                // The shorthand is only stored here. After the loop it overrides the four sides if
                // it is 0 or more.
                case 30:
                    keyPadding = typedArray.getDimension(attr, keyPadding);
                    break;
                case 32:
                    keyPaddingLeft = typedArray.getDimension(attr, keyPaddingLeft);
                    break;
                case 34:
                    keyPaddingTop = typedArray.getDimension(attr, keyPaddingTop);
                    break;
                case 33:
                    keyPaddingRight = typedArray.getDimension(attr, keyPaddingRight);
                    break;
                case 31:
                    keyPaddingBottom = typedArray.getDimension(attr, keyPaddingBottom);
                    break;
                case 25:
                    keyMargin = typedArray.getDimension(attr, keyMargin);
                    break;
                case 27:
                    keyMarginLeft = typedArray.getDimension(attr, keyMarginLeft);
                    break;
                case 29:
                    keyMarginTop = typedArray.getDimension(attr, keyMarginTop);
                    break;
                case 28:
                    keyMarginRight = typedArray.getDimension(attr, keyMarginRight);
                    break;
                case 26:
                    keyMarginBottom = typedArray.getDimension(attr, keyMarginBottom);
                    break;


                case 2:
                    setInputGravity(typedArray.getInt(attr, Gravity.TOP | Gravity.START));
                    break;
                case 15:
                    setInputImageDrawable(typedArray.getDrawable(attr));
                    break;
                case 9:
                    inputPadding = typedArray.getDimension(attr, inputPadding);
                    break;
                case 11:
                    inputPaddingLeft = typedArray.getDimension(attr, inputPaddingLeft);
                    break;
                case 13:
                    inputPaddingTop = typedArray.getDimension(attr, inputPaddingTop);
                    break;
                case 12:
                    inputPaddingRight = typedArray.getDimension(attr, inputPaddingRight);
                    break;
                case 10:
                    inputPaddingBottom = typedArray.getDimension(attr, inputPaddingBottom);
                    break;
                case 4:
                    inputMargin = typedArray.getDimension(attr, inputMargin);
                    break;
                case 6:
                    inputMarginLeft = typedArray.getDimension(attr, inputMarginLeft);
                    break;
                case 8:
                    inputMarginTop = typedArray.getDimension(attr, inputMarginTop);
                    break;
                case 7:
                    inputMarginRight = typedArray.getDimension(attr, inputMarginRight);
                    break;
                case 5:
                    inputMarginBottom = typedArray.getDimension(attr, inputMarginBottom);
                    break;


                case 40:
                    setValueGravity(typedArray.getInt(attr, Gravity.TOP | Gravity.START));
                    break;
                case 53:
                    setValueImageDrawable(typedArray.getDrawable(attr));
                    break;
                case 47:
                    valuePadding = typedArray.getDimension(attr, valuePadding);
                    break;
                case 49:
                    valuePaddingLeft = typedArray.getDimension(attr, valuePaddingLeft);
                    break;
                case 51:
                    valuePaddingTop = typedArray.getDimension(attr, valuePaddingTop);
                    break;
                case 50:
                    valuePaddingRight = typedArray.getDimension(attr, valuePaddingRight);
                    break;
                case 48:
                    valuePaddingBottom = typedArray.getDimension(attr, valuePaddingBottom);
                    break;
                case 42:
                    valueMargin = typedArray.getDimension(attr, valueMargin);
                    break;
                case 44:
                    valueMarginLeft = typedArray.getDimension(attr, valueMarginLeft);
                    break;
                case 46:
                    valueMarginTop = typedArray.getDimension(attr, valueMarginTop);
                    break;
                case 45:
                    valueMarginRight = typedArray.getDimension(attr, valueMarginRight);
                    break;
                case 43:
                    valueMarginBottom = typedArray.getDimension(attr, valueMarginBottom);
                    break;

                default:
                    break;
            }
        }
        // The array is recycled before the collected dimensions are applied, and nothing after
        // this point reads it.
        typedArray.recycle();

        // For example, a keyWidth of 100 goes through DensityUtils.dp2px before setKeyWidth. A
        // keyHeight of 48.7 px from getDimension is truncated to 48 and passed unchanged.
        if (keyWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setKeyWidth(DensityUtils.dp2px(context, keyWidth));
        }
        if (keyHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setKeyHeight(keyHeight);
        }
        // Input sizes are already pixels, so no conversion is applied.
        if (inputWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setInputWidth(inputWidth);
        }
        if (inputHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setInputHeight(inputHeight);
        }
        // Same handling as the key: the width is converted from dp and the height is passed as
        // pixels.
        if (valueWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setValueWidth(DensityUtils.dp2px(context, valueWidth));
        }
        if (valueHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            setValueHeight(valueHeight);
        }

        // A non-negative shorthand replaces every side. Sides left at -1 were not given and are
        // applied as 0.
        if (keyPadding >= 0) {
            keyPaddingLeft = keyPaddingTop = keyPaddingRight = keyPaddingBottom = keyPadding;
        }
        // For example, with keyPaddingLeft 6.6 px and no shorthand, toPixel rounds the left side
        // to 7. The three unset sides become 0, so they replace any padding the TextView had.
        setKeyPadding(
                toPixel(keyPaddingLeft)
                , toPixel(keyPaddingTop)
                , toPixel(keyPaddingRight)
                , toPixel(keyPaddingBottom));

        if (keyMargin >= 0) {
            keyMarginLeft = keyMarginTop = keyMarginRight = keyMarginBottom = keyMargin;
        }
        setKeyMargin(
                toPixel(keyMarginLeft)
                , toPixel(keyMarginTop)
                , toPixel(keyMarginRight)
                , toPixel(keyMarginBottom));

        // Input padding and margin are always computed, but their setters do nothing when no input
        // view exists.
        if (inputPadding >= 0) {
            inputPaddingLeft = inputPaddingTop = inputPaddingRight = inputPaddingBottom = inputPadding;
        }
        setInputPadding(
                toPixel(inputPaddingLeft)
                , toPixel(inputPaddingTop)
                , toPixel(inputPaddingRight)
                , toPixel(inputPaddingBottom));

        if (inputMargin >= 0) {
            inputMarginLeft = inputMarginTop = inputMarginRight = inputMarginBottom = inputMargin;
        }
        setInputMargin(
                toPixel(inputMarginLeft)
                , toPixel(inputMarginTop)
                , toPixel(inputMarginRight)
                , toPixel(inputMarginBottom));

        // The value view always exists after initViews, so its padding and margin are always
        // applied.
        if (valuePadding >= 0) {
            valuePaddingLeft = valuePaddingTop = valuePaddingRight = valuePaddingBottom = valuePadding;
        }
        setValuePadding(
                toPixel(valuePaddingLeft)
                , toPixel(valuePaddingTop)
                , toPixel(valuePaddingRight)
                , toPixel(valuePaddingBottom));

        if (valueMargin >= 0) {
            valueMarginLeft = valueMarginTop = valueMarginRight = valueMarginBottom = valueMargin;
        }
        setValueMargin(
                toPixel(valueMarginLeft)
                , toPixel(valueMarginTop)
                , toPixel(valueMarginRight)
                , toPixel(valueMarginBottom));
    }

    /**
     * Rounds a pixel dimension read from XML. A negative value means "not given" and becomes 0.
     */
    private static int toPixel(float value) {
        return value < 0 ? 0 : Math.round(value);
    }


    /**
     * Assigned in initViews. inputView stays null unless hasInput was true in XML.
     */
    private TextView keyView;
    private EditText inputView;
    private TextView valueView;

    /**
     * Returns null when the row was built without an input field.
     */
    public EditText getEditText() {
        if (inputView != null) {
            return inputView;
        }
        return null;
    }

    /**
     * Returns the input's current text, not its hint, or null when no input view exists.
     */
    public String getHintText() {
        if (inputView != null) {
            return inputView.getText().toString();
        }
        return null;
    }

    /**
     * valueView is created in initViews, so after construction this returns its current text.
     */
    public String getValueText() {
        if (valueView != null) {
            return valueView.getText().toString();
        }
        return null;
    }


    public void setInputColor(ColorStateList color) {
        if (inputView != null) {
            inputView.setTextColor(color);
        }
    }

    public void setInputGravity(int gravity) {
        if (inputView != null) {
            inputView.setGravity(gravity);
        }
    }


    /**
     * Stores the pixel value and applies it with setHeight, which fixes the height of the input
     * regardless of its content.
     */
    public void setInputHeight(int pixel) {
        this.inputHeight = pixel;
        if (inputView != null) {
            inputView.setHeight(pixel);
        }
    }

    public void setInputHint(String hint) {
        if (inputView != null) {
            inputView.setHint(hint);
        }
    }

    /**
     * Replaces the input's background, including the null background set in initViews.
     */
    public void setInputImageDrawable(Drawable drawable) {
        if (inputView != null) {
            inputView.setBackgroundDrawable(drawable);
        }
    }

    public void setInputMargin(int left, int top, int right, int bottom) {
        if (inputView != null) {
            ViewUtils.setMargins(inputView, left, top, right, bottom);
        }
    }


    public void setInputPadding(int left, int top, int right, int bottom) {
        if (inputView != null) {
            inputView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * The size is in sp: it is converted to pixels and then applied as a pixel size. For example,
     * 18 gives the same size as the default input size.
     */
    public void setInputSize(float size) {
        if (inputView != null) {
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, size));
        }
    }

    public void setInputText(String text) {
        if (inputView != null) {
            inputView.setText(text);
        }
    }

    /**
     * Passes the InputType flags straight to the EditText.
     */
    public void setInputType(int type) {
        if (inputView != null) {
            inputView.setInputType(type);
        }
    }

    /**
     * The field is overwritten with the pixel value. It no longer holds the WRAP_CONTENT sentinel
     * that readAttributes compared against.
     */
    public void setInputWidth(int pixel) {
        this.inputWidth = pixel;
        if (inputView != null) {
            inputView.setWidth(pixel);
        }
    }

    /**
     * 设置键的颜色
     */
    public void setKeyColor(int color) {
        // Takes a single color. The ColorStateList overload below is the one that readAttributes
        // uses.
        if (keyView != null) {
            keyView.setTextColor(color);
        }
    }


    public void setKeyColor(ColorStateList color) {
        if (keyView != null) {
            keyView.setTextColor(color);
        }
    }

    public void setKeyGravity(int gravity) {
        if (keyView != null) {
            keyView.setGravity(gravity);
        }
    }

    /**
     * Stores the pixel height, replacing the sentinel or the XML value, and applies it with
     * setHeight.
     */
    public void setKeyHeight(int pixel) {
        this.keyHeight = pixel;
        if (keyView != null) {
            keyView.setHeight(pixel);
        }
    }

    public void setKeyImageDrawable(Drawable drawable) {
        if (keyView != null) {
            keyView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 键的外边距
     */
    public void setKeyMargin(int left, int top, int right, int bottom) {
        if (keyView != null) {
            ViewUtils.setMargins(keyView, left, top, right, bottom);
        }
    }

    /**
     * 键的内边距
     */
    public void setKeyPadding(int left, int top, int right, int bottom) {
        if (keyView != null) {
            keyView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 键的字体大小
     */
    public void setKeySize(float size) {
        // Converts sp to pixels the same way as setInputSize, so 18 matches defaultKeySize.
        if (keyView != null) {
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, size));
        }
    }

    /**
     * 键的字符
     */
    public void setKeyText(String key) {
        // With the marker on and asteriskPrefix true, the key "Name" becomes "*Name" with the
        // color span over index 0 to 1. With asteriskPrefix false it becomes "Name*" with the span
        // over index 4 to 5.
        if (keyView != null) {
            //是否显示必填字段
            if (requiredMarker) {
                try {
                    StringBuilder str = new StringBuilder();
                    SpannableString style;
                    if (asteriskPrefix) {
                        // The span covers only the first character, which is the asterisk.
                        style = new SpannableString(str.append("*").append(key));
                        style.setSpan(new ForegroundColorSpan(0xAAFF0000), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        str.append(key);
                        str.append("*");
                        style = new SpannableString(str);
                        // The span covers only the last character, so its position depends on the
                        // key's length.
                        style.setSpan(new ForegroundColorSpan(0xAAFF0000), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    keyView.setMovementMethod(LinkMovementMethod.getInstance());
                    keyView.setText(style, TextView.BufferType.NORMAL);
                } catch (Exception e) {
                    // Any exception while building the span falls back to the plain key text
                    // without a marker.
                    keyView.setText(key);
                }
            } else {
                keyView.setText(key);
            }
        }

    }

    /**
     * Has no null check: keyView is always created in initViews during construction.
     */
    public void setKeyTypeface(Typeface typeface) {
        keyView.setTypeface(typeface);
    }

    /**
     * Stores the pixel width, replacing the dp value that readAttributes read from XML.
     */
    public void setKeyWidth(int pixel) {
        this.keyWidth = pixel;
        if (keyView != null) {
            keyView.setWidth(pixel);
        }
    }

    /**
     * setFilters replaces every filter on the input with a single length filter, so any filter set
     * earlier is dropped.
     */
    public void setMaxLength(int length) {
        if (inputView != null) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length) {
            }});
        }
    }

    public void setMaxLines(int count) {
        if (inputView != null) {
            inputView.setMaxLines(count);
        }
    }

    /**
     * Each call adds another watcher, so registering twice delivers every change twice. Calls are
     * ignored when no input view exists.
     */
    public void setOnTextChangeListener(final TextChangeListener listener) {
        if (inputView != null) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    listener.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    listener.onTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.afterTextChanged(s);
                }
            });
        }
    }

    public void setValueColor(ColorStateList color) {
        if (valueView != null) {
            valueView.setTextColor(color);
        }
    }

    public void setValueGravity(int gravity) {
        if (valueView != null) {
            valueView.setGravity(gravity);
        }
    }

    public void setValueHeight(int pixel) {
        this.valueHeight = pixel;
        if (valueView != null) {
            valueView.setHeight(pixel);
        }
    }

    public void setValueImageDrawable(Drawable drawable) {

        if (valueView != null) {
            valueView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A value of 0 or less is treated as 1. For example, 0 gives one line and 3 gives three, and
     * text beyond the limit is ellipsized at the end.
     */
    public void setValueLines(int maxLines) {
        if (maxLines <= 0)
            valueView.setMaxLines(1);
        else
            valueView.setMaxLines(maxLines);
        //超出部分末尾省略
        valueView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * valueView always exists after construction, so the check passes once initViews has run.
     */
    public void setValueMargin(int left, int top, int right, int bottom) {
        if (valueView != null) {
            ViewUtils.setMargins(valueView, left, top, right, bottom);
        }
    }

    public void setValuePadding(int left, int top, int right, int bottom) {

        if (valueView != null) {
            valueView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 值的字体大小
     */
    public void setValueSize(float size) {

        if (valueView != null) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, size));
        }
    }

    /**
     * 值的字符
     */
    public void setValueText(String value) {
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        valueView.setTypeface(typeface);
    }

    /**
     * Stores the pixel width, replacing the dp value that readAttributes read from XML.
     */
    public void setValueWidth(int pixel) {
        this.valueWidth = pixel;
        if (valueView != null) {
            valueView.setWidth(pixel);
        }
    }


    /**
     * Has the same three callbacks as TextWatcher, and setOnTextChangeListener forwards each one
     * from the input view.
     */
    public interface TextChangeListener extends TextWatcher {
    }

}
