/*
 * RecyclerView adapter that renders each ErrorHandlerItem of an exception's handling history into
 * an item_error_handle_info row. onBindViewHolder picks the applicant line by the item's operation
 * string. For postpone and cancel requests it also shows the handler's decision once a state and a
 * handle date exist. Completion entries can show up to three attachment thumbnails through
 * showAttachments. Tapping a thumbnail opens PreviewPictureActivity with every attachment URL and
 * the tapped index. Only position 0 also shows the applicant's photo, name and time as a header.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attachement;
import com.rensatra.ics.domain.ErrorHandlerItem;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常的处理过程
 * <p>
 * 共四种操作：开始处理、延期、取消、完成
 */
public class ErrorHandleInfoAdapter extends RecyclerView.Adapter<ErrorHandleInfoAdapter.ViewHolder> {

    /**
     * Used for Glide loads and for starting the picture preview.
     */
    private Context context;
    /**
     * The caller's list itself. getItemCount treats a null list as empty.
     */
    private List<ErrorHandlerItem> items;


    /**
     * Takes an RxAppCompatActivity but stores it only as a plain Context.
     */
    public ErrorHandleInfoAdapter(RxAppCompatActivity context, List<ErrorHandlerItem> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Static, so it holds no reference to the adapter. Loading images and setting listeners happen
     * in the adapter's methods.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_name)
        TextView tvHeaderName;
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_apply_info)
        TextView tvApplyInfo;
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        /**
         * iv1 to iv3 are the three thumbnail slots filled by showAttachments. Each bind hides them
         * first.
         */
        @BindView(R.id.iv_evaluation1)
        ImageView iv1;
        @BindView(R.id.iv_evaluation2)
        ImageView iv2;
        @BindView(R.id.iv_evaluation3)
        ImageView iv3;
        @BindView(R.id.ll_root_img)
        LinearLayout llRootImage;

