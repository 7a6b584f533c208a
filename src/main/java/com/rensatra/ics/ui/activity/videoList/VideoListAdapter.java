/*
 * Shows video rows in a RecyclerView from a list that VideoListActivity passes in through
 * updateData, which either replaces the list or appends a page. Callers must call
 * notifyDataSetChanged afterwards. Each row shows the cover loaded from UrlConfig.baseUrl plus its
 * cover path, along with the name and opening times. Tapping a row sends an unrecognised user to
 * AccountHelper.startRecognition. Otherwise a video with showState 1 opens LiveActivity, and any
 * other value shows a not-allowed dialog.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import common.base.core.manager.AccountHelper;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Video;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.urlSelect.UrlConfig;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RuleViewHolder> {
    
    /**
     * Null until the first updateData call, during which time getItemCount reports 0.
     */
    private List<Video> videos;
    private Context context;
    
    public VideoListAdapter(Context context) {
        this.context = context;
    }
    
    private void showNotAllowedDialog() {
        AlertView alertView = new AlertView("提示", "很抱歉，当前时段 您无法查看该视频", context.getString(R.string.cancel),
                new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
            
            }
        });
        alertView.setCancelable(true);
        alertView.setOnDismissListener(new OnAlertDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
        alertView.show();
    }
    
    private void playVideo(Video video) {
        if (video != null) {
            LiveActivity.start3(context, video.getCameraUuid());
        }
    }
    
    @Override
    public void onBindViewHolder(RuleViewHolder holder, final int position) {
        if (videos != null && videos.size() >= position) {
            final Video video = videos.get(position);
            // A missing cover sets the default image directly, so a recycled holder does not keep
            // the previous row's picture.
            if (video.getCover() != null) {
                Glide.with(context)
                        .load(UrlConfig.baseUrl + video.getCover())
                        .error(R.mipmap.banner_default)
                        .placeholder(R.mipmap.banner_default)
                        .skipMemoryCache(true)
                        .crossFade()
                        .into(holder.mIvVideo);
            } else {
                holder.mIvVideo.setImageResource(R.mipmap.banner_default);
            }
            // A null name or null times is shown as 暂无.
            holder.mTvPlaceName.setText(video.getName() == null ? "暂无" : video.getName());
            holder.mTvOpenTime.setText(video.getTimes() != null ? video.getTimes() : "暂无");
            
            // Set on every bind so the listener captures this row's video rather than one from an
            // earlier use of the holder.
            holder.mConstraintVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recognition check runs before the showState check, so an unrecognised
                    // user reaches neither playback nor the dialog.
                    if (!UserInfo.recognised) {
                        AccountHelper.startRecognition(context);
                        return;
                    }
                    if (video.getShowState() == 1) {
                        playVideo(video);
                    } else showNotAllowedDialog();
                }
            });
            
        }
    }
    
    /**
     * Appends only when loadingMore is true and a list already exists; otherwise the passed list
     * replaces the old one. Example: 10 rows plus a load-more page of 10 gives 20, and a refresh
     * sets 10 again. Appending changes the list object that was handed in earlier.
     */
    public void updateData(List<Video> videos, boolean loadingMore) {
        if (loadingMore && this.videos != null) {
            this.videos.addAll(videos);
            return;
        }
        this.videos = videos;
    }
    
    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
    
    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new RuleViewHolder(view);
    }
    
    /**
     * Views are bound by ButterKnife once per holder in the constructor, then reused for every row
     * bound to that holder.
     */
    class RuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mIvVideo)
        ImageView mIvVideo;
        @BindView(R.id.mTvPlaceName)
        TextView mTvPlaceName;
        @BindView(R.id.mTvOpenTime)
        TextView mTvOpenTime;
        @BindView(R.id.mBtnPlay)
        Button mBtnPlay;
        @BindView(R.id.mConstraintVideo)
        ConstraintLayout mConstraintVideo;
        
        public RuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
}
