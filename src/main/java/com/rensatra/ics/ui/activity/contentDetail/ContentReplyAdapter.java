/*
 * Lists the comments of a content item in a RecyclerView. Each row shows the author's name and
 * round avatar, the site name, a relative time, the comment text with emoji aliases converted, and
 * a grid of any attached pictures. Tapping a picture or the avatar opens the picture preview.
 * Tapping the title row opens an action sheet whose one destructive item is delete for the user's
 * own comment and report for anyone else's. That item is handled by ReplyOptionListener, which
 * reads context and alertView from this adapter.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.PictureAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 内容详情回复适配器
 */

public class ContentReplyAdapter extends RecyclerView.Adapter<ContentReplyAdapter.ContentViewHodler> {
	/**
	 * Package-visible so that ReplyOptionListener can open its dialog and screen with it.
	 */
	Context context;
	/**
	 * Holds the last action sheet built in bindComment; ReplyOptionListener hands it to the delete
	 * dialog.
	 */
	AlertView alertView;

	private List<Comment> comments;
	private HashMap<Integer, View> views = new HashMap<>();
	/**
	 * Overwritten on every bind, so it refers to the most recently bound row, not to a selected
	 * comment.
	 */
	private Comment currentComment;

	public ContentReplyAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	/**
	 * Empties the views map when it holds entries.
	 */
	public void clearViews() {
		if (views != null && views.size() > 0) views.clear();
	}

	@Override
	public void onBindViewHolder(ContentReplyAdapter.ContentViewHodler holder, final int position) {
		// A null entry is skipped and nothing is bound to the holder for that position.
		if (comments.get(position) != null) {
			currentComment = comments.get(position);
			if (currentComment != null) {
				bindComment(holder, currentComment, position);
			}
		}
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getItemCount() {
		// The result equals comments.size(), so the list must be set before the adapter is asked
		// for its count.
		return comments.size() > 0 ? comments.size() : 0;
	}

	@Override
	public ContentViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflates item_live with no parent, so the root's layout params are not resolved against
		// the RecyclerView.
		View view = LayoutInflater.from(context).inflate(R.layout.item_live, null);
		ContentViewHodler holder = new ContentViewHodler(view);
		return holder;
	}

