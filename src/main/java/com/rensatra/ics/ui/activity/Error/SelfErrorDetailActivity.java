/*
 * Shows one error record's details on screen. The record either arrives as a serialized
 * ErrorDetail extra or is fetched by id from the server. initData picks the source, and both paths
 * end in bindDetail, which sets the visibility and text of each row. Depending on the state code
 * and flags, bindDetail also starts loadHandleInfo and loadComment to fetch handling records and
 * the evaluation. showComment and the two picture helpers fill the comment panel and the thumbnail
 * strip, and tapping an image opens PreviewPictureActivity with the full URL list. errorDetail is
 * the shared state every loader reads, so it must be set before bindDetail runs.
 */
package com.rensatra.ics.ui.activity.Error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.observer.ResponseObserver;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attachement;
import com.rensatra.ics.domain.ErrorComment;
import com.rensatra.ics.domain.ErrorDetail;
import com.rensatra.ics.domain.ErrorHandlerItem;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.ErrorHandleInfoAdapter;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;


public class SelfErrorDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mXtoolbar;
    @BindView(R.id.siv_error_applicant)
    SettingItemView mSivErrorApplicant;
    @BindView(R.id.siv_error_describe)
    SettingItemView mSivErrorDescribe;
    @BindView(R.id.siv_error_state)
    SettingItemView mSivErrorState;
    @BindView(R.id.siv_error_open_time)
    SettingItemView mSivErrorOpenTime;
    @BindView(R.id.siv_error_end_time)
    SettingItemView mSivErrorEndTime;
    @BindView(R.id.siv_error_type)
    SettingItemView mSivErrorType;
    @BindView(R.id.siv_error_area)
    SettingItemView mSivErrorArea;
    @BindView(R.id.siv_error_return_time)
    SettingItemView mSivErrorReturnTime;
    @BindView(R.id.siv_error_return_reason)
    SettingItemView mSivErrorReturnReason;
    @BindView(R.id.include_error_comment)
    View mCommentInfo;
    @BindView(R.id.tv_comment_info)
    TextView mTvCommentInfo;
    @BindView(R.id.mRecyclerHandleInfo)
    RecyclerView mRecyclerHandleInfo;
    @BindView(R.id.tv_title_handle_info)
    TextView mTvTitleHandleInfo;

    @BindView(R.id.ll_images)
    LinearLayout llImage;

    @BindView(R.id.rl_image)
    RelativeLayout rlImageShow;

    /**
     * The record being shown, set either from the intent extra or from the loadDetail response;
     * bindDetail, the loaders and the modify button all read it.
     */
    private ErrorDetail errorDetail;

    @BindView(R.id.btn_error_modify)
    Button mBtnErrorModify;

    @BindView(R.id.ll_task_assign_info)
    LinearLayout mLlTaskAssignInfo;

    @BindView(R.id.tv_title_assign_info)
    TextView mTvTitleAssignInfo;

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ll_error_modify)
    LinearLayout mLlErrorModify;

    private boolean needFinish;
    private boolean needRefresh;
    /**
     * When true, the modify bar stays hidden even if the record allows editing. It stays false on
     * the errorId path, because only the errorDetail path reads the extra.
     */
    private boolean isDetail;


    /**
     * Opens the screen with only an id; the detail is loaded from the server in initData. NEW_TASK
     * is added because starting an activity from a context that is not an Activity needs it.
     */
    public static void startById(Context context, String errorId) {
        Intent intent = new Intent(context, SelfErrorDetailActivity.class);
        intent.putExtra("errorId", errorId);
        // Push receivers (openType 7) start it from a context that is not an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a ready detail object, so no detail request is made. Passing isDetail
     * true hides the modify bar in bindDetail, except in state 3.
     */
    public static void start(Context context, ErrorDetail errorDetail, boolean isDetail) {
        Intent intent = new Intent(context, SelfErrorDetailActivity.class);
        intent.putExtra("errorDetail", errorDetail);
        intent.putExtra("isDetail", isDetail);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_error_detail);
        ButterKnife.bind(this);

        // Applies ViewHelper's adjustment to these views before any data is bound.
        ViewHelper.adjust(mCommentInfo);
        ViewHelper.adjust(mTvCommentInfo);
        ViewHelper.adjust(mTvTitleHandleInfo);
        ViewHelper.adjust(rlImageShow);
        ViewHelper.adjust(mLlErrorModify);
        initData();
    }

    @Override protected void initData() {
        super.initData();

        // The errorId extra takes priority: if both extras are present, the serialized detail is
        // ignored and the record is fetched instead.
        if (getIntent().hasExtra("errorId")) {
            //根据工单id获取详情
            String errorId = getIntent().getStringExtra("errorId");
            // 获取工单详情
            loadDetail(errorId);
        } else {
            errorDetail = (ErrorDetail) getIntent().getSerializableExtra("errorDetail");
            isDetail = getIntent().getBooleanExtra("isDetail", true);
            // Without a detail there is nothing to bind and bindDetail would dereference null, so
            // the screen closes at once.
            if (errorDetail == null) {
                finish();
                return;
            }
            bindDetail();
        }


        mXtoolbar.setLeftViewOnClickListener(v -> finish());

        // Opens the evaluation screen for this record's id with true and closes this one. On the
        // errorId path this reads errorDetail, which is only set once loadDetail succeeds.
        mBtnErrorModify.setOnClickListener(v -> {
            //修改
            OwnerErrorEvaluationActivity.launch(mContext, errorDetail.getId(), true);
            finish();
        });

    }

    /**
     * Maps the fields of errorDetail onto the rows. Each optional row is shown only when its value
     * is non-empty or its time is above 0, so missing values leave no blank rows.
     */
    private void bindDetail() {
        // For example, isShowEdit true with isDetail false shows the bar; isDetail true hides it.
        // State 3 below shows the bar again in either case.
        if (errorDetail.isShowEdit() && !isDetail) {
            mLlErrorModify.setVisibility(View.VISIBLE);
        } else {
            mLlErrorModify.setVisibility(View.GONE);
        }

        //申请人
        boolean isVisible = StringUtils.isNotEmpty(errorDetail.getCreatorName());
        mSivErrorApplicant.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mSivErrorApplicant.setHint(errorDetail.getCreatorName());
        }


        //描述
        isVisible = StringUtils.isNotEmpty(errorDetail.getDescription());
        mSivErrorDescribe.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mSivErrorDescribe.setHint(errorDetail.getDescription());
        }

        //区域
        String areaName = "";
        // A null area gives an empty name, which hides the area row instead of failing.
        if (errorDetail.getArea() != null) {
            areaName = errorDetail.getArea().getAreaFullName();
        }
        isVisible = StringUtils.isNotEmpty(areaName);
        mSivErrorArea.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mSivErrorArea.setHint(areaName);
        }

        //开单时间
        isVisible = errorDetail.getCreateTime() > 0;
        mSivErrorOpenTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mSivErrorOpenTime.setHint(DateUtils.formatDateTime(errorDetail.getCreateTime()));
        }

        // Return and end rows start hidden, and only the state branches below turn them back on.
        // This also resets rows from an earlier bind.
        mSivErrorReturnTime.setVisibility(View.GONE);
        mSivErrorReturnReason.setVisibility(View.GONE);
        mSivErrorEndTime.setVisibility(View.GONE);

        //故障类型，1 为故障类，否则为服务类
        mSivErrorType.setHint(errorDetail.getMalfunctionType() == 1 ? "故障类" : "服务类");

        // State codes: 1 not submitted, 2 processing, 3 completed, 4 evaluated, 5
        // returned. Any other value leaves the state hint unset.
        switch (errorDetail.getState()) {
            case 1:
                //未提交
                mSivErrorState.setHint(ResourceUtils.getString(R.string.unSubmit));
                break;
            // Handling records are fetched only in this state or when isWorkingLog is set. If both
            // hold, the request is sent twice, and each success installs a new adapter.
            case 2://处理中
                mSivErrorState.setHint(ResourceUtils.getString(R.string.task_processing));
                //显示处理信息
                loadHandleInfo();
                break;
            case 4://已评价
                // Zero bottom padding here, against 95dp in state 3 where the modify bar is forced
                // visible.
                nestedScrollView.setPadding(0, 0, 0, 0);
                mSivErrorState.setHint(ResourceUtils.getString(R.string.error_evaluate));
                //提交完成
                isVisible = errorDetail.getCompleteTime() > 0;
                // The comment request is async, so the comment panel fills after the rest of this
                // method has run.
                loadComment();
                mSivErrorEndTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    mSivErrorEndTime.setHint(DateUtils.formatDateTime(errorDetail.getCompleteTime()));
                }
                break;
            case 3://已完成
                nestedScrollView.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 95));
                mSivErrorState.setHint(ResourceUtils.getString(R.string.task_completed));
                // This overrides the isShowEdit/isDetail choice made at the top, so a completed
                // record always shows the modify bar.
                mLlErrorModify.setVisibility(View.VISIBLE);

                //提交完成
                isVisible = errorDetail.getCompleteTime() > 0;
                mSivErrorEndTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    mSivErrorEndTime.setHint(DateUtils.formatDateTime(errorDetail.getCompleteTime()));
                }
                break;
            case 5://已退单
                mSivErrorState.setHint(ResourceUtils.getString(R.string.task_returned));
                //退单原因
                if (!TextUtils.isEmpty(errorDetail.getContent())) {
                    mSivErrorReturnReason.setVisibility(View.VISIBLE);
                    mSivErrorReturnReason.setHint(errorDetail.getContent());
                } else {
                    mSivErrorReturnReason.setVisibility(View.GONE);
                }
                //退单时间

                if (errorDetail.getReturnTime() > 0) {
                    mSivErrorReturnTime.setVisibility(View.VISIBLE);
                    mSivErrorReturnTime.setHint(DateUtils.formatDateTime(errorDetail.getReturnTime()));
                }
                break;
            default:
                break;

        }

        // A null or empty attachment list hides the whole image area without calling showPictures.
        if (errorDetail.getAttachements() != null && errorDetail.getAttachements().size() > 0) {
            ///把图片展示出来
            showPictures(errorDetail.getAttachements());
        } else {
            rlImageShow.setVisibility(View.GONE);
        }
        if (errorDetail.isWorkingLog()) {//可以添加工作日志
            //显示处理信息
            loadHandleInfo();
        }
    }

    /**
     * Requests the evaluation for errorDetail's id. Success parses it and hands it to showComment
     * as present; failure calls showComment(false, null), which hides both comment views.
     */
    private void loadComment() {
        if (errorDetail == null) return;
        //获取评价数据
        Map<String, Object> map = new HashMap<>();
        map.put("errorId", errorDetail.getId());
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.baseUrl)
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_error_evaluate_detail), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver() {
                    // If parsing yields null, showComment still hides the panel, because
                    // visibility needs both the flag and a non-null comment.
                    @Override public void onSuccess(String s) {
                        ErrorComment errorComment = JsonUtils.fromJson2(s, ErrorComment.class);
                        showComment(true, errorComment);
                    }

                    @Override public void onFailure(Throwable e) {
                        showComment(false, null);
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * 读取处理信息
     */
    private void loadHandleInfo() {

        // Requests the handling records for errorDetail's id and, on a non-empty result, shows the
        // title and the list with a vertical LinearLayoutManager.
        if (errorDetail == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("errorId", errorDetail.getId());
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.baseUrl)
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_error_handle_detail), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver() {
                    @Override public void onSuccess(String data) {
                        //数据填充
                        if (data.contains("html")) return;
                        List<ErrorHandlerItem> errorHandlers = JsonUtils.parseArrayList(data, ErrorHandlerItem.class);
                        // A null or empty list changes nothing, so views hidden in the layout stay
                        // hidden.
                        if (errorHandlers != null && errorHandlers.size() > 0) {
                            mRecyclerHandleInfo.setVisibility(View.VISIBLE);
                            mTvTitleHandleInfo.setVisibility(View.VISIBLE);
                            ErrorHandleInfoAdapter errorHandleInfoAdapter = new ErrorHandleInfoAdapter(mContext, errorHandlers);
                            mRecyclerHandleInfo.setAdapter(errorHandleInfoAdapter);
                            mRecyclerHandleInfo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        }
                    }

                    // Failures are ignored, leaving the section as it was.
                    @Override public void onFailure(Throwable e) {
                    }

                    @Override public void onComplete() {
                    }
                });

    }

    /**
     * Show comment  显示评价信息
     */
    public void showComment(boolean comment, ErrorComment errorComment) {
        // The title and the panel share one rule: both are shown only when comment is true and
        // errorComment is non-null.
        mTvCommentInfo.setVisibility((comment && errorComment != null) ? View.VISIBLE : View.GONE);
        mCommentInfo.setVisibility(comment && errorComment != null ?
                View.VISIBLE : View.GONE);
        if (errorComment != null) {
            // The panel's child views are looked up on each call, since they come from the
            // included layout rather than from ButterKnife fields.
            LinearLayout mLlHistoryFlag = mCommentInfo.findViewById(R.id.ll_history_flag);
            ImageView mChangeBackIcon = mCommentInfo.findViewById(R.id.iv_head);
            TextView mHeaderView = mCommentInfo.findViewById(R.id.tv_header_name);
            TextView mTvTime = mCommentInfo.findViewById(R.id.tv_time);
            RelativeLayout mRlWorkerInfo = mCommentInfo.findViewById(R.id.rl_worker_info);
            View mViewSeparate = mCommentInfo.findViewById(R.id.view_separate);
            //隐藏id
            TextView mIdView = mCommentInfo.findViewById(R.id.tv_task_name);
            TextView mDescriptionView = mCommentInfo.findViewById(R.id.tv_description);
            TextView mRCVEasementView = mCommentInfo.findViewById(R.id.tv_finish_quality);
            TextView mHCMSebsidyView = mCommentInfo.findViewById(R.id.tv_finish_time);
            TextView mProfessionslevel = mCommentInfo.findViewById(R.id.tv_profession_level);
            //评价星级
            LinearLayout mRlEvaluate = mCommentInfo.findViewById(R.id.ll_evaluate);
            ImageView mEvaluationView1 = mCommentInfo.findViewById(R.id.iv_evaluation1);
            ImageView mEvaluationView2 = mCommentInfo.findViewById(R.id.iv_evaluation2);
            ImageView mEvaluationView3 = mCommentInfo.findViewById(R.id.iv_evaluation3);

            LinearLayout llRootImg = mCommentInfo.findViewById(R.id.ll_root_img);
            List<Attachement> imageList = errorComment.getAttachements();
            // Only a non-empty attachment list shows the image row; showAttachmentImages then
            // decides which of the three slots appear.
            if (imageList != null && !imageList.isEmpty()) {
                llRootImg.setVisibility(View.VISIBLE);
                showAttachmentImages(imageList, mEvaluationView1, mEvaluationView2, mEvaluationView3);
            } else {
                llRootImg.setVisibility(View.GONE);
            }

            mLlHistoryFlag.setVisibility(View.GONE);
            // The avatar comes from the logged-in user in UserSession, not from the comment. With
            // no user or no photo, the image view keeps whatever the layout set.
            if (UserSession.getCurrentUser() != null && !StringUtils.isEmpty(
                    UserSession.getCurrentUser().getPhoto())) {
                Glide.with(mContext)
                        .load(UrlBuilder.buildServerUrl(UserSession.getCurrentUser().getPhoto()))
                        .placeholder(R.mipmap.fragment_me_default_image)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .error(R.mipmap.fragment_me_default_image)
                        .crossFade()
                        .into(mChangeBackIcon);
            }
            mHeaderView.setText(errorComment.getCreatorName());
            // The time shown is the comment's valuation time, formatted by DateUtils.
            mTvTime.setText(
                    com.rensatra.ics.utils.common.DateUtils.formatDateTime(errorComment.getValuationTime()));
            //隐藏id
            mIdView.setVisibility(View.GONE);
            mDescriptionView.setText(errorComment.getContent());
            mRlEvaluate.setVisibility(View.VISIBLE);
            // Each label is paired with its own getter. Efficiency shows getSpeed
            // and quality shows getQuality. Each number after "/" is highlighted.
            mRCVEasementView.setText(
                    buildHighlightText(String.format(Locale.CHINA, "服务效率/%d颗星", errorComment.getSpeed())));
            mHCMSebsidyView.setText(
                    buildHighlightText(String.format(Locale.CHINA, "服务质量/%d颗星", errorComment.getQuality())));
            mProfessionslevel.setText(
                    buildHighlightText(String.format(Locale.CHINA, "服务态度/%d颗星", errorComment.getProfession())));
        }
    }

    /**
     * 显示照片
     */
    private void showPictures(List<Attachement> attachements) {
        // Guards direct calls; bindDetail already skips this method for empty lists.
        if (attachements == null || attachements.isEmpty()) {
            rlImageShow.setVisibility(View.GONE);
            return;
        }

        rlImageShow.setVisibility(View.VISIBLE);
        List<String> imgs = new ArrayList<>();
        // Only attachments whose fileType is exactly "picture" become thumbnails; every other type
        // is skipped.
        for (Attachement attachement : attachements) {
            switch (attachement.getFileType()) {
                case "picture":
                    imgs.add(attachement.getUrl());
                    break;
                default:
                    break;
            }
        }

        /**图片为空时，隐藏这个区域的控件*/
        if (imgs.isEmpty() && StringUtils.isEmpty("")) {
            rlImageShow.setVisibility(View.GONE);
        } else {
            rlImageShow.setVisibility(View.VISIBLE);
        }

        /*规定size为108dp的缩略图*/
        if (llImage.getChildCount() > 0) {
            llImage.removeAllViews();
        }

        // Holds the full image URLs in the same order as imgs, and is handed to the preview
        // screen.
        final List<String> list = new ArrayList<>();

        if (!imgs.isEmpty()) {
            for (String imgUrl : imgs) {
                View view = View.inflate(mContext, R.layout.item_image_small, null);
                // Each thumbnail is fixed at 108dp square, converted to pixels for the device
                // density.
                view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 108), DensityUtils.dp2px(mContext, 108)));
                ImageView img = (ImageView) view.findViewById(R.id.img);
                Glide.with(mContext)
                        .load(UrlBuilder.buildImageUrl(imgUrl))
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .centerCrop()
                        .crossFade()
                        .into(img);
                // list and imgs grow in step, so a position in imgs is the same position in list.
                // By the time any click happens, the loop has filled list completely.
                list.add(UrlBuilder.buildImageUrl(imgUrl));
                view.setOnClickListener((view1) -> {
                    // indexOf finds the first equal URL, so if two attachments share a URL, both
                    // thumbnails open the preview at the first one's position.
                    PreviewPictureActivity.start(mContext, imgs.indexOf(imgUrl), list);
                });
                llImage.addView(view);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * needRefresh is simply cleared. If needFinish is set, the screen closes when the user comes
     * back to it.
     */
    @Override protected void onRestart() {
        super.onRestart();
        if (needRefresh) {
            needRefresh = false;
        }
        if (needFinish) {
            needFinish = false;
            finish();
        }
    }

    /**
     * Colours everything after the first "/" with ornament_color. For "服务质量/5颗星", the slash is at
     * index 4, so the span covers index 5 up to length 8, which is "5颗星". With no "/", indexOf
     * gives -1 and the whole string is coloured.
     */
    private SpannableStringBuilder buildHighlightText(String source) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        ForegroundColorSpan redSpan =
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.ornament_color));
        // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span's start but not
        // at its end.
        builder.setSpan(redSpan, source.indexOf("/") + 1, source.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Fetches the detail for errorId together with the current UserInfo.userId, which is sent as a
     * string. A progress dialog stays up until success, and success sets errorDetail and then
     * binds it.
     */
    private void loadDetail(String errorId) {
        PrettyProgressDialog.create(mContext);
        Map<String, Object> map = new HashMap<>();

        map.put("errorId", errorId);

        map.put("userId", UserInfo.userId + "");
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.baseUrl)
                .create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_error_detail), map)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override public void onSuccess(String s) {
                        PrettyProgressDialog.close();
                        ErrorDetail detail = JsonUtils.fromJson2(s, ErrorDetail.class);
                        // A null parse result keeps errorDetail unset and binds nothing, leaving
                        // the screen with its layout defaults.
                        if (detail != null) {
                            errorDetail = detail;
                            bindDetail();
                        }
                    }

                    // A failed request shows the network error message and closes the screen,
                    // since there is no detail to show.
                    @Override
                    public void onFailure(Throwable e) {
                        showMessage(getString(R.string.network_error));
                        finish();
                    }

                    @Override public void onComplete() {

                    }

                });
    }

    /**
     * 显示大图附件
     */
    private void showAttachmentImages(List<Attachement> reportImages,
                                      final ImageView replyView0, ImageView replyView1,
                                      ImageView replyView2) {

        // All three slots are hidden first, so only the case matching the list size turns any back
        // on. Sizes 0 or above 3 match no case and leave all three hidden.
        replyView0.setVisibility(View.GONE);
        replyView1.setVisibility(View.GONE);
        replyView2.setVisibility(View.GONE);

        //点击看大图的地址列表
        final List<String> list = new ArrayList<>();
        for (Attachement attachement : reportImages) {
            list.add(UrlConfig.baseUrl + attachement.getUrl());
        }

        // For example, with 2 images, slots 0 and 1 load images 0 and 1, and a tap opens the
        // preview at index 0 or 1. Slot 2 stays hidden.
        switch (reportImages.size()) {
            case 3: {
                replyView0.setVisibility(View.VISIBLE);
                replyView1.setVisibility(View.VISIBLE);
                replyView2.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView0);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(1).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView1);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(2).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView2);

                replyView0.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 0, list);
                    }
                });
                replyView1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 1, list);
                    }
                });
                replyView2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 2, list);
                    }
                });
            }
            break;
            case 2: {
                replyView0.setVisibility(View.VISIBLE);
                replyView1.setVisibility(View.VISIBLE);
                replyView2.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView0);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(1).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView1);
                replyView0.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 0, list);
                    }
                });
                replyView1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 1, list);
                    }
                });
            }
            break;
            case 1: {
                replyView0.setVisibility(View.VISIBLE);
                replyView1.setVisibility(View.GONE);
                replyView2.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(UrlConfig.baseUrl + reportImages.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .into(replyView0);
                replyView0.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreviewPictureActivity.start(mContext, 0, list);
                    }
                });
            }
            break;
        }
    }
}
