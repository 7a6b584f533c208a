/*
 * Binds Content items to announcement list rows. For each row, convert first calls bindViews,
 * which looks up the four views through the CommonViewHolder and resets their size, margins and
 * text size. convert then fills those views from the item. The four view fields are instance state
 * that each convert call overwrites, so they refer only to the row being bound and hold no meaning
 * outside that call. The picture comes from the item's content type and is loaded through Glide,
 * with the default icon used as both placeholder and error image.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.List;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * 功能描述：公告内容
 * </dd>
 * </dl>
 */
public class AnnouncementAdapter extends LayoutListAdapter<Content> {

    private ImageView imageView;
    private TextView titleView;
    private TextView summaryView;
    private TextView timeView;

    /**
     * Instantiates a new Announcement adapter.
     *
     * @param context the context
     * @param items   the items
     * @param layoutId the layout id
     */
    public AnnouncementAdapter(Context context, List<Content> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * Runs at the start of every convert, so layout values set here override whatever the row
     * layout declares.
     */
    private void bindViews(CommonViewHolder helper) {
        imageView = (ImageView) helper.findView(R.id.iv_announce_img);
        titleView = (TextView) helper.findView(R.id.tv_announce_title);
        summaryView = (TextView) helper.findView(R.id.tv_announce_content);
        timeView = (TextView) helper.findView(R.id.tv_announce_time);

        // The image is forced to a 180 dp square; every size and margin is converted from dp to
        // pixels for the current screen density.
        ViewUtils.setHeight(imageView, DensityUtils.dp2px(context, 180));
        ViewUtils.setWidth(imageView, DensityUtils.dp2px(context, 180));
        ViewUtils.setMargins(imageView, DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 16));

        // The sizes are integer resources treated as sp and converted to pixels here, which is why
        // the unit passed to setTextSize is px; passing the sp number with the px unit would
        // shrink text on dense screens.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_title_size)));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_hint_size)));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_hint_size)));


        // The trailing numbers restate the dp values passed, in argument order.
        ViewUtils.setMargins(titleView, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 16));//0,24,20,16
        ViewUtils.setMargins(timeView, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 16));//0,30,20,16
    }

    @Override
    public void convert(CommonViewHolder helper, Content item) {
        bindViews(helper);
        // A null item leaves every view as bindViews left it, so no text or image is written.
        if (item != null) {
            // Any exception while building the request, such as one from a missing content type,
            // is swallowed so the text fields below are still filled; the image view is then left
            // as it was.
            try {
                Glide.with(context)
                        .load(UrlBuilder.buildServerUrl(item.getContentType().getTypeImg()))
                        .error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default)
                        .into(imageView);
            } catch (Exception ignored) {
            }
            titleView.setText(item.getTitle());
            summaryView.setText(item.getSummary());
            // The creation date is shown as formatted by DateUtils.formatDay.
            timeView.setText(DateUtils.formatDay(item.getCreateDate()));
        }
    }
}
