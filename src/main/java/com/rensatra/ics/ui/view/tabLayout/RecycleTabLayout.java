/*
 * Shows a horizontally scrolling row of text tabs that follows an external RecyclerView.
 * setRecycler stores the RecyclerView and its CarouselLayoutManager, copies the titles, adds a
 * scroll listener and inflates one tab view per title into an inner LinearLayout. On every scroll
 * callback the current index is read from the layout manager, the strip scrolls to centre that
 * tab, title colours are refreshed and a redraw is requested. onDraw recomputes the indicator span
 * with updateIndicator and paints a black background and the indicator drawable. The shared fields
 * currentTab, positionOffset and tabCount link these steps, so tabs only exist once setRecycler
 * has run.
 */
package com.rensatra.ics.ui.view.tabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.styleable.StyleableAttrs;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.layoutManage.CarouselLayoutManager;
import com.rensatra.ics.utils.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 采用Recyclerview展示tab
 * 1、外部CarouselLayoutManager初始化
 * 2、每次滑动都对比滑动的点 当前索引、滑动百分比
 */
public class RecycleTabLayout extends HorizontalScrollView {

    /** 测量文字宽度用的画笔 */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indicator span in tab-container coordinates, filled by updateIndicator; onDraw reads only
     * its left edge.
     */
    private Rect indicatorRect = new Rect();
    /**
     * Final bounds handed to the indicator drawable, reused on each draw instead of allocating.
     */
    private Rect drawRect = new Rect();
    /**
     * Interpolated span of the current tab, used by scrollToCurrentTab to centre it.
     */
    private Rect tabRect = new Rect();
    /** 底部背景*/
    private GradientDrawable bgDrawable = new GradientDrawable();
    /** 背景高度 */
    private float bgHeight;
    /** 指示器Drawable */
    private Drawable indicatorDrawable;

    /**
     * Read from attribute index 7 (default 88dp); when positive it also sets every tab's width in
     * addTab, and when not negative updateIndicator centres a fixed-width indicator.
     */
    private float indicatorWidth;

    private Context context;

    /**
     * Zero-based index into titles and tabContainer children, taken from the layout manager on
     * scroll or restored from saved state.
     */
    private int currentTab = 0;

    private float indicatorMarginLeft;
    private float indicatorMarginTop;

    /** 指示器模式，为0时按文字宽度计算偏移 */
    private int indicatorMode = 0;

    /**
     * Inset from each tab edge to its text, less 20 px; a 264 px tab with 100 px of text gives
     * (264 - 100) / 2 - 20 = 62.
     */
    private float textOffset;

    /**
     * Only child of this scroll view; its child at index i shows titles.get(i).
     */
    private LinearLayout tabContainer;

    private ArrayList<String> titles;

    /**
     * Number of tab views built; every loop and onDraw use it as the bound, and clearTabs resets
     * it to 0.
     */
    private int tabCount;

    private float textSize;
    private int selectedTextColor;
    private int unselectedTextColor;

    private boolean textAllCaps;

    /**
     * 0 turns fake bold off for all tabs, 2 turns it on for all, 1 bolds only the selected tab.
     */
    private int textBoldMode;

    /** tab宽度*/
    private float tabWidth = 0;

    /**
     * Last x passed to scrollTo, so an unchanged position is not scrolled again.
     */
    private int lastScrollX;

    private OnTabSelectListener tabSelectListener;

    /** tab切换偏移百分比*/
    private float positionOffset;

    private RecyclerView recyclerView;

    private CarouselLayoutManager layoutManager;


    public RecycleTabLayout(Context context) {
        this(context, null);
    }

    public RecycleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecycleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * setWillNotDraw(false) is needed for onDraw to run on this ViewGroup, and disabling clipping
     * lets the background and indicator draw over padding and children.
     */
    private void init(Context context, AttributeSet attrs) {
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        this.context = context;

        tabContainer = new LinearLayout(context);
        addView(tabContainer);

        parseAttributes(context, attrs);

    }

