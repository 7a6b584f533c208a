/*
 * Renders each community post as a RecyclerView row. onCreateViewHolder inflates item_square into
 * a ViewHolder that binds and resizes its views; onBindViewHolder wires the click handlers, then
 * fills in the label, title, author, time, counts and picture grid. Tapping the row, the comment
 * count or share first re-fetches the post in openContent, and opens the detail screen or share
 * sheet only if the server still returns it. Liking goes through toggleUp, whose FabulousCallback
 * updates the Content and the row in place. Both requests cast context to RxAppCompatActivity, so
 * the adapter needs such an activity as its context.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseRecyclerAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

/*
* 社区圈adapter。显示头像，名字，时间，内容，赞，评论，分享，删除
* */
public class SquareNewAdapter extends BaseRecyclerAdapter<Content> {


    /**
     * Holds the action sheet most recently built by any row's delete/report button; each tap
     * replaces it.
     */
    AlertView alertView;

    /**
     * The items list and context used throughout come from BaseRecyclerAdapter.
     */
    public SquareNewAdapter(Context context, List<Content> items) {
        super(context, items);
    }

    /**
     * Views of one row, looked up by ButterKnife in the item_square layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;
        @BindView(R.id.iv_head)
        ImageView mIvHead;//头像
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_community)
        TextView mTvCommunity;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_seek_help)
        TextView mTvSeekHelp;
        @BindView(R.id.seek_content)
        TextView mSeekContent;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.ll_fabulous)
        LinearLayout mLlFabulous;
        @BindView(R.id.iv_fabulous)
        ImageView mIvFabulous;
        @BindView(R.id.tv_fabulous)
        TextView mTvFabulous;
        @BindView(R.id.ll_leaving_message)
        LinearLayout mLlLeavingMessage;
        @BindView(R.id.iv_leaving_message)
        ImageView mIvLeavingMessage;
        @BindView(R.id.tv_leaving_message)
        TextView mTvLeavingMessage;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.tv_share)
        TextView mTvShare;
        @BindView(R.id.v_bottom)
        View mVBottom;
        ViewHolder(View view) {
            super(view);
            // Binding must come first: the @BindView fields stay null until ButterKnife fills
            // them, and applySizes uses all of them.
            ButterKnife.bind(this,view);
            applySizes();
            // Tags the row view with its holder so the holder can be recovered from the view
            // alone.
            view.setTag(this);
        }

        /**
         * Sets sizes in code. Text sizes come from integer resources, values wrapped in dp2px are
         * converted from dp to pixels, and bare margin and padding numbers go to LayoutUtils
         * unconverted.
         */
        private void applySizes(){
            ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvCommunity,ResourceUtils.getInteger(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvTime, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvSeekHelp, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mSeekContent, ResourceUtils.getInteger(R.integer.text_content_big_size));

            // Only the left margin of the time label goes through dp2px; the right margin of 20 is
            // passed as is.
            LayoutUtils.setMargin(mTvTime, DensityUtils.dp2px(context, 20f), 0, 20, 0);

            ViewUtils.setHeight(mIvHead, DensityUtils.dp2px(context, 100f));
            ViewUtils.setWidth(mIvHead,DensityUtils.dp2px(context, 100f));
            LayoutUtils.setMargin(mIvHead, 27, 16, 10, 16);
            LayoutUtils.setMargin(mTvName, 0, 34, 0, 10);

            ViewUtils.setWidth(mTvSeekHelp, DensityUtils.dp2px(context, 68f));
            ViewUtils.setHeight(mTvSeekHelp, DensityUtils.dp2px(context, 34f));
            LayoutUtils.setMargin(mTvSeekHelp, 16, 0, 6, 26);

            // The like, comment and share items all get the same look from styleActionItem.
            styleActionItem(mLlFabulous, mIvFabulous, mTvFabulous);
            styleActionItem(mLlLeavingMessage, mIvLeavingMessage, mTvLeavingMessage);
            styleActionItem(mLlShare, mIvShare, mTvShare);

            ViewUtils.setHeight(mVBottom, DensityUtils.dp2px(context, 20f));
            ViewUtils.setHeight(ivDelete, DensityUtils.dp2px(context, 60f));
            ViewUtils.setWidth(ivDelete, DensityUtils.dp2px(context, 60f));

            LayoutUtils.setMargin(ivDelete, 0, 34, 28, 0);
            LayoutUtils.setPadding(ivDelete, 15, 15, 15, 15);
        }

