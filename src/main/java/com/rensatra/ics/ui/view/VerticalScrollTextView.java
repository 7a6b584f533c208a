/*
 * Cycles through a list of strings in a TextSwitcher, showing a new entry about every 1500 ms.
 * Message 0 on a handler sets the text and then schedules itself again. Each change plays an
 * animation lasting 1200 ms that shifts the incoming text by a full view height down to zero
 * offset, and the outgoing text from zero to a full height. Both TextViews the switcher creates
 * send clicks to this view, which reports the shown entry and its index. setStrData restarts the
 * cycle, and an empty or null list stops it.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.DensityUtils;

import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements 
        ViewSwitcher.ViewFactory,
        View.OnClickListener {

    private Context context;
    /**
     * Delay in milliseconds between text changes, counted from the moment the text is set, so it
     * overlaps the 1200 ms animation.
     */
    private int intervalMillis = 1500;
    private List<String> strData;
    /**
     * Index of the entry currently shown; it is set before tickCount advances.
     */
    private int currentIndex;
    /**
     * Number of ticks shown so far. It is never reset, so a new list continues from tickCount
     * modulo its size.
     */
    private int tickCount;

    private VerticalFlipAnimation inAnimation;
    private VerticalFlipAnimation outAnimation;
    private OnVerticalTextClickListener clickListener;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before setupAnimations(), because setFactory calls makeView() at once and
        // makeView() reads this field.
        this.context = context;
        setupAnimations();
    }

    private VerticalFlipAnimation createAnimation(boolean runIn, boolean isNext) {
        VerticalFlipAnimation animation = new VerticalFlipAnimation(runIn, isNext);
        // fillAfter false means no offset stays on the view once an animation ends.
        animation.setFillAfter(false);
        animation.setDuration(1200L);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private void setupAnimations() {
        this.setFactory(this);
        inAnimation = createAnimation(true, true);
        // Both pass isNext true, so the incoming and outgoing text move in the same direction.
        outAnimation = createAnimation(false, true);
        // 设置默认的出入动画
        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
    }

    /**
     * Puts the built-in animations back if other code replaced them. It runs on every tick.
     */
    private void resetAnimations() {
        if (this.getInAnimation() != inAnimation) {
            this.setInAnimation(inAnimation);
        }
        if (this.getOutAnimation() != outAnimation) {
            this.setOutAnimation(outAnimation);
        }
    }

    @Override
    public View makeView() {
        // Called by the switcher for each child view, and every child sends its clicks to onClick.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Converted to pixels first, so the size follows the DensityUtils scale and not the system
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), 30.0F));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(R.color.text_normal));
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates this view, so the view
     * must be created on a thread that has a looper.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resetAnimations();
                    // For example, with three entries and tickCount 4, this gives index 1.
                    currentIndex = tickCount % strData.size();
                    setText(strData.get(currentIndex));
                    // Reschedules before incrementing. The loop stops only when setStrData removes
                    // pending messages.
                    scrollHandler.sendEmptyMessageDelayed(0, intervalMillis);
                    tickCount++;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // currentIndex is the entry currently shown. A click listener must be set, because it
        // is called without a null check.
        clickListener.onItemClick(strData.get(currentIndex),currentIndex);
    }

    //定义点击事件接口
    public interface OnVerticalTextClickListener {
        void onItemClick(String text,int position);
    }

    public void setOnVerticalTextViewClickListener(OnVerticalTextClickListener listener){
        clickListener = listener;
    }

    /**
     * Removing pending messages first keeps two loops from running at once. A null or empty list
     * stops the changes but leaves the last text on screen.
     */
    public void setStrData(List<String> strData) {
        this.strData = strData;
        scrollHandler.removeMessages(0);
        if (strData != null && !strData.isEmpty()) {
            scrollHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Moves a child vertically through a Camera translation of one full view height. No rotation
     * is applied.
     */
    class VerticalFlipAnimation extends Animation {

        private Camera camera;
        private final boolean isIn;
        private final boolean forward;
        private int viewWidth;
        private int viewHeight;

        public VerticalFlipAnimation(boolean isIn, boolean isNext) {
            this.isIn = isIn;
            this.forward = isNext;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // A new Camera is made on each initialize. getWidth() and getHeight() resolve to the
            // enclosing switcher, not to the width and height parameters.
            camera = new Camera();
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float centerX = viewWidth ;
            float centerY = viewHeight ;
            // Forward gives +1 and backward gives −1, which flips the direction of the shift.
            int layer = forward ? 1 : -1;
            Matrix matrix = t.getMatrix();
            // save() and restore() keep each frame's translation from adding to the next.
            camera.save();
            if(isIn) {
                // With a height of 60, incoming text starts at −60, is at −30 halfway through and
                // ends at 0.
                camera.translate(0.0f, layer*viewHeight*(interpolatedTime - 1.0f), 0.0f);
            }else {
                // Outgoing text moves from 0 to a full height, for example 0 to 60.
                camera.translate(0.0f, layer*viewHeight*(interpolatedTime), 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

}
