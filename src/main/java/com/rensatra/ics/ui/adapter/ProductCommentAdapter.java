/*
 * Binds product review entries to list rows: avatar, reviewer name, relative review time, content
 * text, star score and an optional picture grid. convert first calls bindViews to look up the six
 * views and reset their sizes, spacing and text sizes, then fills them from the ProductComment.
 * Anonymous reviewers' names are masked, and emoji aliases in the content are turned into
 * characters. Review image paths feed a PictureGridAdapter whose taps open PreviewPictureActivity
 * with the tapped position and the path list. The view fields are overwritten on every convert.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * 功能描述：商品留言详情页Adapter
 * </dd>
 * </dl>
 */
public class ProductCommentAdapter extends LayoutListAdapter<ProductComment> {
    private CircleImageView headImage;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private GridView pictureGrid;
    private RatingBar ratingBar;

    /**
     * Instantiates a new Product comment adapter.
     *
     * @param context       the context
     * @param commentReview the CommentReview
     * @param layoutId      the layout id
     */
    public ProductCommentAdapter(Context context, List<ProductComment> commentReview, int layoutId) {
        super(context, commentReview, layoutId);
    }

    /**
     * Runs at the start of every convert, so the spacing set here overrides the layout's values
     * for each row.
     */
    private void bindViews(CommonViewHolder helper) {
        headImage = (CircleImageView) helper.findView(R.id.civ_commodity_evaluate_head_img);
        nameView = (TextView) helper.findView(R.id.tv_commodity_evaluate_head_title);
        timeView = (TextView) helper.findView(R.id.tv_commodity_evaluate_time);
        contentView = (TextView) helper.findView(R.id.tv_commodity_evaluate_head_content);
        ratingBar = (RatingBar) helper.findView(R.id.rb_commodity_evaluate_score);
        pictureGrid = (GridView) helper.findView(R.id.gv_picture);

        ViewUtils.setMargins(headImage, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 18), DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 12));
        ViewUtils.setWidth(headImage, DensityUtils.dp2px(context, 76));
        ViewUtils.setHeight(headImage, DensityUtils.dp2px(context, 76));
        ViewUtils.setTextSize(nameView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(contentView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(timeView, ResourceUtils.getInteger(R.integer.text_hint_size));
        // timeView gets only top and right padding, while contentView is padded on all sides, with
        // a smaller bottom.
        timeView.setPadding(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 0));
        contentView.setPadding(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 14));
    }

    @Override
    public void convert(CommonViewHolder helper, ProductComment item) {
        bindViews(helper);
        // A fresh list is built on each convert and captured by the click listener, so a row's
        // taps preview only that row's images.
        final List<String> imglist = new ArrayList<>();
        final List<String> replist = new ArrayList<>();
        if (item != null) {
            // The avatar path goes through UrlBuilder, with the default head image as both
            // placeholder and error image.
            Glide.with(context)
                    .load(UrlBuilder.buildServerUrl(item.getHeadImg()))
                    .error(R.mipmap.head_default)
                    .placeholder(R.mipmap.head_default)
                    .into(headImage);

            // Example: an anonymous "abcd" shows "a***d". A one-character name is shown unmasked
            // because masking needs at least two characters. getName must be non-null for this
            // line to run.
            if (item.isAnonymous() && item.getName().length() > 1) {
                nameView.setText(String.format(Locale.CHINA, "%s***%s",
                        item.getName().charAt(0), item.getName().charAt(item.getName().length() - 1)));
            } else {
                nameView.setText(item.getName());
            }

            // The regex removes tokens made of a colon, one or more question marks and a colon,
            // such as ":??:". EmojiParser then replaces any remaining aliases, such as ":smile:",
            // with Unicode emoji. getContent must be non-null.
            contentView.setText(EmojiParser.parseToUnicode(item.getContent().replaceAll("\\:\\?+\\:", "")));

            // The review time is shown relative to now, as formatted by
            // DateUtils.formatRelativeTime.
            timeView.setText(DateUtils.formatRelativeTime(item.getReviewTime()));
            ratingBar.setRating(item.getScore());

            // A null or empty image list hides the grid, and otherwise the grid is shown, so every
            // binding sets the grid's visibility one way or the other.
            if (item.getReviewImgs() != null && item.getReviewImgs().size() > 0) {
                pictureGrid.setVisibility(View.VISIBLE);
                // The adapter and listener are rebuilt on every loop pass using the list so far.
                // The last pass, holding all paths, is the one left on the grid.
                for (ProductComment.ReviewImgs s : item.getReviewImgs()) {
                    imglist.add(s.getPath());
                    // The "SquareAdapter" type with the three-argument constructor gives 120 dp
                    // cells.
                    PictureGridAdapter adapter = new PictureGridAdapter(context, imglist, "SquareAdapter");
                    pictureGrid.setAdapter(adapter);
                    pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //查看大图
                            PreviewPictureActivity.start(context, position, imglist);
                        }
                    });
                }
            } else {
                // Hiding rather than clearing leaves any earlier adapter attached, but nothing is
                // displayed.
                pictureGrid.setVisibility(View.GONE);
            }
        }
    }
}