    /**
     * 读取attr配置
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in the StyleableAttrs.RecycleTabLayout array.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.RecycleTabLayout);
        ta.getDimension(2, dp2px((1)));
        indicatorMarginLeft = ta.getDimension(4, dp2px(0));
        indicatorMarginTop = ta.getDimension(6, dp2px(1));
        ta.getDimension(5, dp2px(0));
        ta.getDimension(3, dp2px(0));
        indicatorWidth = ta.getDimension(7, dp2px(88));

        indicatorDrawable = ta.getDrawable(1);

        // getHeight() is still 0 while the constructor runs, so without this attribute bgHeight is
        // 0.
        bgHeight = ta.getDimension(0, getHeight());

        // Stored in pixels, which is why tabs later apply it with COMPLEX_UNIT_PX.
        textSize = ta.getDimension(10, sp2px(12));
        selectedTextColor = ta.getColor(8, Color.parseColor("#ffffff"));
        unselectedTextColor = ta.getColor(9, Color.parseColor("#AAffffff"));

        ta.recycle();
    }

    /**
     * 计算滑块位置和指示器位置
     */
    private void updateIndicator() {
        // The current tab's edges are the start point; with positionOffset 0 the span stays on
        // that tab.
        View currentTabView = tabContainer.getChildAt(this.currentTab);

        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();

        tabWidth = right - left;
        LogUtils.log(tabWidth, tabCount);

        if (indicatorMode == 0) {
            TextView titleText = currentTabView.findViewById(R.id.tv_tab_title);
            textPaint.setTextSize(textSize);

            float textWidth = textPaint.measureText(titleText.getText().toString());
            LogUtils.log(textWidth);
            textOffset = (tabWidth - textWidth) / 2 - 20;

        }

        // The last tab has no next tab to slide towards, so it keeps its own span.
        if (this.currentTab < tabCount - 1) {
            View nextTabView = tabContainer.getChildAt(this.currentTab + 1);
            float nextTabLeft = nextTabView.getLeft();
            float nextTabRight = nextTabView.getRight();

            // Linear slide towards the next tab: left 0, next left 264 and offset 0.5 give 132.
            left = left + (positionOffset * (nextTabLeft - left));
            right = right + (positionOffset * (nextTabRight - right));

            if (indicatorMode == 0) {
                TextView titleText = nextTabView.findViewById(R.id.tv_tab_title);
                textPaint.setTextSize(textSize);
                float textWidth = textPaint.measureText(titleText.getText().toString());// 下一个tab的text width
                float nextTextOffset = ((nextTabRight - nextTabLeft) - textWidth) / 2 - 20;// 下一个tab 的offset
                textOffset = textOffset + positionOffset * (nextTextOffset - textOffset); // 上一个到这一个的偏移
            }
        }

        indicatorRect.left = (int) left;
        indicatorRect.right = (int) right;
        if (indicatorMode == 0) {
            // Text mode narrows the span to roughly the title's text width.
            indicatorRect.left = (int) (left + textOffset - 1);
            indicatorRect.right = (int) (right - textOffset - 1);
        }

        this.tabRect.left = (int) left;
        this.tabRect.right = (int) right;

        // With the default 88dp width this branch runs and replaces the span computed above.
        if (!(indicatorWidth < 0)) {
            // 指示器按固定宽度在tab中居中
            float indicatorLeft = currentTabView.getLeft() + (currentTabView.getWidth() - indicatorWidth) / 2;

            if (this.currentTab < tabCount - 1) {
                View nextTab = tabContainer.getChildAt(this.currentTab + 1);
                // Half of each tab's width is the distance between adjacent tab centres, so two
                // 264 px tabs at offset 0.5 move the indicator 132 px.
                indicatorLeft = indicatorLeft + positionOffset * (currentTabView.getWidth() / 2 + nextTab.getWidth() / 2);
            }

            indicatorRect.left = (int) indicatorLeft;
            indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
        }

    }

