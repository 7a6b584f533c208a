/*
 * A message input bar: a text field capped at 200 characters, a send button, and a panel with
 * three picture thumbnail slots. Construction inflates layout_input, binds the ButterKnife fields,
 * then sets sizes and listeners, in that order. Picture paths live in pictures and are mirrored
 * into the static ImageUploader, which draws the thumbnails and keeps media ids at matching
 * indexes; closing a thumbnail removes the path, redraws, calls uploadSiteImages and drops the
 * media id at the same index. Sending and adding pictures are handed to the SendListener and
 * AddImagesListener set by the host.
 */
package com.rensatra.ics.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;


public class InputManager extends RelativeLayout implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null until it runs.
     */
    @BindView(R.id.et_leaving_message)
    EditText mEtLeavingMessage;
    @BindView(R.id.iv_add_picture)
    ImageView mIvAddPicture;
    @BindView(R.id.btn_send_out)
    Button mBtnSendOut;
    @BindView(R.id.ll_send_out)
    LinearLayout mLlSendOut;
    @BindView(R.id.rl_upload_image)
    RelativeLayout rlUploadImage;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.img2)
    ImageView mImg2;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.tv_pic_num_hint)
    TextView mTvPicNum;

    @BindView(R.id.ll_select_picture)
    LinearLayout llSelectPic;

    @BindView(R.id.img1_close)
    ImageView mImg1Close;
    @BindView(R.id.img2_close)
    ImageView mImg2Close;
    @BindView(R.id.img3_close)
    ImageView mImg3Close;

    @BindView(R.id.fl_img1)
    FrameLayout mFlImg1;
    @BindView(R.id.fl_img2)
    FrameLayout mFlImg2;
    @BindView(R.id.fl_img3)
    FrameLayout mFlImg3;

    /**
     * Paths of chosen pictures; index i is shown in thumbnail slot i+1 and matches ImageUploader's
     * media id at i.
     */
    private List<String> pictures;
    /**
     * The constructor casts its context to Activity, so the view can only be built with an
     * Activity context; any other context throws ClassCastException.
     */
    private Activity activity;
    private SendListener sendListener;
    private AddImagesListener addImagesListener;

    public InputManager(Context context) {
        super(context);
        initViews(context, null);
    }

    public InputManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public InputManager(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped; this delegates to the two-argument constructor.
        this(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        activity = ((Activity) context);
        LayoutInflater.from(activity).inflate(R.layout.layout_input, this);
        // Binding must follow inflation, since the bound ids belong to the inflated children.
        ButterKnife.bind(this);
        ViewHelper.adjust(rlUploadImage);
        initPictureList();
        initSizes();
        bindListeners();
    }

    private void initPictureList() {
        pictures = new ArrayList<String>();
        // The picture panel stays hidden until the add-picture icon is tapped.
        rlUploadImage.setVisibility(GONE);
    }

    private void initSizes() {
        ViewUtils.setHeight(mIvAddPicture, DensityUtils.dp2px(activity, 56));
        ViewUtils.setWidth(mIvAddPicture, DensityUtils.dp2px(activity, 56));
        LayoutUtils.setPadding(mIvAddPicture, 22, 0, 22, 0);

        ViewUtils.setHeight(mEtLeavingMessage, DensityUtils.dp2px(activity, 72));
        ViewUtils.setWidth(mEtLeavingMessage, DensityUtils.dp2px(activity, 530));
        // Text typed or pasted past 200 characters is cut by the filter.
        mEtLeavingMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        ViewUtils.setHeight(mBtnSendOut, DensityUtils.dp2px(activity, 72));
        ViewUtils.setWidth(mBtnSendOut, DensityUtils.dp2px(activity, 90));
        LayoutUtils.setPadding(mBtnSendOut, 20, 0, 10, 0);

        LayoutUtils.setMargin(mEtLeavingMessage, 5, 5, 5, 5);
        LayoutUtils.setMargin(mLlSendOut, 0, 10, 0, 10);
    }

    private void bindListeners() {

        mIvAddPicture.setOnClickListener(this);
        mEtLeavingMessage.setOnClickListener(this);
        mEtLeavingMessage.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus hides the picture panel, the same as tapping the field in onClick.
                if (b) {
                    rlUploadImage.setVisibility(GONE);
                }
            }
        });
        mLlSendOut.setOnClickListener(this);
        mBtnSendOut.setOnClickListener(this);
        llSelectPic.setOnClickListener(this);

        mImg1Close.setOnClickListener(this);
        mImg2Close.setOnClickListener(this);
        mImg3Close.setOnClickListener(this);

        mImg3.setOnClickListener(this);
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
    }

    /**
     * The emptied list goes to ImageUploader before redrawing, so the stored paths and the
     * thumbnails both show no pictures; media ids are cleared last.
     */
    public void clearContent() {
        mEtLeavingMessage.setText("");
        pictures.clear();
        ImageUploader.setImagePaths(pictures);
        ImageUploader.showImages(pictures, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, activity, mTvPicNum, llSelectPic, false);
        ImageUploader.clearMediaIds();
    }

    // True when the touch lies outside the vertical bounds of the given EditText.
    public boolean isOutsideEditText(View v, MotionEvent event) {
        // A null or non-EditText view gives false, the same as a touch inside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are window coordinates, so the event must be in window coordinates too; the
            // strict comparisons count a touch exactly on the top or bottom edge as outside.
            if (event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token closes the keyboard whichever child holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String getContentText() {
        return mEtLeavingMessage.getText().toString();
    }

    public EditText getEditText() {
        return mEtLeavingMessage;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_select_picture:
                if (addImagesListener != null) {
                    addImagesListener.onAddImagesClick();
                }
                break;
            case R.id.iv_add_picture:
                // Dropping focus means the next tap on the field gains focus again, which fires
                // the focus listener and hides the panel shown here.
                mEtLeavingMessage.clearFocus();
                hideKeyboard();
                llSelectPic.setVisibility(View.VISIBLE);
                rlUploadImage.setVisibility(VISIBLE);
                break;
            case R.id.et_leaving_message:
                rlUploadImage.setVisibility(GONE);
                break;
            case R.id.btn_send_out:
                if (sendListener != null) {
                    // The text is passed even when empty; the field is not cleared here,
                    // clearContent does that.
                    sendListener.onSend(getContentText());
                }
                hideKeyboard();
                break;
            case R.id.img1:
                // Each thumbnail opens the preview only if a picture exists at its index: img1
                // needs one picture, img3 needs three.
                if (pictures != null && pictures.size() > 0) {
                    intent = new Intent(activity, MediaPreviewActivity.class);
                    intent.putExtra("path", pictures.get(0));
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                }
                break;
            case R.id.img2:
                if (pictures != null && pictures.size() > 1) {
                    intent = new Intent(activity, MediaPreviewActivity.class);
                    intent.putExtra("path", pictures.get(1));
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                }
                break;
            case R.id.img3:
                if (pictures != null && pictures.size() > 2) {
                    intent = new Intent(activity, MediaPreviewActivity.class);
                    intent.putExtra("path", pictures.get(2));
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                }
                break;

            case R.id.img1_close:
                // The list shrinks first so later pictures shift down a slot before redrawing;
                // with three pictures, closing slot 1 moves pictures 2 and 3 into slots 1 and 2,
                // and media id 0 is dropped to keep indexes aligned.
                if (pictures != null && pictures.size() > 0) {
                    pictures.remove(0);
                    ImageUploader.showImages(pictures, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, activity, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(pictures, activity);
                    ImageUploader.removeMediaIdAt(0);
                }
                break;
            case R.id.img2_close:
                if (pictures != null && pictures.size() > 1) {
                    pictures.remove(1);
                    ImageUploader.showImages(pictures, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, activity, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(pictures, activity);
                    ImageUploader.removeMediaIdAt(1);
                }
                break;
            case R.id.img3_close:
                if (pictures != null && pictures.size() > 2) {
                    pictures.remove(2);
                    ImageUploader.showImages(pictures, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, activity, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(pictures, activity);
                    ImageUploader.removeMediaIdAt(2);
                }
                break;

        }
    }

    public void setBtnClickable(boolean pClick) {
        if (mBtnSendOut != null) {
            mBtnSendOut.setClickable(pClick);
        }
    }

    public void setOnBtnClickListener(SendListener listener) {
        sendListener = listener;
    }

    public void setOnClickAddImagesListener(AddImagesListener l) {
        addImagesListener = l;
    }

    public void setPicturesList(List<String> pPictures) {
        // A null or empty argument keeps the current list, so this cannot clear pictures;
        // otherwise the caller's list is stored by reference and later changes by either side are
        // shared.
        if (pPictures != null && pPictures.size() > 0) {
            pictures = pPictures;
        }
        ImageUploader.setImagePaths(pictures);
        ImageUploader.showImages(pictures, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, activity, mTvPicNum, llSelectPic, true);
    }

    /**
     * Receives the field's text when the send button is tapped.
     */
    public interface SendListener {
        void onSend(String content);
    }

    /**
     * Called when the select-picture area is tapped.
     */
    public interface AddImagesListener {
        void onAddImagesClick();
    }

}
