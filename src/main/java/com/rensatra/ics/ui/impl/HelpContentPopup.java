/*
 * Shows a list of help entries as an overlay on top of the current activity's content frame. The
 * constructor loads the show and hide animations and builds the whole view tree once. show
 * attaches that tree and plays the show animation. hide plays the hide animation, and when it ends
 * its listener calls removeView, which detaches the tree, clears the showing flag and notifies any
 * dismiss listener. The context is held only weakly, and it is cast to Activity, so it must be
 * one.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.HelpContent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.utils.AnimationResUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 帮助内容弹窗
 */

public class HelpContentPopup {
    /**
     * Shared layout for the content container: the BOTTOM gravity given here is replaced by
     * CENTER, and side margins are added, in initViews before it is applied.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
    
    private Animation showAnimation;//弹入效果
    private Animation hideAnimation;//弹出效果
    private List<HelpContent> helpList;
    /**
     * Held weakly so the popup does not keep the activity alive. Once the activity is gone, the
     * animation factories return null and initViews and addHelpItems build nothing.
     */
    private WeakReference<Context> contextRef;

    private ViewGroup contentContainer;//内容展示的容器
    private ViewGroup parentView;//父控件，用于显示时依附显示在其上
    private View rootView;//根布局
    /**
     * Set in addToParent and cleared in removeView. isShowing also requires the root view to have
     * a parent.
     */
    private boolean showing;//是否显示中

    /**
     * Called from removeView with this popup once the view has been removed; it is skipped when
     * null.
     */
    private OnAlertDismissListener listener;

    /**
     * 初始化方法
     *
     * @param helpList                        帮助内容列表
     * @param context                         所在的Activity
     */
    public HelpContentPopup(List<HelpContent> helpList,
                             Context context) {
        // The list is iterated in addHelpItems, so it must not be null. An empty list gives a help
        // panel with no entries.
        this.helpList = helpList;
        this.contextRef = new WeakReference<>(context);
        showAnimation = createShowAnimation();
        hideAnimation = createHideAnimation();
        // Runs after both animations are loaded, so every view and animation exists before show or
        // hide can be called.
        initViews();
    }
    
    /**
     * Inflates the help panel into the container, adds one TextView with 20dp padding on every
     * side per entry, and wires the close button to hide.
     */
    private void addHelpItems(LayoutInflater inflater) {
        final Context context = contextRef.get();
        if (context == null) return;
        View helpView = inflater.inflate(R.layout.layout_help_view, contentContainer, false);
        contentContainer.addView(helpView);

        LinearLayout llHelpContent = (LinearLayout) helpView.findViewById(R.id.ll_help_content);
        for (HelpContent helpContent : helpList) {
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            ViewUtils.setPadding(textView, DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20),
                    DensityUtils.dp2px(context, 20));
            textView.setLayoutParams(p);

            //冒号及之前的文字标红
            SpannableStringBuilder style = new SpannableStringBuilder(helpContent.getHelpContent());
            // The full-width colon is tried first and the ASCII colon second. For "Tip: text" the
            // first search gives -1, the second finds ':' at 3, and the span [0,4) colours "Tip:".
            // A colon at index 0, or no colon at all, leaves the text uncoloured.
            int pos = helpContent.getHelpContent().indexOf("：");
            if (pos <= 0) {
                pos = helpContent.getHelpContent().indexOf(":");
            }
            if (pos > 0) {
                style.setSpan(new ForegroundColorSpan(Color.RED), 0, pos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);

            llHelpContent.addView(textView);
        }

        //点击关闭
        helpView.findViewById(R.id.img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only while the popup is attached and flagged as showing.
                if (isShowing()) {
                    hide();
                }
            }
        });
    }

    private void addToParent(View view) {
        // The flag is set before the view is attached, so isShowing turns true as soon as the
        // parent is set.
        showing = true;
        parentView.addView(view);
        contentContainer.startAnimation(showAnimation);
    }

    private void initViews() {
        Context context = contextRef.get();
        if (context == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches to the activity's content frame, android.R.id.content. This cast fails if the
        // context is not an Activity.
        parentView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        // The parent is passed only to resolve layout params; attachToRoot is false, so the root
        // stays detached until show.
        rootView = inflater.inflate(R.layout.layout_help_view_root_view, parentView, false);

        //外层容器
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        layoutParams.gravity = Gravity.CENTER;
        int leftAndRightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        layoutParams.setMargins(leftAndRightMargin, 0, leftAndRightMargin, 0);
        contentContainer.setLayoutParams(layoutParams);

        //添加帮助内容
        addHelpItems(inflater);
    }

    //隐藏视图
    public void hide() {
        // The end listener is attached only to the hide animation, so removeView runs after the
        // exit effect finishes and never on show.
        hideAnimation.setAnimationListener(animationListener);
        contentContainer.startAnimation(hideAnimation);
    }

    //实际移除视图的方法
    public void removeView() {
        // Removal comes before the flag reset and the listener call, so a listener that calls
        // isShowing already gets false.
        parentView.removeView(rootView);
        showing = false;
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    //显示的动画效果
    public Animation createShowAnimation() {
        Context context = contextRef.get();
        if (context == null) return null;
        return AnimationUtils.loadAnimation(context, AnimationResUtils.getAnimationResource(true));
    }

    //退出的动画效果
    public Animation createHideAnimation() {
        Context context = contextRef.get();
        if (context == null) return null;
        return AnimationUtils.loadAnimation(context, AnimationResUtils.getAnimationResource(false));
    }

    //退出的动画执行监听，动画执行完毕后移除视图
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            removeView();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        // Both conditions must hold, so a root detached by other code, or a cleared flag, each
        // count as not showing.
        return (rootView.getParent() != null && showing);
    }

    //显示
    public void show() {
        // Prevents adding the root a second time, which Android rejects because a view can have
        // only one parent.
        if (isShowing()) {
            return;
        }
        addToParent(rootView);
    }
}
