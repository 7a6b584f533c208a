/*
 * Collects a complaint or suggestion and posts it to the server. The user toggles complaint-type
 * tags, types up to 200 characters, picks up to three images and records audio. Images go to
 * ImageUploader, which uploads them and holds their media ids. Audio files are uploaded here
 * through xUtils, and their returned ids are kept in uploadedFileIds. On submit, both id lists are
 * merged with the text built from the tags and sent as one form through Retrofit. onCreate must
 * bind views before any setup runs, and onDestroy clears the ids held by ImageUploader.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyDialogCallback;
import app.http.ui.ResultCallback;
import app.http.ui.RequestParamsConfig;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.FlowLayout;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CollectionUtils;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.xutils.HttpManager;
import org.xutils.http.RequestParams;

/**
 * 投诉建议。
 */

public class ComplaintsSuggestionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels for the complaint-type tags. initFlowTags builds one tag per entry, and the array
     * length sets the size of flowTextViews. assignTagId has ids for exactly these eight indexes.
     */
    private static final String[] complaintTypes = new String[]{"服务态度较差", "技术水平较差", "办事效率较低", "收费标准过高", "便捷程度较低", "公开程度不高", "履行承诺较差", "其他"};
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_activity_complaints_suggestions_content)
    EditText mEtContent;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;

    @BindView(R.id.btn_activity_complaints_suggestions_picture)
    ImageButton mBtnPicture;
    @BindView(R.id.tv_activity_complaints_suggestions_num_picture)
    TextView mTvNumPicture;
    @BindView(R.id.tv_activity_complaints_suggestions_num_picture1)
    TextView mTvNumPicture1;
    @BindView(R.id.tv_activity_complaints_suggestions_num_audio)
    TextView mTvNumAudio;
    @BindView(R.id.tv_activity_complaints_suggestions_num_audio1)
    TextView mTvNumAudio1;
    @BindView(R.id.btn_activity_complaints_suggestions_audio)
    ImageButton mBtnAudio;

    @BindView(R.id.split)
    View vSplit;

    @BindView(R.id.btn_activity_complaints_suggestions_submit)
    Button mBtnSubmit;

    /**
     * Local paths of the picked images, replaced as a whole by each picker result. Indexes 0 to 2
     * map to the three preview slots.
     */
    private List<String> picturePaths;
    /**
     * Recordings returned by the recorder screen. Their files are uploaded by uploadFiles, and the
     * array is passed back to the recorder when it is reopened.
     */
    private List<Recorder> recorders;
    @BindView(R.id.ll_img_process)
    LinearLayout llPicture;
    /**
     * Scratch list rebuilt on every submit from ImageUploader's ids plus uploadedFileIds, then
     * sent as "medias".
     */
    private List<Long> mediaIds = new ArrayList<>();
    /**
     * Server ids of the uploaded audio files. A successful upload replaces them, and they are
     * cleared when the recorder returns no recordings.
     */
    private List<Long> uploadedFileIds = new ArrayList<>();
    /* 投诉类型按钮 */
    private TextView[] flowTextViews = new TextView[complaintTypes.length];
    /**
     * Count of tags whose tag value is 1. toggleFlowTag changes it by one per click and
     * buildSuggestContent recounts it; submit reads it to tell whether any type was chosen.
     */
    private int selectedCount = 0;
    private ImageView previewImage1;
    private ImageView previewImage2;
    private ImageView previewImage3;
    private FrameLayout previewFrame3;
    private FrameLayout previewFrame2;
    private FrameLayout previewFrame1;

    /**
     * Sends siteId, the composed text and, when present, all media ids as a form post bound to
     * this activity's lifecycle.
     */
    private void submitSuggestion() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("suggestContent", buildSuggestContent());
        // The list is emptied before refilling, so repeated submits do not send the same ids
        // twice.
        if (mediaIds != null && mediaIds.size() > 0) {
            mediaIds.clear();
        } else {
            mediaIds = new ArrayList<>();
        }
        if (ImageUploader.getMediaIds() != null) {
            mediaIds.addAll(ImageUploader.getMediaIds());
        }
        // Picture ids come first, then audio ids, in one list.
        mediaIds.addAll(uploadedFileIds);
        // When there are no media at all, the "medias" key is left out rather than sent empty.
        if (mediaIds.size() > 0) {
            params.put("medias", mediaIds);
        }
        // Blocks a second post while this one is in flight; the success and failure callbacks both
        // re-enable the button.
        mBtnSubmit.setEnabled(false);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_add_suggestion), params)
                .compose(LifecycleTransformers.bindLifecycle(ComplaintsSuggestionsActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseData) {
                        mBtnSubmit.setEnabled(true);
                        // Only a non-null parse result counts as accepted; otherwise the screen
                        // stays open for another try.
                        if (JsonUtils.parseSimpleJson(activity,
                                responseData) != null) {
                            showToast("谢谢你的反馈，我们会尽快处理", 0);
                            finish();
                            mediaIds.clear();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mBtnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the submitted text: the selected type labels as numbered lines in array order, then
     * the trimmed free text. Example: with the 2nd and 5th tags selected and text " slow ", the
     * result is "1、技术水平较差\n2、便捷程度较低\nslow\n".
     */
    private String buildSuggestContent() {
        // Resetting and recounting here also brings selectedCount back in line with the tags
        // actually selected.
        selectedCount = 0;
        String res = mEtContent.getText().toString().trim();
        String str = "";
        for (TextView view : flowTextViews) {
            // Relies on every tag having been set to an Integer by initFlowTags or toggleFlowTag.
            if ((int) view.getTag() == 1) {
                selectedCount++;
                str += String.valueOf(selectedCount) + "、" + view.getText().toString() + "\n";
            }
        }
        if (!TextUtils.isEmpty(res)) {
            str += res + "\n";
        }
        return str;
    }


    /**
     * Creates one clickable TextView per complaint type and adds it to the flow layout, starting
     * unselected.
     */
    private void initFlowTags() {
        mFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // One params object, with 6-unit margins on every side, is shared by all tags.
        params.setMargins(6, 6, 6, 6);
        for (int i = 0; i < complaintTypes.length; i++) {
            flowTextViews[i] = new TextView(this);
            // Each tag gets its id before its listener is set, so that onClick can route the click
            // by id.
            assignTagId(i);
            flowTextViews[i].setTag(0); //0表示未选中，1表示选中
            flowTextViews[i].setText(complaintTypes[i]);
            flowTextViews[i].setTextColor(Color.parseColor("#939393"));
            flowTextViews[i].setOnClickListener(this);
            flowTextViews[i].setBackgroundResource(R.drawable.flow_item);
            mFlowLayout.addView(flowTextViews[i], params);
        }
        LayoutUtils.setMargins(mFlowLayout, 12, 0, 12, 36);
    }

    private void initLists() {
        picturePaths = new ArrayList<>();
        recorders = new ArrayList<>();
    }

    /**
     * Shows each badge with its list size, or hides it when the list is null or empty. Example:
     * two picked images show "2" on the picture badge.
     */
    private void refreshCounts() {
        if (picturePaths != null && picturePaths.size() > 0) {
            mTvNumPicture.setVisibility(View.VISIBLE);
            mTvNumPicture.setText(String.format(Locale.CHINA, "%d", picturePaths.size()));
        } else {
            mTvNumPicture.setVisibility(View.GONE);
        }
        if (recorders != null && recorders.size() > 0) {
            mTvNumAudio.setVisibility(View.VISIBLE);
            mTvNumAudio.setText(String.format(Locale.CHINA, "%d", recorders.size()));
        } else {
            mTvNumAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the three preview slots. Tapping an image opens a preview of its path, and tapping its
     * close icon removes that path in onClick.
     */
    private void initPreviewViews() {
        ImageView img1_c = (ImageView) findViewById(R.id.img1_close);
        ImageView img2_c = (ImageView) findViewById(R.id.img2_close);
        ImageView img3_c = (ImageView) findViewById(R.id.img3_close);
        previewImage1 = (ImageView) findViewById(R.id.img1);
        previewImage1.setOnClickListener(this);
        previewImage2 = (ImageView) findViewById(R.id.img2);
        previewImage2.setOnClickListener(this);
        previewImage3 = (ImageView) findViewById(R.id.img3);
        previewImage3.setOnClickListener(this);
        previewFrame3 = (FrameLayout) findViewById(R.id.fl_img3);
        previewFrame2 = (FrameLayout) findViewById(R.id.fl_img2);
        previewFrame1 = (FrameLayout) findViewById(R.id.fl_img1);
        img1_c.setOnClickListener(this);
        img2_c.setOnClickListener(this);
        img3_c.setOnClickListener(this);
        ViewHelper.adjust(llPicture);
    }

    protected void initViews() {
        mBtnPicture.setOnClickListener(this);
        mBtnAudio.setOnClickListener(this);
    }

    /**
     * Builds a multipart post with siteId and one part per recording, named files0, files1 and so
     * on. A waiting dialog shows the please_wait text while it runs.
     */
    private void uploadFiles() {
        RequestParams params = new RequestParams(
                UrlConfig.BASE_URL + getString(R.string.url_upload_file));
        params.addBodyParameter("siteId", "" + UserInfo.siteId);
        for (int i = 0; i < recorders.size(); i++) {
            File file = new File(recorders.get(i).getFilePathString());
            params.addBodyParameter("files" + i, file);
        }
        // Submit stays unclickable until onSuccess gets an object list back or onError fires.
        mBtnSubmit.setClickable(false);
        HttpManager manager = org.xutils.x.http();
        RequestParamsConfig.setup(params);
        manager.post(params, new PrettyDialogCallback(activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ListJson fileInfo = JsonUtils.parseListJson(
                        activity, result, FileInfo.class, true);
                if (fileInfo != null) {
                    List<?> objList = fileInfo.getObjs();
                    if (objList != null) {
                        // The previous ids are replaced, not appended to, because every upload
                        // sends the full recorder list.
                        if (uploadedFileIds != null && uploadedFileIds.size() > 0) {
                            uploadedFileIds.clear();
                        } else {
                            uploadedFileIds = new ArrayList<>();
                        }
                        for (Object o : objList) {
                            // Each returned object is cast to FileInfo, and its id is stored in
                            // the order the server returned them.
                            uploadedFileIds.add(((FileInfo) o).getId());
                        }
                        mBtnSubmit.setClickable(true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                mBtnSubmit.setClickable(true);
            }
        }, getString(R.string.please_wait)));
    }

    /**
     * Sizes a picker button to a 128dp square and its count badge to 30dp, with the badge text
     * size taken from resources.
     */
    private void layoutPickerButton(ImageButton picture, TextView pictureCount) {
        ViewUtils.setHeight(picture, DensityUtils.dp2px(this, 128));
        ViewUtils.setWidth(picture, DensityUtils.dp2px(this, 128));
        LayoutUtils.setMargins(picture, 68, 32, 48, 0);
        LayoutUtils.setMargins(pictureCount, 0, 17, 33, 0);
        ViewUtils.setHeight(pictureCount, DensityUtils.dp2px(this, 30));
        ViewUtils.setWidth(pictureCount, DensityUtils.dp2px(this, 30));
        ViewUtils.setTextSize(pictureCount, ResourceUtils.getInteger(R
                .integer.text_msg_hint_size));
    }

    /**
     * Sizes and places the caption text under a picker button.
     */
    private void layoutCountText(TextView textView) {
        ViewUtils.setWidth(textView, DensityUtils.dp2px(this, 128));
        LayoutUtils.setMargins(textView, 68, 176, 48, 24);
        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R
                .integer.text_content_normal_size));
    }

    /* 选择或取消选择一个投诉类型 */
    private void toggleFlowTag(View view) {
        // Flips the tag between 0 and 1, swaps the background and text color with it, and moves
        // selectedCount by one, so submit's empty check sees the change.
        TextView textView = (TextView) view;
        if ((int) textView.getTag() == 0) { //选中
            textView.setTag(1);
            textView.setBackgroundResource(R.drawable.flow_item_checked);
            textView.setTextColor(Color.WHITE);
            selectedCount++;
        } else if ((int) textView.getTag() == 1) { //取消选中
            textView.setTag(0);
            textView.setBackgroundResource(R.drawable.flow_item);
            textView.setTextColor(Color.parseColor("#939393"));
            selectedCount--;
        }
    }

    /* 为每个问题类型按钮指定id,以便区分点击事件 */
    private void assignTagId(int index) {
        // Indexes 0 to 7 get ids text1 to text8, the ids onClick routes to toggleFlowTag. Any
        // other index keeps no id, and its clicks would not toggle.
        switch (index) {
            case 0:
                flowTextViews[index].setId(R.id.text1);
                break;
            case 1:
                flowTextViews[index].setId(R.id.text2);
                break;
            case 2:
                flowTextViews[index].setId(R.id.text3);
                break;
            case 3:
                flowTextViews[index].setId(R.id.text4);
                break;
            case 4:
                flowTextViews[index].setId(R.id.text5);
                break;
            case 5:
                flowTextViews[index].setId(R.id.text6);
                break;
            case 6:
                flowTextViews[index].setId(R.id.text7);
                break;
            case 7:
                flowTextViews[index].setId(R.id.text8);
                break;
            default:
                break;
        }
    }

    /**
     * Runs from onCreate after ButterKnife.bind, so every bound field is already set.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        initPreviewViews();
        LayoutUtils.setMargins(mEtContent, 15, 15, 15, 40);
        LayoutUtils.setPaddings(mEtContent, 12, 12, 12, 12);
        ViewUtils.setTextSize(mEtContent, ResourceUtils.getInteger(R.integer.text_title_size));
        // Caps the free text at 200 characters.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (200)});
        layoutPickerButton(mBtnPicture, mTvNumPicture);
        layoutPickerButton(mBtnAudio, mTvNumAudio);
        layoutCountText(mTvNumPicture1);
        layoutCountText(mTvNumAudio1);
        LayoutUtils.setBottomButton(this, mBtnSubmit);
        ViewUtils.setHeight(vSplit, DensityUtils.dp2px(activity, 30));
    }

    /* 投诉管理 */
    public void complaints(View view) {
        // Opens the complaint management screen. The View parameter fits the signature that
        // android:onClick handlers use.
        ActivityNavigator.startActivity(this, ComplainManagerActivity.class);
    }

    /**
     * Handles results from the recorder (request code 1) and from the Matisse image picker
     * (request code 1620).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The returned array replaces the current recordings instead of adding to
                    // them.
                    recorders.clear();
                    Object[] result = (Object[]) data.getSerializableExtra("audio_data");
                    if (recorders.size() < 5) {
                        CollectionUtils.fillList(recorders, result, Recorder.class);
                    }
                    refreshCounts();
                    // Uploads again whenever recordings exist. Otherwise the stale audio ids are
                    // cleared, so a submit does not send ids of removed recordings.
                    if (recorders != null && recorders.size() > 0) {
                        uploadFiles();
                    } else {
                        uploadedFileIds.clear();
                    }
                    break;
                }
                case 1620: {
                    // The picker result replaces all earlier paths.
                    picturePaths = Matisse.obtainPathResult(data);
                    refreshCounts();
                    llPicture.setVisibility(View.VISIBLE);
                    // ImageUploader uploads the current list; submitSuggestion reads its ids
                    // later.
                    ImageUploader.uploadSiteImages(picturePaths, this.activity);
                    ImageUploader.showImages(picturePaths, previewImage1, previewImage2, previewImage3, previewFrame1, previewFrame2, previewFrame3, this.activity, null, null, false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Routes clicks by view id to tag toggles, image previews, image removal, and the two pickers.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text1:
            case R.id.text2:
            case R.id.text3:
            case R.id.text4:
            case R.id.text5:
            case R.id.text6:
            case R.id.text7:
            case R.id.text8:
                toggleFlowTag(view);
                break;
            case R.id.img1:
                if (picturePaths != null && picturePaths.size() > 0) {
                    MediaPreviewActivity.start(activity, picturePaths.get(0), previewImage1);
                }
                break;
            case R.id.img2:
                if (picturePaths != null && picturePaths.size() > 0) {
                    MediaPreviewActivity.start(activity, picturePaths.get(1), previewImage2);
                }
                break;
            case R.id.img3:
                if (picturePaths != null && picturePaths.size() > 0) {
                    MediaPreviewActivity.start(activity, picturePaths.get(2), previewImage3);
                }
                break;
            // Close icons remove the path at their slot, refresh the badge, redraw the previews
            // and upload the remaining list again, so ImageUploader's ids follow it. Example: with
            // [a,b,c], closing slot 2 leaves [a,c], drawn into slots 1 and 2.
            case R.id.img1_close:
                if (picturePaths != null && picturePaths.size() > 0) {
                    picturePaths.remove(0);
                    refreshCounts();
                    ImageUploader.showImages(picturePaths, previewImage1, previewImage2, previewImage3, previewFrame1, previewFrame2, previewFrame3, this.activity, null, null, false);
                    ImageUploader.uploadSiteImages(picturePaths, this.activity);
                }
                break;
            case R.id.img2_close:
                if (picturePaths != null && picturePaths.size() > 1) {
                    picturePaths.remove(1);
                    refreshCounts();
                    ImageUploader.showImages(picturePaths, previewImage1, previewImage2, previewImage3, previewFrame1, previewFrame2, previewFrame3, this.activity, null, null, false);
                    ImageUploader.uploadSiteImages(picturePaths, this.activity);
                }
                break;
            case R.id.img3_close:
                if (picturePaths != null && picturePaths.size() > 2) {
                    picturePaths.remove(2);
                    refreshCounts();
                    ImageUploader.showImages(picturePaths, previewImage1, previewImage2, previewImage3, previewFrame1, previewFrame2, previewFrame3, this.activity, null, null, false);
                    ImageUploader.uploadSiteImages(picturePaths, this.activity);
                }
                break;
            case R.id.btn_activity_complaints_suggestions_picture:
                // If either permission check returns false, the picker does not open.
                if (!checkWriteStoragePermission() || !checkCameraPermission()) {
                    break;
                }
                SelectionCreator pictureSelector = Matisse
                        .from(activity)
                        .choose(MimeType.ofImage());
                pictureSelector.countable(true);
                // At most three images can be picked, one per preview slot.
                pictureSelector.maxSelectable(3);
                pictureSelector.capture(true);
                pictureSelector.captureStrategy(new CaptureStrategy
                        (true, activity.getPackageName() + ".fileprovider"));
                pictureSelector.restrictOrientation(-1);
                pictureSelector.thumbnailScale(0.85f);
                pictureSelector.imageEngine(new GlideEngine());
                pictureSelector.forResult(1620);
                break;
            case R.id.btn_activity_complaints_suggestions_audio:
                // The recorder opens only after the audio, storage and camera checks all pass.
                if (!checkRecordAudioPermission() || !checkWriteStoragePermission() || !checkCameraPermission()) {
                    break;
                }
                // The current recordings are passed in, so the recorder starts with them; 1 is the
                // request code matched in onActivityResult.
                ActivityNavigator.startRecorder(activity, recorders.toArray(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: views are bound before setupViews, and the lists exist before refreshCounts
     * reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_suggestions);
        ButterKnife.bind(ComplaintsSuggestionsActivity.this);
        setupViews();
        initLists();
        initFlowTags();
        initViews();
        refreshCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageUploader's ids are reached through static calls, so they are cleared when this
        // screen is destroyed.
        ImageUploader.clearMediaIds();
    }

    /**
     * 提交
     */
    public void submit(View view) {
        // Rejects the submit only when no type is selected and the text is empty. Whitespace-only
        // text passes this check, since isEmpty does not trim, but buildSuggestContent then drops
        // it.
        if (selectedCount == 0 && TextUtils.isEmpty(mEtContent.getText())) {
            showToast("请选择或输入投诉内容", 1);
        } else {
            submitSuggestion();
        }
    }

}
