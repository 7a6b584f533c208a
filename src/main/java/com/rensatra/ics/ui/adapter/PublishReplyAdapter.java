/*
 * Shows a list of Comment rows, each with the author's avatar, nickname, time, site name, text and
 * an optional picture grid; the reply block is always hidden. getView takes the row cached for a
 * position, or inflates one and wraps it in a ViewHolder whose constructor binds and styles the
 * child views, and then bindData fills it from items. Tapping a picture opens
 * PreviewPictureActivity at that picture's index in the comment's media paths.
 */
package com.rensatra.ics.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 发布的评论 回复列表适配器
 */
public class PublishReplyAdapter extends BaseListAdapter<Comment> {

    /**
     * Maps each list position to the row view inflated for it; entries are added on first display
     * and never removed, so a position keeps the same row and ViewHolder for the adapter's
     * lifetime.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();
    /**
     * Only getView touches this field; it holds whichever comment was bound last.
     */
    private Comment currentComment; // 当前的评论

    /**
     * Sets every holder field on each call, so a cached row always shows its current comment;
     * getUser() and getCommentContent() are dereferenced without checks, so both must be non-null.
     */
    private void bindData(ViewHolder holder, Comment selectedComment) {

        holder.mTvName.setText(selectedComment.getUser().getNickname());
        // The regex removes runs of a colon, one or more question marks and a colon before
        // EmojiParser turns aliases into emoji: "ok :??: :smile:" becomes "ok  :smile:", and then
        // the smile alias becomes its emoji.
        holder.mTvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getCommentContent().replaceAll("\\:\\?+\\:", "")));
        holder.tvCommunity.setText(UserInfo.siteName);
        holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatTime(selectedComment.getCommentTime())));

        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.head_default)
                .setFailureDrawableId(R.mipmap.head_default)
                .build();
        // xUtils loads the avatar asynchronously as a circle, showing head_default while loading
        // and on failure.
        x.image().bind(holder.mIvHead, UrlBuilder.getImageUrl(selectedComment.getUser().getPhoto()), options);

        // This adapter never lists replies, so the reply block is hidden on every bind.
        holder.llReply.setVisibility(View.GONE);

        // 加载图片
        final List<String> paths = new ArrayList<>();
        final List<String> thumbnail = new ArrayList<>();
        if (selectedComment.getMedias() != null) {
            for (Media media : selectedComment.getMedias()) {
                // paths keeps the media order, so a grid cell's index points at the same media
                // when previewing.
                paths.add(media.getPath());
                thumbnail.add(media.getLocation() + "/" + media.getTitle() + "_500_500" + media.getExtend());
            }
        }

        // A null or empty media list hides the grid; otherwise a new PictureGridAdapter and click
        // listener replace whatever an earlier bind of this row set.
        if (selectedComment.getMedias() == null || selectedComment.getMedias().size() <= 0) {
            holder.mGvPicture.setVisibility(View.GONE);
        } else {
            holder.mGvPicture.setVisibility(View.VISIBLE);
            PictureGridAdapter adapter = new PictureGridAdapter(context, paths, "SquareAdapter");
            holder.mGvPicture.setAdapter(adapter);

            holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PreviewPictureActivity.start(context, position, paths);
                }
            });
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;
        // convertView is not used; because the key is the position, the first call for a position
        // inflates item_live without a parent and every later call returns that same view.
        if (viewCache.get(position) == null) {
            view = inflater.inflate(R.layout.item_live, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            viewCache.put(position, view);
        } else {
            view = viewCache.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // A null item leaves the row as it was last bound, or unfilled if the row is new.
        if (items.get(position) != null) {
            currentComment = items.get(position);
            if (currentComment != null) {
                bindData(holder, currentComment);
            }
        }
        return view;
    }

    /**
     * Passes null for both base arguments, so context, inflater and items must be set elsewhere
     * before getView is called.
     */
    protected PublishReplyAdapter() {
        super(null, null);
    }

    /**
     * ButterKnife fills the annotated fields from the ids in item_live. As an inner class it reads
     * the adapter's context, which must be non-null before the first row is built.
     */
    class ViewHolder {

        @BindView(R.id.rl_title)
        RelativeLayout mRlReply;
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.tv_community)
        TextView tvCommunity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyle();
            view.setTag(this);
        }

        /**
         * Text sizes come from integer resources through ResourceUtils; the avatar is set to a
         * 100dp square, converted to pixels.
         */
        private void applyStyle() {
            ViewUtils.setTextSize(mTvName, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvTime, ResourceUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(tvCommunity, ResourceUtils.getTextSize(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvContent, ResourceUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setHeight(mIvHead, DensityUtils.dp2px(context, 100.0F));
            ViewUtils.setWidth(mIvHead, DensityUtils.dp2px(context, 100.0F));

            ViewPaddingUtils.setPadding(mRlReply, 27, 16, 27, 0);
            ViewPaddingUtils.setMargin(mTvContent, 0, 10, 27, 10);
            ViewPaddingUtils.setMargin(mTvName, 15, 0, 0, 0);
        }
    }
}
