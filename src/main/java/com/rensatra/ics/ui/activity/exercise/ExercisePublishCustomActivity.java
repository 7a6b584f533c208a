/*
 * Builds a publish form whose input rows come from a content model fetched from the server for the
 * channel passed in the starting intent, plus a title, a body text and up to three images.
 * loadModelItems fetches the model items, buildModelViews sorts them by priority and adds one row
 * per item, and collectAttrs later reads the rows back by position. Submitting collects the row
 * values into JSON attributes and, as a side effect, sets the begin time, end time, phone and
 * address fields. It then checks those values and posts the form. Image picking, removal and
 * preview go through the shared ImageUploader state.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.api.ApiService;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.ModelItem;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.common.NameValidator;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.UrlParamUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 定制化内容发布
 */

public class ExercisePublishCustomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.activity_publish_exercise)
    LinearLayout mRoot;
    @BindView(R.id.etkv_activity_publish_exercise_title)
    EtKeyValueView etkvTitle;
    @BindView(R.id.ll_publish_exercise_model)
    LinearLayout llModelView;
    @BindView(R.id.rl_upload_image)
    RelativeLayout rlUploadImage;
    /**
     * The three image slots map to positions 0, 1 and 2 of imagePaths; each has a frame, a
     * thumbnail that opens a preview, and a close button that removes that position.
     */
    @BindView(R.id.fl_img1)
    FrameLayout mFlImg1;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.img1_close)
    ImageView mImg1Close;
    @BindView(R.id.fl_img2)
    FrameLayout mFlImg2;
    @BindView(R.id.img2)
    ImageView mImg2;
    @BindView(R.id.img2_close)
    ImageView mImg2Close;
    @BindView(R.id.fl_img3)
    FrameLayout mFlImg3;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.img3_close)
    ImageView mImg3Close;
    @BindView(R.id.ll_select_picture)
    LinearLayout llSelectPic;
    @BindView(R.id.tv_pic_num_hint)
    TextView mTvPicNum;
    @BindView(R.id.et_activity_publish_exercise_detail)
    EditText etContent;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Read from the "channel" intent extra; loadModelItems and submitPublish both read its model
     * id, so the activity needs that extra to do any work.
     */
    private Channel channel;
    /**
     * Sorted in place by buildModelViews, so index i here matches row i of llModelView, which
     * collectAttrs relies on.
     */
    private List<ModelItem> modelItems;
    /**
     * Starts empty and is replaced by ImageUploader's media-ID list when that list is non-empty at
     * submit time.
     */
    private List<Long> imageIds = new ArrayList<>();// 图片ID
    private List<String> imagePaths;//图片路径
    /**
     * Set only by collectAttrs from the rows whose field is "begintime" or "endtime"; they stay 0
     * if the model has no such rows.
     */
    private long beginTime, endTime;
    /**
     * Set only by collectAttrs from the "tel" and "address" rows and null until then;
     * submitPublish validates both after collecting.
     */
    private String tel, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_exercise_custom);
        ButterKnife.bind(this);
        // initData runs before the channel extra is read, so it cannot use channel.
        initData();
        if (getIntent().hasExtra("channel")) {
            channel = (Channel) getIntent().getSerializableExtra("channel");
        }


        initViews();
        setListeners();

        // Called after initViews so the row container and context are ready when the response
        // arrives and buildModelViews adds rows.
        loadModelItems();
        etkvTitle.getEditText().setMaxEms(30);

    }


    /**
     * 加载数据模型内容
     */
    private void loadModelItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("modelId", channel.getModelId());
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_content_model_item), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String response) {

                        // The trailing true is passed through to JsonUtils; a null result or an
                        // empty list leaves the model area unchanged.
                        ListJson listJson = JsonUtils.parseListJson(context, response, ModelItem.class, true);
                        if (listJson != null) {
                            modelItems = listJson.getObjs();
                            if (modelItems != null && modelItems.size() > 0) {
                                // Rows are only rebuilt when at least one item came back.
                                buildModelViews();

                            }
                        }

                        // The loading indicator is hidden on both success and failure, so it never
                        // stays up after the request ends.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 提交发布
     */
    private void submitPublish() {
        //已有上传过的图片ID时，直接使用
        if (ImageUploader.getMediaIds() != null && ImageUploader.getMediaIds().size() > 0) {
            // When ImageUploader already holds IDs from earlier uploads, they replace the local
            // list so the posted images match what was uploaded.
            imageIds = null;
            imageIds = ImageUploader.getMediaIds();
        }

        // The title check reads the EtKeyValueView's hint text, and the same text is posted as
        // "title" below.
        if (StringUtils.isEmpty(etkvTitle.getHintText())) {
            showToast(R.string.title_is_null, Toast.LENGTH_LONG);
            // Each early return re-enables the title bar's right button, which the click listener
            // disabled before calling this method.
            titleBar.setRightViewClickable(true);
            return;
        }
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            showToast(R.string.content_is_null, Toast.LENGTH_LONG);
            titleBar.setRightViewClickable(true);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // collectAttrs must run before the time, phone and address checks below, because it is
        // what sets beginTime, endTime, tel and address from the rows.
        params.put("attr", JsonUtils.toJson2(collectAttrs()));

        params.put("channelId", channel.getId());
        params.put("modelId", channel.getModelId());
        params.put("siteId", UserInfo.siteId);
        params.put("title", etkvTitle.getHintText());
        params.put("txt", etContent.getText().toString());


        //从频道路径中取contentTypeId，缺省为2
        String contentTypeId = UrlParamUtils.getQueryParam(channel.getPath(), "contentTypeId");
        // If the channel path has no contentTypeId query parameter or it is empty, "2" is sent.
        params.put("contentTypeId", StringUtils.isNotEmpty(contentTypeId) ? contentTypeId : "2");

        // With images, the first ID also becomes typeImgFileId; for example, IDs [41, 42] send
        // typeImgFileId 41.
        if (imageIds != null && imageIds.size() > 0) {
            params.put("images", imageIds);
            params.put("typeImgFileId", imageIds.get(0));
            params.put("appendImage", true);
        }

        // The begin time must be later than now, and the end time must be at least 10000 ms after
        // it. For example, begin 1,000,000 and end 1,005,000 give 1,010,000 > 1,005,000, so the
        // submit is rejected.
        if (beginTime > DateUtils.currentTimeMillis()) {
            if (beginTime + 10000 > endTime) {

                showToast(getString(R.string.time_begin_more_end), Toast.LENGTH_LONG);
                titleBar.setRightViewClickable(true);
                return;
            }
        } else {
            showToast(getString(R.string.time_begin_large_current_time), Toast.LENGTH_LONG);
            titleBar.setRightViewClickable(true);
            return;
        }

        // The phone must be non-empty and pass NameValidator.isValid; either failure shows the
        // same toast.
        boolean isphone_no = NameValidator.isValid(tel);
        if (TextUtils.isEmpty(tel) || !isphone_no) {
            showToast(R.string.tel_match_error, Toast.LENGTH_LONG);
            titleBar.setRightViewClickable(true);
            return;
        }

        // The request is only sent when the address has no character rejected by
        // StringUtils.containsInvalidChar and no emoji.
        if (!StringUtils.containsInvalidChar(address) && !com.vdurmont.emoji.EmojiManager.containsEmoji(address)) {//不含有特殊字符
            //提交
            RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                    .postForm(getString(R.string.url_publish_content), params)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                    .doOnTerminate(PrettyProgressDialog::close)
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String response) {


                            // A non-null parse result counts as success: the activity returns
                            // RESULT_OK with type "update" and finishes.
                            if (JsonUtils.parseSimpleJson(context, response) != null) {
                                showToast("已提交审核", Toast.LENGTH_SHORT);
                                Intent intent = new Intent();
                                intent.putExtra("type", "update");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // The button is re-enabled and the stored media IDs are cleared after
                            // any server response, whether or not the parse succeeded.
                            titleBar.setRightViewClickable(true);
                            ImageUploader.clearMediaIds();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On a network failure the button is re-enabled, but the stored media
                            // IDs are kept for the next attempt.
                            titleBar.setRightViewClickable(true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            showToast("地点中有特殊字符，请修改!", Toast.LENGTH_LONG);
            titleBar.setRightViewClickable(true);
        }
    }

    private void setListeners() {

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the button first blocks repeat taps from sending the form twice;
                // submitPublish re-enables it on every exit path.
                titleBar.setRightViewClickable(false);
                submitPublish();
            }
        });
        // This activity's onClick handles the picker button and all six image views by checking
        // the view id.
        llSelectPic.setOnClickListener(this);//选择封面图片
        mImg1Close.setOnClickListener(this);
        mImg2Close.setOnClickListener(this);
        mImg3Close.setOnClickListener(this);
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        mImg3.setOnClickListener(this);

    }

    private void buildModelViews() {
        // Sorts ascending by priority; for example, priorities 3, 1, 2 become rows in the order 1,
        // 2, 3. Equal priorities compare as 0.
        Collections.sort(modelItems, new Comparator<ModelItem>() {
            @Override
            public int compare(ModelItem o1, ModelItem o2) {
                if (o1.getPriority() > o2.getPriority()) {
                    return 1;
                } else if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                }
                return -1;
            }
        });
        // Clears old rows so a rebuild does not leave rows that no longer match modelItems by
        // index.
        llModelView.removeAllViews();
        for (ModelItem item : modelItems) {
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL); // 横向布局
            ll.setBackgroundColor(Color.WHITE);
            // Every item gets a row, even when addModelItemView adds nothing for an unknown type.
            // This keeps row i paired with modelItems.get(i).
            addModelItemView(ll, item);
            llModelView.addView(ll);
        }
    }


    /**
     * Adds a label and a clickable date text as the row's second child. It starts at the current
     * time, formatted by DateUtils.formatDateTime, and tapping it opens a time picker that
     * overwrites the text.
     */
    private void addDateItem(LinearLayout linearLayout, ModelItem item) {
        //日期的key
        TextView tvKey = new TextView(context);
        tvKey.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 216), LayoutParams.WRAP_CONTENT));
        tvKey.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        tvKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvKey.setTextColor(Color.BLACK);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvKey.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        linearLayout.addView(tvKey);

        //日期的value
        TextView tvValue = new TextView(context);
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(context, 500), LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, DensityUtils.dp2px(context, 26));
        tvValue.setLayoutParams(lp);
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvValue.setBackgroundColor(Color.WHITE);
        // The view id is the item's data type, not a unique id.
        tvValue.setId(item.getDataType());
        tvValue.setText(DateUtils.formatDateTime(new Date().getTime()));

        linearLayout.addView(tvValue);

        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerView.Builder pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvValue.setText(DateUtils.formatDateTime(date.getTime()));
                    }
                });

                pvTime.isCyclic(true);
                pvTime.isCenterLabel(false);

                Calendar calendar = Calendar.getInstance();
                // The picker always opens at the current time, not at the date already shown.
                pvTime.setDate(calendar);

                pvTime.build().show();
            }
        });
    }

    /**
     * Sets the title field's key width and input width to 216 dp and 500 dp, the same as the
     * generated model rows, with one line of input.
     */
    private void styleTitleView(EtKeyValueView etkvTitle) {
        etkvTitle.setKeyWidth(DensityUtils.dp2px(context, 216));
        etkvTitle.setKeyPadding(DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        etkvTitle.setInputWidth(DensityUtils.dp2px(context, 500));
        etkvTitle.setMaxLines(1);
        etkvTitle.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        etkvTitle.getEditText().setSingleLine();
        etkvTitle.setInputSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        etkvTitle.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
    }

    /**
     * Used for data types 2, 3 and 9. It inflates item_edit_text_number as the value field and
     * limits input to numbers.
     */
    private void addNumberItem(LinearLayout linearLayout, ModelItem item) {
        TextView tvKey = new TextView(context);
        tvKey.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 216), LayoutParams.WRAP_CONTENT));
        tvKey.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        tvKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvKey.setTextColor(Color.BLACK);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvKey.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        linearLayout.addView(tvKey);

        EditText tvValue = (EditText) ResourceUtils.inflate(R.layout.item_edit_text_number);
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(context, 500), LayoutParams.WRAP_CONTENT);
        tvValue.setPadding(0, DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25));
        tvValue.setLayoutParams(lp);
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvValue.setBackgroundColor(Color.WHITE);
        tvValue.setTextColor(Color.BLACK);
        tvValue.setHintTextColor(Color.GRAY);

        tvValue.setId(item.getDataType());

        tvValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The hint is the item's default value when it has one, otherwise a prompt built from the
        // item label; only the hint is set, so the field's text stays empty until the user types.
        tvValue.setHint(StringUtils.isEmpty(item.getDefaultValue()) ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        linearLayout.addView(tvValue);
    }

    /**
     * Adds a label and a text view that opens a single-column picker of the item's comma-separated
     * option values; the chosen option becomes the view's text.
     */
    private void addOptionItem(LinearLayout linearLayout, ModelItem item) {

        TextView tvKey = new TextView(context);
        //选项的key
        tvKey.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 216), LayoutParams.WRAP_CONTENT));
        tvKey.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        tvKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvKey.setTextColor(Color.BLACK);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvKey.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        linearLayout.addView(tvKey);

        //选项的value
        final TextView tvValue = new TextView(context);
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(context, 500), LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, DensityUtils.dp2px(context, 26));
        tvValue.setLayoutParams(lp);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvValue.setBackgroundColor(Color.WHITE);
        tvValue.setId(item.getDataType());
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvValue.setHint(StringUtils.isEmpty(item.getDefaultValue()) ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());

        linearLayout.addView(tvValue);
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String optionValue = item.getOptionValue();
                // The option string is split on each tap. For example, "A,B,C" gives three
                // choices, and picking index 1 sets the text to "B".
                final String[] optionValues = optionValue.split(",");

                final ArrayList<String> options1Items = new ArrayList<>(Arrays.asList(optionValues));


                OptionsPickerView.Builder options = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvValue.setText(options1Items.get(options1));
                    }
                });
                options.setOutSideCancelable(true);
                // The picker opens on the first option each time, whatever is currently shown.
                options.setSelectOptions(0);

                options.setCyclic(false, false, false);
                OptionsPickerView pvOptions = options.build();

                pvOptions.setPicker(options1Items);
                pvOptions.show();

            }
        });
    }

    /**
     * Adds a seven-line free-text field for data type 4.
     */
    private void addMultiLineItem(LinearLayout linearLayout, ModelItem item) {
        TextView tvKey = new TextView(context);
        tvKey.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 216), LayoutParams.WRAP_CONTENT));
        tvKey.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        tvKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvKey.setTextColor(Color.BLACK);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvKey.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        linearLayout.addView(tvKey);

        EditText tvValue = new EditText(context);
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(context, 500), LayoutParams.WRAP_CONTENT);
        tvValue.setPadding(0, DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25));
        tvValue.setLayoutParams(lp);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvValue.setBackgroundColor(Color.WHITE);
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvValue.setId(item.getDataType());

        tvValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        tvValue.setLines(7);
        // This replaces the END gravity set above, so multi-line text starts at the top left.
        tvValue.setGravity(Gravity.TOP | Gravity.LEFT);

        tvValue.setHint(StringUtils.isEmpty(item.getDefaultValue()) ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        linearLayout.addView(tvValue);
    }

    /**
     * Adds a single EditText for data type 1, with a label, a hint colour from resources and the
     * same default-or-prompt hint as the other rows.
     */
    private void addTextItem(LinearLayout linearLayout, ModelItem item) {
        TextView tvKey = new TextView(context);
        tvKey.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 216), LayoutParams.WRAP_CONTENT));
        tvKey.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 25));
        tvKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvKey.setTextColor(Color.BLACK);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvKey.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        linearLayout.addView(tvKey);


        EditText tvValue = new EditText(context);
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(context, 500), LayoutParams.WRAP_CONTENT);
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvValue.setPadding(0, DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 25));
        tvValue.setLayoutParams(lp);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tvValue.setBackgroundColor(Color.WHITE);
        tvValue.setId(item.getDataType());
        tvValue.setHintTextColor(ResourceUtils.getColor(R.color.text_hint));
        tvValue.setHint(StringUtils.isEmpty(item.getDefaultValue()) ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        linearLayout.addView(tvValue);
    }


    /**
     * Picks the row widget from the data type. Types 2, 3 and 9 share the number field, and any
     * other type adds no child views, so collectAttrs skips that row.
     */
    private void addModelItemView(LinearLayout ll, ModelItem item) {
        switch (item.getDataType()) {
            case 1:
                //文本
                addTextItem(ll, item);
                break;
            case 2://数值
                addNumberItem(ll, item);
                break;
            case 3:
                addNumberItem(ll, item);
                break;
            case 4://多行
                addMultiLineItem(ll, item);
                break;
            case 5://时间
                addDateItem(ll, item);
                break;
            case 6://单选框
                addOptionItem(ll, item);
                break;
            case 9:
                addNumberItem(ll, item);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // imagePaths starts as an empty list, so the close and preview handlers see an empty list,
        // not null, before any pick.
        ViewHelper.adjust(rlUploadImage);

        styleTitleView(etkvTitle);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        imagePaths = new ArrayList<>();

    }


    /**
     * Walks the rows in order, reads each row's second child as a TextView, and pairs it with the
     * model item at the same index to build key/value attributes.
     */
    public List<Attr> collectAttrs() {

        List<Attr> attrs = new ArrayList<>();

        for (int i = 0; i < llModelView.getChildCount(); i++) {
            Attr attr = new Attr();

            LinearLayout linearLayout = (LinearLayout) llModelView.getChildAt(i);
            // Rows with no second child return null here and produce no attribute.
            TextView value = (TextView) linearLayout.getChildAt(1);
            ModelItem modelItem = modelItems.get(i);

            if (value != null) {

                // Values for these four fields are also copied into the activity's fields for
                // submitPublish to check. The begin time is parsed with DateUtils.parseMinute and
                // the end time with DateUtils.parseDateTime.
                if (TextUtils.equals(modelItem.getField(), "begintime")) {
                    beginTime = DateUtils.parseMinute(value.getText().toString());
                }

                if (TextUtils.equals(modelItem.getField(), "endtime")) {
                    endTime = DateUtils.parseDateTime(value.getText().toString());
                }
                if (TextUtils.equals(modelItem.getField(), "tel")) {
                    tel = value.getText().toString();
                }
                if (TextUtils.equals(modelItem.getField(), "address")) {
                    address = value.getText().toString();
                }

                attr.setKey(modelItem.getField());
                // An empty value is sent as an empty string, so every row with a value view
                // appears in the attribute list.
                attr.setValue(!StringUtils.isEmpty(value.getText().toString()) ? value.getText().toString() : "");

                attrs.add(attr);
            }
        }
        return attrs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or without RESULT_OK are ignored.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1620 is the request code passed to Matisse forResult in onClick.
        if (requestCode == 1620) {
            //获取图片封面的路径
            imagePaths = Matisse.obtainPathResult(data);
            //显示封面图片
            if (imagePaths != null) {
                ImageUploader.showImages(imagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, true);
                // The paths are shown first and then passed to ImageUploader for upload; those
                // uploads feed the media IDs that submitPublish reads.
                ImageUploader.uploadSiteImages(imagePaths, context);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_select_picture:
                //选择图片封面
                if (checkWriteStoragePermission() && checkCameraPermission() && checkRecordAudioPermission()) {
                    SelectionCreator selectionCreator = Matisse.from(context)
                            .choose(MimeType.ofImage());
                    selectionCreator.countable(true);
                    // At most three images, matching the three display slots; camera capture saves
                    // through this app's ".fileprovider" authority.
                    selectionCreator.maxSelectable(3);
                    selectionCreator.capture(true);
                    selectionCreator.captureStrategy(new CaptureStrategy(true,
                            context.getPackageName() + ".fileprovider"));
                    selectionCreator.restrictOrientation(-1);
                    selectionCreator.thumbnailScale(0.85f);
                    selectionCreator.imageEngine(new GlideEngine());
                    selectionCreator.forResult(1620);

                }
                break;
            case R.id.img1_close:
                // Each close button checks that its position exists, removes that path, redraws
                // the slots, sends the remaining paths to ImageUploader again, and removes the
                // media ID at the same index to keep the stored IDs in step with imagePaths.
                if (imagePaths != null && imagePaths.size() > 0) {
                    //关闭第一张图片
                    imagePaths.remove(0);
                    ImageUploader.showImages(imagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    //更新列表
                    ImageUploader.uploadSiteImages(imagePaths, context);
                    //更新保存的mediaId列表
                    ImageUploader.removeMediaIdAt(0);
                }

                break;
            case R.id.img2_close:
                if (imagePaths != null && imagePaths.size() > 1) {
                    //关闭第二张图片
                    imagePaths.remove(1);
                    ImageUploader.showImages(imagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    //更新列表
                    ImageUploader.uploadSiteImages(imagePaths, context);
                    //更新保存的mediaId列表
                    ImageUploader.removeMediaIdAt(1);
                }

                break;
            case R.id.img3_close:
                if (imagePaths != null && imagePaths.size() > 2) {
                    //关闭第三张图片
                    imagePaths.remove(2);
                    ImageUploader.showImages(imagePaths, mImg1, mImg2, mImg3, mFlImg1, mFlImg2, mFlImg3, context, mTvPicNum, llSelectPic, false);
                    //更新列表
                    ImageUploader.uploadSiteImages(imagePaths, context);
                    //更新保存的mediaId列表
                    ImageUploader.removeMediaIdAt(2);
                }
                break;
            case R.id.img1:
                // Each thumbnail opens a preview only when a path exists at its position, sending
                // that path with type 1.
                if (imagePaths == null || imagePaths.size() <= 0) {
                    return;
                }
                intent = new Intent(context, MediaPreviewActivity.class);
                intent.putExtra("path", imagePaths.get(0));
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.img2:
                if (imagePaths == null || imagePaths.size() <= 1) {
                    return;
                }
                intent = new Intent(context, MediaPreviewActivity.class);
                intent.putExtra("path", imagePaths.get(1));
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            case R.id.img3:
                if (imagePaths == null || imagePaths.size() <= 2) {
                    return;
                }
                intent = new Intent(context, MediaPreviewActivity.class);
                intent.putExtra("path", imagePaths.get(2));
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }


}
