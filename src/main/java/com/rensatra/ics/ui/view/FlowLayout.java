/*
 * Places children left to right and starts a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure runs this wrapping pass to find the widest
 * row and the sum of row heights. onLayout repeats the same grouping against the final width,
 * storing the rows and their heights in two parallel lists before placing each child. A row's
 * height is its tallest child including vertical margins. Children must carry MarginLayoutParams,
 * because both passes cast to that type.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持流式布局的ViewGroup
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout. Index i of rows matches index i of rowHeights.
     */
    private List<List<View>> rows = new ArrayList<>();// 用于存放每一行的View
    private List<Integer> rowHeights = new ArrayList<>();// 用于存放每一行View的高度


    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children inflated from XML MarginLayoutParams, the type that both passes cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空rows和rowHeight
        rows.clear();
        rowHeights.clear();
        //将子View存进rows的同时，将相应的view高度存进rowHeights。
        int width = getWidth();// 获取当前ViewGroup的宽度
        //用于存放每一行View
        List<View> rowViews = new ArrayList<>();

        int rowWidth = 0;// 已占用的宽度
        int rowHeight = 0;// 当前行的高度
        int childCount = getChildCount();// 获取子View的个数
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children are left out of the row grouping entirely.
            if (child.getVisibility() == View.GONE) continue;
            //获取child的margin配置
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();// 获取child的宽度
            int childHeight = child.getMeasuredHeight();// 获取child的高度

            // 需要换一行了，则记录当前的rowWidth和rowHeight（取当前row中最高View为当前行高度）
            if (childWidth + rowWidth + params.leftMargin + params.rightMargin > width) {
                // 保存当前行的高度和View，然后重置行宽和新行高度
                rowHeights.add(rowHeight);
                rows.add(rowViews);

                rowWidth = 0;
                rowHeight = childHeight + params.topMargin + params.bottomMargin;// 新行高度为之后第一个添加的view高度
                rowViews = new ArrayList<>();// 创建新行中存放View的集合
            }

            rowWidth += childWidth + params.leftMargin + params.rightMargin;// 每次添加child，累加已占用行宽
            rowHeight = Math.max(rowHeight, childHeight + params.topMargin + params.bottomMargin);// 累计最大的rowHeight

            rowViews.add(child);
        }
        //添加最后一行 View和他的高度
        rowHeights.add(rowHeight);
        // The last row is always added, even when it is empty, so rows holds at least one entry.
        rows.add(rowViews);

        //摆放子View
        int curLeft = 0;// left起始位置确定
        int curTop = 0;// top起始位置确定
        int rowViewSize = rows.size();// 获取行数
        // Each row's top is the sum of the heights of the rows above it. For example, row heights
        // 40 and 50 give tops 0, 40 and 90 for three rows.
        for (int i = 0; i < rowViewSize; i++) {
            List<View> curRowViews = rows.get(i);// 得到这一行所有的view

            curLeft = 0;
            curTop += i > 0 ? rowHeights.get(i - 1) : 0;// 根据之前一行的高度修改这一行的top坐标
            int size = curRowViews.size();
            for (int j = 0; j < size; j++) { // 遍历并摆放每一个View
                View child = curRowViews.get(j);
                // GONE children are skipped when placing. They are not counted toward row
                // width and height above.
                if (child.getVisibility() == View.GONE) continue;
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                // The left and top margins offset the child within its slot. The right margin only
                // moves curLeft forward.
                int lc = curLeft + params.leftMargin;
                int tc = curTop + params.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc); // 摆放View
                // 更新left坐标起始点
                curLeft += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec); // 取出宽度的大小
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec); // 取出高度的大小
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;// 临时计算当前行宽
        int lineHeight = 0;// 临时计算当前行高

        int width = 0; // 记录ViewGroup测量宽度
        int height = 0;// 记录ViewGroup测量高度

        int childCount = getChildCount();// 获取子View个数
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Every child is measured, GONE ones included, but GONE children add zero width and
            // height and never start a new row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            boolean gone = child.getVisibility() == View.GONE;
            int childWidth = gone ? 0 : child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = gone ? 0 : child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // For example, with sizeWidth 300 and three 120-wide children without margins, the
            // first two share a line of 240. The third would reach 360, so it wraps: width becomes
            // 240 and the first line's height is added.
            if (!gone && lineWidth + childWidth > sizeWidth) {//换行时候 累计之前的行高与行宽
                width = Math.max(width, lineWidth);// 更新宽度
                lineWidth = childWidth;// 重置行宽
                height += lineHeight;// 累计全行高
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);// 更新行高
            }

            // The last index closes the final row. With no children the loop never runs, and both
            // totals stay 0.
            if (i == childCount - 1) {// 如果是最后一个child则将当前行的width和height及累计全行高进行整合
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // EXACTLY uses the parent's size as is. Other modes report the computed content size,
        // which is not clamped to the spec size.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width),
                (modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height));
    }
}
