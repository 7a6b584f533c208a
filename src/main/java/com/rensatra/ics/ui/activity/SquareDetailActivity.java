/*
 * Shows a single square post as a header above a paged comment list, and lets the user like,
 * share, report or delete the post and write comments or replies with up to three pictures.
 * onCreate binds the views, builds the header and list, wires the listeners, then either binds a
 * Content passed in the intent or fetches one by id, and loads the first comment page. Picked
 * images go through uploadPictures, which stores the returned media ids in ImageUploader;
 * submitComment reads them back, posts the comment, then reloads the post and its comments. The
 * paging fields, contentId, the reply target and the comments list are shared by the request
 * callbacks, the refresh handlers and the EventBus subscribers. On finish, a broadcast carries the
 * post back if its like state or comment count changed.
 */
package com.rensatra.ics.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Reply;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.DeleteCommentEvent;
import com.rensatra.ics.eventBus.MessageEvent;
import com.rensatra.ics.eventBus.RefreshSquareDetailEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.action.delete.CommentDeleteBuilder;
import com.rensatra.ics.ui.adapter.PictureAdapter;
import com.rensatra.ics.ui.adapter.SquareCommentAdapter;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.recycler.wrapper.CommentAdapterWrapper;
import com.rensatra.ics.ui.view.recycler.decoration.ColorDividerDecoration;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.vdurmont.emoji.EmojiParser;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Also acts as the click listener for the header's like, comment, share, more and avatar views,
 * all of which are routed through onClick.
 */
