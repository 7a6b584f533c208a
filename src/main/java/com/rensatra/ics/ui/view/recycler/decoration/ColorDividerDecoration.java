/*
 * Draws dividers between RecyclerView items and reserves room for them. getItemOffsets adds
 * dividerSize pixels below each item (VERTICAL) or to its right (otherwise), and onDraw paints
 * into exactly that gap. The divider comes from the theme's listDivider drawable. With the
 * four-argument constructor, a solid-colour Paint also fills the same rectangle. Either source can
 * be absent, and each is drawn only when non-null.
 */
package com.rensatra.ics.ui.view.recycler.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Always VERTICAL or HORIZONTAL: the one-argument constructor fixes VERTICAL, and the other
	 * constructors go through the two-argument check.
	 */
	private int orientation;
	private Drawable divider;

	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	// Paint to draw the divider
	private Paint dividerPaint;
	// Thickness of the divider
	private int dividerSize = 2;

	public ColorDividerDecoration(Context context) {
		orientation = LinearLayout.VERTICAL;
		TypedArray ta = context.obtainStyledAttributes(ATTRS); // 取一个名为 listDivider
																// 的系统属性，获取其对应的 drawable
		divider = ta.getDrawable(0);
		ta.recycle();
	}

	public ColorDividerDecoration(Context context, int orientation) {
		if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
			throw new IllegalArgumentException("请输入正确的参数！");
		}
		this.orientation = orientation;
		TypedArray ta = context.obtainStyledAttributes(ATTRS); // 取一个名为 listDivider
																// 的系统属性，获取其对应的 drawable
		divider = ta.getDrawable(0);
		ta.recycle();
	}

	public ColorDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
		this(context, orientation);
		this.dividerSize = dividerSize;
		// 用来绘制直线
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(dividerColor);
		dividerPaint.setStyle(Paint.Style.FILL);
	}
	/**
	 * Each divider spans the list's inner width and starts just past the child's bottom margin.
	 * For example, bottom 100, bottomMargin 4 and dividerSize 2 give a strip from 104 to 106.
	 */
	private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;

			if (divider != null) {
				// The drawable is stretched to dividerSize rather than its own height, so it
				// matches the offset reserved in getItemOffsets.
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (dividerPaint != null) {
				// Drawn after the drawable, so the coloured rectangle covers it where both exist.
				c.drawRect(left, top, right, bottom, dividerPaint);
			}
		}
	}

	/**
	 * Mirror of drawHorizontalDivider: a strip dividerSize wide placed after each child's right
	 * margin and running the list's inner height.
	 */
	private void drawVerticalDivider(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerSize;

			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (dividerPaint != null) {
				c.drawRect(left, top, right, bottom, dividerPaint);
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		// VERTICAL draws a divider below each child; any other value draws one to the right of
		// each child.
		if (orientation == LinearLayout.VERTICAL) {
			drawHorizontalDivider(c, parent);
		} else {
			drawVerticalDivider(c, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		// The offset is dividerSize at the bottom for VERTICAL, and at the right otherwise.
		if (orientation == LinearLayout.VERTICAL) {
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}
}
