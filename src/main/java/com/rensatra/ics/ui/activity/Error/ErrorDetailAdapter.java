/*
 * Shows the handling steps of an error record as a vertical timeline in a RecyclerView, one row
 * per ErrorHandlerItem in the given list. onCreateViewHolder inflates a row, and its holder binds
 * the row's views. onBindViewHolder fills the text and time, hands the thumbnails to
 * bindAttachments, and styles the timeline marker by position: row 0 is drawn as the current step
 * and the last row closes the list. Tapping a thumbnail opens PreviewPictureActivity with every
 * attachment url and the tapped index.
 */
package com.rensatra.ics.ui.activity.Error;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attachement;
import com.rensatra.ics.domain.ErrorHandlerItem;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.view.LineAndLineView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 任务详情 - 任务进程适配器
 */
public class ErrorDetailAdapter extends RecyclerView.Adapter<ErrorDetailAdapter.ErrorDetailViewHolder> {

    /**
     * Used for inflating rows, loading images with Glide, converting dp to pixels and starting the
     * preview screen.
     */
    private Context context;
    /**
     * The caller's list itself is stored, not a copy. It may be null, in which case getItemCount
     * reports zero rows.
     */
    private List<ErrorHandlerItem> items;

    public ErrorDetailAdapter(Context context, List<ErrorHandlerItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Each branch sets the visibility of all three thumbnails, because a recycled holder may still
     * show images from an earlier row.
     */
    private void bindAttachments(ErrorHandlerItem item, ErrorDetailViewHolder holder) {
        final List<Attachement> attachements = item.getAttachements();
        if (attachements == null || attachements.size() == 0) {
            holder.ivWork1.setVisibility(View.GONE);
            holder.ivWork2.setVisibility(View.GONE);
            holder.ivWork3.setVisibility(View.GONE);
        } else {
            // Absolute urls are built in attachment order by prefixing UrlConfig.baseUrl to each
            // path, and the final list is captured by the click listeners. For example, two
            // attachments give two urls, ivWork3 is hidden, and tapping ivWork2 opens the preview
            // at index 1.
            final List<String> urls = new ArrayList<>();
            for (Attachement attachement : attachements) {
                urls.add(UrlConfig.baseUrl + attachement.getUrl());
            }
            // Sizes 1 to 3 are handled directly. With four or more attachments the first three are
            // shown, and the preview still receives every url.
            switch (attachements.size()) {
                case 1:
                    holder.ivWork1.setVisibility(View.VISIBLE);
                    holder.ivWork2.setVisibility(View.GONE);
                    holder.ivWork3.setVisibility(View.GONE);
                    // Glide shows icon_default while the image loads and also if loading fails,
                    // then cross-fades the image in.
                    Glide.with(context).
                            load(urls.get(0)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork1);
                    holder.ivWork1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index tells the preview which of the urls to show first.
                            PreviewPictureActivity.start(context, 0, urls);
                        }
                    });
                    break;
                case 2:
                    holder.ivWork1.setVisibility(View.VISIBLE);
                    holder.ivWork2.setVisibility(View.VISIBLE);
                    holder.ivWork3.setVisibility(View.GONE);
                    Glide.with(context).
                            load(urls.get(0)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork1);
                    holder.ivWork1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreviewPictureActivity.start(context, 0, urls);
                        }
                    });
                    Glide.with(context).
                            load(urls.get(1)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork2);
                    holder.ivWork2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreviewPictureActivity.start(context, 1, urls);
                        }
                    });
                    break;
                case 3:
                default:
                    holder.ivWork1.setVisibility(View.VISIBLE);
                    holder.ivWork2.setVisibility(View.VISIBLE);
                    holder.ivWork3.setVisibility(View.VISIBLE);
                    Glide.with(context).
                            load(urls.get(0)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork1);
                    holder.ivWork1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreviewPictureActivity.start(context, 0, urls);
                        }
                    });
                    Glide.with(context).
                            load(urls.get(1)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork2);
                    holder.ivWork2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreviewPictureActivity.start(context, 1, urls);
                        }
                    });
                    Glide.with(context).
                            load(urls.get(2)).
                            placeholder(R.mipmap.icon_default).
                            error(R.mipmap.icon_default).
                            crossFade().into(holder.ivWork3);
                    holder.ivWork3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreviewPictureActivity.start(context, 2, urls);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public ErrorDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_error_handler_progress, parent, false);
        return new ErrorDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ErrorDetailViewHolder holder, int position) {
        // Text, time and thumbnails are filled only when the position lies inside a non-null list.
        // The marker and bottom lines below are set in every case.
        if (items != null && items.size() > position) {
            ErrorHandlerItem item = items.get(position);
            // The row text is the charger name in 【】 brackets followed by the completed content,
            // or 正在处理中 when the content is empty or null. For example, name N with empty content
            // gives 【N】正在处理中.
            holder.tvNameAndContent.setText(String.format(Locale.CHINA, "【%s】%s",
                    item.getChargerName(),
                    TextUtils.isEmpty(item.getCompleteContent()) ? "正在处理中" : item.getCompleteContent()));
            // A completion time of 0 is shown as the current time, so an unfinished step displays
            // now.
            holder.tvTime.setText(DateUtils.formatTime(item.getCompleteTime() == 0 ? DateUtils.currentTime() : item.getCompleteTime()));
            bindAttachments(item, holder);
        }
        // Row 0 gets a 30x30 task_manager_now marker and setTopViewBg(-1). Later rows get a 16x16
        // task_manager_over marker shifted right by 7dp, converted to pixels.
        if (position == 0) {
            holder.lineAndLineView.setTopViewBg(-1);
            holder.lineAndLineView.setImageWidth(30, 30);
            holder.lineAndLineView.setImageResource(R.mipmap.task_manager_now);
        } else {
            holder.lineAndLineView.setImageResource(R.mipmap.task_manager_over);
            holder.lineAndLineView.setImageWidth(16, 16);
            holder.lineAndLineView.setPadding(DensityUtils.dp2px(context, 7.0F), 0, 0, 0);
        }
        // Only the final row shows the item bottom line, and every other row shows the log line
        // that joins it to the next step. With three items, position 2 is the final row.
        if (position == items.size() - 1) {
            holder.mItemBottomLine.setVisibility(View.VISIBLE);
            holder.mLogBottomLine.setVisibility(View.GONE);
        } else {
            holder.mItemBottomLine.setVisibility(View.GONE);
            holder.mLogBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds one row's views, looked up by id through ButterKnife.
     */
    class ErrorDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line_and_line)
        LineAndLineView lineAndLineView;
        @BindView(R.id.line_log_bottom_view)
        View mLogBottomLine;
        @BindView(R.id.line_item_bottom_view)
        View mItemBottomLine;
        @BindView(R.id.tv_name_and_content)
        TextView tvNameAndContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_work1)
        ImageView ivWork1;
        @BindView(R.id.iv_work2)
        ImageView ivWork2;
        @BindView(R.id.iv_work3)
        ImageView ivWork3;

        public ErrorDetailViewHolder(View itemView) {
            super(itemView);
            // The row is passed to ViewHelper.adjust before its views are bound into the fields.
            ViewHelper.adjust(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
