/*
 * Converts dp values to pixels with DensityUtils.dp2px and applies them through ViewUtils, giving
 * fixed sizes to stacked buttons, input rows, check rows and SettingItemView rows. Text sizes come
 * from integer resources read with ResourceUtils.getInteger, except the button in
 * setInputWithButton, which gets a literal 28. Helpers that take a Context convert with it, and
 * the others convert with ResourceUtils.getContext(). Several public methods only forward their
 * arguments to another helper.
 */
package com.rensatra.ics.ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

public class LayoutUtils {

    /**
     * 设置高度（dp）
     */
    public static void setHeight(View v, int size) {
        // size is in dp and is converted before ViewUtils applies it as the height.
        ViewUtils.setHeight(v, DensityUtils.dp2px(ResourceUtils.getContext(), size));
    }

    /**
     * 设置宽度（dp）
     */
    public static void setWidth(View v, int width) {
        ViewUtils.setWidth(v, DensityUtils.dp2px(ResourceUtils.getContext(), width));
    }

    public static void setMargins(View v, int left, int top, int right, int bottom) {
        // Each of the four values is converted separately, a 0 included, in left, top, right,
        // bottom order.
        ViewUtils.setMargins(v, DensityUtils.dp2px(ResourceUtils.getContext(), left), DensityUtils.dp2px(ResourceUtils.getContext(), top),
                DensityUtils.dp2px(ResourceUtils.getContext(), right), DensityUtils.dp2px(ResourceUtils.getContext(), bottom));
    }

    public static void setPadding(View v, int left, int top, int right, int bottom) {
        ViewUtils.setPadding(v, DensityUtils.dp2px(ResourceUtils.getContext(), left), DensityUtils.dp2px(ResourceUtils.getContext(), top),
                DensityUtils.dp2px(ResourceUtils.getContext(), right), DensityUtils.dp2px(ResourceUtils.getContext(), bottom));
    }

    /**
     * The same as setMargins: all four margins in dp.
     */
    public static void setMargin(View v, int left, int top, int right, int bottom) {
        setMargins(v, left, top, right, bottom);
    }

    /**
     * The same as setPadding: all four padding values in dp.
     */
    public static void setPaddings(View v, int left, int top, int right, int bottom) {
        setPadding(v, left, top, right, bottom);
    }

    /**
     * The same as setPadding: all four padding values in dp.
     */
    public static void applyPadding(View v, int left, int top, int right, int bottom) {
        setPadding(v, left, top, right, bottom);
    }

