/*
 * Builds one settings row as a RelativeLayout whose children appear only when first needed: an
 * icon on the left, a content text, a hint text, an extra text placed by the hint, and on the
 * right either an arrow image or a check box. Each child gets a fixed id from 1 to 5, and the
 * placement rules name those ids. For the icon and content, and for the right-hand slot and hint,
 * whichever is made second rewrites the kept layout params of the first. Most setters change
 * nothing until their child exists. The XML constructor reads all styled attributes in one loop
 * and applies collected paddings, margins, drawables and ellipsizing afterwards.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.ui.callback.MethodClickListener;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;

/**
 * Only the arrow and the check box are ever removed. They share id 4 and the right-hand slot, so
 * creating one removes the other, and views placed against id 4 keep their rule across the swap.
 */
public class SettingItemView extends RelativeLayout {
	/**
	 * Null whenever the check box is in use; the three arrow image setters create it through
	 * ensureArrowView.
	 */
	private ImageView arrowView;
	/**
	 * Null until setCheckBox runs, and set back to null when an arrow image is set.
	 */
	private CheckBox checkBox;
	private TextView contentView;
	/**
	 * Kept after creation so ensureIconView can move the content from the parent's left edge to
	 * the right of the icon.
	 */
	private RelativeLayout.LayoutParams contentParams;
	/**
	 * Used to build each child outside the constructor and to convert sp sizes to pixels.
	 */
	private Context context;
	private TextView hintView;
	/**
	 * Kept so attachArrowView can re-anchor the hint to the left of id 4 when the arrow or check
	 * box arrives after it. It is non-null whenever hintView is, because ensureHintView sets both.
	 */
	private RelativeLayout.LayoutParams hintParams;
	private ImageView iconView;
	private TextView leftHintView;
	/**
	 * Filled once in setleftHintTV and not edited afterwards.
	 */
	private RelativeLayout.LayoutParams leftHintParams;