public class SquareDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.freshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.im_input)
    InputManager mImInput;
    /**
     * These header widgets are not bound by ButterKnife, because they live in a separately
     * inflated header layout; initHeaderView fills them by hand before anything else touches them.
     */
    ImageView ivHead;
    TextView tvName;
    TextView tvCommunity;
    TextView tvTime;
    TextView tvSeekHelp;
    TextView tvContent;
    ImageView ivFabulous;
    TextView tvFabulous;
    ImageView ivLeavingMessage;
    TextView tvLeavingMessage;
    private ImageView ivMore;
    ImageView ivShare;
    TextView tvShare;
    LinearLayout llShare;
    TextView tvCommentCount;
    LinearLayout llFabulous;
    LinearLayout llLeavingMessage;
    GridView gvPicture;
    private View headerView;
    /**
     * The post being shown. It comes from the intent or from the detail request, and is replaced
     * whenever loadContentDetail succeeds, so the like and share actions always act on the latest
     * copy.
     */
    private Content content;

    /**
     * Paging state copied from the last comment page response; onLoadMore compares currentPage
     * with totalPage to decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    /**
     * Index of the reply being answered inside replyComment, or -1 when answering the comment
     * itself. The int default is 0 until setReplyTarget sets it.
     */
    private int replyPosition;
    private Long contentId;
    private SquareCommentAdapter commentAdapter;
    /**
     * Wraps commentAdapter so the header view can sit above the comments; notifications go to the
     * wrapper, not the inner adapter.
     */
    private CommentAdapterWrapper wrapperAdapter;

    /**
     * Holds the list that is currently shown. It is replaced by each first-page load or refresh
     * and appended to by load-more.
     */
    private List<Comment> comments;
    /**
     * Comment being replied to. It is null for a top-level comment; tapping the comment button
     * clears it.
     */
    private Comment replyComment;
    private LinearLayoutManager layoutManager;
    /**
     * Local file paths returned by the picture picker. They are cleared after a successful submit.
     */
    private List<String> picturePaths;
    /**
     * True from the moment an upload starts until its success or error callback; onSend holds back
     * submission while it is set and pictures are pending.
     */
    private boolean uploading;
    private ProgressDialog progressDialog;
    private List<Media> mediaList;
    /**
     * Server ids of uploaded pictures. They are sent with the comment as the "medias" parameter.
     */
    private List<Long> selectedMediaIds;
    private AlertView alertView;
    /**
     * Like state and comment count captured when the post arrives through the intent. finish
     * compares them with the current post to decide whether to broadcast an update; when the post
     * was loaded by id they keep their defaults, false and 0.
     */
    private boolean wasCanUp;
    private int originalCommentCount;
    /**
     * Inflates the header layout and looks up every header widget. It must run before
     * initHeaderStyle, initViews' adapter setup and setupListeners, which all use these
     * references.
     */
    private void initHeaderView() {
        headerView = ResourceUtils.inflate(R.layout.header_square_detail_view);
        ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvCommunity = (TextView) headerView.findViewById(R.id.tv_community);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        RelativeLayout rlTitle = (RelativeLayout) headerView.findViewById(R.id.rl_title);
        tvSeekHelp = (TextView) headerView.findViewById(R.id.tv_seek_help);
        tvContent = (TextView) headerView.findViewById(R.id.seek_content);
        gvPicture = (GridView) headerView.findViewById(R.id.gv_picture);
        ivFabulous = (ImageView) headerView.findViewById(R.id.iv_fabulous);
        tvFabulous = (TextView) headerView.findViewById(R.id.tv_fabulous);
        llFabulous = (LinearLayout) headerView.findViewById(R.id.ll_fabulous);
        ivLeavingMessage = (ImageView) headerView.findViewById(R.id.iv_leaving_message);
        tvLeavingMessage = (TextView) headerView.findViewById(R.id.tv_leaving_message);
        llLeavingMessage = (LinearLayout) headerView.findViewById(R.id.ll_leaving_message);
        ivShare = (ImageView) headerView.findViewById(R.id.iv_share);
        tvShare = (TextView) headerView.findViewById(R.id.tv_share);
        llShare = (LinearLayout) headerView.findViewById(R.id.ll_share);
        tvCommentCount = (TextView) headerView.findViewById(R.id.tv_comment_count);
        ivMore = (ImageView) headerView.findViewById(R.id.img_more);
    }

    /**
     * Sizes the header text from integer resources, makes the avatar 100dp square, and gives the
     * three action buttons a shared look through setButtonStyle.
     */
    private void initHeaderStyle() {
        ViewUtils.setTextSize(tvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvCommunity, ResourceUtils.getInteger(R.integer.label_text_size));
        ViewUtils.setTextSize(tvTime, ResourceUtils.getInteger(R.integer.label_text_size));
        ViewUtils.setTextSize(tvSeekHelp, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setTextSize(tvContent, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(tvCommentCount, ResourceUtils.getInteger(R.integer.text_title_size));

        ViewUtils.setHeight(ivHead, DensityUtils.dp2px(mContext, 100.0F));
        ViewUtils.setWidth(ivHead, DensityUtils.dp2px(mContext, 100.0F));
        LayoutUtils.setMargins(ivHead, 27, 16, 10, 16);

        LayoutUtils.setMargins(tvName, 0, 34, 0, 10);

        setButtonStyle(llFabulous, ivFabulous, tvFabulous);
        setButtonStyle(llLeavingMessage, ivLeavingMessage, tvLeavingMessage);
        setButtonStyle(llShare, ivShare, tvShare);

        LayoutUtils.setPaddings(tvCommentCount, 27, 10, 0, 10);
    }

    /**
     * Opens the one-key share sheet for the current post. It does nothing until a post has been
     * loaded.
     */
    private void shareContent() {
        if (this.content == null)
            return;
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Strips runs like ":?:" or ":??:" from the summary, then lets EmojiParser turn the
        // remaining ":alias:" codes into real emoji, so the share title shows emoji rather than
        // codes.
        oks.setTitle(EmojiParser.parseToUnicode(content.getSummary().replaceAll("\\:\\?+\\:","")));
        // The title link, the main link and the site link all point at the same share page for
        // this contentId.
        oks.setTitleUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        oks.setText(getString(R.string.click_detail));
        oks.setUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        oks.setImageUrl(UrlConfig.baseUrl + "res/community/appimg/logo.png");
        oks.setSite(mContext.getString(com.rensatra.ics.ic.R.string.app_name));
        oks.setSiteUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * Validates the input, builds the form, and posts a new comment or a reply; on success it
     * refreshes both the post and the comment list.
     */
    private void submitComment() {
        // Media ids left in ImageUploader by a finished upload take priority; when it holds none,
        // any earlier selectedMediaIds list is kept as is.
        if (ImageUploader.getMediaIds() != null && ImageUploader.getMediaIds().size() > 0) {
            selectedMediaIds = null;
            selectedMediaIds = ImageUploader.getMediaIds();
        }
        String commentContent = mImInput.getContentText();
        // An empty comment is rejected even when pictures are attached.
        if (StringUtils.isEmpty(commentContent)) {
            showToast("请填写评论内容", 1);
            return;
        } else if (commentContent.length() >= 300) {
            showToast(R.string.comment_text_size_limit, 1);
            return;
        }
        // The send button is disabled for the duration of the request and re-enabled in both
        // onSuccess and onFailure, which prevents double posts.
        mImInput.setBtnClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        params.put("commentContent", commentContent);
        // There are three cases. With replyPosition 2, the form gets the user id of reply number 2
        // and the parent comment id. With -1 it gets only the comment id. With replyComment null
        // it gets neither, and the request is a top-level comment.
        if (replyComment != null && replyPosition > -1) {
            params.put("userId", ((Reply) replyComment.getReplies().get(replyPosition)).getUser().getId());
            params.put("commentId", replyComment.getId());
        } else if (replyComment != null && replyPosition == -1) {
            params.put("commentId", replyComment.getId());
        }
        // The medias entry is added only when at least one upload id exists, so a text-only
        // comment omits the key.
        if (selectedMediaIds != null && selectedMediaIds.size() > 0)
            params.put("medias", selectedMediaIds);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(mContext.getString(R.string.url_comment_add_or_reply), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String o) {
                        // parseResult returns null for a response it does not accept, and then the
                        // input, paths and media ids are kept so the user can retry.
                        if (JsonUtils.parseResult(mContext, o) != null) {
                            loadContentDetail(false);
                            loadComments(false);

                            // The detail reload (not a share) refreshes the comment count that
                            // finish later compares, and loadComments replaces the list with the
                            // first page.
                            mImInput.clearContent();

                            //清空图片路径
                            if (picturePaths != null)
                                picturePaths.clear();
                            if (selectedMediaIds != null && selectedMediaIds.size() > 0)
                                selectedMediaIds.clear();
                        }
                        // These three steps run for every server answer, accepted or not: the
                        // button comes back, the shared upload ids are dropped, and other screens
                        // are told through a MessageEvent.
                        mImInput.setBtnClickable(true);
                        ImageUploader.clearMediaIds();
                        EventBus.getDefault().post(new MessageEvent(true));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a network failure, ImageUploader keeps its ids, so a retry resends
                        // the same pictures.
                        showToast(R.string.submit_error, 1);
                        mImInput.setBtnClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads every picked picture in one multipart request through xUtils, shows progress in a
     * dialog, and turns the response into media ids stored both here and in ImageUploader.
     */
    private void uploadPictures() {
        // Empties the previous id list in place when it has entries, otherwise starts a new one,
        // so the success callback always has a list to add to.
        if (selectedMediaIds != null && selectedMediaIds.size() > 0)
            selectedMediaIds.clear();
        else
            selectedMediaIds = new ArrayList<>();
        // The upload authenticates with siteId as a parameter and with clientKey, ip and token as
        // headers, unlike the Retrofit calls, which go through RetrofitProvider.
        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + getString(R.string.url_upload_file));
        List<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb().setHeight(500).setWidth(500));
        requestParams.addParameter("siteId", UserInfo.siteId + "");
        requestParams.addHeader("clientKey", AppKeys.getClientKey());
        requestParams.addHeader("ip", NetworkUtils.getIpAddress());
        requestParams.addHeader("token", UserInfo.token);
        // Each file gets its own part name, image0, image1, and so on, in the order the picker
        // returned them.
        for (int i = 0; i < picturePaths.size(); i++) {
            requestParams.addBodyParameter("image"+i, new File(picturePaths.get(i)));
        }
        requestParams.setMultipart(true);
        Callback.ProgressCallback<String> callback = new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // A new dialog is made for every upload. Back can cancel it, but a tap outside
                // cannot.
                progressDialog = new ProgressDialog(SquareDetailActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    // Progress is computed as a percentage of the upload; for example, 250 of 1000
                    // bytes gives 25.0, which is truncated to 25 for the bar.
                    float percent = (float) (int) current / total * 100;

                    int progress = (int) percent;
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                // The response is parsed as a list of Media, and each item's id is collected in
                // server order.
                ListJson listJson = JsonUtils.parseList(mContext, result, Media.class, true);
                if (listJson != null) {
                    mediaList = listJson.getObjs();
                    if (mediaList != null) {
                        for (Media v : mediaList) {
                            selectedMediaIds.add(v.getId());
                        }
                        // The ids are published to ImageUploader because submitComment reads them
                        // from there rather than from this list.
                        ImageUploader.setMediaIds(selectedMediaIds);
                    }
                }
                // The uploading flag is cleared here whether or not the response parses. The error
                // path clears it as well.
                uploading = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error, no ids are stored, so a later submit sends the comment without
                // pictures unless the picker is used again.
                uploading = false;
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        org.xutils.x.http().post(requestParams, callback);
    }

    /**
     * Hands the current comments list to the inner adapter and refreshes the wrapper, which also
     * redraws the header row.
     */
    private void updateCommentList() {
        commentAdapter.setComments(comments);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Gives an action button its padding, puts a gap between icon and label, and makes the icon
     * 25dp square.
     */
    private void setButtonStyle(LinearLayout layout, ImageView image, TextView textView) {
        LayoutUtils.setPaddings(layout, 27, 15, 27, 25);
        LayoutUtils.setMargins(textView, 10, 0, 0, 0);
        ViewUtils.setTextSize(textView, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setWidth(image, DensityUtils.dp2px(mContext, 25.0F));
        ViewUtils.setHeight(image, DensityUtils.dp2px(mContext, 25.0F));
    }

    /**
     * Sends the like toggle request, then flips the icon, the count and the canUp flag locally,
     * without reloading the post.
     */
    private void toggleLike(final Content content) {
        if (content == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", content.getId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(mContext.getString(R.string.url_content_up), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String o) {
                        if (JsonUtils.parseResult(mContext, o) != null) {
                            int num = 0;
                            // canUp true means the user had not liked yet. The icon turns pressed
                            // and the count rises; for example, 4 becomes 5.
                            if (content.isCanUp()) {
                                ivFabulous.setImageResource(R.mipmap.fabulous_pressed);
                                num = content.getUpCount() + 1;
                                tvFabulous.setText(String.format(Locale.CHINA, "%d", num));
                            } else {
                                // When unliking, the count drops by one only above 1; otherwise
                                // num stays 0. For example, 5 becomes 4, and 1 becomes 0.
                                if (content.getUpCount() > 1)
                                    num = content.getUpCount() - 1;
                                ivFabulous.setImageResource(R.mipmap.fabulous_normal);
                                tvFabulous.setText(String.format(Locale.CHINA, "%d", num));
                            }

                            // The flag is flipped only after the view update, because both
                            // branches read the old value.
                            content.setCanUp(!content.isCanUp());
                            content.setUpCount(num);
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
     * Fills the header from a post and records its id, so later comment and detail requests target
     * it.
     */
    private void bindContent(Content content) {
        // Setting contentId here is what lets onCreate call loadComments right after binding a
        // post passed in the intent.
        contentId = content.getId();
        // The avatar is cropped to a circle and falls back to the default head image while loading
        // or on error; the memory cache is skipped.
        Glide.with(mContext)
                .load(UrlBuilder.getImageUrl(content.getUser().getPhoto()))
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .skipMemoryCache(true)
                .into(ivHead);
        tvTime.setText(DateUtils.formatRelativeTime(content.getCreateDate()));
        tvName.setText(content.getUser().getNickname());
        tvCommunity.setText(content.getSiteName());
        tvCommentCount.setText(String.format(Locale.CHINA, "%d条评论", content.getCommentCount()));
        tvSeekHelp.setText(content.getTypeName());
        // The type tag is padded with two spaces on each side so the colored background forms a
        // pill; for example, a short name "Help" becomes "  Help  ", which is 8 characters
        // spanned.
        String type = "";
        ContentType contentType = content.getContentType();
        if (contentType != null && !StringUtils.isEmpty(contentType.getShortName())) {
            type = String.format(Locale.CHINA, "  %s  ", contentType.getShortName());
        }
        // The title follows the tag and one space, and the spans below cover only the tag
        // characters, indices 0 to type.length().
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(type + " ");
        ssb.append(content.getTitle());
        // The tag's background comes from the type's hex color; when contentType is null or the
        // color does not parse, the exception path applies the same spans with a fixed fallback
        // color.
        try {
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#" + contentType.getBackground())), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.9f), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            //颜色解析失败或类型为空时使用默认颜色
            String bgColor = "#8bf13c";
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor(bgColor)), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.9f), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvContent.setText(ssb);
        // The icon is inverted relative to canUp: a post the user can still like shows the normal
        // icon, and a liked one shows the pressed icon.
        if (content.isCanUp()) {
            ivFabulous.setImageResource(R.mipmap.fabulous_normal);
        } else {
            ivFabulous.setImageResource(R.mipmap.fabulous_pressed);
        }
        tvFabulous.setText(String.format(Locale.CHINA, "%d", content.getUpCount()));

        tvLeavingMessage.setText(String.format(Locale.CHINA, "%d", content.getCommentCount()));
        // The picture grid is shown only when the post has pictures, and hidden with GONE
        // otherwise, so it takes no space.
        if (content.getPictures() != null && content.getPictures().size() > 0) {
            gvPicture.setVisibility(View.VISIBLE);
            List<String> pictures = new ArrayList<>();
            final List<String> paths = new ArrayList<>();
            // For each picture, a 500x500 variant name is built from location, title and
            // extension, while the full path goes to the adapter and the preview.
            for (Media media : content.getPictures()) {
                pictures.add(media.getLocation() + "/" + media.getTitle() + "_500_500" + media.getExtend());
                paths.add(media.getPath());
            }
            // A single picture gets a 2-column grid, which shows it larger; 2 or more use 4
            // columns.
            if (pictures.size() == 1)
                gvPicture.setNumColumns(2);
            else
                gvPicture.setNumColumns(4);
            PictureAdapter adapter = new PictureAdapter(mContext, paths, "SquareAdapter", pictures.size());
            gvPicture.setAdapter(adapter);
            gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a cell opens the previewer at that index over the full path list.
                    PreviewPictureActivity.start(mContext, position, paths);
                }
            });
        } else {
            gvPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the comment list without a page number and replaces the shown list and paging state
     * with the response; it is used on open, after submitting and after a delete event.
     */
    private void loadComments(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_comment_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String o) {
                        // Re-enables the input area and hides the loading indicator whether or not
                        // the page parses.
                        mImInput.setClickable(true);
                        //数据加载完毕
                        hideLoading();
                        PageJson pageJson = JsonUtils.parsePage(mContext, o, Comment.class);
                        if (pageJson != null) {
                            // The list is replaced, not appended, so any pages added by load-more
                            // are dropped.
                            comments = pageJson.getObjs();
                            updateCommentList();

                            // Paging values are stored for onLoadMore's currentPage < totalPage
                            // check.
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();

                            // Both the header count text and the comment button label show the
                            // server's total, not the size of the loaded page.
                            tvCommentCount.setText(String.format(Locale.CHINA, "%d条评论", pageJson.getTotalCount()));
                            tvLeavingMessage.setText(String.format(Locale.CHINA, "%d", pageJson.getTotalCount()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mImInput.setClickable(true);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the post by contentId. With shareContent true it only opens the share sheet with the
     * fresh copy; with false it rebinds the header.
     */
    private void loadContentDetail(final boolean shareContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_get_content_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String o) {
                        NormalJson normalJson = JsonUtils.parseObject(mContext, o, Content.class, true);
                        hideLoading();
                        if (normalJson != null) {
                            content = (Content) normalJson.getObj();
                            if (content != null) {
                                // In both branches content has already been replaced, so finish
                                // compares against the fresh like state and comment count.
                                if (shareContent) {
                                    shareContent();
                                } else {
                                    bindContent(content);
                                }
                            } else {
                                showToast(R.string.loading_error, 1);
                            }
                        } else {
                            // A response that does not parse closes the screen, while a parsed but
                            // empty object only shows a toast.
                            SquareDetailActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a network failure the screen stays open with whatever is already
                        // bound.
                        showToast(R.string.loading_error, 1);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the header, the list, its divider, the pull-to-refresh header and footer, and the
     * comment adapter with the header wrapped above it.
     */
    @Override
    protected void initViews() {
        super.initViews();

        // The header must exist before wrapperAdapter.addHeaderView below.
        initHeaderView();
        initHeaderStyle();

        //设置列表项分割线
        comments = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(this));

        //设置下拉刷新和上拉加载样式
        mTwinklingRefreshLayout.setOverScrollTopShow(false);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor((int) 0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(sinaRefreshView);
        LoadingView iLoadingView = new LoadingView(mContext);
        mTwinklingRefreshLayout.setBottomView(iLoadingView);
        //开启刷新
        mTwinklingRefreshLayout.setEnableRefresh(true);

        // The adapter receives the input manager so it can drive the shared input area.
        commentAdapter = new SquareCommentAdapter(this, comments);
        commentAdapter.setInputManager(mImInput);
        wrapperAdapter = new CommentAdapterWrapper(commentAdapter);
        // The header becomes the first row of the RecyclerView, so it scrolls away with the
        // comments.
        wrapperAdapter.addHeaderView(headerView);
        // Add and remove animations are slowed to 1.5 seconds each.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1500L);
        animator.setRemoveDuration(1500L);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Wires pull-to-refresh and load-more paging, the picture picker, the send button, and the
     * header clicks. It must run after initViews, because it uses the header views and adapters
     * made there.
     */
    protected void setupListeners() {
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The start time lets the refresh spinner stay visible for a minimum period when
                // the server answers quickly.
                final long startTime = System.currentTimeMillis();
                Map<String, Object> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                params.put("contentId", contentId);
                // Refresh always asks for page 1 and resets paging to what the server returns.
                params.put("currentPage", "1");
                RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .getWithQuery(mContext.getString(R.string.url_comment_page_list), params)
                        .compose(LifecycleTransformers.bindLifecycle(SquareDetailActivity.this))
                        .subscribe(new ResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(String o) {
                                PageJson pageJson = JsonUtils.parsePage(mContext, o, Comment.class);
                                if (pageJson != null) {
                                    //更新数据源
                                    currentPage = pageJson.getCurrentPage();
                                    pageSize = pageJson.getPageSize();
                                    totalCount = pageJson.getTotalCount();
                                    totalPage = pageJson.getTotalPage();

                                    // The list reference is swapped here, but the adapter only
                                    // sees it when updateCommentList runs after the delay below.
                                    comments = pageJson.getObjs();
                                    if (content != null) {
                                        tvCommentCount.setText(String.format(Locale.CHINA, "%d条评论", pageJson.getTotalCount()));
                                        tvLeavingMessage.setText(String.format(Locale.CHINA, "%d", pageJson.getTotalCount()));
                                    }
                                }
                                // If the answer came within 2 seconds, finishing is deferred by
                                // 1.5 seconds; for example, an answer at 300ms ends the spinner at
                                // about 1.8s after the pull. Slower answers finish at once.
                                if (System.currentTimeMillis() - startTime < 2000) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLayout.finishRefreshing();
                                            updateCommentList();
                                        }
                                    }, 1500);
                                } else {
                                    refreshLayout.finishRefreshing();
                                    updateCommentList();
                                }
                            }

                            // On failure the old list stays in place and only the spinner stops.
                            @Override
                            public void onFailure(Throwable e) {
                                showToast(R.string.refresh_error, 1);
                                refreshLayout.finishRefreshing();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // For example, with currentPage 2 and totalPage 5, page 3 is requested; with
                // currentPage equal to totalPage, no request is made.
                if (currentPage < totalPage) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("contentId", contentId);
                    // The next page number is sent as a string, the same way refresh sends page 1.
                    params.put("currentPage", (currentPage + 1) + "");
                    RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                            .getWithQuery(mContext.getString(R.string.url_comment_page_list), params)
                            .compose(LifecycleTransformers.bindLifecycle(SquareDetailActivity.this))
                            .subscribe(new ResponseObserver<ResponseBody>() {
                                @Override
                                public void onSuccess(String o) {
                                    PageJson pageJson = JsonUtils.parsePage(mContext, o, Comment.class);
                                    if (pageJson != null) {
                                        currentPage = pageJson.getCurrentPage();
                                        pageSize = pageJson.getPageSize();
                                        totalCount = pageJson.getTotalCount();
                                        totalPage = pageJson.getTotalPage();

                                        // New comments are appended to the current list, and the
                                        // adapter is refreshed only when the page brought some.
                                        List<Comment> pageComments = pageJson.getObjs();
                                        if (pageComments != null && pageComments.size() > 0) {
                                            comments.addAll(pageComments);
                                            updateCommentList();
                                        }
                                    }
                                    refreshLayout.finishLoadmore();
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    showToast(R.string.loading_error, 1);
                                    refreshLayout.finishLoadmore();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // The load-more footer is always closed; the end-of-list toast appears only
                    // once more than 10 comments are loaded, so short threads end silently.
                    refreshLayout.finishLoadmore();
                    if (comments != null && comments.size() > 10) {
                        showToast(R.string.in_the_end, 1);
                    }
                }
            }
        });

        mImInput.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onAddImagesClick() {
                // The picker opens only when both the storage and camera permission checks pass;
                // otherwise the tap does nothing here.
                if (checkWriteStoragePermission() && checkCameraPermission()) {
                    SelectionCreator selector = Matisse.from(mContext)
                            .choose(MimeType.ofImage());
                    selector.countable(true);
                    // Up to 3 images are allowed, numbered in pick order, and camera capture is
                    // enabled.
                    selector.maxSelectable(3);
                    selector.capture(true);
                    // Captured photos are shared through the FileProvider authority made from the
                    // package name plus ".fileprovider".
                    selector.captureStrategy(new CaptureStrategy(true,
                            mContext.getPackageName() + ".fileprovider"));
                    selector.restrictOrientation(-1);
                    selector.thumbnailScale(0.85f);
                    selector.imageEngine(new GlideEngine());
                    // Request code 1620 is matched in onActivityResult to receive the chosen
                    // paths.
                    selector.forResult(1620);
                }
            }
        });
        mImInput.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSend(String text) {
                // Submits when no upload is running, or when no pictures are pending; while an
                // upload for picked pictures is in progress, the tap is ignored.
                if (!uploading || picturePaths.isEmpty()) {
                    submitComment();
                }
            }
        });
        llFabulous.setOnClickListener(this);
        llLeavingMessage.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivHead.setOnClickListener(this);
    }

    /**
     * Sets which comment, and which reply inside it (-1 for the comment itself), the next
     * submitComment answers.
     */
    public void setReplyTarget(Comment comment, int position) {
        replyPosition = position;
        this.replyComment = comment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, the keyboard is hidden when the touch lands outside the edit text,
        // then the event follows the normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (mImInput.isOutsideEditText(v, ev)) {
                mImInput.hideKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Later events in the gesture go straight to the window and then to the activity's
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The broadcast is sent only when the like state or comment count differs from the values
        // saved at open, so unchanged posts send nothing.
        if (content != null) {
            if (wasCanUp != content.isCanUp() || originalCommentCount != content.getCommentCount()) {
                Intent intent = new Intent("update_content");
                intent.putExtra("content", content);
                mContext.sendBroadcast(intent);
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1620) {
                // The input area shows the picked pictures, and a non-empty pick starts the upload
                // at once.
                picturePaths = Matisse.obtainPathResult(data);
                mImInput.setPicturesList(picturePaths);
                if (picturePaths != null && picturePaths.size() > 0) {
                    uploadPictures();
                    // The flag is set after starting the upload; the success and error callbacks
                    // clear it.
                    uploading = true;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_leaving_message: {
                // The comment button always starts a top-level comment: it clears the reply
                // target, focuses the edit text, sets the hint and opens the keyboard.
                replyComment = null;
                //打开软键盘
                if (mImInput.getEditText() != null) {
                    mImInput.getEditText().setFocusable(true);
                    mImInput.getEditText().setFocusableInTouchMode(true);
                    mImInput.getEditText().requestFocus();
                    mImInput.getEditText().setHint(getString(R.string.leaving_message_hint));
                    InputMethodManager imm = (InputMethodManager) mImInput.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mImInput.getEditText(), 0);
                }
            }
            break;
            case R.id.ll_fabulous:
                toggleLike(content);
                break;
            case R.id.ll_share: {
                // Sharing reloads the post first, and shareContent runs from the detail callback
                // with the fresh copy.
                loadContentDetail(true);
            }
            break;
            case R.id.img_more:
                // Without a loaded post there is nothing to report or delete.
                if (content == null)
                    break;
                // Ownership is decided by comparing the author's nickname with the signed-in
                // nickname.
                final boolean isOwner = TextUtils.equals(content.getUser().getNickname(), UserInfo.nickName);
                AlertView.AlertViewBuilder builder = new AlertView.AlertViewBuilder();
                builder.setContext(mContext)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setTitle(null)
                        .setMessage((String) null)
                        .setCancelText("取消");
                // The sheet has exactly one destructive item, delete for the owner and report for
                // others, which is why only position 0 is handled.
                if (isOwner) {
                    builder.setDestructive(new String[]{"删除"});
                } else {
                    builder.setDestructive(new String[]{"举报"});
                }
                builder.setOthers((String[]) null)
                        .setOnItemClickListener(new OnAlertItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the single destructive entry; cancel and other
                                // positions do nothing.
                                if (position == 0) {
                                    if (isOwner) {
                                        // Deletes the whole post: commentId 0 and target 8 are
                                        // sent, and the same target value is what the
                                        // DeleteCommentEvent handler checks.
                                        CommentDeleteBuilder deleteBuilder = new CommentDeleteBuilder(mContext);
                                        deleteBuilder.setContentId(contentId);
                                        deleteBuilder.setCommentId(0L);
                                        deleteBuilder.setTarget((byte) 8);
                                        // deleteRequested lets the delete event close this screen
                                        // once the deletion is reported.
                                        deleteBuilder.execute(alertView);
                                        deleteRequested = true;
                                    } else {
                                        ReportManager manager = ReportManager.getInstance();
                                        // For non-owners, a Report is filled from the current post
                                        // and the report screen is opened.
                                        Report report = manager.fillFromContent(SquareDetailActivity.this.content, new Report());
                                        ReportActivity.start(mContext, report, 2);
                                    }
                                }
                            }
                        });
                alertView = builder.build();
                alertView.setCancelable(true);
                alertView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates and binds the layout, registers for EventBus events, builds the views and
     * listeners, then shows the post and loads its comments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_detail);
        // ButterKnife must bind before initViews, which uses the bound title bar, list, refresh
        // layout and input.
        ButterKnife.bind(this);

        // Registration here is paired with unregistering in onDestroy.
        EventBus.getDefault().register(this);

        ViewHelper.initWindow(this);

        initViews();
        setupListeners();

        // A post passed in the intent is bound immediately and becomes the baseline for finish's
        // change check.
        if (getIntent().hasExtra("content")) {
            content = (Content) getIntent().getSerializableExtra("content");
            if(content != null){
                wasCanUp = content.isCanUp();
                originalCommentCount = content.getCommentCount();
                bindContent(content);
            }
        }
        // Only when no post was passed is contentId read and the detail fetched; comments are then
        // loaded with whichever contentId was set.
        if (content == null && getIntent().hasExtra("contentId")) {
            contentId = getIntent().getLongExtra("contentId", 0l);
            if (contentId != null && content == null) {
                loadContentDetail(false);
            }
        }

        //加载评论数据
        loadComments(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that events posted after destruction no longer reach this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a refresh of the comment list on the refresh layout when another screen posts a
     * RefreshSquareDetailEvent.
     */
    @Subscribe
    public void refresh(RefreshSquareDetailEvent refreshEvent) {
        if (refreshEvent != null) {
            if (mTwinklingRefreshLayout != null) {
                mTwinklingRefreshLayout.startRefresh();
            }
        }
    }

    // 删除本条内容后，收到删除事件时关闭页面
    boolean deleteRequested = false;

    /**
     * Reacts only to delete events with target 8. It closes the screen if this screen asked for
     * the delete, and reloads the comment list while the adapter exists.
     */
    @Subscribe
    public void update(DeleteCommentEvent deleteCommentEvent) {
        // Events with any other target are ignored.
        if (deleteCommentEvent.target != 8) return;
        // finish still sends the update broadcast if the like state or comment count changed.
        if (deleteRequested) {
            finish();
        }
        if (deleteCommentEvent != null) {
            if (wrapperAdapter != null) {
                loadComments(false);
            }
        }
    }
}
