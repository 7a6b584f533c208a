/*
 * Backs a ListView of voice-message rows, one per string in items, inflated from item_layout and
 * reused through a ViewHolder kept in the view's tag. Every adapter instance shares one static
 * MediaPlayer, created by the first constructor call. getView resets that player on each row it
 * draws, sets the avatar's visibility from showAvatar, and loads avatarUrl through xUtils when the
 * URL is not empty. setItems must be called before the list asks for its count.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WebVoiceAdapter extends BaseAdapter {

	private MediaPlayer player;
	/**
	 * Static, so a player shared by every WebVoiceAdapter; a reset from one adapter affects
	 * playback started through another.
	 */
	private static MediaPlayer sharedPlayer;
	private List<String> items;// 数据集合
	private LayoutInflater inflater;
	private String avatarUrl;// 用户头像
	/**
	 * Avatars show unless setShowAvatar(false) is called.
	 */
	private boolean showAvatar=true;

	public WebVoiceAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		if (sharedPlayer == null) {
			sharedPlayer = new MediaPlayer();
		}
		player = sharedPlayer;
	}

	public void setItems(List<String> supportItems) {
		items = supportItems;
	}

	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}

	@Override
	public int getCount() {
		// Throws until setItems has given a non-null list.
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and tagged with its holder only when no view can be reused;
		// recycled views get their holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_layout, parent,false);
			viewHolder = new ViewHolder(convertView);
			viewHolder.time.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on the shared player for every row drawn, so any playback in progress is stopped
		// whenever the list redraws.
		player.reset();
		int duration = player.getDuration();
		// Both branches set visibility because a recycled row may still carry the other state.
		if(!showAvatar){
			viewHolder.userPic.setVisibility(View.GONE);//是否显示头像，默认是显示的
		}else{
			viewHolder.userPic.setVisibility(View.VISIBLE);//是否显示头像，默认是显示的
		}
		/** 获取当前时间 */
		SimpleDateFormat sDateFormat = new SimpleDateFormat();
		String date = sDateFormat.format(new java.util.Date());
		// 设置时间
		viewHolder.time.setVisibility(View.GONE);
		viewHolder.time.setText(date);
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.head_default)//加载中显示的图片
				.setFailureDrawableId(R.mipmap.head_default)//失败时显示的图片
				.setUseMemCache(true)//设置使用缓存
				.setIgnoreGif(false)//是否忽略GIF格式的图片
				.build();
		// With an empty URL nothing is loaded, so a recycled row keeps its earlier image.
		if (!TextUtils.isEmpty(avatarUrl)) {
			x.image().bind(viewHolder.userPic, avatarUrl, imageOptions);
		}
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.recorder_length)
		View length;
		@BindView(R.id.recorder_time)
		TextView seconds;
		@BindView(R.id.id_recorder_anim)
		View mIdRecorderAnim;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.item_icon)
		ImageView userPic;

		/**
		 * Butter Knife fills the annotated fields from the row view, so they must not be private.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
