/*
 * Binds each Content item of a list into a row showing a cover image, a title, a
 * price-and-remaining-places line, a state label and a weekday-date-time stamp. For each row,
 * convert first calls initViews, which looks up that row's views into shared fields and resizes
 * them, and only then fills them. bindQuota reads the quotaText field set by that lookup, so the
 * view fields always point at the row bound most recently.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.CommonViewHolder;
import com.rensatra.ics.ui.adapter.baseAdapter.LayoutListAdapter;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class CommunityActivityAdapter extends LayoutListAdapter<Content> {

    /**
     * Kept alongside the superclass's context so that Glide and the dp-to-pixel conversions have a
     * Context to use.
     */
    private Context context2;

    public CommunityActivityAdapter(Context context, List<Content> list, int layoutId) {
        super(context, list, layoutId);

        context2 = context;
    }

    /**
     * Remaining places are the number parsed from getNoe minus getUpCount: noe "20" with 15 ups
     * gives 5, and a non-numeric noe leaves 0. An empty or "0" money shows the free label;
     * otherwise the amount gets the yuan suffix, so money "30" yields "30元  剩余5份". Without an Attr
     * the text stays as convert cleared it.
     */
    private void bindQuota(Content content) {
        Attr attr = content.getAttr();
        if (attr != null) {
            int appliesCount = 0;
            int upCount = content.getUpCount();
            try {
                int noe = Integer.parseInt(attr.getNoe());
                appliesCount = noe - upCount;
            } catch (NumberFormatException ignore) {
            }
            String money;
            if (StringUtils.isEmpty(attr.getMoney()) || attr.getMoney().equals("0")) {
                money = "免费";
            } else {
                money = attr.getMoney() + "元";
            }
            String quota = String.format(Locale.CHINA, "%s  剩余%s份", money, appliesCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(quota);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_red));
            // The price part is everything before the two spaces the format inserts, so only that
            // part is coloured red.
            builder.setSpan(redSpan, 0, quota.indexOf("  "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            quotaText.setText(builder);
        }
    }

    private ImageView coverImage;
    private TextView titleText;
    private TextView quotaText;
    private TextView timeText;
    private TextView stateText;

    /**
     * Looks up this row's views and applies fixed sizes: a 180dp square cover with 12/16/20/16dp
     * margins, title and content text sizes from integer resources, and right and bottom paddings
     * on the time and state texts. It runs on every bind, so the sizes are applied again to
     * recycled rows.
     */
    private void initViews(CommonViewHolder holder) {
        coverImage =  (ImageView) holder.findView(R.id.iv_community_activity_fragment_img);
        titleText = (TextView) holder.findView(R.id.tv_community_activity_fragment_title);
        stateText = (TextView) holder.findView(R.id.tv_state);
        quotaText = (TextView) holder.findView(R.id.tv_community_activity_fragment_custom);
        timeText = (TextView) holder.findView(R.id.tv_community_activity_fragment_time);

        ViewUtils.setMargins(coverImage, DensityUtils.dp2px(context2, 12.0F), DensityUtils.dp2px(context2, 16.0F), DensityUtils.dp2px(context2, 20.0F), DensityUtils.dp2px(context2, 16.0F));
        ViewUtils.setHeight(coverImage, DensityUtils.dp2px(context2, 180.0F));
        ViewUtils.setWidth(coverImage, DensityUtils.dp2px(context2, 180.0F));

        ViewUtils.setTextSize(titleText, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setMargins(titleText, 0, DensityUtils.dp2px(context2, 50.0F), DensityUtils.dp2px(context2, 12.0F), DensityUtils.dp2px(context2, 0.0F));
        ViewUtils.setTextSize(quotaText, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(stateText, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeText, ResourceUtils.getInteger(R.integer.text_content_normal_size));

        timeText.setPadding(0,0, DensityUtils.dp2px(context2, 12.0F),DensityUtils.dp2px(context2, 0.0F));
        stateText.setPadding(0,0, DensityUtils.dp2px(context2, 12.0F),DensityUtils.dp2px(context2, 48.0F));
    }

    @Override
    public void convert(CommonViewHolder holder, Content content) {
        // Must run before anything below it, because every view field used afterwards is set here.
        initViews(holder);

        if (content != null) {
            // The cover is the content type's image path resolved against the server; the default
            // icon shows while the image loads and if loading fails.
            Glide.with(context2)
                    .load(UrlBuilder.buildServerUrl(content.getContentType().getTypeImg()))
                    .centerCrop()
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .into(coverImage);
            titleText.setText(content.getTitle());
            // Cleared first so that a recycled row keeps no old quota when bindQuota finds no
            // Attr.
            quotaText.setText("");
            bindQuota(content);

            // Only status 1 shows the state label; any other status removes the label from the
            // layout.
            if(content.getStatus()==1){
                stateText.setVisibility(View.VISIBLE);
            }else {
                stateText.setVisibility(View.GONE);
            }
            // All three parts come from the creation date: the weekday name, the day and the
            // hour-minute, separated by spaces.
            timeText.setText(String.format(Locale.CHINA, "%s %s %s",
                    DateUtils.getWeekDayName(content.getCreateDate()),
                    DateUtils.formatDay(content.getCreateDate()),
                    DateUtils.formatHourMinute(content.getCreateDate())));
        }
    }
}
