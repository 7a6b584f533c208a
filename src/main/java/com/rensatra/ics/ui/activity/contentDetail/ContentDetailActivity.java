/*
 * Shows one content item, such as an article or an event, with its HTML body in a WebView, a
 * picture banner, a registration block with registered users' avatars, and a paged comment list
 * with an input that takes text and up to three images. The item either arrives in the launching
 * Intent or is fetched by id; after it is drawn, the channel is fetched once to decide whether
 * comments are allowed. Each finished page load then triggers the registration block and the first
 * comment page. Image selection, multipart upload and comment posting pass uploaded media ids
 * through the mediaIds field, the ImageUploader store and the uploading flag. Deleted comments
 * arrive as EventBus events that trim the list in place.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.core.manager.AccountHelper;
import app.http.ui.PrettyProgressDialog;
import app.http.ui.RequestParamsConfig;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.DeleteCommentEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.MembersDetailActivity;
import com.rensatra.ics.ui.activity.exercise.ExerciseRegisterActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vdurmont.emoji.EmojiParser;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Handles clicks for both the register button and the avatar strip through onClick, which sends
 * the current contentDetail to the chosen activity.
 */
public class ContentDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * These four views are injected by ButterKnife.bind in onCreate; every other view field is
     * looked up by hand in findViews, which initViews runs before any styling.
     */
    @BindView(R.id.activity_content_detail)
    LinearLayout mRoot;
    @BindView(R.id.lmlv_content_detail_evaluate)
    RecyclerView lmlvEvaluate;
    @BindView(R.id.twrl_content_detail)
    SmartRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.im_input)
    InputManager mImInput;
    /**
     * Custom WebView that adds image click hooks; onDestroy sets it to null, which is why
     * loadHtmlContent checks for null before loading.
     */
    private ImageWebView webView;
    private TextView titleView;
    private TextView phoneTypeView;
    private TextView timeView;
    private FrameLayout userImgsLayout;
    private TextView extraInfoView;
    private TextView evaluatorTitleView;
    private View separateView;


    private LinearLayout registerInfoLayout;
    /**
     * Built in initViews around the same list object held in comments, then given new lists
     * through setComments in refreshComments.
     */
    private ContentReplyAdapter replyAdapter;
    /**
     * Set from the "contentDetail" extra and replaced on every successful loadContentDetail; most
     * show and register methods read it without their own null check.
     */
    private ContentDetail contentDetail;
    /**
     * Set only from the "contentId" extra and sent as the id in the detail, comment, avatar and
     * comment-post requests; loading a new detail does not change it.
     */
    private Long contentId;
    /**
     * Paging state copied from the last comment PageJson; loadComments("loadMore") compares
     * currentPage with totalPage to decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private EtKeyValueView feeView;
    private EtKeyValueView startTimeView;
    private EtKeyValueView endTimeView;
    private EtKeyValueView telKeyValueView;
    private TextView telTitleView;
    private TextView addressTitleView;
    private TextView addressView;
    private TextView telTextView;
    private Button registerButton;
    /**
     * Held by the adapter from initViews on; a first-page load replaces it, and a load-more
     * appends to it.
     */
    private List<Comment> comments;
    private List<User> upUsers;
    /**
     * Stays null until loadChannelDetail succeeds; the null checks before each loadChannelDetail
     * call keep it from being fetched again on later reloads.
     */
    private Channel channel;


    private LinearLayout registerLayout;
    /**
     * Read from the "TYPE" extra, default 0; 1 hides the registration block and sets title texts,
     * while 2 enables the more menu in the title bar.
     */
    private int type;
    private List<Media> pictures;
    /**
     * Parallel to pictures, one path per banner page, so a banner position can be passed straight
     * to the preview screen.
     */
    private List<String> previewPaths;
    /**
     * Reads all extras before setupTitleBar, because the title bar depends on both type and state;
     * then shows a passed detail right away or fetches it by contentId.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        }
        if (getIntent().hasExtra("contentId")) {
            contentId = getIntent().getLongExtra("contentId", -1);
        }
        if (getIntent().hasExtra("channelPath")) {
            String channelPath = getIntent().getStringExtra("channelPath");
        }
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getIntExtra("TYPE", 0);
        }
        if (getIntent().hasExtra("state")) {
            state = getIntent().getIntExtra("state", 0);
        }
        setupTitleBar(type);
        // A passed detail is drawn at once, and only the channel still has to be fetched; with no
        // detail the full request runs, and its success path does the same two steps.
        if (contentDetail != null) {
            showContent();
            if (channel == null && contentDetail != null) {
                loadChannelDetail();
            }
        } else {
            loadContentDetail(false);
        }
    }
    RollPagerView rollPagerView;
    private BannerPagerAdapter bannerAdapter;

    /**
     * Makes the banner 450dp tall with a 10dp bottom margin and gives the adapter an empty list,
     * so the banner already has data before showContent replaces it.
     */
    private void initBanner() {
        pictures = new ArrayList<>();
        ViewUtils.setHeight(rollPagerView, DensityUtils.dp2px(context, 450));
        ViewUtils.setMargins(rollPagerView, 0, 0, 0, DensityUtils.dp2px(context, 10));
        rollPagerView.setPlayDelay(0);
        rollPagerView.setAnimationDurtion(500);
        rollPagerView.setHintView(new ColorPointHintView(context, Color.RED, Color.WHITE));
        bannerAdapter = new BannerPagerAdapter(rollPagerView);
        rollPagerView.setAdapter(bannerAdapter);

        bannerAdapter.setMediaList(pictures);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes are converted from dp and sp to pixels with DensityUtils, and the text size is passed
     * in pixel units to match.
     */
    private void applyEvaluatorStyle() {
        evaluatorTitleView.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 18),
                DensityUtils.dp2px(context, 28));
        evaluatorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_normal_size)));
    }

    /**
     * Read from the "state" extra, default 0; showRegisterInfo keeps registration and comment
     * controls only for 0 or 2, and setupTitleBar drops the more menu for 1.
     */
    private int state;

    /**
     * Must run before any style or show method, since they all use these fields; initViews calls
     * it first.
     */
    private void findViews() {
        titleView = findViewById(R.id.tv_content_detail_title);
        phoneTypeView = findViewById(R.id.tv_content_detail_phone_type);
        rollPagerView = findViewById(R.id.rpv_content_detail_img);
        webView = findViewById(R.id.wb_content_detail);
        timeView = findViewById(R.id.tv_content_detail_time);
        registerLayout = findViewById(R.id.ll_content_detail_register);
        registerInfoLayout = findViewById(R.id.ll_content_detail_register_info);
        feeView = findViewById(R.id.etkv_content_detail_activity_fee);
        startTimeView = findViewById(R.id.etkv_content_detail_activity_start_time);
        telKeyValueView = findViewById(R.id.etkv_content_detail_activity_tel);
        endTimeView = findViewById(R.id.etkv_content_detail_activity_end_time);
        addressTitleView = findViewById(R.id.tv_content_detail_address_title);
        addressView = findViewById(R.id.tv_content_detail_address);
        registerButton = (Button) findViewById(R.id.btn_content_detail_register);
        telTitleView = findViewById(R.id.tv_content_detail_tel_title);
        telTextView = findViewById(R.id.tv_content_detail_tel);
        extraInfoView = findViewById(R.id.tv_content_detail_extra_info);
        userImgsLayout = findViewById(R.id.fl_content_detail_user_imgs);
        ImageView img = findViewById(R.id.img_content_detail_registered_info);
        evaluatorTitleView = findViewById(R.id.tv_content_detail_evaluator_title);
        separateView = findViewById(R.id.view_separate);
    }

    /**
     * Runs from onPageFinished, so only after the HTML body has loaded, and again after each
     * reload. Type 1 hides the whole block and returns before the attribute reads below.
     */
    private void showRegisterInfo() {
        if (type == 1) {
            registerLayout.setVisibility(View.GONE);
            return;
        } else {
            registerLayout.setVisibility(View.VISIBLE);
        }
        Attr attr = contentDetail.getAttr();
        // The fee shows the parsed number when it is above zero and the "free" text otherwise; for
        // example "30" shows 30, while "0", "abc" or null all end at "free", because
        // Integer.valueOf throws NumberFormatException for text that is not numeric and for null.
        try {
            String fee;
            int money = Integer.valueOf(attr.getMoney());
            if (money > 0) {
                fee = Integer.parseInt(attr.getMoney()) + "";
            } else {
                fee = getString(R.string.free);
            }
            feeView.setValueText(fee);
        } catch (NumberFormatException e) {
            String fee = getString(R.string.free);
            feeView.setValueText(fee);

        }

        // formatEndTime also stores endTimeMillis, which updateRegisterState reads further down,
        // so this line has to run before the state check below.
        endTimeView.setValueText(StringUtils.isEmpty(attr.getEndtime()) ? getString(R.string.data_null) : formatEndTime(attr.getEndtime()));
        // Each of these four fields tests the end time string for emptiness before showing its own
        // value.
        startTimeView.setValueText(StringUtils.isEmpty(attr.getEndtime()) ? getString(R.string.data_null) : formatBeginTime(attr.getBegintime()));
        addressView.setText(StringUtils.isEmpty(attr.getEndtime()) ? getString(R.string.data_null) : attr.getAddress());
        telTextView.setText(StringUtils.isEmpty(attr.getEndtime()) ? getString(R.string.data_null) : attr.getTel());

        // Remaining places are the "noe" attribute minus the up count; for example "50" with 12 up
        // gives 38. If the attribute is not numeric, leftCount stays 0, and updateRegisterState
        // then disables the button.
        long leftCount = 0;
        try {
            long count = Long.valueOf(attr.getNoe());
            leftCount = count - contentDetail.getUpCount();
        } catch (NumberFormatException e) {
        }
        // Any state other than 0 or 2 hides registration, avatars, the comment list, the input and
        // the comment header together.
        if (state == 2 || state == 0) {
            updateRegisterState(leftCount);
        } else {
            registerButton.setVisibility(View.GONE);
            extraInfoView.setVisibility(View.GONE);
            userImgsLayout.setVisibility(View.GONE);

            lmlvEvaluate.setVisibility(View.GONE);
            mImInput.setVisibility(View.GONE);
            evaluatorTitleView.setVisibility(View.GONE);
            separateView.setVisibility(View.GONE);
        }


    }

    /**
     * Tries to parse the begin time into beginTimeMillis; if parsing throws or gives a value that
     * is not positive, the raw string is returned unchanged.
     */
    private String formatBeginTime(String beginTime) {

        String timeDescription = beginTime;
        try {
            beginTimeMillis = DateUtils.parseDateTime(beginTime);
            if (beginTimeMillis > 0) {
                String startDate = DateUtils.formatMillis(beginTimeMillis);
                timeDescription = String.format(Locale.CHINA, "", startDate, beginTime);
            }
        } catch (Exception e) {
        }
        return timeDescription;
    }

    /**
     * Parses with the pattern "yyyy-MM-dd HH:mm" and stores the result in endTimeMillis for the
     * expiry check in updateRegisterState; the raw string is returned when the parsed value is not
     * positive.
     */
    private String formatEndTime(String endTime) {
        String timeDescription = endTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTimeMillis = DateUtils.parseTime(endTime, format);
        if (endTimeMillis > 0) {
            String endDate = DateUtils.formatMillis(endTimeMillis);
            timeDescription = String.format(Locale.CHINA, "", endDate, endTime);
        }
        return timeDescription;
    }

    /**
     * Stay 0 until a time parses; updateRegisterState treats an endTimeMillis of 0 as "no end time
     * known" and skips the expiry check.
     */
    private long beginTimeMillis;
    private long endTimeMillis;

    /**
     * Only sets padding, text sizes, bold fonts and the button's size and margins for the
     * registration block; it sets no text or visibility.
     */
    private void applyRegisterStyle() {
        feeView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 32), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 14));
        feeView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        feeView.setKeyTypeface(Typeface.DEFAULT_BOLD);
        feeView.setValueTypeface(Typeface.DEFAULT_BOLD);
        feeView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));

        startTimeView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        startTimeView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));

        endTimeView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        endTimeView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));

        telKeyValueView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        telKeyValueView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        telKeyValueView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 34));

        ViewUtils.setHeight(registerButton, DensityUtils.dp2px(context, 50));
        ViewUtils.setWidth(registerButton, DensityUtils.dp2px(context, 308));
        ViewUtils.setTextSize(registerButton, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setMargins(registerButton, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 24),
                DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 16));

        extraInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_hint_size)));
        extraInfoView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 30));

        addressTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        telTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        telTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
    }

    /**
     * Sets header padding and text sizes; all sizes come from integer resources in sp and are
     * converted to pixels.
     */
    private void applyTitleStyle() {
        titleView.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 18));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_title_size)));

        phoneTypeView.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 12));
        phoneTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));

        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        timeView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28),
                DensityUtils.dp2px(context, 12));
    }

    /**
     * Reads channel without a null check; its one caller runs it only after loadChannelDetail got
     * a non-null channel. When comments are allowed it shows the header and input but leaves the
     * list's own visibility as it is.
     */
    private void updateCommentVisibility() {
        int visibility;
        if (channel.isAllowComment()) {
            visibility = View.VISIBLE;
            evaluatorTitleView.setVisibility(View.VISIBLE);
            mImInput.setVisibility(View.VISIBLE);
        } else {
            visibility = View.GONE;
            evaluatorTitleView.setVisibility(View.GONE);
            mImInput.setVisibility(View.GONE);
            lmlvEvaluate.setVisibility(View.GONE);
        }
        separateView.setVisibility(visibility);

    }

    /**
     * Fills the title, the author's real name (hidden when absent), the date and the comment
     * count, then loads the body and rebuilds the banner and its preview paths.
     */
    private void showContent() {
        if (contentDetail != null) {
            titleView.setText(contentDetail.getTitle());
            if (contentDetail.getUser() != null && !StringUtils.isEmpty(contentDetail.getUser().getRealName())) {
                phoneTypeView.setVisibility(View.VISIBLE);
                phoneTypeView.setText(String.format(Locale.CHINA, "",
                        TextUtils.isEmpty(contentDetail.getUser().getRealName()) ? "" : contentDetail.getUser().getRealName()));
            } else {
                phoneTypeView.setVisibility(View.GONE);
            }
            timeView.setText(String.format(Locale.CHINA, "", DateUtils.formatDate(contentDetail.getCreateDate())));
            evaluatorTitleView.setText(String.format(Locale.CHINA, "", contentDetail.getCommentCount()));
            // The script is appended after the body, so the img elements already exist in the DOM
            // when it runs, and each image is limited to the page width and centred.
            String preScript = "<script>\n" +
                    "\tvar imgs = document.getElementsByTagName('img');\n" +
                    "\tfor(var i=0;i<imgs.length;i++){\n" +
                    "\t\timgs[i].style.maxWidth = '100%';\n" +
                    "\t\timgs[i].style.display = 'block';\n" +
                    "\t\timgs[i].style.margin = '0 auto';\n" +
                    "\t}\n" +
                    "</script>";
            // Every load ends in onPageFinished, so each call here also reruns showRegisterInfo
            // and reloads the first comment page.
            loadHtmlContent(contentDetail.getTxt()+preScript);
            pictures = contentDetail.getPictures();
            if (pictures != null && pictures.size() > 0) {
                rollPagerView.setVisibility(View.VISIBLE);
                bannerAdapter.setMediaList(pictures);
                bannerAdapter.notifyDataSetChanged();
                // Rebuilt from scratch on each call, so repeated reloads do not repeat paths.
                previewPaths = new ArrayList<>();
                for (Media m : pictures) {
                    previewPaths.add(m.getPath());
                }
            } else {
                rollPagerView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Requests the channel by channelId and siteId, with the stream bound to the activity
     * lifecycle; a failure is ignored, so the input stays hidden, as set in initViews.
     */
    private void loadChannelDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", contentDetail.getChannelId());
        params.put("siteId", UserInfo.siteId);
        ApiService contentApiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        contentApiService.getWithQuery(getResources()
                .getString(R.string.url_channel_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson jsonObject = JsonUtils.parseNormalJsonQuiet(context, json, Channel.class, true);
                        if (jsonObject != null) {
                            channel = (Channel) jsonObject.getObj();
                            if (channel != null) {
                                updateCommentVisibility();
                            }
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

    /**
     * Holds paths from the image picker; uploadImages reads it, and a successful comment post
     * clears it.
     */
    private List<String> selectedImagePaths;

    /**
     * Fetches the users who signed up for this content, caches the raw JSON under the URL string
     * plus contentId, and draws circular 72dp avatars for the first five positions in the list.
     */
    private void loadUpUsers() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        ApiService upService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        upService.getWithQuery(getString(R.string.url_get_up_user_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> {
                    PrettyProgressDialog.showDialog(context);
                })
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        ListJson jsonObject = JsonUtils.parseListJson(context, json, User.class, true);
                        if (jsonObject != null) {
                            //存起来
                            DataCache.getInstance(context).put(getString(R.string.url_get_up_user_list)+String.valueOf(contentId), json, 60);
                            upUsers = jsonObject.getObjs();
                            if (upUsers != null && upUsers.size() > 0) {
                                // Clears old avatars first, so a repeated call, for example after
                                // onRestart, does not stack a second row.
                                registerInfoLayout.removeAllViews();
                                int width = DensityUtils.dp2px(context, 72);
                                int height = DensityUtils.dp2px(context, 72);
                                int margin = DensityUtils.dp2px(context, 10);
                                for (User user : upUsers) {
                                    // Only list positions 0 to 4 get an image; for example 8 users
                                    // give five avatars.
                                    if (upUsers.indexOf(user) < 5) {
                                        ImageView headImg = new ImageView(context);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                        params.setMargins(margin, 0, margin, 0);
                                        headImg.setLayoutParams(params);
                                        headImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        registerInfoLayout.addView(headImg);
                                        Glide.with(context)
                                                .load(UrlBuilder.buildServerUrl(user.getPhoto()))
                                                .placeholder(R.mipmap.head_default)
                                                .error(R.mipmap.head_default)
                                                .bitmapTransform(new CropCircleTransformation(context))
                                                .skipMemoryCache(true)
                                                .into(headImg);
                                    }
                                }
                            }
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

    /**
     * Runs last in onCreate. The body load started in readIntentExtras finishes asynchronously,
     * and its callbacks go to the client installed here.
     */
    protected void setupListeners() {
        userImgsLayout.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setImageClickListner();
                webView.addImageClickListener(view);
                showRegisterInfo();
                loadComments("initData");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showToast(R.string.check_network_state, 1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                AlertView mAlertView = new AlertView("", "您即将访问外部链接，可能存在一定的风险，责任与青禾家园无关，点击确认后访问。", "",
                        new String[]{""},
                        null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(context, AdvertiseActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", url);
                            intent.putExtra("advertise", 1);
                            context.startActivity(intent);
                        }
                    }
                });
                mAlertView.show();
                return true;
            }
        });
        mImInput.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onAddImagesClick() {
                // The picker opens only when both the camera and storage checks pass. It allows up
                // to three images, camera capture through the app's ".fileprovider" authority, and
                // returns under request code 1620.
                if (checkCameraPermission()) {
                    if (checkWriteStoragePermission()) {
                        SelectionCreator matisseBuilder = Matisse.from(context)
                                .choose(MimeType.ofImage());
                        matisseBuilder.countable(true);
                        matisseBuilder.maxSelectable(3);
                        matisseBuilder.capture(true);
                        matisseBuilder.captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"));
                        matisseBuilder.restrictOrientation(-1);
                        matisseBuilder.thumbnailScale(0.85f);
                        matisseBuilder.imageEngine(new GlideEngine());
                        matisseBuilder.forResult(1620);
                    }
                }
            }
        });

        registerButton.setOnClickListener(this);
        mImInput.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSend(String content) {

                // Sends when no upload is running, or when no images are selected; it does nothing
                // only while an upload of selected images is still in progress.
                if (!uploading || selectedImagePaths.isEmpty()) {
                    sendComment();
                }
            }
        });
        // Pull-to-refresh reloads the detail, whose body load then reloads the first comment page;
        // load-more asks for the next comment page.
        twinklingRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadContentDetail(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments("loadMore");
            }
        });

        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the preview path at the same index as the clicked banner page.
                if (previewPaths != null && previewPaths.size() > 0) {
                    PreviewPictureActivity.start(context, position, previewPaths);
                }
            }
        });

    }

    /**
     * Ids of uploaded images to attach to the next comment; they are filled by uploadImages and
     * mirrored in the ImageUploader store.
     */
    protected List<Long> mediaIds;
    /**
     * Counts comments removed through DeleteCommentEvent since the last send, so the header can
     * subtract them from the server's comment count until the detail is loaded again.
     */
    private int deletedCount = 0;

    /**
     * Checks the text, disables the send button, posts the text with any media ids, and on a
     * parsed success reloads the detail and the first comment page and clears the input, the
     * selected images and the ids.
     */
    private void sendComment() {
        deletedCount = 0;
        // Takes ids from the ImageUploader store when it has any; otherwise the current field is
        // kept.
        if (ImageUploader.getMediaIds() != null && ImageUploader.getMediaIds().size() > 0) {
            mediaIds = null;
            mediaIds = ImageUploader.getMediaIds();
        }

        String content = mImInput.getContentText();
        if (StringUtils.isEmpty(content)) {
            showToast("", 1);
            return;
        }

        // The limit is 299 characters: a 300-character comment shows the limit toast and is not
        // sent.
        if (content.length() >= 300) {
            showToast(R.string.comment_text_size_limit, 1);
            return;
        }
        // Stays disabled until either callback below re-enables it, which blocks double posting
        // while a request is in flight.
        mImInput.setBtnClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        params.put("commentContent", content);
        if (mediaIds != null && mediaIds.size() > 0) {
            params.put("medias", mediaIds);
        }

        ApiService commentApiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        commentApiService.postForm(context.getString(R.string.url_comment_add_or_reply), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        mImInput.setBtnClickable(true);
                        if (JsonUtils.parseSimpleJson(context, json) != null) {
                            loadContentDetail(false);
                            loadComments("initData");
                            mImInput.clearContent();
                            if (selectedImagePaths != null) {
                                selectedImagePaths.clear();
                            }
                            if (mediaIds != null && mediaIds.size() > 0) {
                                mediaIds.clear();
                            }
                        }
                        // Runs on every successful response, even when the JSON does not parse as
                        // a success.
                        ImageUploader.clearMediaIds();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the text and media ids are kept, so the user can press send
                        // again.
                        mImInput.setBtnClickable(true);
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the button from the remaining places, then lets two later checks override it: canUp
     * being false disables it and turns it grey, and a known end time in the past disables it too.
     * For example, 5 places left with yesterday's end time leaves it disabled.
     */
    private void updateRegisterState(long leftCount) {
        extraInfoView.setText(String.format(Locale.CHINA, "", contentDetail.getUpCount(), leftCount));
        if (leftCount > 0) {
            registerButton.setEnabled(true);
            registerButton.setText("");
        } else {
            registerButton.setEnabled(false);
            registerButton.setText("");
        }
        if (contentDetail.isCanUp() != true) {
            registerButton.setEnabled(false);
            registerButton.setBackgroundColor(ResourceUtils.getColor(R.color.separator));
            registerButton.setText("");
        }
        //超出时间之后 disabled
        long currentTimeMillis = new Date().getTime();
        // An endTimeMillis of 0 means the end time did not parse, so the expiry check is skipped.
        if(endTimeMillis>0&&endTimeMillis<currentTimeMillis){
            registerButton.setEnabled(false);
            registerButton.setText("");
            registerButton.setBackgroundColor(Color.parseColor(""));
        }
        // Avatars are fetched only when someone has signed up; otherwise the strip is hidden and
        // no request is made.
        if (contentDetail.getUpCount() > 0) {
            loadUpUsers();
            userImgsLayout.setVisibility(View.VISIBLE);
        } else {
            userImgsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts every selected file as a multipart body part named image0, image1 and so on, together
     * with siteId, through xUtils. The response's Media ids replace mediaIds and are stored in
     * ImageUploader, and the uploading flag is reset on success or error.
     */
    private void uploadImages() {
        if (mediaIds != null && mediaIds.size() > 0) {
            mediaIds.clear();
        } else {
            mediaIds = new ArrayList<>();
        }
        RequestParams params = new RequestParams(UrlConfig.baseUrl + getString(R.string.url_upload_file));
        List<Thumb> thumbList = new ArrayList<>();
        Thumb thumb = new Thumb();
        thumb.setHeight(500).setWidth(500);
        thumbList.add(thumb);
        params.addParameter("siteId", UserInfo.siteId + "");
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            File file = new File(selectedImagePaths.get(i));
            params.addBodyParameter("image" + i, file);
        }
        params.setMultipart(true);
        HttpManager manager = org.xutils.x.http();
        RequestParamsConfig.configure(params);
        manager.post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // The dialog was created in onStarted, which xUtils calls before the result
                // callbacks.
                uploadDialog.dismiss();
                //保存
                ListJson jsonObject = JsonUtils.parseListJson(context, response, Media.class, true);
                if (jsonObject != null) {
                    List<Media> list = jsonObject.getObjs();
                    uploadedMedia = list;
                    if (uploadedMedia != null) {
                        if (mediaIds != null && mediaIds.size() > 0) {
                            mediaIds.clear();
                        } else {
                            mediaIds = new ArrayList<>();
                        }
                        for (Media media : uploadedMedia) {
                            mediaIds.add(media.getId());
                        }
                        ImageUploader.setMediaIds(mediaIds);
                    }
                }
                uploading = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploading = false;
                uploadDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {

            }

            // Creates the progress dialog here, so it exists before onLoading and onSuccess use
            // it.
            @Override
            public void onStarted() {
                uploadDialog = new ProgressDialog(ContentDetailActivity.this);
                uploadDialog.setTitle("");
                uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                uploadDialog.setCancelable(true);
                uploadDialog.setCanceledOnTouchOutside(false);
                uploadDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    // Upload progress as a percentage; for example 250000 of 1000000 bytes gives
                    // 25.
                    int percentage = (int) ((float) (int) current / total * 100);
                    uploadDialog.setProgress(percentage);
                }
            }
        });
    }

    private ProgressDialog uploadDialog;
    private List<Media> uploadedMedia;
    private boolean uploading;


    /**
     * Fetches the detail by contentId. With shouldShare true, the fresh detail is shared without
     * being redrawn; otherwise it is shown, and the channel is fetched if still missing.
     */
    private void loadContentDetail(boolean shouldShare) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        ApiService contentApiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        contentApiService.getWithQuery(getString(R.string.url_get_content_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson jsonObject = JsonUtils.parseNormalJsonQuiet(context, json, ContentDetail.class, true);
                        if (jsonObject != null) {
                            contentDetail = (ContentDetail) jsonObject.getObj();
                            if (shouldShare) {
                                share();
                            } else {
                                showContent();
                                if (channel == null && contentDetail != null) {
                                    loadChannelDetail();
                                }
                            }
                        } else {
                            // A response that does not parse closes the screen.
                            finish();
                        }
                        // The refresh indicator is stopped on both success and failure.
                        twinklingRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        twinklingRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pushes the list only when it has items; for an empty or null page, loadComments has already
     * called clearViews, and nothing new is set.
     */
    private void refreshComments() {
        if (comments != null && comments.size() > 0) {
            replyAdapter.setComments(comments);
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For "loadMore", asks for the page after currentPage, or ends load-more with no more data
     * when the last page is reached. Any other action sends no page number and replaces the whole
     * list with the result.
     */
    private void loadComments(String actionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        if (actionType.equals("loadMore")) {
            // For example, with currentPage 3 and totalPage 3, no request is sent.
            if (currentPage >= totalPage) {
                twinklingRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            params.put("currentPage", (currentPage + 1) + "");
        }
        ApiService commentApiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        commentApiService.getWithQuery(context.getString(R.string.url_comment_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        mImInput.setClickable(true);
                        PageJson jsonObject = JsonUtils.parsePageJson(context, json, Comment.class);
                        if (jsonObject != null) {
                            // This local list shadows the field, so the field is reached through
                            // ContentDetailActivity.this below.
                            List<Comment> comments = jsonObject.getObjs();
                            currentPage = jsonObject.getCurrentPage();
                            pageSize = jsonObject.getPageSize();
                            totalCount = jsonObject.getTotalCount();
                            totalPage = jsonObject.getTotalPage();
                            replyAdapter.clearViews();
                            if (actionType.equals("loadMore")) {
                                if (comments != null && comments.size() > 0) {
                                    ContentDetailActivity.this.comments.addAll(comments);
                                }
                            } else {
                                ContentDetailActivity.this.comments = comments;
                            }
                            refreshComments();
                        }
                        // Both indicators are finished whichever gesture started the request.
                        twinklingRefreshLayout.finishLoadMore();
                        twinklingRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mImInput.setClickable(true);
                        twinklingRefreshLayout.finishLoadMore();
                        twinklingRefreshLayout.finishRefresh();
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the server base URL as the page base, so relative image and link paths in the body
     * resolve against the server.
     */
    private void loadHtmlContent(String content) {
        if (webView != null) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadDataWithBaseURL(UrlConfig.baseUrl, content, "text/html", "utf-8", null);
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Spanned spanned = (Spanned) msg.obj;
                    break;
            }
        }
    };

    /**
     * Order matters: views are found first, then styled, then the comment adapter is built around
     * the comments list. The input stays hidden until updateCommentVisibility allows comments, and
     * add and remove animations last 1500 ms each.
     */
    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        applyTitleStyle();
        initBanner();
        applyRegisterStyle();
        applyEvaluatorStyle();
        comments = new ArrayList<>();
        mImInput.setVisibility(View.GONE);
        selectedImagePaths = new ArrayList<>();
        upUsers = new ArrayList<>();
        lmlvEvaluate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        replyAdapter = new ContentReplyAdapter(context, comments);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1500);
        animator.setRemoveDuration(1500);
        lmlvEvaluate.setItemAnimator(animator);
        lmlvEvaluate.setAdapter(replyAdapter);
        lmlvEvaluate.setFocusable(false);
    }

    /**
     * Builds an action sheet for the current detail. The author gets one destructive item and
     * other users get two; position 0 reloads and shares, and position 1 builds a Report from the
     * detail and opens ReportActivity with 1.
     */
    private void showMoreMenu() {
        ContentDetail detail = contentDetail;
        if (detail == null) {
            return;
        }
        // Ownership compares the author's id with UserInfo.userId using equals, and a detail
        // without a user counts as not owned.
        boolean isOwner = detail.getUser() != null && detail.getUser().getId().equals(UserInfo.userId);
        AlertView.Builder builder = new AlertView.Builder();
        builder.setContext(context);
        builder.setStyle(AlertView.Style.ActionSheet);
        builder.setTitle(null);
        builder.setMessage((String) null);
        builder.setCancelText("");
        if (isOwner) {
            builder.setDestructive(new String[]{""});
        } else {
            builder.setDestructive("", "");
        }
        builder.setOthers((String[]) null);
        builder.setOnItemClickListener(new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != 0) {
                    if (position == 1) {
                        Report report = ReportManager.getInstance().fillFromContentDetail(contentDetail, new Report());
                        if (report != null) {
                            ReportActivity.start(context, report, 1);
                        }
                    }
                } else {
                    // first item shares the reloaded content
                    loadContentDetail(true);
                }
            }
        });
        AlertView alertView = builder.build();
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Fills OnekeyShare with the title, the share page URL built from the content id, a text and a
     * 108x108 image. With pictures, the first one is loaded through Glide, and the sheet opens
     * only once the bitmap is ready; if that load does not deliver a bitmap, no sheet is shown.
     * Without pictures, the app logo is used at once.
     */
    public void share() {
        if (contentDetail != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(EmojiParser.parseToUnicode(contentDetail.getTitle().replaceAll("", "")));
            oks.setTitleUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + contentDetail.getId());
            // Falls back to the title when the summary is null; emoji aliases are converted to
            // Unicode before sharing.
            String summary = EmojiParser.parseToUnicode((contentDetail.getSummary() == null ? contentDetail.getTitle() : contentDetail.getSummary())
                    .replaceAll("", ""));
            oks.setText(String.format(Locale.CHINA, "", "我正在参加【", summary, "】赶快来和我一起参加吧!"));
            oks.setUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + contentDetail.getId());
            if (contentDetail.getPictures() != null && contentDetail.getPictures().size() > 0) {
                oks.setImageUrl(UrlConfig.baseUrl + contentDetail.getPictures().get(0).getPath());
                Glide.with(context)
                        .load(UrlConfig.baseUrl + contentDetail.getPictures().get(0).getPath())
                        .asBitmap()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(resource, 108, 108, true);
                                    oks.setImageData(thumbBitmap);
                                    oks.setSite(getString(com.rensatra.ics.ic.R.string.app_name));
                                    oks.setSiteUrl(UrlConfig.baseUrl + "content/content/share.web?contentId="
                                            + contentDetail.getId());
                                    oks.show(context);
                                }
                            }
                        });
            } else {
                oks.setImageData(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.logo), 108, 108, true));
                oks.setSite(getString(com.rensatra.ics.ic.R.string.app_name));
                oks.setSiteUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + contentDetail.getId());
                oks.show(this);
            }
        }
    }

    /**
     * On ACTION_DOWN, hides the keyboard when the touch lands outside the input's edit text, then
     * dispatches normally. Other actions go to the window first and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (mImInput.isOutsideEditText(currentFocus, event)) {
                mImInput.hideKeyboard();
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Type 1 sets plain middle and right texts. Type 2 adds the more menu icon unless state is 1,
     * which gets only a coloured right background. Other types leave the title bar unchanged.
     */
    public void setupTitleBar(int type) {
        if (type != 1) {
            if (type == 2) {
                titleBar.setMiddleText("");
                if (state != 1) {
                    titleBar.setRightImageResource(R.mipmap.bg_more);
                    titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMoreMenu();
                        }
                    });
                } else {
                    titleBar.setRightTextBackground(new ColorDrawable(getResources().getColor(R.color.primaryColor)));
                }
            }
        } else {
            titleBar.setMiddleText("");
            titleBar.setRightText("");
        }
    }

    /**
     * Handles the picker result for request code 1620: shows the chosen images in the input and
     * starts the upload. The flag is set after the request is handed to xUtils, and its success or
     * error callback sets it back to false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK && requestCode == 1620) {
            selectedImagePaths = Matisse.obtainPathResult(data);
            mImInput.setPicturesList(selectedImagePaths);
            if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                uploadImages();
                uploading = true;
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        int i = v.getId();
        // Registration needs a recognised account; otherwise the user is prompted, and no activity
        // is started.
        if (i == R.id.btn_content_detail_register) {
            if (!UserInfo.recognised) {
                AccountHelper.promptRecognition(context);
                return;
            }

            intent = new Intent(context, ExerciseRegisterActivity.class);

        } else if (i == R.id.fl_content_detail_user_imgs) {
            intent = new Intent(context, MembersDetailActivity.class);
        } else {
            return;
        }
        intent.putExtra("contentDetail", contentDetail);
        startActivity(intent);
    }


    /**
     * titleBar must be set up by initTitleBar before readIntentExtras calls setupTitleBar, and
     * views must exist before the extras are shown. EventBus is registered here and unregistered
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_content_detail);
        ButterKnife.bind(this);
        initTitleBar();
        EventBus.getDefault().register(this);
        initViews();
        readIntentExtras();
        setupListeners();

    }

    /**
     * Destroys the WebView, ignoring any error, and clears the field so later loadHtmlContent
     * calls skip loading; then removes the EventBus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            webView = null;
        }
        EventBus.getDefault().unregister(this);
    }



    /**
     * Reloads the detail when another activity, such as registration, returns, so counts and the
     * register state are drawn again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadContentDetail(false);

    }
    /**
     * Acts only on events whose target is 65 and whose position is inside the list. For example,
     * with 10 comments and a server count of 10, deleting position 3 makes deletedCount 1, the
     * header shows 9, and rows from position 3 on are rebound.
     */
    @Subscribe
    public void update(DeleteCommentEvent event){
        if(event!=null){
            if(event.target != 65){
                return;
            }
            if(comments!=null&&comments.size()>event.position){
                deletedCount++;
                evaluatorTitleView.setText(String.format(Locale.CHINA, "", contentDetail.getCommentCount()-deletedCount));
                comments.remove(event.position);
                replyAdapter.notifyItemRemoved(event.position);
                replyAdapter.notifyItemRangeChanged(event.position,comments.size());
            }

        }
    }

}
