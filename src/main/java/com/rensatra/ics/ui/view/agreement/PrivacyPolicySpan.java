/*
 * A clickable span for the privacy policy link in AgreementDialog. A tap opens ServiceInfoActivity
 * with the privacy policy title, and the span draws as blue text without an underline.
 */
package com.rensatra.ics.ui.view.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    private Context context;

    public PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ServiceInfoActivity.startWithTitle(context, "隐私政策");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call keeps the default link paint; the two lines after it then replace the
        // color and remove the underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0b95ff"));
        ds.setUnderlineText(false);
    }
}