    /**
     *  滑动监听
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled fires on every scroll step, so the highlighted tab tracks the
                // carousel's current position continuously.
                currentTab = layoutManager.getCurrentPosition();
                scrollToCurrentTab();

                updateTabStyles(currentTab);
                invalidate();

            }
        });
    }

    /**
     * 需在currentTab，positionOffset改变后调用
     */
    private void scrollToCurrentTab() {
        // Without tabs there is no child to measure, so scrolling is skipped.
        if (tabCount <= 0) {
            return;
        }

        int offset = (int) (positionOffset * tabContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset;

        updateTabStyles(currentTab);//修改文字颜色

        // The first tab at rest keeps its left edge; otherwise the tab centre is placed mid-view,
        // e.g. width 1080, no padding, tab left 528 and width 264 gives 528 - 540 + 132 = 120.
        if(currentTab > 0 || offset > 0){
            //currentTab 是从0 计数的
            newScrollX -= getWidth()/2 - getPaddingLeft();
            // Refreshes tabRect before its width is used on the next line.
            updateIndicator();
            newScrollX += ((tabRect.right - tabRect.left)/2);
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }


    /**
     * Runs once after tabs are built; mode 1 bolding is left to updateTabStyles.
     */
    private void applyTextStyles() {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
            if (tab_title != null) {

                tab_title.setTextColor(i == currentTab ? selectedTextColor : unselectedTextColor);
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                if (textAllCaps) {

                    String allCapsString = tab_title.getText().toString();
                    // Upper-casing follows the default locale.
                    tab_title.setText(allCapsString.toUpperCase());
                }

                // 2: 全部加粗，0: 全部不加粗，1: 选中的时候bold（见updateTabStyles）
                if (textBoldMode == 2) {
                    tab_title.getPaint().setFakeBoldText(true);
                } else if (textBoldMode == 0) {
                    tab_title.getPaint().setFakeBoldText(false);
                }

            }

        }
    }


    /**
     * Recolours every tab rather than only the old and new one, so any earlier selection is
     * cleared.
     */
    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabCount; i++) {

            View tabView = tabContainer.getChildAt(i);
            // 是否选中
            boolean isSelect = i == selectedPosition;
            TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
            if (tab_title != null) {
                tab_title.setTextColor(isSelect ? selectedTextColor : unselectedTextColor);

                if (textBoldMode == 1) { // text bold select
                    tab_title.getPaint().setFakeBoldText(isSelect);
                }
            }
        }
    }

    /**
     * 添加tab
     */
    private void addTab(final int position, String title, View tabView) {
        // A tab layout without tv_tab_title is still added and clickable, just unlabeled.
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (tv_tab_title != null) {
            if (title != null) tv_tab_title.setText(title);
        }

        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // The index is looked up at click time instead of using the captured position, and
                // the listener is told only when the tapped tab differs from the layout manager's
                // current item.
                int position = tabContainer.indexOfChild(view);
                if (position != -1 && layoutManager.getCurrentPosition() != position) {
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelect(position);
                    }
                }
            }
        });

        // Tabs default to 88dp wide; a positive indicatorWidth replaces this, so tab and indicator
        // widths match.
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(dp2px(88), ViewGroup.LayoutParams.MATCH_PARENT);

        if (indicatorWidth > 0) {
            lp_tab = new LinearLayout.LayoutParams((int) indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        tabContainer.addView(tabView, position, lp_tab);
    }

    protected int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 1dp at density 1.5 gives 2 px.
        return (int) (dp * scale + 0.5f);
    }

    protected int sp2px(float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 创建并添加tab
     */
    public void populateTabs() {
        // Rebuilds from scratch; null titles leave zero tabs.
        tabContainer.removeAllViews();
        tabCount = (titles == null ? 0 : titles.size());

        for (int i = 0; i < tabCount; i++) {

            View tabView = View.inflate(context, R.layout.layout_recycle_tab, null);
            String title = titles.get(i).toString();

            addTab(i, title, tabView);
        }

        applyTextStyles();

    }

    public String getCurrentTitle(){
        String title = "";
        // Returns an empty string when titles are missing or currentTab is past the end.
        if(titles != null && titles.size() > currentTab){
            title = titles.get(currentTab);
        }
        return title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout previews and an empty strip draw nothing beyond the default.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();

        /** 背景*/
        updateIndicator();
        bgDrawable.setColor(Color.BLACK);
        // Background spans one tab more than the tabs: 4 tabs of 264 px give 1320 px, widened to
        // the view width if smaller.
        final int width = (int) (tabWidth * (tabCount + 1));



        bgDrawable.setStroke(dp2px(1), 0xFF000000);

        if (width < getWidth()) {
            bgDrawable.setBounds(0, getPaddingTop(), getWidth(), (int) (this.bgHeight));
        } else {
            bgDrawable.setBounds(0, getPaddingTop(), width, (int) (this.bgHeight));

        }
        bgDrawable.draw(canvas);

        /** 指示器块*/
        drawRect.left = (int) indicatorMarginLeft + paddingLeft + indicatorRect.left;
        drawRect.top = (int) indicatorMarginTop;
        drawRect.right = paddingLeft + (int) indicatorMarginLeft + indicatorRect.left + (int) indicatorWidth;
        drawRect.bottom = getHeight();

        // Without an indicator drawable only the background is painted.
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(drawRect);
            indicatorDrawable.draw(canvas);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle built by onSaveInstanceState is unpacked; its keys must match the ones
        // written there.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");

            // The superclass state is unwrapped so super receives the state it saved.
            state = bundle.getParcelable("instanceState");
            // Tab 0 needs no restyle, and restyling requires tab views to exist.
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabStyles(currentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    /**
     * Titles are kept, so populateTabs can rebuild the same tabs later.
     */
    public void clearTabs(){
        tabCount = 0;
        tabContainer.removeAllViews();
    }



    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * 外部实例化CarouselLayoutManager、RecyclerView 传入本类
     *
     * titles 从0 开始计数 currentTab也是从0开始
     */
    public void setRecycler(RecyclerView recyclerView, CarouselLayoutManager layoutManager, String[] titleArray) {

        // Any missing collaborator or empty title list fails here before any field is changed.
        if (recyclerView == null || layoutManager == null || recyclerView.getAdapter() == null) {
            throw new IllegalStateException("recyclerView or recyclerView adapter can not be NULL !");
        } else if (titleArray == null || titleArray.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        } else {
            this.layoutManager = layoutManager;
            this.recyclerView = recyclerView;
        }

        // Titles are copied into a new list, so later changes to the passed array do not affect
        // the tabs.
        titles = new ArrayList<>();
        Collections.addAll(titles, titleArray);

        // The listener is attached before tabs exist; until populateTabs runs, tabCount is 0 and
        // scrolling does nothing.
        addScrollListener();
        // 填充标题
        populateTabs();
    }
}
