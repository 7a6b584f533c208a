/*
 * Lets the user compose a community post from text, a content type and up to three images, then
 * publish it. onCreate binds views, configures them in initView, then loadContentTypes fetches the
 * type list and applyContentTypes picks a default. Taps go through onClick: the type row opens a
 * selector screen (request code 1), and the picture area opens the Matisse picker (request code
 * 1620). onActivityResult applies what those screens return. publish disables the title bar button
 * and calls submitContent, which validates the text and posts a form. Uploaded image ids come from
 * ImageUploader's shared static list, which the close buttons and a successful response also
 * change.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.cache.ChannelCache;
import app.core.lib.callback.RecordingCallback;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.MessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.ImageUploader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PublishMessageActivity extends BaseActivity implements View.OnClickListener, RecordingCallback {

    @BindView(R.id.et_activity_publish_exercise_detail)
    EditText etContent;
    @BindView(R.id.kv_activity_publish_message_type)
    SettingItemView stvType;
    @BindView(R.id.ll_select_picture)
    LinearLayout llSelectPic;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.img2)
    ImageView mImg2;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.tv_pic_num_hint)
    TextView         mTvPicNum;
    @BindView(R.id.img1_close)
    ImageView mImg1Close;
    @BindView(R.id.img2_close)
    ImageView mImg2Close;
    @BindView(R.id.img3_close)
    ImageView        mImg3Close;
    @BindView(R.id.fl_img1)
    FrameLayout mFlImg1;
    @BindView(R.id.fl_img2)
    FrameLayout mFlImg2;
    @BindView(R.id.fl_img3)
    FrameLayout      mFlImg3;
    @BindView(R.id.activity_publish_message)
    LinearLayout     mRoot;
    @BindView(R.id.title_bar)
    TitleBar         titleBar;

    /**
     * Local paths of the picked images in display order; index 0, 1 and 2 map to the img1, img2
     * and img3 slots.
     */
    private List<String> selectedImagePaths;
    private List<ContentType> contentTypes;
    private ContentType selectedContentType;
    private String  contentTypeJson;

    /**
     * Ids of uploaded images sent as "images"; submitContent swaps in ImageUploader's list
     * whenever that list has entries.
     */
    private List<Long> imageIds = new ArrayList<>();

    @BindView(R.id.rl_upload_image)
    RelativeLayout rlUploadImage;



    /**
     * 获取帖子分类
     */
    private void loadContentTypes() {
        // The query is a fixed group value plus the current site id.
        Map<String, Object> params = new HashMap<>();
        params.put("group", "社区");
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_content_type_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(() -> PrettyProgressDialog.close())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw JSON is kept so the type selector screen can be handed the same
                        // list without fetching it again.
                        contentTypeJson = response;
                        ListJson<ContentType> listJson = JsonUtils.parseListJson(context, response, ContentType.class, true);
                        // A null parse result leaves contentTypes and both hints unchanged.
                        if (listJson != null) {
                            contentTypes = listJson.getObjs();
                            applyContentTypes();
                        }
                    }

                    // A failed load is ignored here; the progress dialog is still closed by
                    // doOnTerminate, and the hints keep their layout values.
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setupContentInput() {
        ViewUtils.setHeight(etContent, 300);
        etContent.setPadding(DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 16),
                DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 16));
        // Caps typed text at 200 characters, the same upper bound submitContent enforces.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        ViewUtils.setTextSize(etContent, ResourceUtils.getInteger(R.integer.text_content_big_size));
    }

    private void setupImageGrid() {
        selectedImagePaths = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
    }

    private void setupTypeSelector() {
        ViewUtils.setPadding(stvType,
                DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 26),
                0,
                DensityUtils.dp2px(context, 26));
        ViewUtils.setMargins(stvType, 0, 0, 0, DensityUtils.dp2px(context, 16));
        stvType.setContentSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        stvType.setArrowHeight(DensityUtils.dp2px(context, 24));
        stvType.setArrowWidth(DensityUtils.dp2px(context, 24));
        stvType.setArrowMargin(DensityUtils.dp2px(context, 24),
                0,
                DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 0));
        stvType.setHintSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        // Clicks are handled in onClick, which opens the type selector.
        stvType.setOnClickListener(this);
    }

    private void applyContentTypes() {
        if (contentTypes == null || contentTypes.size() <= 0) {
            return;
        }

        // If several types are checked, the last one wins; for example, [A unchecked, B checked, C
        // checked] selects C.
        boolean hasSelected = false;
        for (ContentType it : contentTypes) {
            if (it.isCheck()) {
                selectedContentType = it;
                hasSelected = true;
            }
        }

        // With none checked, the first type is chosen and marked checked, so the selector screen
        // later receives it as the current choice.
        if (!hasSelected) {
            selectedContentType = contentTypes.get(0);
            selectedContentType.setCheck(true);
        }
        stvType.setHint(selectedContentType.getName());
        etContent.setHint(selectedContentType.getDescription());
    }


    private void submitContent() {
        // An empty or null uploader list leaves the list set in initView in place.
        if (ImageUploader.getMediaIds() != null && ImageUploader.getMediaIds().size() > 0) {
            imageIds = null;
            imageIds = ImageUploader.getMediaIds();
        }
        Channel channel = ChannelCache.getChannel("square");//获取频道（广场）
        Channel modelChannel = ChannelCache.getChannel("community");//获取模型（社区）
        final String txt = etContent.getText().toString();
        // Accepted length is 5 to 200 inclusive; 4 characters are rejected. The title bar button
        // is re-enabled because publish disabled it.
        if (txt.length() > 200 || txt.length() < 5) {
            showToast(R.string.community_content_size_limit, Toast.LENGTH_LONG);
            titleBar.setRightViewClickable(true);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Falls back to the string "41" when the square channel is missing or its id is 0.
        params.put("channelId", (channel == null || channel.getId() == 0) ? "41" : channel.getId());//频道id
        // Falls back to "4" when the community channel is missing or its id is 0; otherwise its
        // model id is sent.
        params.put("modelId", (modelChannel == null || modelChannel.getId() == 0) ? "4" : modelChannel.getModelId());
        if (selectedContentType != null) {
            params.put("contentTypeId", selectedContentType.getId());
        }
        // The images key is only sent when there is at least one id.
        if (imageIds.size() > 0) {
            params.put("images", imageIds);
        }

        params.put("siteId", UserInfo.siteId);
        // Title and body are both set to the same text.
        params.put("title", etContent.getText().toString());
        params.put("txt", etContent.getText().toString());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_publish_content), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(() -> PrettyProgressDialog.close())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // The button is re-enabled before the response is checked, so the user can
                        // retry if the parse fails. The media ids are cleared after any successful
                        // response, whether or not publishing succeeded.
                        titleBar.setRightViewClickable(true);
                        //判断是否发表成功
                        if (JsonUtils.parseNormalJson(context, response) != null) {
                            showToast("发布成功", Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            // Announces the new post to EventBus subscribers before the screen
                            // closes.
                            EventBus.getDefault().post(new MessageEvent(true));
                            finish();
                        }
                        //清空MediaIDS对象
                        ImageUploader.clearMediaIds();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the uploader's media ids are kept, because only onSuccess
                        // clears them, so a retry reuses them.
                        titleBar.setRightViewClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void initView() {
        super.initView();
        // Starts each view setup with an empty id list.
        imageIds = new ArrayList<>();
        setupTypeSelector();
        setupContentInput();
        setupImageGrid();
        ViewHelper.adjust(rlUploadImage);//调整布局
        llSelectPic.setOnClickListener(this);
        mImg1Close.setOnClickListener(this);
        mImg2Close.setOnClickListener(this);
        mImg3Close.setOnClickListener(this);
        mImg3.setOnClickListener(this);
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        // The title bar's right view acts as the publish button.
        titleBar.setRightViewOnClickListener((view)-> {
            publish(view);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result with no data is ignored.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Matches forResult(1620) in onClick; the new selection replaces the whole path list,
            // is shown in the three slots and is uploaded.
            case 1620: //图片选取页面返回
                selectedImagePaths = Matisse.obtainPathResult(data);
                if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    ImageUploader.showImages(selectedImagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, true);
                    ImageUploader.uploadSiteImages(selectedImagePaths, context);
                }
                break;
            // Matches startActivityForResult(intent, 1); the returned entity replaces the current
            // choice, and a null name or description becomes an empty hint.
            case 1:
                selectedContentType = (ContentType) data.getSerializableExtra("entity");
                if (selectedContentType != null) {
                    stvType.setHint(selectedContentType.getName() != null ? selectedContentType.getName() : "");
                    etContent.setHint(selectedContentType.getDescription() != null ? selectedContentType.getDescription() : "");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.kv_activity_publish_message_type:
                // contentTypeJson is still null if the type list has not finished loading.
                Intent intent = new Intent(context, SelectorMessageTypeActivity.class);
                intent.putExtra("type", "message");
                intent.putExtra("json", contentTypeJson);
                intent.putExtra("entity", selectedContentType);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_select_picture:
                // The picker opens only when all three permission checks return true; otherwise
                // the tap does nothing further here.
                if (checkReadStoragePermission() && checkWriteStoragePermission() && checkCameraPermission()) {
                    SelectionCreator selectionCreator = Matisse.from(context).choose(MimeType.ofImage());
                    selectionCreator.countable(true);
                    // Three at most, matching the three image slots.
                    selectionCreator.maxSelectable(3);
                    selectionCreator.capture(true);
                    // Camera shots are stored through the FileProvider authority formed from the
                    // package name plus ".fileprovider".
                    selectionCreator.captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"));
                    selectionCreator.restrictOrientation(-1);
                    selectionCreator.thumbnailScale(0.85f);
                    selectionCreator.imageEngine(new GlideEngine());
                    selectionCreator.forResult(1620);
                }
                break;
            // A thumbnail opens a preview only when its slot has a path.
            case R.id.img1:
                if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    Intent intent1 = new Intent(context, MediaPreviewActivity.class);
                    intent1.putExtra("path", selectedImagePaths.get(0));
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                }
                break;
            case R.id.img2:
                if (selectedImagePaths != null && selectedImagePaths.size() > 1) {
                    Intent intent1 = new Intent(context, MediaPreviewActivity.class);
                    intent1.putExtra("path", selectedImagePaths.get(1));
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                }
                break;

            case R.id.img3:
                if (selectedImagePaths != null && selectedImagePaths.size() > 2) {
                    Intent intent1 = new Intent(context, MediaPreviewActivity.class);
                    intent1.putExtra("path", selectedImagePaths.get(2));
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                }
                break;
            // Closing slot n drops path n, redraws, uploads the remaining paths and drops media id
            // n. For example, closing img2 on [a, b, c] leaves [a, c].
            case R.id.img1_close:
                if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    selectedImagePaths.remove(0);
                    ImageUploader.showImages(selectedImagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(selectedImagePaths, context);
                    ImageUploader.removeMediaIdAt(0);
                }

                break;
            case R.id.img2_close:
                if (selectedImagePaths != null && selectedImagePaths.size() > 1) {
                    selectedImagePaths.remove(1);
                    ImageUploader.showImages(selectedImagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(selectedImagePaths, context);
                    ImageUploader.removeMediaIdAt(1);
                }
                break;
            case R.id.img3_close:
                if (selectedImagePaths != null && selectedImagePaths.size() > 2) {
                    selectedImagePaths.remove(2);
                    ImageUploader.showImages(selectedImagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    ImageUploader.uploadSiteImages(selectedImagePaths, context);
                    ImageUploader.removeMediaIdAt(2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView touches the views. The type load comes last so
        // applyContentTypes writes hints onto views that are already set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_message);
        ButterKnife.bind(this);
        initView();
        loadContentTypes();

    }

    /**
     * 发布
     */
    public void publish(View v) {
        // Only emptiness is checked here; the 5 to 200 length rule is applied in submitContent.
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            //防止用户重复点击提交
            titleBar.setRightViewClickable(false);
            submitContent();
        } else {
            showToast(R.string.content_is_null, Toast.LENGTH_LONG);
        }
    }

}