	/**
	 * Binds its views in the constructor, applies text sizes and spacing once per holder, and
	 * stores itself as the item view's tag.
	 */
	class ContentViewHodler extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_head)
		ImageView mIvHead;
		@BindView(R.id.tv_name)
		TextView mTvName;
		@BindView(R.id.tv_time)
		TextView mTvTime;
		@BindView(R.id.rl_title)
		RelativeLayout mRlReply;
		@BindView(R.id.tv_content)
		TextView mTvContent;
		@BindView(R.id.ll_reply)
		LinearLayout llReply;
		@BindView(R.id.gv_picture)
		GridView mGvPicture;
		@BindView(R.id.tv_community)
		TextView tvCommunity;
		@BindView(R.id.view)
		View spliteLineView;

		public ContentViewHodler(View v) {
			super(v);
			ButterKnife.bind(this, v);
			applyStyles();
			v.setTag(this);
		}

		private void applyStyles() {
			ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
			ViewUtils.setTextSize(mTvTime, ResourceUtils.getInteger(R.integer.text_hint_size));
			ViewUtils.setTextSize(tvCommunity, ResourceUtils.getInteger(R.integer.label_text_size));
			ViewUtils.setTextSize(mTvContent, ResourceUtils.getInteger(R.integer.text_content_big_size));

			// The avatar is a 100dp square. The LayoutUtils values below are passed as plain
			// numbers, without dp2px.
			ViewUtils.setHeight(mIvHead, DensityUtils.dp2px(context, 100));
			ViewUtils.setWidth(mIvHead, DensityUtils.dp2px(context, 100));
			LayoutUtils.setPadding(mRlReply, 27, 16, 27, 0);
			LayoutUtils.setMargins(mTvContent, 0, 10, 27, 10);
			LayoutUtils.setMargins(mTvName, 15, 0, 0, 0);
			LayoutUtils.setMargins(mTvTime, 15, 0, 0, 0);
		}
	}

	/**
	 * 装配评论内容
	 */
	private void bindComment(ContentViewHodler holder, Comment comment, final int position) {
		// comment.getUser() is used for the name, the photo and the ownership check, so every
		// comment needs a user.
		holder.mTvName.setText(comment.getUser().getNickname());
		// First removes tokens made of a colon, one or more '?' and a colon (e.g. ":??:"), then
		// turns emoji aliases such as ":smile:" into Unicode characters.
		holder.mTvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(comment.getCommentContent().replaceAll("\\:\\?+\\:", "")));
		holder.tvCommunity.setText(UserInfo.siteName);
		holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatRelativeTime(comment.getCommentTime())));

		// The avatar skips the memory cache, uses head_default as both placeholder and error
		// image, and is cropped to a circle.
		Glide.with(context).load(UrlBuilder.buildServerUrl(comment.getUser()
						.getPhoto()))
				.placeholder(R.mipmap.head_default)
				.error(R.mipmap.head_default)
				.bitmapTransform(new CropCircleTransformation(context))
				.skipMemoryCache(true)
				.into(holder.mIvHead);
		// The reply area is hidden on every row.
		holder.llReply.setVisibility(View.GONE);

        /* 评论图片 */
		List<String> urlThumbnails = new ArrayList<>();
		// Full media paths feed both the grid and the preview. Thumbnail strings are built as
		// location + "/" + title + "_500_500" + extension; e.g. location "a", title "b" and ".jpg"
		// give "a/b_500_500.jpg".
		final List<String> urls = new ArrayList<>();
		if (comment.getMedias() != null) {
			for (Media media : comment.getMedias()) {
				urls.add(media.getPath());
				urlThumbnails.add(media.getLocation() + "/" + media.getTitle() + "_500_500" + media.getExtend());
			}
		}
		// The grid is shown only for a non-empty media list, and hidden otherwise so a recycled
		// row does not keep an earlier comment's pictures.
		if (comment.getMedias() != null && comment.getMedias().size() > 0) {
			holder.mGvPicture.setVisibility(View.VISIBLE);
			PictureAdapter mAdapter = new PictureAdapter(context, urls, "SquareAdapter");
			holder.mGvPicture.setAdapter(mAdapter);
			holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PreviewPictureActivity.start(context, position, urls);
				}
			});
		} else {
			holder.mGvPicture.setVisibility(View.GONE);
		}

        /* 评论头像 */
		List<String> headUrls = new ArrayList<>();
		// The avatar preview gets a one-element list, so it opens at index 0.
		headUrls.add(UrlBuilder.buildServerUrl(comment.getUser().getPhoto()));
		holder.mIvHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreviewPictureActivity.start(context, 0, headUrls);
			}
		});

        /* 评论点击菜单 */
		final boolean isOwner = comment.getUser().getId().equals(UserInfo.userId);
		holder.mRlReply.setOnClickListener((View v) -> {
			AlertView.Builder builder = new AlertView.Builder();
			builder.setContext(context);
			builder.setStyle(AlertView.Style.ActionSheet);
			// The sheet title is the comment text, cleaned in the same way as the row content.
			builder.setTitle(com.vdurmont.emoji.EmojiParser.parseToUnicode(comment.getCommentContent().replaceAll("\\:\\?+\\:", "")));
			builder.setMessage(null);
			builder.setCancelText("取消");
			if (isOwner) {
				// With a single destructive item, position 0 is delete or report, which is the
				// only position ReplyOptionListener acts on.
				builder.setDestructive(new String[]{"删除"});
			} else {
				builder.setDestructive(new String[]{"举报"});
			}
			builder.setOthers(null);

			// The listener captures the row position as it was at bind time.
			OnAlertItemClickListener onItemClickListener = new ReplyOptionListener(this, isOwner, comment, position);
			builder.setOnItemClickListener(onItemClickListener);
			// Stored in the field so that ReplyOptionListener can pass this sheet to the delete
			// dialog.
			alertView = builder.build();
			alertView.setCancelable(true);
			alertView.show();
		});

		holder.spliteLineView.setVisibility(View.VISIBLE);
	}
}
