/*
 * Runs a form for asking to return goods or get a refund on one order, taken as an OrderDetail
 * from the launching intent, with a "type" extra that picks return or refund mode. onCreate binds
 * views, then initData fills the reason and goods-status lists by the order's model id and applies
 * the mode's visibility; the pickers write the chosen indices back through reasonHandler. Chosen
 * photos come back through onActivityResult, are shown in the grid and uploaded at once, and the
 * returned media ids are kept in imageIds. submit checks the index for the current mode and posts
 * a form with those ids and the shown picker values.
 */
package com.rensatra.ics.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;
import app.http.ui.PrettyProgressDialog;
import app.http.ui.RequestParamsConfig;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.PictureAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ptv_reasons_for_return)
    PromptTextView mPtvReasonsForReturn;
    @BindView(R.id.siv_reasons_for_return)
    SettingItemView mSivReasonsForReturn;
    @BindView(R.id.siv_application_services)
    SettingItemView mSivApplicationServices;
    @BindView(R.id.ptv_application_services)
    PromptTextView mPtvApplicationServices;
    @BindView(R.id.ptv_cargo_status)
    PromptTextView mPtvCargoStatus;
    @BindView(R.id.siv_cargo_status)
    SettingItemView mSivCargoStatus;
    @BindView(R.id.ptv_reason_for_return_money)
    PromptTextView mPtvReasonForReturnMoney;
    @BindView(R.id.siv_reasons_for_return_money)
    SettingItemView mSivReasonsForReturnMoney;

    /**
     * These divider views have no data of their own; showReturnMode and showRefundMode toggle them
     * alongside the rows they separate.
     */
    @BindView(R.id.v_return)
    View mVReturn;
    @BindView(R.id.v_return1)
    View mVReturn1;
    @BindView(R.id.v_refund)
    View mVRefund;
    @BindView(R.id.v_refund1)
    View mVRefund1;
    @BindView(R.id.v_cargo_status)
    View mVCargoStatus;
    @BindView(R.id.v_cargo_status1)
    View mVCargoStatus1;
    @BindView(R.id.ll_take_photo)
    LinearLayout mLlTakePhoto;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.gv_take_photo)
    GridView mGvTakePhoto;
    @BindView(R.id.kv_refund_amount)
    KeyValueView mKvRefundAmount;
    @BindView(R.id.ptv_refund_amount)
    PromptTextView mPtvRefundAmount;
    @BindView(R.id.tv_refund_detail)
    TextView mTvRefundDetail;
    @BindView(R.id.btn_submit_application)
    Button mBtnSubmitApplication;
    @BindView(R.id.et_max_text_count)
    EditText mEtMaxTextCount;
    @BindView(R.id.kv_refund_instructions)
    KeyValueView mKvRefundInstructions;
    @BindView(R.id.view_1)
    View view1;

    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Holds the mode label, compared against the return and refund string resources in initData
     * and submit and against literal labels in reasonHandler; it decides which reason list a
     * picker result updates.
     */
    private String actionType;

    /**
     * Local file paths of the current selection; each new pick replaces it and an upload failure
     * empties it.
     */
    private List<String> picturePaths;

    /**
     * Last media list parsed from a successful upload response; nothing here reads it back.
     */
    private List<Media> uploadedMedia;

    /**
     * Server ids of the uploaded pictures, sent as "images" in both submissions; it keeps the
     * previous ids if an upload response cannot be parsed.
     */
    private List<Long> imageIds = new ArrayList<>();

    private List<String> returnReasons;
    private List<String> cargoStatuses;
    private List<String> refundReasons;
    private List<String> refundTypes;

    /**
     * Read from the "object" extra before initData runs; initData calls getModelId on it without a
     * null check, while later uses do check it.
     */
    OrderDetail orderDetail;

    /**
     * Both indices start at 0 because Java zero-fills int fields, so a user who never opens a
     * picker submits with index 0, the prompt entry in the return-model lists.
     */
    private int returnReasonIndex;
    private int refundReasonIndex;

    /**
     * Switches mode from an option pick: index 0 is the first refundTypes entry and gives return
     * mode, index 1 gives refund mode, and any other index only updates the shown text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OptionPicker.WHAT_OPTION) {
                // The picker posts the chosen position as a boxed Integer in msg.obj, so this
                // unboxing cast relies on that.
                int i = (int) msg.obj;
                mSivApplicationServices.setContent(refundTypes.get(i));
                if (i == 0) {
                    actionType = getString(R.string.application_for_return);
                    showReturnMode();
                } else if (i == 1) {
                    actionType = getString(R.string.apply_for_a_refund);
                    showRefundMode();
                }
            }
        }
    };

    ProgressDialog progressDialog;

    /**
     * 显示图片
     */
    private void showPictures() {
        // An empty or null selection takes the else branch, which hides the grid and shows the
        // up-to-three-pictures hint.
        if (picturePaths != null && picturePaths.size()>0) {
            int size = picturePaths.size();
            // The grid is sized to fit its pictures: each extra column adds 84 dp, giving 68, 152
            // and 236 dp; any other count keeps the width set earlier, 236 dp from initStyles.
            if (size == 1) {
                mGvTakePhoto.setNumColumns(1);
                ViewUtils.setWidth(mGvTakePhoto, DensityUtils.dp2px(mActivity, 68));
            } else if (size == 2) {
                mGvTakePhoto.setNumColumns(2);
                ViewUtils.setWidth(mGvTakePhoto, DensityUtils.dp2px(mActivity, 152));
            } else if (size == 3) {
                mGvTakePhoto.setNumColumns(3);
                ViewUtils.setWidth(mGvTakePhoto, DensityUtils.dp2px(mActivity, 236));
            }
            mGvTakePhoto.setVisibility(View.VISIBLE);
            // A new adapter is built on every call so the grid always shows the current
            // picturePaths list.
            PictureAdapter adapter = new PictureAdapter(mActivity, picturePaths, "ReturnGoodsActivity");
            mGvTakePhoto.setAdapter(adapter);
            // The hint text is cleared while pictures are shown, so only the grid fills the row.
            mTvTakePhoto.setText("");
        }else {
            mGvTakePhoto.setVisibility(View.GONE);
            mTvTakePhoto.setText(R.string.max_3_pictures);
        }
      
    }

    /**
     * Applies the shared text sizes, paddings and sizes in code for every form row; it runs once
     * from initData before any mode is shown.
     */
    private void initStyles() {
        styleSettingItemView(mSivReasonsForReturn, 24);
        styleSettingItemView(mSivApplicationServices, 24);
        styleSettingItemView(mSivCargoStatus, 24);
        styleSettingItemView(mSivReasonsForReturnMoney, 24);

        styleKeyValueView(mKvRefundInstructions);
        styleKeyValueView(mKvRefundAmount);

        styleTextView(mPtvCargoStatus);
        styleTextView(mPtvReasonForReturnMoney);
        styleTextView(mPtvReasonsForReturn);
        styleTextView(mPtvApplicationServices);
        styleTextView(mPtvRefundAmount);
        styleTextView(mEtMaxTextCount);

        ViewUtils.setTextSize(mTvRefundDetail, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        LayoutUtils.setPadding(mTvRefundDetail, 28, 5, 28, 5);

        ViewUtils.setTextSize(mTvTakePhoto, ResourceUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setTextSize(mBtnSubmitApplication, ResourceUtils.getInteger(R.integer.text_title_size));

        ViewUtils.setHeight(mLlTakePhoto, DensityUtils.dp2px(mActivity, 88));

        LayoutUtils.setPadding(mLlTakePhoto, 34, 0, 28, 0);


        ViewUtils.setHeight(mIvTakePhoto, DensityUtils.dp2px(mActivity, 44));
        ViewUtils.setWidth(mIvTakePhoto, DensityUtils.dp2px(mActivity, 44));

        // Starts the grid at the three-column width; showPictures narrows it for fewer pictures.
        ViewUtils.setWidth(mGvTakePhoto, DensityUtils.dp2px(mActivity, 236));

        // The bottom margin under the split view keeps the last rows from sitting behind the
        // submit button that setBottomButton places at the bottom.
        ViewUtils.setMargins(mVSplit, 0, 0, 0, DensityUtils.dp2px(mActivity, 100));

        LayoutUtils.setBottomButton(mActivity, mBtnSubmitApplication);
    }

    /**
     * 显示退款
     */
    private void showRefundMode() {

        // Refund mode hides the return-reason row, the amount rows and the instruction box, so an
        // instruction box left open by an earlier return pick is hidden again.
        mPtvReasonsForReturn.setVisibility(View.GONE);
        mVReturn.setVisibility(View.GONE);
        mSivReasonsForReturn.setVisibility(View.GONE);
        mVReturn1.setVisibility(View.GONE);
        mKvRefundAmount.setVisibility(View.GONE);
        mPtvRefundAmount.setVisibility(View.GONE);
        
        view1.setVisibility(View.GONE);
        mEtMaxTextCount.setVisibility(View.GONE);
        mKvRefundInstructions.setVisibility(View.GONE);

        // Only the goods-status and refund-reason pickers stay visible, so submitRefund reads
        // goodsStatus from a row the user can see.
        mPtvCargoStatus.setVisibility(View.VISIBLE);
        mSivCargoStatus.setVisibility(View.VISIBLE);
        mPtvReasonForReturnMoney.setVisibility(View.VISIBLE);
        mSivReasonsForReturnMoney.setVisibility(View.VISIBLE);
        // The title and the service row are set by this method as well, so both agree with the
        // mode the handler or initData chose.
        titleBar.setMiddleText(getString(R.string.apply_for_a_refund));
        mSivApplicationServices.setContent(getString(R.string.return_money));
    }

    /**
     * 显示退货
     */
    private void showReturnMode() {

        // Return mode shows the goods-status row and its lower divider while hiding its upper one,
        // then hides every refund row and the instruction box.
        mVCargoStatus.setVisibility(View.GONE);
        mSivCargoStatus.setVisibility(View.VISIBLE);
        mPtvCargoStatus.setVisibility(View.VISIBLE);
        mVCargoStatus1.setVisibility(View.VISIBLE);

        mPtvReasonForReturnMoney.setVisibility(View.GONE);
        mVReturn1.setVisibility(View.GONE);
        mKvRefundAmount.setVisibility(View.GONE);
        mPtvRefundAmount.setVisibility(View.GONE);
        mVRefund.setVisibility(View.GONE);
        mKvRefundInstructions.setVisibility(View.GONE);
        mSivReasonsForReturnMoney.setVisibility(View.GONE);
        mEtMaxTextCount.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);

        mVRefund1.setVisibility(View.GONE);

        // The return-reason pair is shown last, after the refund rows are hidden.
        mPtvReasonsForReturn.setVisibility(View.VISIBLE);
        mSivReasonsForReturn.setVisibility(View.VISIBLE);
        titleBar.setMiddleText(getString(R.string.application_for_return));
        mSivApplicationServices.setContent(getString(R.string.application_for_return));
    }

    /**
     * Routes the three picker rows and the photo row to onClick; grid cells open a preview at the
     * tapped position over the same path list.
     */
    private void bindListeners() {
        mSivReasonsForReturn.setOnClickListener(this);
        mSivCargoStatus.setOnClickListener(this);
        mSivReasonsForReturnMoney.setOnClickListener(this);
        mLlTakePhoto.setOnClickListener(this);
        mGvTakePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PreviewPictureActivity.start(mActivity,i,picturePaths);
            }
        });
    }

    /**
     * 上传选中的图片
     */
    private void uploadPictures() {
        // Builds a multipart xUtils request to the upload endpoint under UrlConfig.baseUrl and
        // posts it asynchronously; results arrive in the callbacks below.
        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + getString(R.string.url_upload_file));
        List<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb().setHeight(500).setWidth(500));
        // siteId is sent as a string made from the static UserInfo field.
        requestParams.addParameter("siteId", UserInfo.siteId + "");
        for (int i = 0; i < picturePaths.size(); i++) {
            // Each picture becomes its own body part named by position, so three pictures are sent
            // as image0, image1 and image2.
            requestParams.addBodyParameter("image" + i, new File(picturePaths.get(i)));
        }
        requestParams.setMultipart(true);
        HttpManager httpManager = x.http();
        // RequestParamsConfig.apply runs after every parameter is added and before post, so
        // whatever it sets covers the full request.
        RequestParamsConfig.apply(requestParams);
        httpManager.post(requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is made here rather than once per screen, so each upload gets a fresh
                // horizontal bar; onLoading, onSuccess and onError all use this field.
                progressDialog = new ProgressDialog(ReturnGoodsActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Only upload progress is shown; for example, 250 of 1000 bytes sent gives 25.0,
                // shown as 25 on the bar.
                if (!isDownloading) {
                    int uploaded = (int) current;
                    float percent = (uploaded / (float) total) * 100f;
                    progressDialog.setProgress((int) percent);
                }
            }

            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                // parseListJson may return null for a body it cannot use; both uses below test for
                // null, so such a result leaves imageIds untouched.
                ListJson json = JsonUtils.parseListJson(mActivity, result, Media.class, true);
                if (json != null) {
                    uploadedMedia = json.getObjs();
                }

                List<Media> medias = json == null ? null : json.getObjs();
                if (medias != null) {
                    // The list is cleared in place when it has entries and replaced otherwise, so
                    // imageIds holds only ids from this response.
                    if (imageIds != null && imageIds.size() > 0) {
                        imageIds.clear();
                    } else {
                        imageIds = new ArrayList<>();
                    }
                    // Ids are added in the response's order, which is the order the "images"
                    // parameter carries them to the server.
                    for (Media m : medias) {
                        imageIds.add(m.getId());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the dialog is closed, the selection and its ids are cleared, and the
                // user is told so the pictures can be picked again.
                progressDialog.dismiss();
                imageIds.clear();
                picturePaths = new ArrayList<>();
                showPictures();
                showToast("图片上传失败，请重新选择", 1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置TextView样式
     */
    private void styleTextView(TextView textView) {
        // Prompt rows and the instruction input share the big content text size and one padding
        // through this helper.
        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        LayoutUtils.setPadding(textView, 28, 30, 28, 30);
    }

    /**
     * 设置KeyValuView样式
     */
    private void styleKeyValueView(KeyValueView keyValueView) {
        // Key and value get the same size and vertical padding, and only the key gets the 28 dp
        // left inset, so the pair lines up with the other rows.
        keyValueView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        keyValueView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        keyValueView.setKeyPadding(DensityUtils.dp2px(mActivity, 28), DensityUtils.dp2px(mActivity, 30), 0, DensityUtils.dp2px(mActivity, 30));
        keyValueView.setValuePadding(0, DensityUtils.dp2px(mActivity, 30), 0, DensityUtils.dp2px(mActivity, 30));
    }




    /**
     * 属性内容字体大小
     */
    private void styleSettingItemView(SettingItemView view, int arrowSize) {
        // Both arrow sides take the same dp value, so the arrow stays square; every caller passes
        // 24.
        view.setContentSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        LayoutUtils.setPadding(view, 28, 24, 28, 24);
        view.setArrowHeight(DensityUtils.dp2px(mActivity, arrowSize));
        view.setArrowWidth(DensityUtils.dp2px(mActivity, arrowSize));
    }

    @Override
    protected void initData() {
        // The base class setup runs first, then styling and list filling, and the mode is applied
        // last so it can hide rows the earlier steps set up.
        super.initData();
        /**
         * 可添加的图片路径集合
         */
        picturePaths = new ArrayList<>();
        // Styling runs before any mode method so visibility changes act on views that are already
        // sized.
        initStyles();
        returnReasons = new ArrayList<>();
        cargoStatuses=new ArrayList<>();
        refundReasons=new ArrayList<>();

        // Lists depend on the order's model id: the return model gets a leading prompt entry in
        // both reason lists, while the refund-only model has no prompt, relabels the status row
        // and preselects its first status; any other model leaves the reason and status lists
        // empty.
        if (orderDetail.getModelId().equals(DeviceUtils.getReturnModelId()))
        {
            // Index 0 is this prompt, which submitReturn rejects; the last entry, index 10, is the
            // one that opens the instruction box.
            returnReasons.add("请选择退货原因");
            returnReasons.add("尺寸问题");
            returnReasons.add("尺码拍错/不喜欢/效果差");
            returnReasons.add("卖家发错货");
            returnReasons.add("假冒品牌");
            returnReasons.add("颜色/款式/图案与描述不符");
            returnReasons.add("收到商品少件或破损");
            returnReasons.add("材质不符");
            returnReasons.add("质量问题");
            returnReasons.add("主商品破损");
            returnReasons.add("其他");

            refundReasons.add("请选择退款原因");
            refundReasons.add("货还没到 ，不想要了");
            refundReasons.add("已经与卖家商量，退款");
            refundReasons.add("其他");

            cargoStatuses.add(getString(R.string.not_receive_goods));
            cargoStatuses.add(getString(R.string.has_received_goods));

        }else if (orderDetail.getModelId().equals(DeviceUtils.getRefundOnlyModelId())){

            // With no prompt entry here, index 0 is a real reason, which is why both submit checks
            // accept index 0 for this model.
            refundReasons.add("不需要服务，已自行解决");
            refundReasons.add("拍错项目/数量");
            refundReasons.add("其他");

            cargoStatuses.add(getString(R.string.not_server));
            cargoStatuses.add(getString(R.string.has_service));

            mPtvCargoStatus.setContent1("服务状态");
            mSivCargoStatus.setContent(getString(R.string.not_server));
        }

        // The order here must match the handler above: index 0 maps to return mode and index 1 to
        // refund mode.
        refundTypes = new ArrayList<>();
        refundTypes.add(getString(R.string.return_goods_money));
        refundTypes.add(getString(R.string.return_money));

        // The amount is shown as plain text from getAmount; both mode methods hide this row right
        // after.
        if (orderDetail != null)
            mKvRefundAmount.setValue(orderDetail.getAmount() + "");

        // An actionType that matches neither label leaves the layout as inflated, with no mode
        // applied.
        if (actionType.equals(getString(R.string.application_for_return))) {
            showReturnMode();
        } else if (actionType.equals(getString(R.string.apply_for_a_refund))) {
            showRefundMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1620 is the request code given to Matisse in onClick; results from other requests,
        // cancelled picks and null data are ignored.
        if (data != null && resultCode == RESULT_OK && requestCode == 1620) {
            // A new pick replaces the old selection outright, and upload starts as soon as the
            // grid is refreshed.
            picturePaths = Matisse.obtainPathResult(data);
            showPictures();
            uploadPictures();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_reasons_for_return:
                // Both reason pickers report to reasonHandler, which uses actionType to decide
                // which list and index the chosen position updates.
                OptionPicker.show(mActivity, returnReasons, reasonHandler);
                break;
            case R.id.siv_reasons_for_return_money:
                OptionPicker.show(mActivity, refundReasons, reasonHandler);
                break;
            case R.id.siv_cargo_status:
                // The status picker gets the row view itself instead of a handler, so no index is
                // kept; submit sends whatever text this row shows.
                OptionPicker.show(mActivity, cargoStatuses, mSivCargoStatus);
                break;
            case R.id.ll_take_photo:
                // All three permission checks must pass before the picker opens; if one fails, the
                // tap does nothing more here.
                if (checkCameraPermission() && checkReadStoragePermission() && checkWriteStoragePermission()) {
                    // 选择 mime 的类型
                    SelectionCreator selectionCreator = Matisse.from(mActivity).choose(MimeType.ofImage());
                    selectionCreator.countable(true);
                    // Up to three images, matching the column cases in showPictures.
                    selectionCreator.maxSelectable(3);
                    selectionCreator.capture(true);
                    // The authority is the package name plus ".fileprovider", so captured photos
                    // go through a FileProvider declared under that authority.
                    selectionCreator.captureStrategy(new CaptureStrategy(true, mActivity.getPackageName() + ".fileprovider"));
                    // -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the picker screen
                    // does not lock its orientation.
                    selectionCreator.restrictOrientation(-1);
                    selectionCreator.thumbnailScale(0.85f);
                    // 加载方式
                    selectionCreator.imageEngine(new GlideEngine());
                    // 请求码
                    selectionCreator.forResult(1620);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        // Binding must come before initTitleBar and initData, which both use bound views.
        ButterKnife.bind(this);
        initTitleBar();
        // Both extras are read before initData, which uses actionType and orderDetail right away.
        actionType = getIntent().getStringExtra("type");
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("object");
        initData();
        bindListeners();

    }


    public void submit(View view) {
        // Nothing is sent without an order, and an actionType matching neither label also does
        // nothing.
        if(orderDetail!=null){

            if (TextUtils.equals(actionType, getString(R.string.application_for_return))){

                submitReturn();

            }else if (TextUtils.equals(actionType, getString(R.string.apply_for_a_refund))){

                submitRefund();
            }
        }

    }

    /**
     * 点击申请退货
     */
    private void submitReturn() {

        // An index of -1 is refused; index 0 passes only for the refund-only model, whose list has
        // no prompt, so for the return model index 0 shows the select-reason toast.
        if (returnReasonIndex!=-1 && (returnReasonIndex!=0 || orderDetail.getModelId().equals(DeviceUtils.getRefundOnlyModelId()))){

            // The last reason needs the typed text; for example, with the 11-entry return list,
            // index 10 and an empty box stop the request with a toast.
            if (returnReasonIndex==returnReasons.size()-1&&StringUtils.isEmpty(mEtMaxTextCount.getText().toString())){

                showToast("请输入退货说明",1);

            }else {

                Map<String, Object> returnParams = new HashMap<>();

                returnParams.put("id", orderDetail.getId());
                // The return reason is taken from the row's shown text, while submitRefund looks
                // its reason up in the list by index.
                returnParams.put("returnsReason", mSivReasonsForReturn.getContent().toString());
                // Ids come from the last successful upload, so an upload still running or one that
                // failed leaves this list unchanged or empty.
                returnParams.put("images", imageIds);
                returnParams.put("siteId", UserInfo.siteId);
                returnParams.put("goodsStatus", mSivCargoStatus.getContent());

                // The instruction text is sent only when its box is shown, which reasonHandler
                // does just for the last reason, and only if it is not empty.
                if (mEtMaxTextCount.getVisibility()==View.VISIBLE) {

                    if (!TextUtils.isEmpty(mEtMaxTextCount.getText().toString()))
                        returnParams.put("returnsIns", mEtMaxTextCount.getText().toString());

                }

                // The request is bound to this activity's lifecycle, and the shared progress
                // dialog opens on subscribe and closes on terminate, on success or error alike.
                RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .postForm(getString(R.string.url_return_goods), returnParams)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                        .doOnTerminate(PrettyProgressDialog::close)
                        .subscribe(new ResponseObserver<ResponseBody>() {

                            @Override
                            public void onSuccess(String result) {
                                // Success means parseSimpleJson returned non-null; only then is
                                // the toast shown and the screen closed.
                                if(JsonUtils.parseSimpleJson(mActivity,result)!=null){
                                    showToast("申请成功",0);

                                    finish();
                                }
                            }
                            @Override
                            public void onFailure(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }


        }else {

            showToast("请选择退货原因",1);
        }
    }

    /**
     * 点击申请退款
     */
    private void submitRefund() {

        // Same rule as submitReturn applied to the refund reasons: -1 is refused, and index 0 is
        // accepted only for the refund-only model.
        if (refundReasonIndex!=-1 && (refundReasonIndex!=0 || orderDetail.getModelId().equals(DeviceUtils.getRefundOnlyModelId()))){

            // For the refund-only model the last reason is at index 2, and for the return model at
            // index 3; either one with an empty box is refused.
            if (refundReasonIndex==refundReasons.size()-1&&StringUtils.isEmpty(mEtMaxTextCount.getText().toString())){

                showToast("请输入退款说明",1);

            }else {

                Map<String, Object> refundParams = new HashMap<>();

                refundParams.put("siteId", UserInfo.siteId);
                refundParams.put("id", orderDetail.getId());
                refundParams.put("images", imageIds);
                refundParams.put("goodsStatus", mSivCargoStatus.getContent());
                // The reason is looked up in the list by the stored index, so it must be within
                // refundReasons, which the picker keeps it to.
                refundParams.put("refundsReason",refundReasons.get(refundReasonIndex));

                if (mEtMaxTextCount.getVisibility()==View.VISIBLE) {

                    if(!TextUtils.isEmpty(mEtMaxTextCount.getText().toString()))
                        refundParams.put("refundsIns", mEtMaxTextCount.getText().toString());
                }

                RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .postForm(getString(R.string.url_refunds), refundParams)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                        .doOnTerminate(PrettyProgressDialog::close)
                        .subscribe(new ResponseObserver<ResponseBody>() {

                            @Override
                            public void onSuccess(String result) {
                                if(JsonUtils.parseSimpleJson(mActivity,result)!=null){
                                    showToast("申请成功",0);

                                    // After a refund succeeds, the order's detail screen is opened
                                    // with its id as "orderId" and this screen is closed.
                                    Intent intent=new Intent(mActivity,OrderDetailActivity.class);

                                    intent.putExtra("orderId",orderDetail.getId());

                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

        }else {

            showToast("请选择退款原因",1);
        }
    }

    /**
     * Receives the reasons picker result, stores the index for the current mode, shows the chosen
     * text, and opens the instruction box only for the last entry in that list.
     */
    private Handler reasonHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==OptionPicker.WHAT_OPTION){

                // actionType is matched against literal labels here; a value matching neither case
                // leaves both indices and the instruction box unchanged.
                switch (actionType){

                    case "申请退货":

                        returnReasonIndex=(int)msg.obj;
                        mSivReasonsForReturn.setContent(returnReasons.get(returnReasonIndex));

                        // The last entry opens the input and relabels the instruction key for
                        // returns; any other pick hides the box, though text already typed stays
                        // in the EditText.
                        if(returnReasonIndex==returnReasons.size()-1){

                            view1.setVisibility(View.VISIBLE);
                            mEtMaxTextCount.setVisibility(View.VISIBLE);
                            mKvRefundInstructions.setVisibility(View.VISIBLE);
                            mKvRefundInstructions.setKey(ResourceUtils.getString(R.string.return_goods_instructions));
                        }else {

                            view1.setVisibility(View.GONE);
                            mEtMaxTextCount.setVisibility(View.GONE);
                            mKvRefundInstructions.setVisibility(View.GONE);
                        }
                        break;

                    case "申请退款":

                        refundReasonIndex=(int)msg.obj;
                        mSivReasonsForReturnMoney.setContent(refundReasons.get(refundReasonIndex));
                        // Same rule for refunds: the last refund reason shows the input under the
                        // refund-instruction key, and other picks hide it.
                        if(refundReasonIndex==refundReasons.size()-1){

                            view1.setVisibility(View.VISIBLE);
                            mEtMaxTextCount.setVisibility(View.VISIBLE);
                            mKvRefundInstructions.setVisibility(View.VISIBLE);
                            mKvRefundInstructions.setKey(ResourceUtils.getString(R.string.refund_instructions));
                        }else {

                            view1.setVisibility(View.GONE);
                            mEtMaxTextCount.setVisibility(View.GONE);
                            mKvRefundInstructions.setVisibility(View.GONE);
                        }

                        break;

                    
                }
            }
        }
    };

}