	/**
	 * Used when the row is built in code. It gives the row list-row params (-1 is match parent, -2
	 * is wrap content), which setWidth and setHeight then edit in place.
	 */
	public SettingItemView(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new AbsListView.LayoutParams(-1, -2));
	}

	/**
	 * Used by inflation. applyStyledAttributes runs inside the constructor, so every child it
	 * creates exists before the caller gets the view. No layout params are set here; inflation
	 * supplies them.
	 */
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyStyledAttributes(context, attrs);
	}

	/**
	 * Places the arrow or check box under id 4, at the parent's right edge (rule 11) and centred
	 * vertically (rule 15).
	 */
	private void attachArrowView(View view) {
		view.setId(4);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(11);
		params.addRule(15);
		addView(view, params);
		// A hint made earlier was pinned to the parent's right. Passing 0 clears that rule, and
		// the left-of rule (0) anchored on id 4 replaces it, so the hint ends where this view
		// begins. Its right-of-content rule is left in place.
		if (this.hintView != null) {
			this.hintParams.addRule(11, 0);
			this.hintParams.addRule(0, 4);
		}
	}

	/**
	 * Keeps the right slot single. A check box is removed and dropped before an arrow is made, and
	 * an arrow that already exists is reused as is.
	 */
	private void ensureArrowView() {
		if (this.checkBox != null) {
			removeView(this.checkBox);
			this.checkBox = null;
		}
		if (this.arrowView == null) {
			this.arrowView = new ImageView(this.context);
			attachArrowView(this.arrowView);
		}
	}

	/**
	 * Creates the content text once under id 2, wrap-sized and centred vertically.
	 */
	private void ensureContentView() {
		if (this.contentView == null) {
			this.contentView = new TextView(this.context);
			this.contentView.setId(2);
			this.contentParams = new RelativeLayout.LayoutParams(-2, -2);
			// With no icon yet it starts at the parent's left edge (rule 9); otherwise it goes
			// right of id 1 (rule 1). ensureIconView handles the opposite order.
			if (this.iconView == null) {
				this.contentParams.addRule(9);
			} else {
				this.contentParams.addRule(1, 1);
			}
			this.contentParams.addRule(15);
			addView(this.contentView, this.contentParams);
		}
	}

	/**
	 * Creates the hint once under id 3 at full width. attachArrowView makes the same switch of
	 * anchors when the arrow or check box comes later.
	 */
	private void ensureHintView() {
		if (this.hintView == null) {
			this.hintView = new TextView(this.context);
			this.hintView.setId(3);
			if (this.hintParams == null) {
				this.hintParams = new RelativeLayout.LayoutParams(-1, -2);
			}
			// Without an arrow or check box, the hint runs from the right of the content (id 2) to
			// the parent's right edge. With either one, since both use id 4, it ends left of that
			// view.
			if ((this.arrowView == null) && (this.checkBox == null)) {
				this.hintParams.addRule(1, 2);
				this.hintParams.addRule(11);
			} else {
				this.hintParams.addRule(0, 4);
			}
			this.hintParams.addRule(15);
			addView(this.hintView, this.hintParams);
		}
	}

	/**
	 * Creates the icon once under id 1 at the parent's left edge, centred vertically.
	 */
	private void ensureIconView() {
		if (this.iconView == null) {
			this.iconView = new ImageView(this.context);
			this.iconView.setId(1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(9);
			params.addRule(15);
			addView(this.iconView, params);
			// contentParams exists whenever contentView does, since ensureContentView sets both.
			// The content's left-edge rule is cleared with 0 and it is moved right of the icon, so
			// the two can be made in either order.
			if (this.contentView != null) {
				this.contentParams.addRule(9, 0);
				this.contentParams.addRule(1, 1);
			}
		}
	}

	/**
	 * Returns null, not an empty string, when no content view was ever made, so callers can tell
	 * unset from blank.
	 */
	public String getContent() {
		if (this.contentView != null) {
			return this.contentView.getText().toString();
		}
		return null;
	}

	/**
	 * Returns null only when no hint view exists. After XML inflation the hint always exists, so
	 * this gives an empty string when no hint text was given.
	 */
	public String getHint() {
		if (this.hintView != null) {
			return this.hintView.getText().toString();
		}
		return null;
	}

	/**
	 * Like every arrow setter except the three image setters, this does nothing until one of those
	 * has created the arrow. It never creates the arrow itself.
	 */
	public void setArrowBackGroundColor(int color) {
		if (this.arrowView != null) {
			this.arrowView.setBackgroundColor(color);
		}
	}

	public void setArrowBackGroundDrawable(Drawable drawable) {
		if (this.arrowView != null) {
			this.arrowView.setBackgroundDrawable(drawable);
		}
	}

	public void setArrowEnabled(boolean enabled) {
		if (this.arrowView != null) {
			this.arrowView.setEnabled(enabled);
		}
	}

	/**
	 * The attribute loop passes pixel values here, truncated from the float dimension.
	 */
	public void setArrowHeight(int height) {
		if (this.arrowView != null) {
			ViewUtils.setHeight(this.arrowView, height);
		}
	}

	/**
	 * Each image setter first makes sure the arrow exists and removes a check box if one is shown.
	 * Calling any of them therefore switches the row from check box to arrow.
	 */
	public void setArrowImageBitmap(Bitmap bitmap) {
		ensureArrowView();
		this.arrowView.setImageBitmap(bitmap);
	}

	public void setArrowImageDrawable(Drawable drawable) {
		ensureArrowView();
		this.arrowView.setImageDrawable(drawable);
	}

	public void setArrowImageResource(int resId) {
		ensureArrowView();
		this.arrowView.setImageResource(resId);
	}

	/**
	 * Called once at the end of inflation with the combined margin values; from code it is skipped
	 * while no arrow exists.
	 */
	public void setArrowMargin(int left, int top, int right, int bottom) {
		if (this.arrowView != null) {
			ViewUtils.setMargins(this.arrowView, left, top, right, bottom);
		}
	}

	public void setArrowMaxHeight(int maxHeight) {
		if (this.arrowView != null) {
			this.arrowView.setMaxHeight(maxHeight);
		}
	}

	public void setArrowMaxWidth(int maxWidth) {
		if (this.arrowView != null) {
			this.arrowView.setMaxWidth(maxWidth);
		}
	}

	public void setArrowMinHeight(int minHeight) {
		if (this.arrowView != null) {
			this.arrowView.setMinimumHeight(minHeight);
		}
	}

	public void setArrowMinWidth(int minWidth) {
		if (this.arrowView != null) {
			this.arrowView.setMinimumWidth(minWidth);
		}
	}

	/**
	 * Only the arrow receives this listener; the row's own click listener, such as the one
	 * setCheckBox installs, is separate.
	 */
	public void setArrowOnClickListener(View.OnClickListener listener) {
		if (this.arrowView != null) {
			this.arrowView.setOnClickListener(listener);
		}
	}

	public void setArrowPadding(int left, int top, int right, int bottom) {
		if (this.arrowView != null) {
			this.arrowView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * Takes one of the View visibility constants. The arrow stays attached and keeps id 4, so the
	 * hint's left-of rule still names it.
	 */
	public void setArrowVisible(int visibility) {
		if (this.arrowView != null) {
			this.arrowView.setVisibility(visibility);
		}
	}

	public void setArrowWidth(int width) {
		if (this.arrowView != null) {
			ViewUtils.setWidth(this.arrowView, width);
		}
	}

	/**
	 * Switches the right slot to a check box. Any arrow is removed and dropped, and a check box is
	 * created once and attached under id 4. The row's click listener is then replaced with one
	 * that toggles the box, so a tap anywhere on the row flips it. Calling again reuses the box
	 * and only installs a fresh listener.
	 */
	public void setCheckBox() {
		if (this.arrowView != null) {
			removeView(this.arrowView);
			this.arrowView = null;
		}
		if (this.checkBox == null) {
			this.checkBox = new CheckBox(this.context);
			// Not focusable, so the box does not take focus away from the row it sits in.
			this.checkBox.setFocusable(false);
			attachArrowView(this.checkBox);
		}
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setChecked fires any listener given through setCheckBoxOnCheckedChangeListener,
				// so a row tap is reported the same way as a tap on the box itself.
				SettingItemView.this.checkBox.setChecked(!SettingItemView.this.checkBox.isChecked());
			}
		});
	}

	/**
	 * Every check box setter does nothing until setCheckBox has run, and again after an arrow
	 * image has replaced the box.
	 */
	public void setCheckBoxBackGroundColor(int color) {
		if (this.checkBox != null) {
			this.checkBox.setBackgroundColor(color);
		}
	}

	public void setCheckBoxBackGroundDrawable(Drawable drawable) {
		if (this.checkBox != null) {
			this.checkBox.setBackgroundDrawable(drawable);
		}
	}

	public void setCheckBoxButton(int resId) {
		if (this.checkBox != null) {
			this.checkBox.setButtonDrawable(resId);
		}
	}

	public void setCheckBoxButton(Drawable drawable) {
		if (this.checkBox != null) {
			this.checkBox.setButtonDrawable(drawable);
		}
	}

	public void setCheckBoxCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (this.checkBox != null) {
			this.checkBox.setCompoundDrawables(left, top, right, bottom);
		}
	}

	public void setCheckBoxEnabled(boolean enabled) {
		if (this.checkBox != null) {
			this.checkBox.setEnabled(enabled);
		}
	}

	public void setCheckBoxHeight(int height) {
		if (this.checkBox != null) {
			ViewUtils.setHeight(this.checkBox, height);
		}
	}

	public void setCheckBoxMargin(int left, int top, int right, int bottom) {
		if (this.checkBox != null) {
			ViewUtils.setMargins(this.checkBox, left, top, right, bottom);
		}
	}

	public void setCheckBoxMaxHeight(int maxHeight) {
		if (this.checkBox != null) {
			this.checkBox.setMaxHeight(maxHeight);
		}
	}

	public void setCheckBoxMaxWidth(int maxWidth) {
		if (this.checkBox != null) {
			this.checkBox.setMaxWidth(maxWidth);
		}
	}

	public void setCheckBoxMinHeight(int minHeight) {
		if (this.checkBox != null) {
			this.checkBox.setMinimumHeight(minHeight);
		}
	}

	public void setCheckBoxMinWidth(int minWidth) {
		if (this.checkBox != null) {
			this.checkBox.setMinimumWidth(minWidth);
		}
	}

	public void setCheckBoxOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		if (this.checkBox != null) {
			this.checkBox.setOnCheckedChangeListener(listener);
		}
	}

	public void setCheckBoxPadding(int left, int top, int right, int bottom) {
		if (this.checkBox != null) {
			this.checkBox.setPadding(left, top, right, bottom);
		}
	}

	public void setCheckBoxWidth(int width) {
		if (this.checkBox != null) {
			ViewUtils.setWidth(this.checkBox, width);
		}
	}

	/**
	 * The only content setter that creates the content view; every other content setter is skipped
	 * until this has run.
	 */
	public void setContent(CharSequence text) {
		ensureContentView();
		this.contentView.setText(text);
	}

	public void setContentBackGroundColor(int color) {
		if (this.contentView != null) {
			this.contentView.setBackgroundColor(color);
		}
	}

	public void setContentBackGroundDrawable(Drawable drawable) {
		if (this.contentView != null) {
			this.contentView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Bold is drawn as a fake-bold paint flag rather than through a bold typeface. Turning it off
	 * also rebuilds the typeface with the italic style (2) or the normal style (0), depending on
	 * whether the current typeface is italic.
	 */
	public void setContentBold(boolean bold) {
		if (this.contentView != null) {
			this.contentView.getPaint().setFakeBoldText(bold);
			if (bold) {
				this.contentView.getPaint().setFakeBoldText(bold);
			} else if (this.contentView.getPaint().getTypeface().isItalic()) {
				this.contentView.getPaint().setTypeface(Typeface.create("italic", 2));
			} else {
				this.contentView.getPaint().setTypeface(Typeface.create("italic", 0));
			}
		}
	}

	public void setContentColor(int color) {
		if (this.contentView != null) {
			this.contentView.setTextColor(color);
		}
	}

	public void setContentColor(ColorStateList colors) {
		if (this.contentView != null) {
			this.contentView.setTextColor(colors);
		}
	}

	public void setContentCompoundDrawablePadding(int padding) {
		if (this.contentView != null) {
			this.contentView.setCompoundDrawablePadding(padding);
		}
	}

	/**
	 * The drawables are handed to TextView as given. The attribute loop collects all four sides
	 * and calls this once, passing null for sides that were not given.
	 */
	public void setContentCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (this.contentView != null) {
			this.contentView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	public void setContentEllipsize(TextUtils.TruncateAt where) {
		if (this.contentView != null) {
			this.contentView.setEllipsize(where);
		}
	}

	public void setContentEnabled(boolean enabled) {
		if (this.contentView != null) {
			this.contentView.setEnabled(enabled);
		}
	}

	public void setContentGravity(int gravity) {
		if (this.contentView != null) {
			this.contentView.setGravity(gravity);
		}
	}

	public void setContentHeight(int height) {
		if (this.contentView != null) {
			ViewUtils.setHeight(this.contentView, height);
		}
	}

	/**
	 * Turning italic on replaces the paint's typeface with one created with the italic style (2).
	 * The fake-bold flag set by setContentBold is a separate paint setting and is left as it is.
	 */
	public void setContentItalic(boolean italic) {
		if (this.contentView != null) {
			if (italic) {
				this.contentView.getPaint().setTypeface(Typeface.create("italic", 2));
			} else {
				boolean bold = this.contentView.getPaint().getTypeface().isBold();
				if (bold) {
					this.contentView.getPaint().setFakeBoldText(bold);
				} else {
					this.contentView.getPaint().setTypeface(Typeface.create("italic", 0));
				}
			}
		}
	}

	public void setContentMargin(int left, int top, int right, int bottom) {
		if (this.contentView != null) {
			ViewUtils.setMargins(this.contentView, left, top, right, bottom);
		}
	}

	public void setContentMaxHeight(int maxHeight) {
		if (this.contentView != null) {
			this.contentView.setMaxHeight(maxHeight);
		}
	}

	public void setContentMaxLines(int maxLines) {
		if (this.contentView != null) {
			this.contentView.setMaxLines(maxLines);
		}
	}

	public void setContentMaxWidth(int maxWidth) {
		if (this.contentView != null) {
			this.contentView.setMaxWidth(maxWidth);
		}
	}

	public void setContentMinHeight(int minHeight) {
		if (this.contentView != null) {
			this.contentView.setMinimumHeight(minHeight);
		}
	}

	public void setContentMinWidth(int minWidth) {
		if (this.contentView != null) {
			this.contentView.setMinimumWidth(minWidth);
		}
	}

	public void setContentOnClickListener(View.OnClickListener listener) {
		if (this.contentView != null) {
			this.contentView.setOnClickListener(listener);
		}
	}

	public void setContentPadding(int left, int top, int right, int bottom) {
		if (this.contentView != null) {
			this.contentView.setPadding(left, top, right, bottom);
		}
	}

	public void setContentSingleLine(boolean singleLine) {
		if (this.contentView != null) {
			this.contentView.setSingleLine(singleLine);
		}
	}

	/**
	 * The size is taken in sp and turned into pixels by DensityUtils, then set with unit 0, which
	 * TextView reads as pixels. The attribute loop instead passes a dimension that is already in
	 * pixels.
	 */
	public void setContentSize(float size) {
		if (this.contentView != null) {
			this.contentView.setTextSize(0, DensityUtils.sp2px(this.context, size));
		}
	}

	public void setContentWidth(int width) {
		if (this.contentView != null) {
			ViewUtils.setWidth(this.contentView, width);
		}
	}

	/**
	 * Writes straight into the row's current layout params without requesting a layout. Layout
	 * params must already be set, by the one-argument constructor or by a parent, and the change
	 * shows at the next layout pass.
	 */
	public void setHeight(int height) {
		getLayoutParams().height = height;
	}

	/**
	 * Creates the hint on the first call; where it sits then depends on whether an arrow or check
	 * box already exists, as ensureHintView shows.
	 */
	public void setHint(CharSequence hint) {
		ensureHintView();
		this.hintView.setText(hint);
	}

	/**
	 * Hint setters fall into two groups. Bold, italic, both colour setters, gravity, ellipsize,
	 * max lines, single line and both compound drawable setters call ensureHintView and so create
	 * the hint. This one and the text size, width, height, min and max size, margin, padding,
	 * background, enabled and click setters do nothing until the hint exists.
	 */
	public void setHintBackGroundColor(int color) {
		if (this.hintView != null) {
			this.hintView.setBackgroundColor(color);
		}
	}

	public void setHintBackGroundDrawable(Drawable drawable) {
		if (this.hintView != null) {
			this.hintView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Styling through this setter creates the hint even when no hint text is set. Bold then works
	 * as in setContentBold.
	 */
	public void setHintBold(boolean bold) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.getPaint().setFakeBoldText(bold);
			if (bold) {
				this.hintView.getPaint().setFakeBoldText(bold);
			} else if (this.hintView.getPaint().getTypeface().isItalic()) {
				this.hintView.getPaint().setTypeface(Typeface.create("italic", 2));
			} else {
				this.hintView.getPaint().setTypeface(Typeface.create("italic", 0));
			}
		}
	}

	public void setHintColor(int color) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setTextColor(color);
		}
	}

	public void setHintColor(ColorStateList colors) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setTextColor(colors);
		}
	}

	public void setHintCompoundDrawablePadding(int padding) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setCompoundDrawablePadding(padding);
		}
	}

	public void setHintCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	public void setHintEllipsize(TextUtils.TruncateAt where) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setEllipsize(where);
		}
	}

	public void setHintEnabled(boolean enabled) {
		if (this.hintView != null) {
			this.hintView.setEnabled(enabled);
		}
	}

	public void setHintGravity(int gravity) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setGravity(gravity);
		}
	}

	public void setHintHeight(int height) {
		if (this.hintView != null) {
			ViewUtils.setHeight(this.hintView, height);
		}
	}

	/**
	 * Creates the hint first, then applies italic as in setContentItalic.
	 */
	public void setHintItalic(boolean italic) {
		ensureHintView();
		if (this.hintView != null) {
			if (italic) {
				this.hintView.getPaint().setTypeface(Typeface.create("italic", 2));
			} else {
				boolean bold = this.hintView.getPaint().getTypeface().isBold();
				if (bold) {
					this.hintView.getPaint().setFakeBoldText(bold);
				} else {
					this.hintView.getPaint().setTypeface(Typeface.create("italic", 0));
				}
			}
		}
	}

	public void setHintMargin(int left, int top, int right, int bottom) {
		if (this.hintView != null) {
			ViewUtils.setMargins(this.hintView, left, top, right, bottom);
		}
	}

	public void setHintMaxHeight(int maxHeight) {
		if (this.hintView != null) {
			this.hintView.setMaxHeight(maxHeight);
		}
	}

	public void setHintMaxLines(int maxLines) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setMaxLines(maxLines);
		}
	}

	public void setHintMaxWidth(int maxWidth) {
		if (this.hintView != null) {
			this.hintView.setMaxWidth(maxWidth);
		}
	}

	public void setHintMinHeight(int minHeight) {
		if (this.hintView != null) {
			this.hintView.setMinimumHeight(minHeight);
		}
	}

	public void setHintMinWidth(int minWidth) {
		if (this.hintView != null) {
			this.hintView.setMinimumWidth(minWidth);
		}
	}

	public void setHintOnClickListener(View.OnClickListener listener) {
		if (this.hintView != null) {
			this.hintView.setOnClickListener(listener);
		}
	}

	public void setHintPadding(int left, int top, int right, int bottom) {
		if (this.hintView != null) {
			this.hintView.setPadding(left, top, right, bottom);
		}
	}

	public void setHintSingleLine(boolean singleLine) {
		ensureHintView();
		if (this.hintView != null) {
			this.hintView.setSingleLine(singleLine);
		}
	}

	/**
	 * Takes sp like setContentSize but, unlike the hint's styling setters, does not create the
	 * hint.
	 */
	public void setHintSize(float size) {
		if (this.hintView != null) {
			this.hintView.setTextSize(0, DensityUtils.sp2px(this.context, size));
		}
	}

	public void setHintWidth(int width) {
		if (this.hintView != null) {
			ViewUtils.setWidth(this.hintView, width);
		}
	}

	/**
	 * Every icon setter except the three image setters does nothing until one of those has created
	 * the icon.
	 */
	public void setIconBackGroundColor(int color) {
		if (this.iconView != null) {
			this.iconView.setBackgroundColor(color);
		}
	}

	public void setIconBackGroundDrawable(Drawable drawable) {
		if (this.iconView != null) {
			this.iconView.setBackgroundDrawable(drawable);
		}
	}

	public void setIconEnabled(boolean enabled) {
		if (this.iconView != null) {
			this.iconView.setEnabled(enabled);
		}
	}

	public void setIconHeight(int height) {
		if (this.iconView != null) {
			ViewUtils.setHeight(this.iconView, height);
		}
	}

	/**
	 * Creating the icon here also moves an existing content view to its right.
	 */
	public void setIconImageBitmap(Bitmap bitmap) {
		ensureIconView();
		this.iconView.setImageBitmap(bitmap);
	}

	public void setIconImageDrawable(Drawable drawable) {
		ensureIconView();
		this.iconView.setImageDrawable(drawable);
	}

	public void setIconImageResource(int resId) {
		ensureIconView();
		this.iconView.setImageResource(resId);
	}

	public void setIconMargin(int left, int top, int right, int bottom) {
		if (this.iconView != null) {
			ViewUtils.setMargins(this.iconView, left, top, right, bottom);
		}
	}

	public void setIconMaxHeight(int maxHeight) {
		if (this.iconView != null) {
			this.iconView.setMaxHeight(maxHeight);
		}
	}

	public void setIconMaxWidth(int maxWidth) {
		if (this.iconView != null) {
			this.iconView.setMaxWidth(maxWidth);
		}
	}

	public void setIconMinHeight(int minHeight) {
		if (this.iconView != null) {
			this.iconView.setMinimumHeight(minHeight);
		}
	}

	public void setIconMinWidth(int minWidth) {
		if (this.iconView != null) {
			this.iconView.setMinimumWidth(minWidth);
		}
	}

	public void setIconOnClickListener(View.OnClickListener listener) {
		if (this.iconView != null) {
			this.iconView.setOnClickListener(listener);
		}
	}

	public void setIconPadding(int left, int top, int right, int bottom) {
		if (this.iconView != null) {
			this.iconView.setPadding(left, top, right, bottom);
		}
	}

	public void setIconWidth(int width) {
		if (this.iconView != null) {
			ViewUtils.setWidth(this.iconView, width);
		}
	}

	/**
	 * Has the same precondition as setHeight: layout params must already be set.
	 */
	public void setWidth(int width) {
		getLayoutParams().width = width;
	}

	/**
	 * The left hint takes id 5 and sits left of the hint (id 3) when a hint exists, otherwise at
	 * the parent's right. Its rules are fixed at creation, so creating the hint first changes
	 * where it goes.
	 */
	public void setleftHintTV(CharSequence text) {
		if (this.leftHintView == null) {
			this.leftHintView = new TextView(this.context);
			this.leftHintView.setId(5);
			this.leftHintParams = new RelativeLayout.LayoutParams(-2, -2);
			if (this.hintView == null) {
				this.leftHintParams.addRule(11);
			} else {
				this.leftHintParams.addRule(0, 3);
			}
			this.leftHintParams.addRule(15);
			addView(this.leftHintView, this.leftHintParams);
		}
		this.leftHintView.setText(text);
	}

	/**
	 * Apart from setleftHintTV, every left hint setter does nothing until the left hint exists.
	 */
	public void setleftHintTVBackGroundColor(int color) {
		if (this.leftHintView != null) {
			this.leftHintView.setBackgroundColor(color);
		}
	}

	public void setleftHintTVBackGroundDrawable(Drawable drawable) {
		if (this.leftHintView != null) {
			this.leftHintView.setBackgroundDrawable(drawable);
		}
	}

	public void setleftHintTVColor(int color) {
		if (this.leftHintView != null) {
			this.leftHintView.setTextColor(color);
		}
	}

	public void setleftHintTVColor(ColorStateList colors) {
		if (this.leftHintView != null) {
			this.leftHintView.setTextColor(colors);
		}
	}

	public void setleftHintTVCompoundDrawablePadding(int padding) {
		if (this.leftHintView != null) {
			this.leftHintView.setCompoundDrawablePadding(padding);
		}
	}

	public void setleftHintTVCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (this.leftHintView != null) {
			this.leftHintView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	public void setleftHintTVEllipsize(TextUtils.TruncateAt where) {
		if (this.leftHintView != null) {
			this.leftHintView.setEllipsize(where);
		}
	}

	public void setleftHintTVEnabled(boolean enabled) {
		if (this.leftHintView != null) {
			this.leftHintView.setEnabled(enabled);
		}
	}

	public void setleftHintTVGravity(int gravity) {
		if (this.leftHintView != null) {
			this.leftHintView.setGravity(gravity);
		}
	}

	public void setleftHintTVHeight(int height) {
		if (this.leftHintView != null) {
			ViewUtils.setHeight(this.leftHintView, height);
		}
	}

	public void setleftHintTVMargin(int left, int top, int right, int bottom) {
		if (this.leftHintView != null) {
			ViewUtils.setMargins(this.leftHintView, left, top, right, bottom);
		}
	}

	public void setleftHintTVMaxLines(int maxLines) {
		if (this.leftHintView != null) {
			this.leftHintView.setMaxLines(maxLines);
		}
	}

	public void setleftHintTVPadding(int left, int top, int right, int bottom) {
		if (this.leftHintView != null) {
			this.leftHintView.setPadding(left, top, right, bottom);
		}
	}

	public void setleftHintTVSingleLine(boolean singleLine) {
		if (this.leftHintView != null) {
			this.leftHintView.setSingleLine(singleLine);
		}
	}

	/**
	 * Takes sp, converted to pixels as in setContentSize.
	 */
	public void setleftHintTVSize(float size) {
		if (this.leftHintView != null) {
			this.leftHintView.setTextSize(0, DensityUtils.sp2px(this.context, size));
		}
	}

	public void setleftHintTVWidth(int width) {
		if (this.leftHintView != null) {
			ViewUtils.setWidth(this.leftHintView, width);
		}
	}

	/**
	 * Reads the SettingItemView styleable attributes in one pass. Attributes that map to a single
	 * setter are applied at once. Paddings, margins, compound drawables and ellipsize values are
	 * kept in locals and applied after the loop, so the four sides can be combined whatever order
	 * the indices arrive in. A branch that goes through a non-creating setter only takes effect if
	 * an earlier index in this loop created the child it targets.
	 */
	private void applyStyledAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingItemView);
		int count = typedArray.getIndexCount();
		// Compound drawables start null, so a side with no attribute reaches setCompoundDrawables
		// as null, which means no drawable on that side.
		Drawable contentDrawableLeft = null;
		Drawable contentDrawableTop = null;
		Drawable contentDrawableRight = null;
		Drawable contentDrawableBottom = null;
		Drawable hintDrawableLeft = null;
		Drawable hintDrawableTop = null;
		Drawable hintDrawableRight = null;
		Drawable hintDrawableBottom = null;
		Drawable checkBoxDrawableLeft = null;
		Drawable checkBoxDrawableTop = null;
		Drawable checkBoxDrawableRight = null;
		Drawable checkBoxDrawableBottom = null;
		// -1 marks a uniform padding or margin that was not given; it is used only when it is 0 or
		// more. Single sides that are not given stay 0.
		float iconPadding = -1.0F;
		float iconPaddingLeft = 0.0F;
		float iconPaddingTop = 0.0F;
		float iconPaddingRight = 0.0F;
		float iconPaddingBottom = 0.0F;
		float iconMargin = -1.0F;
		float iconMarginLeft = 0.0F;
		float iconMarginTop = 0.0F;
		float iconMarginRight = 0.0F;
		float iconMarginBottom = 0.0F;
		float contentPadding = -1.0F;
		float contentPaddingLeft = 0.0F;
		float contentPaddingTop = 0.0F;
		float contentPaddingRight = 0.0F;
		float contentPaddingBottom = 0.0F;
		float contentMargin = -1.0F;
		float contentMarginLeft = 0.0F;
		float contentMarginTop = 0.0F;
		float contentMarginRight = 0.0F;
		float contentMarginBottom = 0.0F;
		// -1 means no ellipsize attribute was read; after the loop only the values 1 to 4 are
		// acted on.
		int contentEllipsize = -1;
		int contentTextStyle = -1;
		float hintPadding = -1.0F;
		float hintPaddingLeft = 0.0F;
		float hintPaddingTop = 0.0F;
		float hintPaddingRight = 0.0F;
		float hintPaddingBottom = 0.0F;
		float hintMargin = -1.0F;
		float hintMarginLeft = 0.0F;
		float hintMarginTop = 0.0F;
		float hintMarginRight = 0.0F;
		float hintMarginBottom = 0.0F;
		int hintEllipsize = -1;
		int hintTextStyle = -1;
		float arrowPadding = -1.0F;
		float arrowPaddingLeft = 0.0F;
		float arrowPaddingTop = 0.0F;
		float arrowPaddingRight = 0.0F;
		float arrowPaddingBottom = 0.0F;
		float arrowMargin = -1.0F;
		float arrowMarginLeft = 0.0F;
		float arrowMarginTop = 0.0F;
		float arrowMarginRight = 0.0F;
		float arrowMarginBottom = 0.0F;
		float checkBoxPadding = -1.0F;
		float checkBoxPaddingLeft = 0.0F;
		float checkBoxPaddingTop = 0.0F;
		float checkBoxPaddingRight = 0.0F;
		float checkBoxPaddingBottom = 0.0F;
		float checkBoxMargin = -1.0F;
		float checkBoxMarginLeft = 0.0F;
		float checkBoxMarginTop = 0.0F;
		float checkBoxMarginRight = 0.0F;
		float checkBoxMarginBottom = 0.0F;

		// attribute indices are positions within the SettingItemView styleable array
		for (int i = 0; i < count; i++) {
			// getIndexCount and getIndex cover only attributes present in the XML, so an index
			// with no branch below is skipped.
			int attr = typedArray.getIndex(i);
			if (attr == 123) {
				// This is the only way inflation creates the icon. Icon branches that call setters
				// directly need it earlier in this loop, while icon padding and margin, applied
				// after the loop, need it anywhere in the loop.
				setIconImageDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 124) {
				float width = typedArray.getDimension(attr, -1.0F);
				// Width and height skip only an explicit 0. An unset lookup keeps -1, which is
				// still applied.
				if (width != 0.0F) {
					setIconWidth((int) width);
				}
				continue;
			}
			if (attr == 108) {
				float height = typedArray.getDimension(attr, -1.0F);
				if (height != 0.0F) {
					setIconHeight((int) height);
				}
				continue;
			}
			if (attr == 115) {
				float maxWidth = typedArray.getDimension(attr, -1.0F);
				// Max and min limits are applied only when positive; a value of 0 or less leaves
				// the view's own limit.
				if (maxWidth > 0.0F) {
					setIconMaxWidth((int) maxWidth);
				}
				continue;
			}
			if (attr == 114) {
				float maxHeight = typedArray.getDimension(attr, -1.0F);
				if (maxHeight > 0.0F) {
					setIconMaxHeight((int) maxHeight);
				}
				continue;
			}
			if (attr == 117) {
				float minWidth = typedArray.getDimension(attr, -1.0F);
				if (minWidth > 0.0F) {
					setIconMinWidth((int) minWidth);
				}
				continue;
			}
			if (attr == 116) {
				float minHeight = typedArray.getDimension(attr, -1.0F);
				if (minHeight > 0.0F) {
					setIconMinHeight((int) minHeight);
				}
				continue;
			}
			if (attr == 118) {
				// Paddings and margins are only recorded here. Each lookup's fallback is the
				// current local, so the -1 sentinel or the 0 side value survives a lookup that
				// yields nothing.
				iconPadding = typedArray.getDimension(attr, iconPadding);
				continue;
			}
			if (attr == 120) {
				iconPaddingLeft = typedArray.getDimension(attr, iconPaddingLeft);
				continue;
			}
			if (attr == 122) {
				iconPaddingTop = typedArray.getDimension(attr, iconPaddingTop);
				continue;
			}
			if (attr == 121) {
				iconPaddingRight = typedArray.getDimension(attr, iconPaddingRight);
				continue;
			}
			if (attr == 119) {
				iconPaddingBottom = typedArray.getDimension(attr, iconPaddingBottom);
				continue;
			}
			if (attr == 109) {
				iconMargin = typedArray.getDimension(attr, iconMargin);
				continue;
			}
			if (attr == 111) {
				iconMarginLeft = typedArray.getDimension(attr, iconMarginLeft);
				continue;
			}
			if (attr == 113) {
				iconMarginTop = typedArray.getDimension(attr, iconMarginTop);
				continue;
			}
			if (attr == 112) {
				iconMarginRight = typedArray.getDimension(attr, iconMarginRight);
				continue;
			}
			if (attr == 110) {
				iconMarginBottom = typedArray.getDimension(attr, iconMarginBottom);
				continue;
			}
			if (attr == 105) {
				setIconBackGroundDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 106) {
				// getString gives null when no string is stored, and then no listener is set. The
				// listener is built around the icon as it stands at this point in the loop.
				String iconOnClickMethod = typedArray.getString(attr);
				if (iconOnClickMethod != null) {
					setIconOnClickListener(new MethodClickListener(this.iconView, iconOnClickMethod));
				}
				continue;
			}
			if (attr == 107) {
				// Falls back to enabled when no boolean can be read.
				setIconEnabled(typedArray.getBoolean(attr, true));
				continue;
			}
			if (attr == 69) {
				// The only branch that creates the content view, so other content branches that
				// use setters depend on it having come earlier.
				setContent(typedArray.getString(attr));
				continue;
			}
			if (attr == 73) {
				float contentWidth = typedArray.getDimension(attr, -1.0F);
				if (contentWidth != 0.0F) {
					setContentWidth((int) contentWidth);
				}
				continue;
			}
			if (attr == 52) {
				float contentHeight = typedArray.getDimension(attr, -1.0F);
				if (contentHeight != 0.0F) {
					setContentHeight((int) contentHeight);
				}
				continue;
			}
			if (attr == 60) {
				float contentMaxWidth = typedArray.getDimension(attr, -1.0F);
				if (contentMaxWidth > 0.0F) {
					setContentMaxWidth((int) contentMaxWidth);
				}
				continue;
			}
			if (attr == 58) {
				float contentMaxHeight = typedArray.getDimension(attr, -1.0F);
				if (contentMaxHeight > 0.0F) {
					setContentMaxHeight((int) contentMaxHeight);
				}
				continue;
			}
			if (attr == 62) {
				float contentMinWidth = typedArray.getDimension(attr, -1.0F);
				if (contentMinWidth > 0.0F) {
					setContentMinWidth((int) contentMinWidth);
				}
				continue;
			}
			if (attr == 61) {
				float contentMinHeight = typedArray.getDimension(attr, -1.0F);
				if (contentMinHeight > 0.0F) {
					setContentMinHeight((int) contentMinHeight);
				}
				continue;
			}
			if (attr == 63) {
				contentPadding = typedArray.getDimension(attr, contentPadding);
				continue;
			}
			if (attr == 65) {
				contentPaddingLeft = typedArray.getDimension(attr, contentPaddingLeft);
				continue;
			}
			if (attr == 67) {
				contentPaddingTop = typedArray.getDimension(attr, contentPaddingTop);
				continue;
			}
			if (attr == 66) {
				contentPaddingRight = typedArray.getDimension(attr, contentPaddingRight);
				continue;
			}
			if (attr == 64) {
				contentPaddingBottom = typedArray.getDimension(attr, contentPaddingBottom);
				continue;
			}
			if (attr == 53) {
				contentMargin = typedArray.getDimension(attr, contentMargin);
				continue;
			}
			if (attr == 55) {
				contentMarginLeft = typedArray.getDimension(attr, contentMarginLeft);
				continue;
			}
			if (attr == 57) {
				contentMarginTop = typedArray.getDimension(attr, contentMarginTop);
				continue;
			}
			if (attr == 56) {
				contentMarginRight = typedArray.getDimension(attr, contentMarginRight);
				continue;
			}
			if (attr == 54) {
				contentMarginBottom = typedArray.getDimension(attr, contentMarginBottom);
				continue;
			}
			if (attr == 43) {
				setContentBackGroundDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 44) {
				String contentOnClickMethod = typedArray.getString(attr);
				if (contentOnClickMethod != null) {
					setContentOnClickListener(new MethodClickListener(this.contentView, contentOnClickMethod));
				}
				continue;
			}
			if (attr == 50) {
				setContentEnabled(typedArray.getBoolean(attr, true));
				continue;
			}
			if (attr == 51) {
				setContentGravity(typedArray.getInt(attr, 8388659));
				continue;
			}
			if (attr == 71) {
				// The dimension comes back in pixels, so it is applied as is with unit 0.
				if (this.contentView != null) {
					this.contentView.setTextSize(0, typedArray.getDimension(attr, 15.0F));
				}
				continue;
			}
			if (attr == 70) {
				setContentColor(typedArray.getColorStateList(attr));
				continue;
			}
			if (attr == 59) {
				setContentMaxLines(typedArray.getInt(attr, -1));
				continue;
			}
			if (attr == 46) {
				contentDrawableLeft = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 48) {
				contentDrawableTop = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 47) {
				contentDrawableRight = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 45) {
				contentDrawableBottom = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 68) {
				setContentSingleLine(typedArray.getBoolean(attr, false));
				continue;
			}
			if (attr == 49) {
				// Kept until after the loop and mapped to a TextUtils.TruncateAt value there.
				contentEllipsize = typedArray.getInt(attr, contentEllipsize);
				continue;
			}
			if (attr == 72) {
				contentTextStyle = typedArray.getInt(attr, contentTextStyle);
				continue;
			}
			if (attr == 100) {
				// Creates the hint here; the end of this method creates it anyway through
				// setHintCompoundDrawables.
				setHint(typedArray.getString(attr));
				continue;
			}
			if (attr == 104) {
				float hintWidth = typedArray.getDimension(attr, -1.0F);
				if (hintWidth != 0.0F) {
					setHintWidth((int) hintWidth);
				}
				continue;
			}
			if (attr == 83) {
				float hintHeight = typedArray.getDimension(attr, -1.0F);
				if (hintHeight != 0.0F) {
					setHintHeight((int) hintHeight);
				}
				continue;
			}
			if (attr == 91) {
				float hintMaxWidth = typedArray.getDimension(attr, -1.0F);
				if (hintMaxWidth > 0.0F) {
					setHintMaxWidth((int) hintMaxWidth);
				}
				continue;
			}
			if (attr == 89) {
				float hintMaxHeight = typedArray.getDimension(attr, -1.0F);
				if (hintMaxHeight > 0.0F) {
					setHintMaxHeight((int) hintMaxHeight);
				}
				continue;
			}
			if (attr == 93) {
				float hintMinWidth = typedArray.getDimension(attr, -1.0F);
				if (hintMinWidth > 0.0F) {
					setHintMinWidth((int) hintMinWidth);
				}
				continue;
			}
			if (attr == 92) {
				float hintMinHeight = typedArray.getDimension(attr, -1.0F);
				if (hintMinHeight > 0.0F) {
					setHintMinHeight((int) hintMinHeight);
				}
				continue;
			}
			if (attr == 94) {
				hintPadding = typedArray.getDimension(attr, hintPadding);
				continue;
			}
			if (attr == 96) {
				hintPaddingLeft = typedArray.getDimension(attr, hintPaddingLeft);
				continue;
			}
			if (attr == 98) {
				hintPaddingTop = typedArray.getDimension(attr, hintPaddingTop);
				continue;
			}
			if (attr == 97) {
				hintPaddingRight = typedArray.getDimension(attr, hintPaddingRight);
				continue;
			}
			if (attr == 95) {
				hintPaddingBottom = typedArray.getDimension(attr, hintPaddingBottom);
				continue;
			}
			if (attr == 84) {
				hintMargin = typedArray.getDimension(attr, hintMargin);
				continue;
			}
			if (attr == 86) {
				hintMarginLeft = typedArray.getDimension(attr, hintMarginLeft);
				continue;
			}
			if (attr == 88) {
				hintMarginTop = typedArray.getDimension(attr, hintMarginTop);
				continue;
			}
			if (attr == 87) {
				hintMarginRight = typedArray.getDimension(attr, hintMarginRight);
				continue;
			}
			if (attr == 85) {
				hintMarginBottom = typedArray.getDimension(attr, hintMarginBottom);
				continue;
			}
			if (attr == 74) {
				setHintBackGroundDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 75) {
				String hintOnClickMethod = typedArray.getString(attr);
				if (hintOnClickMethod != null) {
					setHintOnClickListener(new MethodClickListener(this.hintView, hintOnClickMethod));
				}
				continue;
			}
			if (attr == 81) {
				setHintEnabled(typedArray.getBoolean(attr, true));
				continue;
			}
			if (attr == 82) {
				// setHintGravity creates the hint, so gravity is applied whatever the attribute
				// order; colour, max lines and single line below behave the same way.
				setHintGravity(typedArray.getInt(attr, 8388659));
				continue;
			}
			if (attr == 102) {
				// Unlike gravity or colour, this size bypasses the setters and is applied only if
				// the hint already exists at this point in the loop.
				if (this.hintView != null) {
					this.hintView.setTextSize(0, typedArray.getDimension(attr, 15.0F));
				}
				continue;
			}
			if (attr == 101) {
				setHintColor(typedArray.getColorStateList(attr));
				continue;
			}
			if (attr == 90) {
				setHintMaxLines(typedArray.getInt(attr, -1));
				continue;
			}
			if (attr == 77) {
				hintDrawableLeft = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 79) {
				hintDrawableTop = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 78) {
				hintDrawableRight = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 76) {
				hintDrawableBottom = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 99) {
				setHintSingleLine(typedArray.getBoolean(attr, false));
				continue;
			}
			if (attr == 80) {
				hintEllipsize = typedArray.getInt(attr, hintEllipsize);
				continue;
			}
			if (attr == 103) {
				hintTextStyle = typedArray.getInt(attr, hintTextStyle);
				continue;
			}
			if (attr == 18) {
				// This is the only way inflation creates the arrow, and it re-anchors an existing
				// hint through attachArrowView. The arrow's size, limit, background, click and
				// enabled branches need it earlier in the loop; its padding and margin need it
				// anywhere in the loop.
				setArrowImageDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 19) {
				float arrowWidth = typedArray.getDimension(attr, -1.0F);
				if (arrowWidth != 0.0F) {
					setArrowWidth((int) arrowWidth);
				}
				continue;
			}
			if (attr == 3) {
				float arrowHeight = typedArray.getDimension(attr, -1.0F);
				if (arrowHeight != 0.0F) {
					setArrowHeight((int) arrowHeight);
				}
				continue;
			}
			if (attr == 10) {
				float arrowMaxWidth = typedArray.getDimension(attr, -1.0F);
				if (arrowMaxWidth > 0.0F) {
					setArrowMaxWidth((int) arrowMaxWidth);
				}
				continue;
			}
			if (attr == 9) {
				float arrowMaxHeight = typedArray.getDimension(attr, -1.0F);
				if (arrowMaxHeight > 0.0F) {
					setArrowMaxHeight((int) arrowMaxHeight);
				}
				continue;
			}
			if (attr == 12) {
				float arrowMinWidth = typedArray.getDimension(attr, -1.0F);
				if (arrowMinWidth > 0.0F) {
					setArrowMinWidth((int) arrowMinWidth);
				}
				continue;
			}
			if (attr == 11) {
				float arrowMinHeight = typedArray.getDimension(attr, -1.0F);
				if (arrowMinHeight > 0.0F) {
					setArrowMinHeight((int) arrowMinHeight);
				}
				continue;
			}
			if (attr == 13) {
				arrowPadding = typedArray.getDimension(attr, arrowPadding);
				continue;
			}
			if (attr == 15) {
				arrowPaddingLeft = typedArray.getDimension(attr, arrowPaddingLeft);
				continue;
			}
			if (attr == 17) {
				arrowPaddingTop = typedArray.getDimension(attr, arrowPaddingTop);
				continue;
			}
			if (attr == 16) {
				arrowPaddingRight = typedArray.getDimension(attr, arrowPaddingRight);
				continue;
			}
			if (attr == 14) {
				arrowPaddingBottom = typedArray.getDimension(attr, arrowPaddingBottom);
				continue;
			}
			if (attr == 4) {
				arrowMargin = typedArray.getDimension(attr, arrowMargin);
				continue;
			}
			if (attr == 6) {
				arrowMarginLeft = typedArray.getDimension(attr, arrowMarginLeft);
				continue;
			}
			if (attr == 8) {
				arrowMarginTop = typedArray.getDimension(attr, arrowMarginTop);
				continue;
			}
			if (attr == 7) {
				arrowMarginRight = typedArray.getDimension(attr, arrowMarginRight);
				continue;
			}
			if (attr == 5) {
				arrowMarginBottom = typedArray.getDimension(attr, arrowMarginBottom);
				continue;
			}
			if (attr == 0) {
				setArrowBackGroundDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 1) {
				String arrowOnClickMethod = typedArray.getString(attr);
				if (arrowOnClickMethod != null) {
					setArrowOnClickListener(new MethodClickListener(this.arrowView, arrowOnClickMethod));
				}
				continue;
			}
			if (attr == 2) {
				setArrowEnabled(typedArray.getBoolean(attr, true));
				continue;
			}
			if (attr == 42) {
				float checkBoxWidth = typedArray.getDimension(attr, -1.0F);
				if (checkBoxWidth != 0.0F) {
					setCheckBoxWidth((int) checkBoxWidth);
				}
				continue;
			}
			if (attr == 27) {
				float checkBoxHeight = typedArray.getDimension(attr, -1.0F);
				if (checkBoxHeight != 0.0F) {
					setCheckBoxHeight((int) checkBoxHeight);
				}
				continue;
			}
			if (attr == 34) {
				float checkBoxMaxWidth = typedArray.getDimension(attr, -1.0F);
				if (checkBoxMaxWidth > 0.0F) {
					setCheckBoxMaxWidth((int) checkBoxMaxWidth);
				}
				continue;
			}
			if (attr == 33) {
				float checkBoxMaxHeight = typedArray.getDimension(attr, -1.0F);
				if (checkBoxMaxHeight > 0.0F) {
					setCheckBoxMaxHeight((int) checkBoxMaxHeight);
				}
				continue;
			}
			if (attr == 36) {
				float checkBoxMinWidth = typedArray.getDimension(attr, -1.0F);
				if (checkBoxMinWidth > 0.0F) {
					setCheckBoxMinWidth((int) checkBoxMinWidth);
				}
				continue;
			}
			if (attr == 35) {
				float checkBoxMinHeight = typedArray.getDimension(attr, -1.0F);
				if (checkBoxMinHeight > 0.0F) {
					setCheckBoxMinHeight((int) checkBoxMinHeight);
				}
				continue;
			}
			if (attr == 37) {
				checkBoxPadding = typedArray.getDimension(attr, checkBoxPadding);
				continue;
			}
			if (attr == 39) {
				checkBoxPaddingLeft = typedArray.getDimension(attr, checkBoxPaddingLeft);
				continue;
			}
			if (attr == 41) {
				checkBoxPaddingTop = typedArray.getDimension(attr, checkBoxPaddingTop);
				continue;
			}
			if (attr == 40) {
				checkBoxPaddingRight = typedArray.getDimension(attr, checkBoxPaddingRight);
				continue;
			}
			if (attr == 38) {
				checkBoxPaddingBottom = typedArray.getDimension(attr, checkBoxPaddingBottom);
				continue;
			}
			if (attr == 28) {
				checkBoxMargin = typedArray.getDimension(attr, checkBoxMargin);
				continue;
			}
			if (attr == 30) {
				checkBoxMarginLeft = typedArray.getDimension(attr, checkBoxMarginLeft);
				continue;
			}
			if (attr == 32) {
				checkBoxMarginTop = typedArray.getDimension(attr, checkBoxMarginTop);
				continue;
			}
			if (attr == 31) {
				checkBoxMarginRight = typedArray.getDimension(attr, checkBoxMarginRight);
				continue;
			}
			if (attr == 29) {
				checkBoxMarginBottom = typedArray.getDimension(attr, checkBoxMarginBottom);
				continue;
			}
			if (attr == 20) {
				setCheckBoxBackGroundDrawable(typedArray.getDrawable(attr));
				continue;
			}
			if (attr == 26) {
				setCheckBoxEnabled(typedArray.getBoolean(attr, true));
				continue;
			}
			if (attr == 23) {
				checkBoxDrawableLeft = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 25) {
				checkBoxDrawableTop = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 24) {
				checkBoxDrawableRight = typedArray.getDrawable(attr);
				continue;
			}
			if (attr == 22) {
				checkBoxDrawableBottom = typedArray.getDrawable(attr);
				continue;
			}
		}
		// Recycled before the collected values are applied; nothing after this reads the typed
		// array, only the locals it filled.
		typedArray.recycle();

		// a uniform padding or margin, when given, applies to all four sides
		if (iconPadding >= 0.0F) {
			// Top, right and bottom take the uniform value, and the uniform variable itself serves
			// as the left side. Per-side values given alongside it are overridden. Example:
			// padding 8 with paddingTop 2 gives 8, 8, 8, 8.
			iconPaddingTop = iconPadding;
			iconPaddingRight = iconPaddingTop;
			iconPaddingBottom = iconPaddingRight;
		} else {
			// Without a uniform value, the same variable carries the left side instead. Example:
			// paddingLeft 4 and paddingTop 2 give setIconPadding(4, 2, 0, 0).
			iconPadding = iconPaddingLeft;
		}
		// All four values are already in pixels here.
		setIconPadding((int) iconPadding, (int) iconPaddingTop,
				(int) iconPaddingRight, (int) iconPaddingBottom);

		if (iconMargin >= 0.0F) {
			iconMarginTop = iconMargin;
			iconMarginRight = iconMarginTop;
			iconMarginBottom = iconMarginRight;
		} else {
			iconMargin = iconMarginLeft;
		}
		// The (int) casts truncate, so a margin of 3.7 pixels becomes 3.
		setIconMargin((int) iconMargin, (int) iconMarginTop,
				(int) iconMarginRight, (int) iconMarginBottom);

		if (contentPadding >= 0.0F) {
			contentPaddingTop = contentPadding;
			contentPaddingRight = contentPaddingTop;
			contentPaddingBottom = contentPaddingRight;
		} else {
			contentPadding = contentPaddingLeft;
		}
		// Does nothing when no content view was created during the loop.
		setContentPadding((int) contentPadding,
				(int) contentPaddingTop, (int) contentPaddingRight,
				(int) contentPaddingBottom);

		if (contentMargin >= 0.0F) {
			contentMarginTop = contentMargin;
			contentMarginRight = contentMarginTop;
			contentMarginBottom = contentMarginRight;
		} else {
			contentMargin = contentMarginLeft;
		}
		setContentMargin((int) contentMargin, (int) contentMarginTop,
				(int) contentMarginRight, (int) contentMarginBottom);

		// All four sides are set in one call. A side without an attribute is null and shows
		// nothing.
		setContentCompoundDrawables(contentDrawableLeft, contentDrawableTop, contentDrawableRight, contentDrawableBottom);
		// -1, meaning no attribute was read, and any value outside 1 to 4 leave ellipsizing
		// unchanged.
		switch (contentEllipsize) {
		case 1:
			setContentEllipsize(TextUtils.TruncateAt.START);
			break;
		case 2:
			setContentEllipsize(TextUtils.TruncateAt.MIDDLE);
			break;
		case 3:
			setContentEllipsize(TextUtils.TruncateAt.END);
			break;
		case 4:
			setContentEllipsize(TextUtils.TruncateAt.MARQUEE);
			break;
		}

		if (hintPadding >= 0.0F) {
			hintPaddingTop = hintPadding;
			hintPaddingRight = hintPaddingTop;
			hintPaddingBottom = hintPaddingRight;
		} else {
			hintPadding = hintPaddingLeft;
		}
		// Runs before setHintCompoundDrawables below, so the padding applies only if the hint was
		// created earlier, by hint text or by a creating hint attribute in the loop.
		setHintPadding((int) hintPadding,
				(int) hintPaddingTop, (int) hintPaddingRight,
				(int) hintPaddingBottom);

		if (hintMargin >= 0.0F) {
			hintMarginTop = hintMargin;
			hintMarginRight = hintMarginTop;
			hintMarginBottom = hintMarginRight;
		} else {
			hintMargin = hintMarginLeft;
		}
		// The margin has the same dependence on the hint already existing as the padding above.
		setHintMargin((int) hintMargin, (int) hintMarginTop,
				(int) hintMarginRight, (int) hintMarginBottom);

		// setHintCompoundDrawables calls ensureHintView, so from here on every inflated row has a
		// hint view, even with no hint attributes. With no arrow, that hint spans from the content
		// to the parent's right edge.
		setHintCompoundDrawables(hintDrawableLeft, hintDrawableTop, hintDrawableRight, hintDrawableBottom);
		// setHintEllipsize also creates the hint, but by this point the hint always exists.
		switch (hintEllipsize) {
		case 1:
			setHintEllipsize(TextUtils.TruncateAt.START);
			break;
		case 2:
			setHintEllipsize(TextUtils.TruncateAt.MIDDLE);
			break;
		case 3:
			setHintEllipsize(TextUtils.TruncateAt.END);
			break;
		case 4:
			setHintEllipsize(TextUtils.TruncateAt.MARQUEE);
			break;
		}

		if (arrowPadding >= 0.0F) {
			arrowPaddingTop = arrowPadding;
			arrowPaddingRight = arrowPaddingTop;
			arrowPaddingBottom = arrowPaddingRight;
		} else {
			arrowPadding = arrowPaddingLeft;
		}
		// The arrow exists here only if an arrow image attribute was read in the loop.
		setArrowPadding((int) arrowPadding,
				(int) arrowPaddingTop, (int) arrowPaddingRight,
				(int) arrowPaddingBottom);

		if (arrowMargin >= 0.0F) {
			arrowMarginTop = arrowMargin;
			arrowMarginRight = arrowMarginTop;
			arrowMarginBottom = arrowMarginRight;
		} else {
			arrowMargin = arrowMarginLeft;
		}
		setArrowMargin((int) arrowMargin, (int) arrowMarginTop,
				(int) arrowMarginRight, (int) arrowMarginBottom);

		if (checkBoxPadding >= 0.0F) {
			checkBoxPaddingTop = checkBoxPadding;
			checkBoxPaddingRight = checkBoxPaddingTop;
			checkBoxPaddingBottom = checkBoxPaddingRight;
		} else {
			checkBoxPadding = checkBoxPaddingLeft;
		}
		setCheckBoxPadding((int) checkBoxPadding,
				(int) checkBoxPaddingTop, (int) checkBoxPaddingRight,
				(int) checkBoxPaddingBottom);

		if (checkBoxMargin >= 0.0F) {
			checkBoxMarginTop = checkBoxMargin;
			checkBoxMarginRight = checkBoxMarginTop;
			checkBoxMarginBottom = checkBoxMarginRight;
		} else {
			checkBoxMargin = checkBoxMarginLeft;
		}
		setCheckBoxMargin((int) checkBoxMargin, (int) checkBoxMarginTop,
				(int) checkBoxMarginRight, (int) checkBoxMarginBottom);

		setCheckBoxCompoundDrawables(checkBoxDrawableLeft, checkBoxDrawableTop, checkBoxDrawableRight, checkBoxDrawableBottom);
	}
}