        /**
         * Styles one icon-plus-label action item: padding on the container, a gap of 10 before the
         * label, hint-sized text and a 25dp square icon.
         */
        private void styleActionItem(LinearLayout root, ImageView icon, TextView name) {
            LayoutUtils.setPadding(root, 27, 15, 27, 25);
            LayoutUtils.setMargin(name, 10, 0, 0, 0);
            ViewUtils.setTextSize(name, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setWidth(icon,DensityUtils.dp2px(context, 25f));
            ViewUtils.setHeight(icon,DensityUtils.dp2px(context, 25f));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder vh = (ViewHolder) holder;
        Content content = items.get(position);
        // Listeners are set on every bind, not once per holder. Recycled holders move between
        // positions, and each listener captures this position's Content.
        bindClickListeners(vh, content);
        bindContent(vh, content);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_square, parent, false);
        return new ViewHolder(view);
    }

    /*
    * 背景色，圆形头像，文字大小等
    * */
    private void bindContent(ViewHolder vh, Content content) {

        ContentType contentType = content.getContentType();

        // The label stays empty when there is no type or its short name is empty, so the spans
        // below then cover an empty range.
        String contentTypeName = "";

        if (contentType != null) {
            if (!StringUtils.isEmpty(contentType.getShortName())) {
                // The short name is wrapped in \b characters and the spans cover exactly this
                // string; for example, "Help" gives the 6-character label "\bHelp\b".
                contentTypeName = String.format(Locale.CHINA, "\b%s\b", contentType.getShortName());
            }
        }

        SpannableStringBuilder titleContent = new SpannableStringBuilder();
        // Gives label, then a space and a tab, then the title; for "\bHelp\b \tTitle" the spans
        // cover indices 0 to 6 only.
        titleContent.append(contentTypeName)
                .append(" \t")
                .append(content.getTitle());

        try{

            // If contentType is null, or its background is not a colour Color.parseColor accepts,
            // this line throws. The catch branch then styles the same range with a fixed fallback
            // background.
            BackgroundColorSpan background = new BackgroundColorSpan(Color.parseColor("#" + contentType.getBackground()));
            titleContent.setSpan(background, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The label is drawn at 90% of the title size, in white on the type's background
            // colour.
            RelativeSizeSpan size = new RelativeSizeSpan(0.9f);
            titleContent.setSpan(size, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foreground = new ForegroundColorSpan(Color.WHITE);
            titleContent.setSpan(foreground, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        }catch (Exception e){
            // Same three spans as the try branch; only the background colour differs.
            BackgroundColorSpan background = new BackgroundColorSpan(Color.parseColor("#8bf13c"));
            titleContent.setSpan(background, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            RelativeSizeSpan size = new RelativeSizeSpan(0.9f);
            titleContent.setSpan(size, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foreground = new ForegroundColorSpan(Color.WHITE);
            titleContent.setSpan(foreground, 0, contentTypeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        vh.mSeekContent.setText(titleContent);

        // Falls back to the signed-in site name in UserInfo when the post carries none.
        vh.mTvCommunity.setText(StringUtils.isEmpty(content.getSiteName()) ? UserInfo.siteName : content.getSiteName());
        // The name, avatar and delete/report handler are set only when the post has a user.
        if (content.getUser() != null) {

            String userName = "";

            if (!StringUtils.isEmpty(content.getUser().getNickname())) {
                userName = content.getUser().getNickname();
            }

            vh.mTvName.setText(String.format(Locale.CHINA, "%s", userName));

            // Loads the avatar circle-cropped at 100dp square, shows the default head while
            // loading and on error, and bypasses Glide's memory cache.
            Glide.with(context).load(UrlBuilder.buildImageUrl(content.getUser().getPhoto())).
                    placeholder(R.mipmap.head_default).
                    error(R.mipmap.head_default).
                    override(DensityUtils.dp2px(context, 100),DensityUtils.dp2px(context, 100)).
                    bitmapTransform(new CropCircleTransformation(context)).
                    skipMemoryCache(true).
                    into(vh.mIvHead);

            bindDeleteButton(content, vh);
        }
        vh.mTvTime.setText(DateUtils.formatRelativeTime(content.getCreateDate()));

        vh.mTvFabulous.setText(String.format(Locale.CHINA, "%d", content.getUpCount()));
        vh.mTvLeavingMessage.setText(String.format(Locale.CHINA, "%d", content.getCommentCount()));

        // A true isCanUp means the user has not liked the post yet, so the plain icon shows; false
        // shows the pressed icon. FabulousCallback keeps the same pairing after a toggle.
        if (content.isCanUp()) {
            vh.mIvFabulous.setImageResource(R.mipmap.fabulous_normal);
        } else {
            vh.mIvFabulous.setImageResource(R.mipmap.fabulous_pressed);
        }

        // The grid is shown only for a non-empty picture list and hidden otherwise, so a recycled
        // row does not show another post's pictures.
        if ((content.getPictures()!=null)&&(content.getPictures().size()>0)) {
            vh.mGvPicture.setVisibility(View.VISIBLE);
            List<String> pictures = new ArrayList<String>();
            final List<String> smallPictures = new ArrayList<String>();
            for (Media media: content.getPictures()){

                pictures.add(media.getLocation()+"/"+media.getTitle()+"_500_500"+media.getExtend());
                smallPictures.add(media.getPath());
            }
            // One picture gives 2 columns and any larger count gives 4; the same count is handed
            // to PictureAdapter.
            if (pictures.size()==1){
                vh.mGvPicture.setNumColumns(2);
            }else{
                vh.mGvPicture.setNumColumns(4);
            }
            vh.mGvPicture.setAdapter(new PictureAdapter(context,smallPictures,"SquareAdapter",pictures.size()));
            // Tapping a cell opens the previewer at that index over the same path list the grid
            // displays.
            vh.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    PreviewPictureActivity.start(context, position,smallPictures);
                }
            });
        }else{
            vh.mGvPicture.setVisibility(View.GONE);
        }
    }

    /*
    * 删除按钮部分
    * */
    private void bindDeleteButton(Content content, ViewHolder vh) {

        // Delete is offered only when the post's nickname equals the signed-in nickname.
        // TextUtils.equals also counts two nulls as equal.
        final boolean userCanDelete = TextUtils.equals(content.getUser().getNickname(), UserInfo.nickName);

        // Builds a fresh action sheet on each tap: a cancel button and one destructive option,
        // labelled delete for the author and report otherwise.
        vh.ivDelete.setOnClickListener(v -> {

            AlertView.AlertViewBuilder builder = new AlertView.AlertViewBuilder();
            builder.setContext(context);
            builder.setStyle(AlertView.Style.ActionSheet);
            builder.setTitle(null);
            builder.setMessage((String) null);
            builder.setCancelText("取消");
            if (userCanDelete) {
                builder.setDestructive(new String[]{"删除"});
            } else {
                builder.setDestructive(new String[]{"举报"});
            }
            builder.setOthers((String[]) null);
            // The chosen option is handled by ReportOptionListener, which receives the adapter,
            // the author flag and this post.
            builder.setOnItemClickListener(new ReportOptionListener(this, userCanDelete, content));
            // Kept in the adapter field, so it refers only to the sheet opened last.
            alertView = builder.build();
            alertView.setCancelable(true);
            alertView.show();
        });
    }

    /*
    * 点击监听，条目，头像，赞，评论和分享
    * */
    private void bindClickListeners(ViewHolder vh, Content content) {
        /*
        * 点击进入社区圈详情
        * */
        vh.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNetwork only shows a toast when offline; openContent still sends its
                // request afterwards.
                checkNetwork();
                // Action 3 opens the detail screen once the post is confirmed to exist.
                openContent(content, 3);
            }
        });
        /*
        * 评论留言按钮
        * */
        vh.mTvLeavingMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
                if (content != null) {
                    // Action 1 also opens the detail screen, after the same existence check.
                    openContent(content, 1);
                }
            }
        });
        /*
        * 点赞
        * */
        vh.mLlFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the row and comment handlers, the like handler does not call checkNetwork
                // first.
                toggleUp(content,vh);
            }
        });

        vh.mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 shares the post, again only after openContent confirms it still exists.
                openContent(content, 2);
            }
        });

        // Holds at most the avatar URL; with no user it stays empty, yet the previewer is still
        // started at index 0.
        final List<String> urls = new ArrayList<String>();
        if (content.getUser() != null) {
            urls.add(UrlBuilder.buildImageUrl(content.getUser().getPhoto()));
        }

        vh.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PreviewPictureActivity.start(context, 0,urls);
            }
        });
    }

    /*
     * 社区圈内容：确认内容仍存在后分享或进入详情
     * */
    private void openContent(Content content, final int actionId) {

        // The detail request identifies the post by the current site id and its content id.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", content.getId());

        // Bound to the activity's lifecycle; the cast throws ClassCastException if context is not
        // an RxAppCompatActivity.
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_content_detail), map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String value) {

                        // A null parse result ends the handler with no toast and no navigation. A
                        // parsed reply with a null obj means the server no longer has the post, so
                        // a "deleted" toast is shown.
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, value, Content.class,
                                true);
                        // The progress dialog is dismissed here and in onFailure, though
                        // openContent does not show it itself.
                        PrettyProgressDialog.dismissDialog();
                        if (null != normalJson) {
                            if (null != normalJson.getObj()) {
                                // actionId 2 shares, while 1 and 3 both start SquareDetailActivity
                                // with the content id; any other value does nothing.
                                if (actionId == 2) {
                                    share(content);
                                } else if (actionId == 1) {
                                    Intent intent = new Intent(context, SquareDetailActivity.class);
                                    intent.putExtra("contentId", content.getId());
                                    context.startActivity(intent);
                                } else if (actionId == 3) {
                                    if (content != null) {
                                        Intent intent = new Intent(context, SquareDetailActivity.class);
                                        intent.putExtra("contentId", content.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                Toast.makeText(context, "该内容已删除", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        PrettyProgressDialog.dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The share title is the post summary. The title link, link and site link all point to the
     * share page for this content id under UrlConfig.baseUrl, and the image is the logo under the
     * same base.
     */
    private void share(Content content) {

        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(content.getSummary());

        oks.setTitleUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId() );
        oks.setUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());

        oks.setImageUrl(UrlConfig.baseUrl + "res/community/appimg/logo.png");

        // The site name shown in the share sheet is the app name string.
        oks.setSite(context.getString(com.rensatra.ics.ic.R.string.app_name));
        oks.setSiteUrl(UrlConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());

        oks.show(context);
    }

    /*
    * 判断网络连接方法
    * */
    public void checkNetwork(){
        // Only warns with a long toast; it returns nothing, so callers cannot stop on it.
        if(!NetworkUtils.isNetworkConnected(context)){
            ToastUtils.getInstance().showWithIcon(context, ResourceUtils.getString(R.string.network_check),Toast.LENGTH_LONG);
        }
    }

    /*
    * 点赞
    * */
    private void toggleUp(final Content content, final ViewHolder vh) {

        // Same siteId and contentId pair as openContent, but sent as a form POST to the like URL.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", content.getId());

        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .postForm(context.getString(R.string.url_content_up), map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::dismissDialog)
                .subscribe(new FabulousCallback(this,content,vh));
    }
}