        /**
         * Shown only for postpone and cancel entries that already have a decision.
         */
        @BindView(R.id.tv_handler_info)
        TextView tvHandlerInfo;
        @BindView(R.id.tv_handler_time)
        TextView tvHandlerTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs on the whole item view before ButterKnife binds the fields.
            ViewHelper.adjust(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Shows at most three attachment thumbnails; beyond three the first three are shown, and with
     * none all three stay hidden.
     */
    private void showAttachments(final List<Attachement> attachements, ImageView iv1, ImageView iv2, ImageView iv3) {

        // Starts from all hidden so each branch only turns on what it uses.
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        // Collects every attachment URL, not just the first three, so the preview receives all of
        // them. These URLs lack the BASE_URL prefix that the thumbnail loads add.
        final List<String> urls = new ArrayList<String>();
        for (Attachement attachement : attachements) {
            urls.add(attachement.getUrl());
        }

        // Callers pass a non-empty list, because onBindViewHolder checks size > 0 first. Any size
        // above three falls into the shared default branch. For example, five attachments show the
        // first three thumbnails, and tapping the third opens the preview at index 2 of all five
        // URLs.
        switch (attachements.size()) {
            case 3:
            default:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                // Each thumbnail loads BASE_URL plus the attachment URL, with icon_default shown
                // while loading and on failure.
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv1);
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(1).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv2);
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(2).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv3);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 0, urls);
                    }
                });
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 1, urls);
                    }
                });
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 2, urls);
                    }
                });

                break;
            // iv3 is hidden again explicitly, so a two-attachment entry never shows a third slot.
            case 2:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv1);
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(1).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv2);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 0, urls);
                    }
                });
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 1, urls);
                    }
                });
                break;
            // A single attachment fills only iv1. Its click opens the preview at index 0.
            case 1:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                Glide.with(context).load(UrlConfig.BASE_URL + attachements.get(0).getUrl())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).crossFade().into(iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreviewPictureActivity.start(context, 0, urls);
                    }
                });
                break;

        }
    }


    /**
     * Each bind resets the header, thumbnails and handler rows according to the current item,
     * because holders are recycled between entries.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null entry is skipped, and the holder's views keep whatever they last showed.
        if (items.size() < position || items.get(position) == null) return;
        ErrorHandlerItem item = items.get(position);
        // Only the first entry shows the applicant header. Later rows hide it, and position 0
        // shows it again when it binds a recycled holder.
        if (position == 0) {
            holder.mIvHead.setVisibility(View.VISIBLE);
            holder.tvHeaderName.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            // The photo is BASE_URL plus the item's photo path, with head_default shown while
            // loading and on failure.
            Glide.with(context).load(UrlConfig.BASE_URL + item.getPhoto())
                    .placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default).crossFade().into(holder.mIvHead);
            holder.tvHeaderName.setText(item.getApplicant());
            holder.tvTime.setText(DateUtils.formatDateTime(item.getApplyDate()));
        } else {
            holder.mIvHead.setVisibility(View.GONE);
            holder.tvHeaderName.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }
        // Hiding the thumbnails before the switch means only a completion entry with attachments
        // can show them. A holder recycled from such a row loses them here.
        holder.iv1.setVisibility(View.GONE);
        holder.iv2.setVisibility(View.GONE);
        holder.iv3.setVisibility(View.GONE);
        // getOperation must not be null, since a switch on a null String throws
        // NullPointerException. A value outside the four cases leaves the texts as they were.
        switch (item.getOperation()) {
//            延期 取消 完成 开始处理
            case "延期":
                // The postpone request line shows the applicant and the request reason, and the
                // next line shows the request time.
                holder.tvApplyInfo.setText(String.format("【%s】-延期-申请理由：%s", item.getApplicant(), item.getApplyReason()));
                holder.tvApplyTime.setText(String.format("申请时间：%s", DateUtils.formatDateTime(item.getApplyDate())));
                // The decision rows need both a state and a handle date. If either is missing, the
                // request is treated as undecided and both rows are hidden.
                if (item.getState() == null || item.getHandleDate() == null) {
                    holder.tvHandlerInfo.setVisibility(View.GONE);
                    holder.tvHandlerTime.setVisibility(View.GONE);
                } else {
                    holder.tvHandlerInfo.setVisibility(View.VISIBLE);
                    holder.tvHandlerTime.setVisibility(View.VISIBLE);
                    // State 1 shows agreement with the new postponed date. State 2 shows refusal
                    // with the handler's reason. Other values set no text here.
                    if (item.getState() == 1) {
                        holder.tvHandlerInfo.setText(String.format("【%s】-同意延期\n 延期时间：%s", item.getHandler(), DateUtils.formatDateTime(item.getPostponedDate())));
                    } else if (item.getState() == 2) {
                        holder.tvHandlerInfo.setText(String.format("【%s】-不同意延期-理由：%s", item.getHandler(), item.getHandleReason()));
                    }
                    // The handle date was checked non-null above, so unboxing it is sound here.
                    holder.tvHandlerTime.setText(String.format("处理时间：%s", DateUtils.formatDateTime(item.getHandleDate().longValue())));
                }


                break;
            case "取消":
                // The cancel request line shows the applicant and the request reason.
                holder.tvApplyInfo.setText(String.format("【%s】-取消-申请理由：%s", item.getApplicant(), item.getApplyReason()));
                holder.tvApplyTime.setText(String.format("申请时间：%s", DateUtils.formatDateTime(item.getApplyDate())));
                if (item.getState() == null || item.getHandleDate() == null) {
                    holder.tvHandlerInfo.setVisibility(View.GONE);
                    holder.tvHandlerTime.setVisibility(View.GONE);
                } else {
                    holder.tvHandlerInfo.setVisibility(View.VISIBLE);
                    holder.tvHandlerTime.setVisibility(View.VISIBLE);
                    if (item.getState() == 1) {
                        // Agreement to cancel carries no reason. Only a refusal shows the
                        // handler's reason.
                        holder.tvHandlerInfo.setText(String.format("【%s】-同意取消", item.getHandler()));
                    } else if (item.getState() == 2) {
                        holder.tvHandlerInfo.setText(String.format("【%s】-不同意取消-理由是：%s", item.getHandler(), item.getHandleReason()));
                    }
                    holder.tvHandlerTime.setText(String.format("处理时间：%s", DateUtils.formatDateTime(item.getHandleDate().longValue())));
                }
                break;
            case "完成":
                // For completion, applyReason holds the completion content and applyDate is
                // labelled as the completion time.
                holder.tvApplyInfo.setText(String.format("【%s】-完成-完成内容：%s", item.getApplicant(), item.getApplyReason()));
                holder.tvApplyTime.setText(String.format("完成时间：%s", DateUtils.formatDateTime(item.getApplyDate())));
                // Completion entries have no decision to show.
                holder.tvHandlerInfo.setVisibility(View.GONE);
                holder.tvHandlerTime.setVisibility(View.GONE);
                List<Attachement> attachements = item.getAttachements();
                // With no attachments, showAttachments is skipped; the thumbnails were already
                // hidden before the switch.
                if (attachements != null && attachements.size() > 0) {
                    showAttachments(attachements, holder.iv1, holder.iv2, holder.iv3);
                }
                break;
            case "开始处理":
                // The start entry shows only who started and when, with no reason or decision.
                holder.tvApplyInfo.setText(String.format("【%s】开始处理", item.getApplicant()));
                holder.tvApplyTime.setText(String.format("开始时间：%s", DateUtils.formatDateTime(item.getApplyDate())));
                holder.tvHandlerInfo.setVisibility(View.GONE);
                holder.tvHandlerTime.setVisibility(View.GONE);
                break;

        }

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView attaches it itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_error_handle_info, parent, false);
        return new ViewHolder(view);
    }
}
