/*
 * Draws a sliding switch from two bitmaps: the view takes the switch background's size, and the
 * slider bitmap sits at the left or right edge depending on the switch state. While a finger is
 * down, the slider follows the touch x position instead, clamped to the background. Lifting the
 * finger sets the state from which half it was released on and tells the listener only when the
 * state changes. A slider bitmap must be set through setSlideBackgroundBitmap before the view
 * draws.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rensatra.ics.ic.R;
import app.res.styleable.StyleableAttrs;

@Deprecated
public class ToggleButton extends View {
    private Bitmap switchBackground;
    private Bitmap slideBackground;
    private Paint paint;
    /**
     * Written by onTouchEvent and read by onDraw to choose between following the finger and
     * resting at an edge.
     */
    private boolean touching;
    private float touchX;
    private OnSwitchStateUpdateListener switchListener;
    private Boolean switchState;

    public ToggleButton(Context context) {
        this(context,null,0);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, StyleableAttrs.ToggleButton,defStyleAttr,0);
        // index 1: switch background, index 9: initial switch state
        this.setSwitchBackgroundBitmap(typedArray.getResourceId(1, R.drawable.switch_background));
        this.switchState=typedArray.getBoolean(9,false);
        // The attribute array is released only after both values are read from it.
        typedArray.recycle();
        this.initPaint();
    }

    private void initPaint(){
        this.paint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left;
        canvas.drawBitmap(this.switchBackground,0,0,this.paint);
        if(this.touching){

            // Centres the slider under the finger. For example, with a 100-wide background and a
            // 40-wide slider, touchX 90 gives 70, which is clamped to maxLeft 60; touchX 10 gives
            // -10, which is clamped to 0.
            left=this.touchX-this.slideBackground.getWidth()/2.0f;
            int maxLeft=this.switchBackground.getWidth()-this.slideBackground.getWidth();
            if(left<0){
                left=0;
            }else if(left>maxLeft){
                left=maxLeft;
            }
            canvas.drawBitmap(this.slideBackground,left,0,this.paint);
        }else{
            if(this.switchState){
                left=this.switchBackground.getWidth()-this.slideBackground.getWidth();
                canvas.drawBitmap(this.slideBackground,left,0,this.paint);
            }else{
                canvas.drawBitmap(this.slideBackground,0,0,this.paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // The measure specs are ignored, so the parent's constraints never change the size.
         this.setMeasuredDimension(this.switchBackground.getWidth(),this.switchBackground.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.touching=true;
                this.touchX=event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX=event.getX();
                break;
            case MotionEvent.ACTION_UP:
                this.touching=false;
                this.touchX=event.getX();
                float mid=this.switchBackground.getWidth()/2.0f;
                // With a 100-wide background, mid is 50: a release at x 50 turns the switch off
                // and one at 51 turns it on. A release past either edge counts as the nearer side.
                boolean newState=this.touchX>mid;
                if(newState!=this.switchState){
                    if(this.switchListener!=null){
                        this.switchListener.onSwitchStateChanged(newState);
                    }
                }
                this.switchState=newState;
                break;
        }
        // Redrawing after every event lets the slider track the finger. Returning true keeps the
        // MOVE and UP events of the gesture coming to this view.
        this.invalidate();
        return true;
    }

    public void setOnSwitchStateUpdateaListener(OnSwitchStateUpdateListener listener){
        this.switchListener=listener;
    }

    public void setSlideBackgroundBitmap(int resId){
        this.slideBackground= BitmapFactory.decodeResource(this.getResources(),resId);
    }

    public void setSwitchBackgroundBitmap(int resId){
        this.switchBackground= BitmapFactory.decodeResource(this.getResources(),resId);
    }

    /**
     * This does not redraw the view or notify the listener.
     */
    public void setSwitchState(boolean state){
        this.switchState=state;
    }

    public interface OnSwitchStateUpdateListener{
        void onSwitchStateChanged(boolean newState);
    }


}
