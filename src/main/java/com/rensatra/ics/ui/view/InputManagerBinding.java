/*
 * Butter Knife view binding for InputManager. The constructor looks up sixteen views in source by
 * id and stores each in the matching field of the target. findRequiredViewAsType throws if a view
 * is missing or has the wrong type. unbind() sets the same sixteen fields back to null and drops
 * the target, so the views can be collected. Calling it a second time throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class InputManagerBinding<T extends InputManager> implements Unbinder {
    /**
     * Null after unbind(), which is how a repeated unbind() is detected.
     */
    protected T target;

    /**
     * source is the object the finder searches, such as a view or an activity, and target receives
     * the results.
     */
    public InputManagerBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted description only feeds the error message Butter Knife raises when the id is
        // missing or the type is wrong.
        target.mIvAddPicture = finder.findRequiredViewAsType(source, R.id.iv_add_picture, "field 'mIvAddPicture'", ImageView.class);
        target.mEtLeavingMessage = finder.findRequiredViewAsType(source, R.id.et_leaving_message, "field 'mEtLeavingMessage'", EditText.class);
        target.mBtnSendOut = finder.findRequiredViewAsType(source, R.id.btn_send_out, "field 'mBtnSendOut'", Button.class);
        target.mLlSendOut = finder.findRequiredViewAsType(source, R.id.ll_send_out, "field 'mLlSendOut'", LinearLayout.class);
        target.rlUploadImage = finder.findRequiredViewAsType(source, R.id.rl_upload_image, "field 'rlUploadImage'", RelativeLayout.class);
        target.mImg1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
        target.mImg2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", ImageView.class);
        target.mImg3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
        target.mImg1Close = finder.findRequiredViewAsType(source, R.id.img1_close, "field 'mImg1Close'", ImageView.class);
        target.mImg2Close = finder.findRequiredViewAsType(source, R.id.img2_close, "field 'mImg2Close'", ImageView.class);
        target.mImg3Close = finder.findRequiredViewAsType(source, R.id.img3_close, "field 'mImg3Close'", ImageView.class);
        target.mFlImg1 = finder.findRequiredViewAsType(source, R.id.fl_img1, "field 'mFlImg1'", FrameLayout.class);
        target.mFlImg2 = finder.findRequiredViewAsType(source, R.id.fl_img2, "field 'mFlImg2'", FrameLayout.class);
        target.mFlImg3 = finder.findRequiredViewAsType(source, R.id.fl_img3, "field 'mFlImg3'", FrameLayout.class);
        target.mTvPicNum = finder.findRequiredViewAsType(source, R.id.tv_pic_num_hint, "field 'mTvPicNum'", TextView.class);
        target.llSelectPic = finder.findRequiredViewAsType(source, R.id.ll_select_picture, "field 'llSelectPic'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the null check and the clearing act on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is cleared here. A field added there must also be
        // cleared here.
        target.mIvAddPicture = null;
        target.mEtLeavingMessage = null;
        target.mBtnSendOut = null;
        target.mLlSendOut = null;
        target.rlUploadImage = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mImg1Close = null;
        target.mImg2Close = null;
        target.mImg3Close = null;
        target.mFlImg1 = null;
        target.mFlImg2 = null;
        target.mFlImg3 = null;
        target.mTvPicNum = null;
        target.llSelectPic = null;

        // Clearing the reference makes any later unbind() fail fast.
        this.target = null;
    }
}
