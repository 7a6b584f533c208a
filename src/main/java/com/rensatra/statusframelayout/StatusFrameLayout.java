package com.rensatra.statusframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

/**
 * A frame that shows either its content (the children declared in the layout) or one state view
 * instead: loading, empty, error or network error. The empty and error views call the
 * RetryListener when tapped.
 */
public class StatusFrameLayout extends FrameLayout {

    /** Loading: a progress indicator. */
    public static final int STATUS_PROGRESS = 0x1000;
    /** The content children. */
    public static final int STATUS_CONTENT = 0x2000;
    /** Loading failed. */
    public static final int STATUS_ERROR = 0x3000;
    /** No network. */
    public static final int STATUS_NET_ERROR = 0x4000;
    /** Nothing to show. */
    public static final int STATUS_EMPTY = 0x5000;

    /**
     * This starts as content, so the children declared in the layout are visible until setStatus
     * is called.
     */
    private int status = STATUS_CONTENT;
    private View stateView;
    private RetryListener retryListener;

    public StatusFrameLayout(Context context) {
        super(context);
    }

    public StatusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Shows the content (STATUS_CONTENT) or the state view of the given status.
     */
    public void setStatus(int status) {
        this.status = status;
        if (stateView != null) {
            // The old state view is removed first, so the loop below sees only content children
            // and never hides a state view.
            removeView(stateView);
            stateView = null;
        }
        boolean content = status == STATUS_CONTENT;
        // At this point every child is a content child, because the only added view was removed
        // above.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(content ? VISIBLE : GONE);
        }
        if (content) {
            return;
        }
        // A status that is none of the five constants falls through createStateView to the empty
        // text.
        stateView = createStateView(status);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private View createStateView(int status) {
        if (status == STATUS_PROGRESS) {
            // The progress view has no click listener, so retry is offered only from the text
            // states.
            return new ProgressBar(getContext());
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        int textRes;
        if (status == STATUS_ERROR) {
            textRes = R.string.status_error_text;
        } else if (status == STATUS_NET_ERROR) {
            textRes = R.string.status_net_error_text;
        } else {
            textRes = R.string.status_empty_text;
        }
        text.setText(textRes);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the state view was
                // shown still receives the tap.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        return text;
    }
}