    /**
     * 设置多按钮 顶部位置时
     */
    public static void setTopButton(Context context, Button button) {
        // The top, middle and bottom buttons share a height of 78, side margins of 28 and the
        // title text size. Only the vertical margin differs: top margin 100 here, bottom margin 80
        // in setBottomButton, top margin 350 in setMiddleButton.
        ViewUtils.setHeight(button, DensityUtils.dp2px(context, 78.0F));
        ViewUtils.setMargins(button, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 100.0F), DensityUtils.dp2px(context, 28.0F), 0);
        ViewUtils.setTextSize(button, ResourceUtils.getInteger(R.integer.text_title_size));
    }

    /**
     * 设置多按钮 底部位置时
     */
    public static void setBottomButton(Context context, Button button) {
        ViewUtils.setHeight(button, DensityUtils.dp2px(context, 78.0F));
        // Only the bottom margin is set vertically; the literal 0 top margin is passed
        // unconverted.
        ViewUtils.setMargins(button, DensityUtils.dp2px(context, 28.0F), 0, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 80.0F));
        ViewUtils.setTextSize(button, ResourceUtils.getInteger(R.integer.text_title_size));
    }

    /**
     * 设置多按钮 中间位置时
     */
    public static void setMiddleButton(Context context, Button button) {
        ViewUtils.setHeight(button, DensityUtils.dp2px(context, 78.0F));
        // A top margin of 350 places this button further down than setTopButton's 100.
        ViewUtils.setMargins(button, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 350.0F), DensityUtils.dp2px(context, 28.0F), 0);
        ViewUtils.setTextSize(button, ResourceUtils.getInteger(R.integer.text_title_size));
    }

    /**
     * 设置标题+编辑框+按钮样式
     */
    public static void setInputWithButton(Context context, TextView textView, EditText editText, Button button) {
        //文字
        ViewUtils.setWidth(textView, DensityUtils.dp2px(context, 154.0F));
        // The label gets equal top and bottom margins of 26 and no left margin.
        ViewUtils.setMargins(textView, DensityUtils.dp2px(context, 0.0F), DensityUtils.dp2px(context, 26.0F), 0, DensityUtils.dp2px(context, 26.0F));
        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.text_content_big_size));

        //输入框
        ViewUtils.setHeight(editText, DensityUtils.dp2px(context, 82.0F));
        // The input is 412 wide here and 532 in setInputItem, which has no button on the row.
        ViewUtils.setWidth(editText, DensityUtils.dp2px(context, 412.0F));
        ViewUtils.setTextSize(editText, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        // Padding is 12 left, 26 top and 18 bottom, with no right padding.
        ViewUtils.setPadding(editText, DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 26.0F), 0, DensityUtils.dp2px(context, 18.0F));

        //按钮
        ViewUtils.setWidth(button, DensityUtils.dp2px(context, 185.0F));
        ViewUtils.setHeight(button, DensityUtils.dp2px(context, 56.0F));
        ViewUtils.setMargins(button, 0, DensityUtils.dp2px(context, 18.0F), DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 18.0F));
        // This text size is a literal, not a resource like the other sizes.
        ViewUtils.setTextSize(button, 28.0F);
    }

    /**
     * 设置标题+编辑框样式
     */
    public static void setInputItem(Context context, TextView textView, EditText editText) {
        ViewUtils.setWidth(textView, DensityUtils.dp2px(context, 154.0F));
        // All of the label's padding is cleared to 0.
        ViewUtils.setPadding(textView, DensityUtils.dp2px(context, 0.0F), DensityUtils.dp2px(context, 0.0F), 0, DensityUtils.dp2px(context, 0.0F));
        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setWidth(editText, DensityUtils.dp2px(context, 532.0F));
        ViewUtils.setHeight(editText, DensityUtils.dp2px(context, 82.0F));
        ViewUtils.setTextSize(editText, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setPadding(editText, DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 0.0F), 0, DensityUtils.dp2px(context, 0.0F));
    }

    /**
     * 设置条目样式
     */
    public static void setCheckItem(RelativeLayout RelativeLayout, ImageView imageView, TextView textView, CheckBox checkBox) {
        // RelativeLayout here is the parameter, so the row height of 88 applies to the passed
        // view.
        ViewUtils.setHeight(RelativeLayout, DensityUtils.dp2px(ResourceUtils.getContext(), 88.0F));

        // The icon gets 30 left and 50 right padding, which separates it from the text, and 14
        // above and below.
        ViewUtils.setPadding(imageView, DensityUtils.dp2px(ResourceUtils.getContext(), 30.0F), DensityUtils.dp2px(ResourceUtils.getContext(), 14.0F),
                DensityUtils.dp2px(ResourceUtils.getContext(), 50.0F), DensityUtils.dp2px(ResourceUtils.getContext(), 14.0F));

        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        // The checkbox is fixed at a 40 by 40 square.
        ViewUtils.setWidth(checkBox, DensityUtils.dp2px(ResourceUtils.getContext(), 40.0F));
        ViewUtils.setHeight(checkBox, DensityUtils.dp2px(ResourceUtils.getContext(), 40.0F));
    }

    public static void setSettingItem(Context context, SettingItemView settingItemView) {
        // Row height is 88, the same as setCheckItem, with 28 horizontal padding and no vertical
        // padding.
        ViewUtils.setHeight(settingItemView, DensityUtils.dp2px(context, 88.0F));
        ViewUtils.setPadding(settingItemView, DensityUtils.dp2px(context, 28.0F), 0, DensityUtils.dp2px(context, 28.0F), 0);
        // Content and hint text use the same resource size.
        settingItemView.setContentSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        settingItemView.setHintSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        settingItemView.setArrowHeight(DensityUtils.dp2px(context, 28.0F));
        settingItemView.setArrowWidth(DensityUtils.dp2px(context, 28.0F));
        // Only the arrow's left margin of 10 is set; the others are 0.
        settingItemView.setArrowMargin(DensityUtils.dp2px(context, 10.0F), 0, 0, 0);
    }

    /**
     * The same as setSettingItem.
     */
    public static void setupItemView(Context context, SettingItemView settingItemView) {
        setSettingItem(context, settingItemView);
    }
}
