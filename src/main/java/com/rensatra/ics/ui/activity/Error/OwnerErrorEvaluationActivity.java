/*
 * Lets a user rate the work on one error record with three star bars and a text comment, attach up
 * to three images, and submit it all. launch passes the record id and an isError flag as extras.
 * onCreate binds views, wires listeners, then reads those extras in initData. Each picker result
 * or thumbnail removal updates the count hint, redraws the thumbnails and re-uploads the whole
 * image list, and the returned ids are stored in attachmentIds. Submitting posts the ratings,
 * text, user fields, record id and those ids as a form. On success it broadcasts ErrorEvalEvent
 * and closes.
 */
package com.rensatra.ics.ui.activity.Error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.ProgressDialogCallback;
import app.http.ui.ResultCallback;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.ErrorEvalEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 业主评价activity
 */
public class OwnerErrorEvaluationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these fields in onCreate, and they are null until then, so bindListeners
     * and initData must run after ButterKnife.bind.
     */
    @BindView(R.id.edit_owner_evaluation)
    EditText mEdit;
    @BindView(R.id.btn_submit_evaluate)
    Button btnSubmit;
    @BindView(R.id.xtoolbar)
    TitleBar mXToolbar;

    @BindView(R.id.rating_bar_quality)
    MaterialRatingBar rbQuality;
    @BindView(R.id.rating_bar_time)
    MaterialRatingBar rbTime;
    @BindView(R.id.rating_bar_profession)
    MaterialRatingBar rbProfession;

    /**
     * attachmentIds holds the comma-joined ids from the latest successful upload and stays null
     * until one succeeds; errorId comes from the "id" extra.
     */
    private String attachmentIds, errorId;
    private boolean isError;

    /**
     * Paths returned by the image picker, capped at three by maxSelectable; a new pick result
     * replaces the list, and the close buttons shrink it.
     */
    private List<String> picturePaths;
    private TextView picNumHint;
    private ImageView image1, image2, image3;
    private FrameLayout frameImage1, frameImage2, frameImage3;


    /**
     * Flips the enabled state instead of setting it, so the button ends up usable only if every
     * disabling call is matched by one re-enabling call.
     */
    private void toggleSubmit() {
        btnSubmit.setEnabled(!btnSubmit.isEnabled());
    }

    private void bindListeners() {
        mXToolbar.setLeftViewOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(this);
        // A change that reaches zero is reset to one, so the user cannot clear a bar below one
        // star; the same rule is repeated for the other two bars.
        rbQuality.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 0) {
                rbQuality.setRating(1);
            }
        });
        rbTime.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 0) {
                rbTime.setRating(1);
            }
        });

        rbProfession.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 0) {
                rbProfession.setRating(1);
            }
        });
    }

    /**
     * Looks up the three thumbnail frames, their images and close buttons, the picker row and the
     * count hint; the close buttons and picker row all route to onClick.
     */
    protected void initViews(){
        ImageView img1_close = (ImageView) findViewById(R.id.img1_close);
        ImageView img2_close = (ImageView) findViewById(R.id.img2_close);
        ImageView img3_close = (ImageView) findViewById(R.id.img3_close);
        image1 = (ImageView) findViewById(R.id.img1);
        image2 = (ImageView) findViewById(R.id.img2);
        image3 = (ImageView) findViewById(R.id.img3);
        LinearLayout selectPicture = (LinearLayout) findViewById(R.id.ll_select_picture);
        frameImage3 = (FrameLayout) findViewById(R.id.fl_img3);
        frameImage2 = (FrameLayout) findViewById(R.id.fl_img2);
        frameImage1 = (FrameLayout) findViewById(R.id.fl_img1);
        picNumHint = (TextView) findViewById(R.id.tv_pic_num_hint);

        img1_close.setOnClickListener(this);
        img2_close.setOnClickListener(this);
        img3_close.setOnClickListener(this);
        selectPicture.setOnClickListener(this);
    }

    /**
     * initViews runs first so later picture handling finds its views; the toolbar padding is
     * converted from dp to pixels.
     */
    protected void initData() {
        mXToolbar.setLeftViewPadding(DensityUtils.dp2px(mContext, 28.0F), 0, 0, 0);
        initViews();
        isError = getIntent().getBooleanExtra("isError",false);
        errorId = getIntent().getStringExtra("id");

        // finish() only requests closing, so the rest of this method still runs even when the id
        // is empty.
        if (TextUtils.isEmpty(errorId)) {
            finish();
        }
        if (!isError) {
            mEdit.setHint("尊敬的业主!填写您对这个任务的工作情况的反馈以及您的期许");
        }

        // Starts as an empty list so the close-button size checks and the upload loop never see
        // null before a pick.
        picturePaths = new ArrayList<>();
    }

    /**
     * Shows one frame per path in order and hides the rest; with two paths, frames 1 and 2 show
     * paths 0 and 1 and frame 3 is hidden. Null or empty hides all three, and a size above three
     * matches no case and leaves the frames as they were.
     */
    private void showPictures(){
        if (picturePaths == null || picturePaths.isEmpty()) {
            frameImage1.setVisibility(View.GONE);
            frameImage2.setVisibility(View.GONE);
            frameImage3.setVisibility(View.GONE);
        } else {
            DrawableRequestBuilder<String> thumbnail;
            switch (picturePaths.size()) {

                case 1:
                    frameImage1.setVisibility(View.VISIBLE);
                    frameImage2.setVisibility(View.GONE);
                    frameImage3.setVisibility(View.GONE);
                    thumbnail = Glide.with(mContext).load(picturePaths.get(0))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade();
                    thumbnail.into(image1);
                    break;
                case 2:
                    frameImage1.setVisibility(View.VISIBLE);
                    frameImage2.setVisibility(View.VISIBLE);
                    frameImage3.setVisibility(View.GONE);
                    Glide.with(mContext).load(picturePaths.get(0)).placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(image1);
                    thumbnail = Glide.with(mContext).load(picturePaths.get(1))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade();
                    thumbnail.into(image2);
                    break;
                case 3:
                    frameImage1.setVisibility(View.VISIBLE);
                    frameImage2.setVisibility(View.VISIBLE);
                    frameImage3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(picturePaths.get(0)).
                            placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(image1);
                    Glide.with(mContext).load(picturePaths.get(1))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade()
                            .into(image2);
                     thumbnail = Glide.with(mContext).load(picturePaths.get(2))
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .crossFade();
                    thumbnail.into(image3);
                    break;
            }
        }
    }

    /**
     * An empty comment shows a toast and returns before the button is touched. Ratings are
     * truncated to int, so 3.5 stars becomes 3.
     */
    private void submitEvaluation() {
        String content = mEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        //访问网络  创建评价,关闭评价界面
        int professionScore = (int) rbProfession.getRating();
        int qualityScore = (int) rbQuality.getRating();
        int speedScore = (int) rbTime.getRating();
        // Disables the button before the request so repeated taps cannot send duplicate
        // evaluations.
        toggleSubmit();
        Map<String, Object> map = new HashMap<>();
        map.put("quality", qualityScore);
        map.put("profession", professionScore);
        map.put("speed", speedScore);
        map.put("userId", "" + UserInfo.userId);
        map.put("content", content);
        map.put("userName", UserInfo.nickName);
        map.put("errorId", errorId);
        // Sends an empty string when no upload has succeeded, since attachmentIds is still null
        // then.
        map.put("attachementIds", StringUtils.isEmpty(attachmentIds) ? "" : attachmentIds);
        //post
        RetrofitProvider.getInstance().getRetrofit(UrlConfig.serverUrl)
                .create(ApiService.class)
                .postForm(getString(R.string.url_error_evaluate), map)
                .compose(LifecycleTransformers.bindLifecycle(OwnerErrorEvaluationActivity.this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        toggleSubmit();
                    }

                    @Override
                    public void onComplete() {
                        toggleSubmit();
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast("评论成功");
                        EventBus.getDefault().post(new ErrorEvalEvent());
                        finish();
                    }
                });
    }

    /**
     * Redraws the thumbnails first, then sends every current path in one multipart request
     * together with the userId.
     */
    private void uploadPictures() {
        showPictures();
        RequestParams params = new RequestParams(UrlConfig.serverUrl + getString(R.string.url_error_upload_file));
        for (int i = 0; i < picturePaths.size(); i++) {
            // Part names follow list position, so two paths are sent as files0 and files1.
            params.addBodyParameter("files" + i, new File(picturePaths.get(i)));
        }
        params.addHeader("APP_KEY", "YOUR_APP_KEY");
        params.addHeader("APP_SECRET", "YOUR_APP_SECRET");
        params.addBodyParameter("userId", "" + UserInfo.userId);
        params.setMultipart(true);
        org.xutils.x.http().post(params, new ProgressDialogCallback(mContext, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Treats the response as a JSON list of id strings and joins them with commas,
                // then drops the trailing comma: ["7","9"] gives "7,9," and then "7,9". An empty
                // list leaves "" and skips the substring.
                List<String> ids = JsonUtils.parseList(s, String.class);
                StringBuilder sb = new StringBuilder();
                for (String id : ids) {
                    sb.append(id);
                    sb.append(",");
                }
                attachmentIds = sb.toString();
                if (!TextUtils.isEmpty(attachmentIds)) {
                    attachmentIds = attachmentIds.substring(0, attachmentIds.length() - 1);
                }
            }

            // Does nothing here, so attachmentIds keeps whatever an earlier upload set.
            @Override
            public void onError(Throwable throwable) {

            }
        }));
    }

    /**
     * Writes "n/3" for the current count and re-uploads the list; a null list shows "0/3" and
     * skips the upload.
     */
    private void updatePictureCountHint(){
        if (picturePaths!=null){
            picNumHint.setText(String.format(Locale.CHINA,"%d/3",picturePaths.size()));
            uploadPictures();
        }else {
            picNumHint.setText(String.format(Locale.CHINA,"%d/3",0));
        }
    }

    /**
     * The extra keys "id" and "isError" must match the keys read in initData.
     */
    public static void launch(Context context, String errorId,boolean isError) {
        Intent intent = new Intent(context, OwnerErrorEvaluationActivity.class);
        intent.putExtra("id", errorId);
        intent.putExtra("isError",isError);
        context.startActivity(intent);
    }

    /**
     * A null intent, for example when the picker is closed without choosing, is ignored. The
     * request code matches the one passed to forResult, and the result replaces the list instead
     * of appending to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == 1620) {
            picturePaths = Matisse.obtainPathResult(data);
            updatePictureCountHint();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_evaluate:
                submitEvaluation();
                break;
            case R.id.ll_select_picture:
                // The picker opens only when both permission checks return true. It allows up to
                // three images plus camera capture, and captured files go through the FileProvider
                // authority built from the package name.
                if (checkWriteStoragePermission()&&checkCameraPermission()){
                    Matisse.from(mContext)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(3)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, mContext.getPackageName() + ".fileprovider"))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85F)
                            .imageEngine(new GlideEngine())
                            .forResult(1620);
                }
                break;
            // Removal is by position, so later paths shift forward and are redrawn one slot
            // earlier: closing slot 1 on [a,b,c] leaves [b,c] in frames 1 and 2. The size guards
            // ignore a close on an empty slot.
            case R.id.img1_close:
                if (picturePaths != null && picturePaths.size() > 0){
                    picturePaths.remove(0);
                    updatePictureCountHint();
                }
                break;
            case R.id.img2_close:
                if (picturePaths != null && picturePaths.size() > 1){
                    picturePaths.remove(1);
                    updatePictureCountHint();
                }
                break;
            case R.id.img3_close:
                if (picturePaths != null && picturePaths.size() > 2){
                    picturePaths.remove(2);
                    updatePictureCountHint();
                }
                break;
        }
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife.bind, and binding must
     * happen before bindListeners and initData use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_evaluate);
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        bindListeners();
        initData();
    }
}
