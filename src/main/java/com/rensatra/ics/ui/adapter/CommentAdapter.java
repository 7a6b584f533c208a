/*
 * Shows product reviews in a RecyclerView, one row per ProductComment, using the
 * item_commodity_evaluate layout. CommentViewHolder looks up and sizes its views once, when the
 * row is created. onBindViewHolder then fills in the reviewer name and avatar, the emoji-decoded
 * text, the relative time, the rating, an optional image grid and an optional merchant reply.
 * Tapping a grid image or a named reviewer's avatar opens PreviewPictureActivity. The context and
 * comment list come from the constructor and are read on every bind.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 评论adapter
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Used for Glide loads, inflation, dp conversion inside the holder and starting the preview
     * activity.
     */
    private Context context;
    /**
     * Read by position on each bind, and its size is the item count, so it must be non-null before
     * the RecyclerView asks for rows.
     */
    private List<ProductComment> comments;

    public CommentAdapter(List<ProductComment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // A new list is made on every bind and captured by the grid click listener, so each row's
        // listener previews only that row's images.
        final List<String> imagePaths = new ArrayList<>();
        ProductComment comment = comments.get(position);
        // A null entry returns without touching the holder, so a recycled row keeps whatever the
        // earlier bind wrote into it.
        if (comment != null) {
            // Anonymous reviews get a fixed title and the default avatar, and no network load is
            // made for them.
            if (comment.isAnonymous()) {
                holder.titleView.setText("匿名用户");
                holder.avatarView.setImageResource(R.mipmap.head_default);
            } else {
                holder.titleView.setText(comment.getName());//评论用户姓名
                // The head image path is turned into a server URL and circle-cropped; the default
                // head shows while loading and if loading fails.
                Glide.with(context).load(UrlBuilder.buildServerUrl(comment.getHeadImg()))
                        .bitmapTransform(new CropCircleTransformation(context))
                        .error(R.mipmap.head_default)
                        .placeholder(R.mipmap.head_default)
                        .into(holder.avatarView);
            }
            // Text between colons, such as ":?:", is removed before EmojiParser.parseToUnicode runs. The
            // content must be non-null, or replaceAll throws.
            String content = EmojiParser.parseToUnicode(comment.getContent().replaceAll("\\:\\?+\\:", ""));
            holder.contentView.setText(content);
            holder.timeView.setText(DateUtils.formatRelativeTime(comment.getReviewTime()));
            holder.ratingBar.setRating(comment.getScore());
            List<ProductComment.ReviewImgs> reviewImgs = comment.getReviewImgs();
            // A null list and an empty list both hide the grid.
            if (reviewImgs != null && reviewImgs.size() > 0) {//有评论图片
                holder.pictureGrid.setVisibility(View.VISIBLE);
                // Each pass appends one path and replaces the grid's adapter and listener, so
                // after the loop only the last adapter, holding all N paths, remains; for example,
                // 3 images leave an adapter over 3 paths. The listener's position parameter is the
                // tapped cell index, which shadows the row position, and it becomes the preview's
                // starting index.
                for (ProductComment.ReviewImgs img : reviewImgs) {
                    imagePaths.add(img.getPath());
                    PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, imagePaths, "SquareAdapter");
                    holder.pictureGrid.setAdapter(pictureGridAdapter);
                    holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PreviewPictureActivity.start(context, position, imagePaths);
                        }
                    });
                }
            } else {
                holder.pictureGrid.setVisibility(View.GONE);
            }
            // A null or empty reply hides the reply view; otherwise it reads "商家回复：" followed by
            // the reply text.
            if (TextUtils.isEmpty(comment.getReply())) {
                holder.replyView.setVisibility(View.GONE);
            } else {
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setText(NumberUtils.format("%s：%s", "商家回复", comment.getReply()));
            }
            // One-element list, so the avatar preview always opens at index 0.
            final ArrayList<String> imageUrls = new ArrayList<>();
            // Anonymous comments get no preview, since only a default avatar is shown.
            imageUrls.add(UrlBuilder.buildServerUrl(comment.getHeadImg()));
            // Setting a null listener for anonymous rows clears any listener left on a recycled
            // holder by an earlier named review.
            holder.avatarView.setOnClickListener(comment.isAnonymous() ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewPictureActivity.start(context, 0, imageUrls);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list was null.
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_commodity_evaluate, parent, false);
        return new CommentViewHolder(inflate);
    }

    /**
     * Inner, not static, so bindViews can read the adapter's context for dp conversion.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private RatingBar ratingBar;
        private TextView replyView, contentView, titleView, timeView;
        private ImageView avatarView;
        private GridView pictureGrid;

        public CommentViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Runs once per holder from the constructor, so these sizes, margins, text sizes and
         * paddings are set at creation and are not redone on each bind.
         */
        private void bindViews(View itemView) {
            avatarView = itemView.findViewById(R.id.civ_commodity_evaluate_head_img);
            titleView = itemView.findViewById(R.id.tv_commodity_evaluate_head_title);
            timeView = itemView.findViewById(R.id.tv_commodity_evaluate_time);
            replyView = itemView.findViewById(R.id.tv_business_reply);
            contentView = itemView.findViewById(R.id.tv_commodity_evaluate_head_content);
            ratingBar = itemView.findViewById(R.id.rb_commodity_evaluate_score);
            pictureGrid = itemView.findViewById(R.id.gv_picture);

            //设置控件大小
            ViewUtils.setMargins(avatarView, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 12));
            // The reply gets 28dp left and right margins and a 14dp bottom margin, with no top
            // margin.
            ViewUtils.setMargins(replyView, DensityUtils.dp2px(context, 28), 0, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 14));
            ViewUtils.setMargins(titleView, 0, DensityUtils.dp2px(context, 28), 0, 0);
            // Together with the next line, this makes the avatar a 76dp square.
            ViewUtils.setWidth(avatarView, DensityUtils.dp2px(context, 76));
            ViewUtils.setHeight(avatarView, DensityUtils.dp2px(context, 76));

            // Text sizes come from integer resources, so they can change without code edits.
            ViewUtils.setTextSize(titleView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(replyView, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(contentView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(timeView, ResourceUtils.getInteger(R.integer.text_hint_size));

            // The time view gets 28dp of top and right padding, the content view 28dp on each side
            // and 14dp below, and the rating bar 5dp below.
            timeView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 0));
            contentView.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 14));
            ratingBar.setPadding(0, 0, 0, DensityUtils.dp2px(context, 5));
        }
    }
}
