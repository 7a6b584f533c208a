/*
 * A single dialog that hosts one PayWayPage at a time, such as the pay method list, the confirm
 * page or the password page. bind inflates a shell with a header icon, a title and a content area,
 * and adds a dismiss hook. bindPage swaps the content and the header for another page. A tap on
 * the header icon reports the page's getPayType value through the PayCallback, and the host uses
 * that value to choose the next page.
 */
package com.rensatra.ics.ui.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensatra.ics.ic.R;

import org.xutils.common.util.LogUtil;

public class CommonPayDialog extends Dialog {
    private ImageView iconView;
    private TextView titleView;
    private ViewGroup contentLayout;
    private FrameLayout operateLayout;
    private PayCallback callback;

    public CommonPayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run before bindPage, because it assigns the view fields that bindPage uses. The dialog
     * parameter is not read.
     */
    public void bind(Context context, final PayWayPage page, final CommonPayDialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_dialog, null, false);
        iconView = view.findViewById(R.id.mIvIcon);
        titleView = view.findViewById(R.id.mTVTitle);
        operateLayout = view.findViewById(R.id.mFLIconOperate);
        contentLayout = view.findViewById(R.id.mContentFra);
        contentLayout.addView(page.getView());
        // Only outside touches follow the page; the first page passed to bind decides this for the
        // whole dialog.
        setCanceledOnTouchOutside(page.isCancelable());
        setContentView(view);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              LogUtil.e("dismiss");
              // The shared PayPresenter is reset on every dismissal, whatever caused it, so
              // settings from one payment do not carry over into the next.
              PayPresenter.getInstance().reset();
            }
        });
        bindPage(page);
    }

    public void bindPage(final PayWayPage page) {
        titleView.setText(page.getTitle());
        iconView.setImageResource(page.getIcon());
        // The old page view is removed first, so only one page appears at a time and a view is
        // never added twice.
        contentLayout.removeAllViews();
        contentLayout.addView(page.getView());
        // The listener captures this page, so after each bindPage the header icon reports the
        // current page's getPayType value.
        operateLayout.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAction(page.getPayType());
            }
        });
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
