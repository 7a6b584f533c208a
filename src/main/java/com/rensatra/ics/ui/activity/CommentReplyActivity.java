/*
 * Shows one comment as a list header, with its paged replies below it, and lets the user reply
 * with text and up to three pictures. onCreate binds the views, builds CommentAdapter inside a
 * WrapperAdapter that holds the header, and calls loadComments(1). loadComments fills
 * commentDetail, the paging counters and the replies list, then refreshHeader redraws the header.
 * Chosen pictures come back to onActivityResult, and uploadPictures turns them into media ids that
 * submitComment reads through ImageUploader. The helper listener classes read and write this
 * activity's package-private fields directly.
 */
package com.rensatra.ics.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.CommentDetailPage;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Reply;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.DeleteCommentEvent;
import com.rensatra.ics.eventBus.MessageEvent;
import com.rensatra.ics.eventBus.RefreshSquareDetailEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.recycler.adapter.WrapperAdapter;
import com.rensatra.ics.ui.view.recycler.decoration.ColorDividerDecoration;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.ImageUploader;
import com.rensatra.ics.utils.UrlBuilder;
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
import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

/**
 * 评论回复界面
 */
public class CommentReplyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_comment_reply)
    LinearLayout mRoot;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.trl_refresh_data)
    TwinklingRefreshLayout trlRefreshData;
    @BindView(R.id.im_input)
    InputManager inputManager;
    private ImageView headImage;
    private GridView pictureGrid;
    private TextView nameView;
    private TextView communityView;
    private TextView contentView;
    private TextView timeView;
    private TextView returnUpView;
    private RelativeLayout detailLayout;

    /**
     * Wraps commentAdapter so the header from createHeaderView sits above the reply rows. Header
     * and rows share one adapter, which is why reply positions are offset by one when rows are
     * removed.
     */
    private WrapperAdapter wrapperAdapter;

    //评论对象
    Comment comment;
    //回复列表
    List<Reply> replies;
    //评论详情
    CommentDetailPage commentDetail;
    //回复列表适配器
    private CommentAdapter commentAdapter;
    /**
     * Id of the comment whose replies are shown. It is taken from the intent in onCreate and sent
     * by every loadComments request.
     */
    private Long commentId;
    /**
     * Paging state from the last PageJson received. Load-more asks for currentPage + 1 and stops
     * once that passes totalPages.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPages;
    private ProgressDialog progressDialog;

    /**
     * True from the moment a picture upload starts until it succeeds or fails. While it is true
     * and pictures are selected, tapping send does nothing.
     */
    private boolean uploading;
    /**
     * Local paths of the pictures chosen in the picker. uploadPictures sends each one as a
     * multipart file.
     */
    private List<String> picturePaths;
    /**
     * Server ids of the uploaded pictures. They are attached as "medias" when a reply is submitted
     * and cleared after a successful send.
     */
    private List<Long> mediaIds;
    private List<Media> medias;

    /**
     * Position in the reply list of the reply being answered, or -1 when the answer goes to the
     * comment itself. ReplyActionCallback sets it, and CommentActionCallback resets it.
     */
    int selectedReplyIndex = -1;
    /**
     * Set only when the original comment is deleted, so that update() tells the square detail
     * screen to refresh and then closes this screen.
     */
    boolean shouldRefreshSquare = false;

    /**
     * 创建头部
     *
     * @return 头部
     */
    private View createHeaderView() {
        // The header is inflated from its own layout without a parent. The view fields below point
        // into this header, not into the activity's content view.
        View header = LayoutInflater.from(context).inflate(R.layout.activity_comment_reply, null);
        headImage = (ImageView) header.findViewById(R.id.iv_head);
        pictureGrid = (GridView) header.findViewById(R.id.gv_picture);
        nameView = (TextView) header.findViewById(R.id.tv_name);
        communityView = (TextView) header.findViewById(R.id.tv_community);
        contentView = (TextView) header.findViewById(R.id.tv_content);
        timeView = (TextView) header.findViewById(R.id.tv_time);
        returnUpView = (TextView) header.findViewById(R.id.tv_return_up);
        detailLayout = (RelativeLayout) header.findViewById(R.id.rl_comment_detail);

        // Styles are applied here because the header's views only exist once the layout has been
        // inflated.
        applyViewStyles();

        return header;
    }

    /**
     * 初始化评论列表
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);

        rvCommentList.setLayoutManager(layoutManager);
        rvCommentList.addItemDecoration(new ColorDividerDecoration(this));
        trlRefreshData.setOverScrollTopShow(false);
        SinaRefreshView refreshHeader = new SinaRefreshView(context);
        refreshHeader.setArrowResource(R.drawable.arrow);
        refreshHeader.setTextColor(0xFF745D5C);
        trlRefreshData.setHeaderView(refreshHeader);
        LoadingView loadingView = new LoadingView(context);
        trlRefreshData.setBottomView(loadingView);
        trlRefreshData.setEnableRefresh(true);

        // Needs commentAdapter, so onCreate must call initAdapter before this method.
        wrapperAdapter = new WrapperAdapter(commentAdapter);
        wrapperAdapter.addHeaderView(createHeaderView());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Reply rows fade in and out over 1.5 seconds when they are added or removed, for example
        // after a delete event.
        animator.setAddDuration(1500L);
        animator.setRemoveDuration(1500L);
        rvCommentList.setItemAnimator(animator);
        rvCommentList.setAdapter(wrapperAdapter);
    }

    private void applyViewStyles() {
        ViewUtils.setTextSize(nameView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeView, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setTextSize(contentView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        // Both sides use the same density conversion, so the avatar stays square: 50 * 2 = 100 dp
        // in each direction.
        ViewUtils.setHeight(headImage, DensityUtils.dp2px(context, 50F * 2));
        ViewUtils.setWidth(headImage, DensityUtils.dp2px(context, 50F * 2));
        // These numbers go to LayoutUtils unconverted. The avatar sizes above are converted from
        // dp with DensityUtils.
        LayoutUtils.setPadding(detailLayout, 27, 16, 27, 0);
        LayoutUtils.setMargins(contentView, 0, 10, 27, 0);
        LayoutUtils.setMargins(nameView, 15, 0, 0, 0);
    }

    /**
     * 刷新头部信息
     */
    private void refreshHeader() {
        // Nothing is drawn until a load has filled commentDetail, so before the first response the
        // header keeps its inflated defaults.
        if (commentDetail != null) {
            // The title shows the total reply count from the server, for example "12条回复" when
            // totalCount is 12, not the number of rows loaded so far.
            titleBar.setMiddleText(String.format(Locale.CHINA, "%s条回复", commentDetail.getReplyPageJson().getTotalCount()));
            returnUpView.setText("查看原话题");
            nameView.setText(commentDetail.getUser().getNickname());
            contentView.setText(EmojiParser.parseToUnicode(commentDetail.getCommentContent().replaceAll("\\:\\?+\\:", "")));
            ViewUtils.setTextSize(communityView, ResourceUtils.getInteger(R.integer.label_text_size));
            communityView.setText(UserInfo.siteName);
            timeView.setText(String.format(Locale.CHINA, "%s", DateUtils.formatRelativeTime(commentDetail.getCommentTime())));
            // skipMemoryCache(true) reloads the avatar on each refresh, so a changed photo at the
            // same path appears. Any load error falls back to the default head image.
            Glide.with(context).load(UrlConfig.baseUrl + commentDetail.getUser().getPhoto()).placeholder(R.mipmap.head_default).error(R.mipmap.head_default)
                    .bitmapTransform(new CropCircleTransformation(context)).skipMemoryCache(true).into(headImage);

            // Picture paths come from the loaded commentDetail, so the grid matches the detail.
            final List<String> paths = new ArrayList<>();
            if (commentDetail.getMedias() != null) {
                for (Media media : commentDetail.getMedias()) {
                    paths.add(media.getPath());
                }
            }

            // Visibility checks commentDetail's media list for null and size.
            if ((commentDetail.getMedias() != null) && (commentDetail.getMedias().size() > 0)) {
                pictureGrid.setVisibility(View.VISIBLE);
                PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, paths, "SquareAdapter");
                pictureGrid.setAdapter(pictureGridAdapter);
                pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PreviewPictureActivity.start(context, position, paths);
                    }
                });
            } else {
                pictureGrid.setVisibility(View.GONE);
            }
            // Rebinds the header and all rows, so a reply list replaced or extended by
            // loadComments shows up.
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    //设置监听事件
    private void setListeners() {
        returnUpView.setOnClickListener(this);
        //输入框添加图片的事件
        inputManager.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onAddImagesClick() {
                // Picking needs a login token and both camera and storage permission. If any check
                // fails the tap is ignored.
                if (!android.text.TextUtils.isEmpty(UserInfo.token) && checkCameraPermission() && checkWriteStoragePermission()) {
                    //选择图片
                    picturePaths = ImageUploader.getImagePaths();
                    SelectionCreator creator = Matisse.from(CommentReplyActivity.this.context)
                            .choose(MimeType.ofImage()); // 选择 mime 的类型
                    creator.countable(true);
                    // At most three images, each counted in the picker, with capture written
                    // through this app's file provider.
                    creator.maxSelectable(3);
                    creator.capture(true);
                    creator.captureStrategy(new CaptureStrategy(true,
                            CommentReplyActivity.this.context.getPackageName() + ".fileprovider"));
                    creator.restrictOrientation(-1);
                    creator.thumbnailScale(0.85f);  // 缩放比例
                    creator.imageEngine(new GlideEngine());    // 使用的图片加载引擎
                    // 1620 is the request code that onActivityResult matches to receive the chosen
                    // paths.
                    creator.forResult(1620);
                }
            }
        });

        //点击原话题 弹出操作菜单
        detailLayout.setOnClickListener(new CommentActionListener(this));

        //提交回复操作
        inputManager.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSend(String text) {
                // Sends when no upload is running. It also sends while an upload is running if no
                // pictures are selected. Otherwise the tap is dropped and the user must send again
                // after the upload ends.
                if (!uploading || picturePaths.isEmpty()) {
                    submitComment();
                }
            }
        });
        //刷新监听
        trlRefreshData.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Type 3 fetches the next page and appends it. Type 2 refetches and replaces the
                // list.
                loadComments(3);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadComments(2);
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Uses media ids from ImageUploader only when it holds some. If it holds none, any ids
        // already in mediaIds are kept.
        if (ImageUploader.getMediaIds() != null) {
            if (ImageUploader.getMediaIds().size() > 0) {
                mediaIds = null;
                mediaIds = ImageUploader.getMediaIds();
            }
        }
        String contentText = inputManager.getContentText();
        if (StringUtils.isEmpty(contentText)) {
            showToast("请填写评论内容", Toast.LENGTH_LONG);
            return;
        }
        // Text of 300 or more characters is rejected: 299 characters are sent, 300 are not.
        if (contentText.length() >= 300) {
            showToast(R.string.comment_text_size_limit, Toast.LENGTH_LONG);
            return;
        }
        // The send button stays disabled until the request succeeds or fails, which prevents
        // duplicate posts from repeated taps.
        inputManager.setBtnClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", comment.getContentId());
        params.put("commentContent", contentText);
        if (commentDetail != null) {
            // When a reply was picked, its author's id is added so the new text is sent as an
            // answer to that user. The comment id is sent in both cases.
            if (selectedReplyIndex > -1) {
                params.put("userId", commentDetail.getReplyPageJson().getObjs().get(selectedReplyIndex).
                        getUser().getId());
                params.put("commentId", comment.getId());
            } else if (selectedReplyIndex == -1) {
                params.put("commentId", comment.getId());
            }
        }
        if (mediaIds != null && mediaIds.size() > 0) {
            params.put("medias", mediaIds);
        }
        // The call is bound to this activity's lifecycle, so its callbacks are tied to the
        // screen's life.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(context.getString(R.string.url_comment_add_or_reply), params).compose(LifecycleTransformers.bindLifecycle(this)).subscribe(
                new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String object) {
                        // The list is reloaded and the input cleared only when the response
                        // parses. The event post, re-enabling the button and clearing
                        // ImageUploader happen on every success callback.
                        if (JsonUtils.parseSimpleJson(context, object) != null) {
                            loadComments(1);
                            inputManager.clearContent();
                            if (picturePaths != null) {
                                picturePaths.clear();
                            }
                            if (mediaIds != null) {
                                if (mediaIds.size() > 0) {
                                    mediaIds.clear();
                                }
                            }
                        }
                        // MessageEvent(true) lets other screens subscribed on EventBus know that a
                        // reply was posted.
                        EventBus.getDefault().post(new MessageEvent(true));
                        inputManager.setBtnClickable(true);
                        ImageUploader.clearMediaIds();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast(R.string.submit_error, Toast.LENGTH_LONG);
                        inputManager.setBtnClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Reuses the same list object when it already has ids. This keeps the list that
        // ImageUploader may hold in step with the new upload.
        if (mediaIds != null && mediaIds.size() > 0) {
            mediaIds.clear();
        } else {
            mediaIds = new ArrayList<>();
        }
        RequestParams entity = new RequestParams(UrlConfig.baseUrl + this.getString(R.string.url_upload_file));
        List<Thumb> thumbList = new ArrayList<>();
        Thumb thumb = new Thumb();
        thumb.setHeight(500);
        thumb.setWidth(500);
        thumbList.add(thumb);
        entity.addParameter("siteId", "" + UserInfo.siteId);
        entity.addHeader("clientKey", AppKeys.getClientKey());
        entity.addHeader("ip", NetworkUtils.getIpAddress());
        entity.addHeader("token", UserInfo.token);
        // Each chosen file becomes its own multipart part, named "image0", "image1" and so on, in
        // the order of picturePaths.
        int size = picturePaths.size();
        for (int i = 0; i < size; i++) {
            entity.addParameter("image" + i, new File(picturePaths.get(i)));
        }
        entity.setMultipart(true);
        x.http().post(entity, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is created when the request starts, so onLoading, onSuccess and
                // onError all dismiss or update this one instance.
                progressDialog = new ProgressDialog(CommentReplyActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                int uploaded = (int) current;
                if (!isDownloading) {
                    // Only upload progress is shown, as a percentage: 500 of 2000 bytes sent gives
                    // 500 / 2000 * 100 = 25.
                    progressDialog.setProgress((int) (uploaded / (float) total * 100));
                }
            }

            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                ListJson<Media> mediaListJson = JsonUtils.parseListJson(context, result, Media.class, true);
                // uploading is cleared whether or not parsing succeeds.
                if (mediaListJson != null) {
                    medias = mediaListJson.getObjs();
                    if (medias != null) {
                        for (Media media : medias) {
                            // Ids are collected in the server's order and stored in ImageUploader,
                            // which is where submitComment reads them.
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
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 构造回复内容
     *
     * @param reply 回复对象
     */
    private SpannableString buildReplyText(Reply reply) {
        // Returns null for a reply with no user, and TextView shows that as empty text.
        if (reply.getUser() != null) {
            if (!StringUtils.isEmpty(reply.getReplyUser())) {
                String text = String.format(Locale.CHINA, "回复@%s: %s", reply.getReplyUser(),
                        EmojiParser.parseToUnicode(reply.getReplyContent().replaceAll("\\:\\?+\\:", "")));
                // For "回复@Tom: hi", prefixIndex is 0 and suffixIndex, the first ":", is 6. The
                // span from 2 to 6 colors "@Tom" red. A name that contains ":" ends the span
                // early.
                int prefixIndex = text.indexOf("回复@");
                int suffixIndex = text.indexOf(":");
                final SpannableString spannableString = new SpannableString(text);
                //设置被回复人的文字为红色
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ce3334")), 0, prefixIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ce3334")), prefixIndex + 2, suffixIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            } else {
                // A reply without a target user is shown as its plain text, with the same emoji
                // cleanup as above.
                String text = String.format(Locale.CHINA, "%s", EmojiParser.parseToUnicode(reply.getReplyContent().replaceAll("\\:\\?+\\:", "")));
                return new SpannableString(text);
            }
        }
        return null;
    }

    /**
     * 加载评论回复
     *
     * @param type 1 首次加载, 2 下拉刷新, 3 加载更多
     */
    private void loadComments(final int type) {
        Map<String, Object> params = new HashMap<>();
        // Only the first load (type 1) shows the blocking progress dialog. Refresh and load-more
        // rely on the refresh layout's own indicators.
        boolean loading = false;
        switch (type) {
            case 2:
                params.put("siteId", UserInfo.siteId);
                params.put("commentId", commentId);
                break;
            case 1:
                loading = true;
                params.put("siteId", UserInfo.siteId);
                params.put("commentId", commentId);
                break;
            case 3:
                // With currentPage 2 and totalPages 2, the next page would be 3, which is above 2.
                // No request is sent and the load-more spinner just stops.
                if (currentPage + 1 > totalPages) {
                    trlRefreshData.finishLoadmore();
                    return;
                } else {
                    params.put("siteId", UserInfo.siteId);
                    params.put("commentId", commentId);
                    // The page number is sent as a string. Types 1 and 2 send no page, so the
                    // server picks which page to return.
                    params.put("currentPage", currentPage + 1 + "");
                }
                break;
        }

        if (loading) {
            PrettyProgressDialog.showDialog(context);
        }
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(context.getString(R.string.url_comment_detail), params).compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String object) {
                        switch (type) {
                            case 2:
                                NormalJson<CommentDetailPage> normalJson = JsonUtils.parseNormalJsonQuiet(context, object, CommentDetailPage.class, true);
                                if (normalJson != null) {
                                    // Refresh replaces commentDetail and the replies list.
                                    // CommentAdapter reads the activity's replies field on every
                                    // call, so the new list is picked up without setting anything
                                    // on the adapter.
                                    commentDetail = normalJson.getObj();
                                    PageJson<Reply> pageJson = commentDetail.getReplyPageJson();
                                    if (pageJson != null) {
                                        currentPage = pageJson.getCurrentPage();
                                        pageSize = pageJson.getPageSize();
                                        totalCount = pageJson.getTotalCount();
                                        totalPages = pageJson.getTotalPage();
                                        replies = pageJson.getObjs();
                                    }
                                }
                                // The success toast and the end of the spinner run even when the
                                // response fails to parse. The header is then redrawn from the
                                // previous commentDetail.
                                showToast(R.string.refresh_success, Toast.LENGTH_LONG);
                                refreshHeader();
                                trlRefreshData.finishRefreshing();
                                break;
                            case 1:
                                NormalJson<CommentDetailPage> normalJsonT = JsonUtils.parseNormalJsonQuiet(context, object, CommentDetailPage.class, true);
                                if (normalJsonT != null) {
                                    commentDetail = normalJsonT.getObj();
                                    PageJson<Reply> pageJson = commentDetail.getReplyPageJson();
                                    if (pageJson != null) {
                                        currentPage = pageJson.getCurrentPage();
                                        pageSize = pageJson.getPageSize();
                                        totalCount = pageJson.getTotalCount();
                                        totalPages = pageJson.getTotalPage();
                                        replies = pageJson.getObjs();
                                    }
                                    // The header is redrawn only when the first load parsed, so an
                                    // unreadable first response leaves the header in its inflated
                                    // state.
                                    refreshHeader();
                                }
                                break;
                            case 3:
                                NormalJson<CommentDetailPage> normalJsonY = JsonUtils.parseNormalJsonQuiet(context, object, CommentDetailPage.class, true);
                                if (normalJsonY != null) {
                                    // Load-more does not replace commentDetail. It only moves the
                                    // paging counters and appends the new page's replies to the
                                    // current list.
                                    CommentDetailPage detail = normalJsonY.getObj();
                                    if (detail != null) {
                                        PageJson<Reply> pageJson = detail.getReplyPageJson();
                                        if (pageJson != null) {
                                            currentPage = pageJson.getCurrentPage();
                                            pageSize = pageJson.getPageSize();
                                            totalCount = pageJson.getTotalCount();
                                            totalPages = pageJson.getTotalPage();
                                        }

                                        List<Reply> replies = pageJson.getObjs();
                                        if (replies != null) {
                                            if (replies.size() > 0) {
                                                // A page with no replies leaves the list unchanged,
                                                // and refreshHeader still runs to rebind the rows.
                                                CommentReplyActivity.this.replies.addAll(replies);
                                            }
                                        }
                                        refreshHeader();
                                    }
                                }
                                trlRefreshData.finishLoadmore();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        switch (type) {
                            case 2:
                                showToast(R.string.refresh_error, Toast.LENGTH_LONG);
                                trlRefreshData.finishRefreshing();
                                break;
                            case 1:
                                // submitComment calls loadComments(1) after a send, so a failed
                                // reload also enables the send button again.
                                inputManager.setBtnClickable(true);
                                break;
                            case 3:
                                showToast(R.string.loading_error, Toast.LENGTH_LONG);
                                trlRefreshData.finishLoadmore();
                                break;
                        }
                        // The progress dialog is closed on failure as well as on completion, which
                        // covers both ends of a type 1 request.
                        PrettyProgressDialog.close();
                    }

                    @Override
                    public void onComplete() {
                        PrettyProgressDialog.close();
                    }
                });
    }

    @Override
    protected void initAdapter() {
        // Also called from onCreate before initRecyclerView, which wraps commentAdapter again once
        // the header exists.
        super.initAdapter();
        applyViewStyles();
        replies = new ArrayList<>();
        commentAdapter = new CommentAdapter();
        // The adapter keeps its own reference to the input box so that reply rows can set its hint
        // and focus it.
        commentAdapter.setInputManager(inputManager);
        wrapperAdapter = new WrapperAdapter(commentAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each new touch, a tap outside the input box hides the keyboard. The event is then
        // dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (inputManager.isOutsideEditText(v, event))
                inputManager.hideKeyboard();
            return super.dispatchTouchEvent(event);
        }
        // Events other than ACTION_DOWN go straight to the window and then to onTouchEvent, the
        // same path Activity's own dispatch takes after the down event.
        if (getWindow().superDispatchTouchEvent(event))
            return true;
        return onTouchEvent(event);
    }

    public void setSelectedReplyIndex(int selectedReplyIndex) {
        this.selectedReplyIndex = selectedReplyIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored when the picker was cancelled or returned no data, so earlier
        // selections stay in place.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1620:
                    picturePaths = Matisse.obtainPathResult(data);
                    // The input box shows the chosen pictures at once, before they are uploaded.
                    inputManager.setPicturesList(picturePaths);
                    if (picturePaths != null) {
                        if (picturePaths.size() > 0) {
                            uploadPictures();
                            // The flag is set after uploadPictures returns. The upload callbacks
                            // run later and clear it again.
                            uploading = true;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return_up:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's own layout is a loading list. The comment itself comes from
        // activity_comment_reply, which is used as the list header.
        setContentView(R.layout.common_loadinglistview);
        // ButterKnife must bind before initAdapter and initRecyclerView, because they use
        // inputManager, rvCommentList and trlRefreshData.
        ButterKnife.bind(this);
        initTitleBar();
        // Registering here and unregistering in onDestroy lets update() receive delete events
        // while the screen exists.
        EventBus.getDefault().register(this);
        initAdapter();
        initRecyclerView();
        setListeners();
        if (getIntent().hasExtra("commentId")) {
            // The extra "commentId" is a Bundle that holds the serialized Comment under the same
            // key, not an id.
            Bundle bundle = getIntent().getBundleExtra("commentId");
            comment = (Comment) bundle.getSerializable("commentId");
            commentId = comment.getId();
            // commentId is unboxed for the comparison. A comment id of 0 skips loading and leaves
            // an empty screen.
            if (commentId != 0) {
                loadComments(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除回复更新通知
     */
    @Subscribe
    public void update(DeleteCommentEvent event) {
        // Only events with target 9, the type set by both delete dialogs, are handled here. Other
        // delete events belong to other screens.
        if (event.target != 9)
            return;

        // After deleting the original comment, the square detail screen is told to refresh and
        // this screen closes. The method does not return here, so the reply-list update below
        // still runs.
        if (shouldRefreshSquare) {
            EventBus.getDefault().post(new RefreshSquareDetailEvent());
            finish();
        }

        if (event != null) {
            // The title shows the server total minus one, for example "11条回复" after deleting from
            // 12. The total in commentDetail is not changed, so a second delete shows 11 again.
            titleBar.setMiddleText(String.format(Locale.CHINA, "%s条回复", commentDetail.getReplyPageJson()
                    .getTotalCount() - 1));
            replies.remove(event.position);
            // Adapter position is reply index + 1 because of the single header. Deleting reply 0
            // removes adapter row 1, and the rows after it are rebound so their stored click
            // positions move down.
            wrapperAdapter.notifyItemRemoved(event.position + 1);
            wrapperAdapter.notifyItemRangeChanged(event.position + 1, replies.size());
        }
    }

    /**
     * 评论回复适配器
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
        //所属界面
        final CommentReplyActivity activity = CommentReplyActivity.this;
        /**
         * Set by ReplyClickListener each time a row's sheet is built, and used as the anchor for
         * the reply delete dialog.
         */
        AlertView actionSheet;
        private InputManager inputManager;


        /**
         * For a child row the hint uses the text up to the first space, so "Tom abc" gives
         * "回复：Tom". Otherwise it uses the whole text.
         */
        void setReplyHint(TextView textView, boolean isChild) {
            CharSequence tag = textView.getText();
            if (isChild) {
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", tag.subSequence(0, tag.toString().indexOf(" "))));
            } else {
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", tag));
            }

            if (inputManager.getEditText() != null) {
                inputManager.getEditText().setFocusable(true);
                inputManager.getEditText().setFocusableInTouchMode(true);
                inputManager.getEditText().requestFocus();
                InputMethodManager methodManager = (InputMethodManager) inputManager.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.showSoftInput(inputManager.getEditText(), 0);
            }
        }

        public void setInputManager(InputManager inputManager) {
            this.inputManager = inputManager;
        }

        @Override
        public int getItemCount() {
            // Reads the activity's current replies list, so a list replaced in loadComments is
            // counted without telling the adapter.
            return replies == null ? 0 : replies.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Null entries keep the old contents of the recycled view, but they still get a click
            // listener.
            if (replies.get(position) != null) {
                bindReply(holder, replies.get(position));
            }
            // The listener stores the position at bind time. After a removal, update() rebinds the
            // following rows so the stored positions stay correct.
            holder.itemView.setOnClickListener(new ReplyClickListener(this, position));
        }

        private void bindReply(MyViewHolder holder, Reply reply) {
            holder.tvName.setText(reply.getUser().getNickname());
            holder.tvContent.setText(buildReplyText(reply));
            holder.tvCommunity.setText(UserInfo.siteName);
            holder.tvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatRelativeTime(reply.getReplyTime())));

            // Avatars load through xUtils as circles with a fade-in and the default head image.
            // The header avatar loads through Glide.
            ImageOptions userImageOptions = new ImageOptions.Builder()
                    .setCircular(true) // 圆形
                    .setFadeIn(true) // 渐显.
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setAutoRotate(true) // 自动旋转
                    .setUseMemCache(true)
                    .setLoadingDrawableId(R.mipmap.head_default)
                    .setFailureDrawableId(R.mipmap.head_default)
                    .build();
            // UrlBuilder builds the avatar address. The header avatar instead joins
            // UrlConfig.baseUrl with the photo path.
            x.image().bind(holder.ivHead, UrlBuilder.buildServerUrl(reply.getUser().getPhoto()), userImageOptions);

            final List<String> paths = new ArrayList<>();
            // Iterates the media list only when the reply has one.
            if (reply.getMedias() != null) {
                for (Media media : reply.getMedias()) {
                    paths.add(media.getPath());
                }
            }
            // The picture grid is hidden when a reply has no media, so a recycled row does not
            // show another reply's pictures.
            if ((reply.getMedias() != null) && (reply.getMedias().size() > 0)) {
                holder.gvPicture.setVisibility(View.VISIBLE);
                PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, paths, "SquareAdapter");
                holder.gvPicture.setAdapter(pictureGridAdapter);
                holder.gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PreviewPictureActivity.start(context, position, paths);
                    }
                });
            } else {
                holder.gvPicture.setVisibility(View.GONE);
            }
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_community)
            TextView tvCommunity;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.iv_head)
            ImageView ivHead;
            @BindView(R.id.gv_picture)
            GridView gvPicture;
            @BindView(R.id.view)
            View view;
            @BindView(R.id.rl_root)
            RelativeLayout rlRoot;

            public MyViewHolder(View root) {
                super(root);

                ButterKnife.bind(this, root);

                ViewUtils.setTextSize(tvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
                // The second call overrides the first, so the name ends up in the hint text size.
                ViewUtils.setTextSize(tvName, ResourceUtils.getInteger(R.integer.text_hint_size));
                ViewUtils.setTextSize(tvCommunity, ResourceUtils.getInteger(R.integer.label_text_size));
                ViewUtils.setTextSize(tvContent, ResourceUtils.getInteger(R.integer.text_content_big_size));

                // Padding values are doubled before conversion: 22 * 2 dp on the left, 6 * 2 on
                // top, 14 * 2 on the right, and none at the bottom.
                rlRoot.setPadding(DensityUtils.dp2px(context, 22f * 2), DensityUtils.dp2px(context, 6f * 2), DensityUtils.dp2px(context, 14f * 2), DensityUtils.dp2px(context, 0f));
                ViewUtils.setHeight(ivHead, DensityUtils.dp2px(context, 50F * 2));
                ViewUtils.setWidth(ivHead, DensityUtils.dp2px(context, 50F * 2));
                LayoutUtils.setMargins(tvContent, 0, 10, 27, 18);
                LayoutUtils.setMargins(tvName, 15, 0, 0, 0);
            }
        }
    }

}
