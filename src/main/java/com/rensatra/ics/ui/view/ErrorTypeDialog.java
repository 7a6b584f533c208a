/*
 * Builds a dialog with two choices, a service type and a breakdown type, and colours the chosen
 * one blue and the other grey. build() creates the dialog and inflates its content view only once
 * per builder, and reuses both on later calls. It then hands them to bindDialog, which styles the
 * two labels and wires their taps. A tap reports position 0 for service or 1 for breakdown to the
 * optional listener, stores the choice, recolours both labels and dismisses the dialog if it is
 * showing. setServiceSelected sets the starting highlight, so it must be called before build().
 */
package com.rensatra.ics.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

public class ErrorTypeDialog extends Dialog {

    /**
     * Private, so instances come only from the builder's build().
     */
    private ErrorTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class ErrorTypeDialogBuilder {
        private Context context;

        ErrorTypeDialog dialog;

        private View contentView;

        private boolean serviceSelected;

        private TextView serviceTypeView;

        private TextView breakdownTypeView;

        ItemClickListener itemClickListener;

        public interface ItemClickListener {
            void onItemClick(int position);
        }

        public ErrorTypeDialogBuilder(Context context) {
            this.context = context;
        }


        /**
         * Draws characters 0–1 at 30dp and characters from index 3 to the end at 26dp, while
         * character 2 keeps the default size. The text needs at least three characters, or setSpan
         * throws for a range that runs backwards or past the end.
         */
        private SpannableStringBuilder buildStyledText(String psText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(psText);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 30.0F)),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 26.0F)),
                    3, psText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        /**
         * With needDisMiss false, only the colours change. Binding passes false so the first
         * colouring does not close the dialog, while taps pass true.
         */
        private void updateSelection(ErrorTypeDialog dialog, boolean needDisMiss) {
            if (serviceSelected) {
                breakdownTypeView.setTextColor(ColorStateList.valueOf(0XFFBFBFBF));
                serviceTypeView.setTextColor(ColorStateList.valueOf(0XFF0066FF));
            } else {
                breakdownTypeView.setTextColor(ColorStateList.valueOf(0XFF0066FF));
                serviceTypeView.setTextColor(ColorStateList.valueOf(0XFFBFBFBF));
            }
            // The isShowing check means a tap on a dialog that is not on screen only recolours.
            if (dialog.isShowing() && needDisMiss) {
                dialog.dismiss();
            }
        }

        public ErrorTypeDialogBuilder setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public ErrorTypeDialogBuilder setServiceSelected(boolean isSelected) {
            this.serviceSelected = isSelected;
            return this;
        }

        public ErrorTypeDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Reused across calls, so repeated build() calls return the same dialog instance.
            if (dialog == null) {
                dialog = new ErrorTypeDialog(context, R.style.style_selector_dialog);
            }
            // Inflated once, so later builds reattach the same view and keep any state it already
            // holds.
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.view_error_type, null);
                ViewHelper.adjust(contentView);
            }
            dialog.setContentView(contentView);

            bindDialog(dialog);
            return dialog;
        }

        /**
         * Does nothing until build() has inflated the content view. It may run again, and then
         * replaces the click listeners on the same views.
         */
        public void bindDialog(ErrorTypeDialog dialog) {
            if (contentView == null || dialog == null) {
                return;
            }
            serviceTypeView = (TextView) contentView.findViewById(R.id.tv_service_type);
            breakdownTypeView = (TextView) contentView.findViewById(R.id.tv_breakdown_type);
            breakdownTypeView.setText(buildStyledText(ResourceUtils.getString(R.string.breakdown_type)));
            serviceTypeView.setText(buildStyledText(ResourceUtils.getString(R.string.service_type)));
            // Applies the starting choice from setServiceSelected without dismissing.
            updateSelection(dialog, false);
            // The listener is told first, and then the stored choice changes and the dialog
            // closes.
            breakdownTypeView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(1);
                }
                serviceSelected = false;
                updateSelection(dialog, true);

            });
            serviceTypeView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(0);
                }
                serviceSelected = true;
                updateSelection(dialog, true);

            });
        }
    }

}
