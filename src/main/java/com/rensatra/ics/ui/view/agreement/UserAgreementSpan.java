/*
 * A clickable span for the user agreement link in AgreementDialog. A tap opens ServiceInfoActivity
 * with the user agreement title, and the span draws blue and without an underline, the same as
 * PrivacyPolicySpan.
 */
package com.rensatra.ics.ui.view.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensatra.ics.ui.activity.main.ServiceInfoActivity;

public class UserAgreementSpan extends ClickableSpan {
    private Context context;

    public UserAgreementSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ServiceInfoActivity.startWithTitle(context, "振华+APP用户协议");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The default link paint is applied first, then the color is replaced and the underline
        // removed, so the link matches the privacy policy link.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0b95ff"));
        ds.setUnderlineText(false);
    }
}
