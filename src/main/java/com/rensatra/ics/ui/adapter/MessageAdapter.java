/*
 * Shows each Message of the base adapter's item list as a swipeable row with an icon, title,
 * content, date and unread dot, and passes delete and row taps to one MessageClickListener.
 * getView reuses a row's ViewHolder through the view tag, fills it from the message, then replaces
 * both click handlers. updateMessageIcon picks the icon from the attribute's open type and, for
 * open type "2", hands the channel path to setChannelIcon. A null list entry becomes an error row
 * with swiping off.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Message;
import com.rensatra.ics.domain.MessageAttr;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SwipeMenuLayout;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.vdurmont.emoji.EmojiParser;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends BaseListAdapter<Message> {


    /**
     * Null until setClickListener is called; both row handlers test it on each tap, so taps before
     * a listener is set do nothing.
     */
    public MessageClickListener clickListener;

    public MessageAdapter(Context context, List<Message> items) {
        super(context, items);
    }

    /**
     * Returns a raw List, which is why getView casts each element back to Message.
     */
    @Override
    public List getItems() {
        return super.getItems();
    }


    public void setClickListener(MessageClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its
        // ViewHolder is stored as the view tag; otherwise the holder is read back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Message message = (Message) getItems().get(position);
        // A null entry becomes a placeholder row with swiping turned off, so its delete menu
        // cannot be dragged open.
        if (message == null) {
            viewHolder.mTvMessageTitle.setText("error");
            viewHolder.mTvMessageContent.setText("暂无内容");
            viewHolder.mTvMessageDate.setText("error");
            viewHolder.mSlRootView.setSwipeEnable(false);
        } else {
            // A recycled row may come from a placeholder with swiping off, or may still have its
            // menu open, so both are reset first.
            viewHolder.mSlRootView.setSwipeEnable(true);
            viewHolder.mSlRootView.closeMenu();
            // The no-argument SimpleDateFormat uses the default locale's short date and time
            // pattern.
            String date = new SimpleDateFormat().format(message.getCreateDate());
            updateMessageIcon(message, viewHolder.mIvMessage, viewHolder.mTvMessageContent);
            // The regex drops tokens made of a colon, one or more question marks and a colon, so
            // "Hi :??: there" becomes "Hi  there"; EmojiParser then turns the remaining emoji
            // aliases into Unicode characters.
            viewHolder.mTvMessageTitle.setText(EmojiParser.parseToUnicode(message.getTitle().replaceAll("\\:\\?+\\:", "")));
            viewHolder.mTvMessageContent.setText(EmojiParser.parseToUnicode(message.getContent().replaceAll("\\:\\?+\\:", "")));
            viewHolder.mTvMessageDate.setText(date);
            // Both branches are needed because a recycled row keeps whatever visibility its unread
            // dot had before.
            if (message.isReadStatus()) {
                viewHolder.isRead.setVisibility(View.GONE);
            } else {
                viewHolder.isRead.setVisibility(View.VISIBLE);
            }
        }

        // Handlers are replaced on each call because the row may now show another position; they
        // capture this call's position and message, which is null for a placeholder row.
        viewHolder.tvDelete.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onDelete(position);
            }
        });
        viewHolder.mRlMessage.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, message);
            }
        });
        return convertView;
    }


    /**
     * Its styles are applied once, when the row is inflated, not on each getView.
     */
    class ViewHolder {
        @BindView(R.id.iv_message)
        CircleImageView mIvMessage;
        @BindView(R.id.tv_message_title)
        TextView mTvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView mTvMessageContent;
        @BindView(R.id.tv_message_date)
        TextView mTvMessageDate;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.rl_message)
        RelativeLayout mRlMessage;
        @BindView(R.id.sl_root_view)
        SwipeMenuLayout mSlRootView;
        @BindView(R.id.view_is_read)
        View isRead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyles();
            view.setTag(this);
        }

        private void applyStyles() {
            ViewUtils.setTextSize(mTvMessageTitle, ResourceUtils.getInteger(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvMessageContent, ResourceUtils.getInteger(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvMessageDate, ResourceUtils.getInteger(R.integer.text_hint_size));
            LayoutUtils.setPadding(mRlMessage, 16, 20, 24, 20);
            ViewUtils.setWidth(mIvMessage, DensityUtils.dp2px(context, 100f));
            ViewUtils.setHeight(mIvMessage, DensityUtils.dp2px(context, 100f));
            ViewUtils.setWidth(isRead, DensityUtils.dp2px(context, 12f));
            ViewUtils.setHeight(isRead, DensityUtils.dp2px(context, 12f));
            LayoutUtils.setMargins(mTvMessageTitle, 24, 8, 0, 14);

            tvDelete.setBackgroundDrawable(new ColorDrawable(Color.rgb(249, 63, 37)));
            ViewUtils.setWidth(tvDelete, DensityUtils.dp2px(context, 132f));
            ViewUtils.setTextSize(tvDelete, ResourceUtils.getInteger(R.integer.text_title_size));
        }
    }


    public interface MessageClickListener {
        void onDelete(int position);

        void onItemClick(int position, Message message);
    }

    /**
     * Content visibility is reset before the switch so a row last used for a type that hid it
     * shows text again. The string switch needs a non-null attribute and open type, or it throws
     * NullPointerException.
     */
    private void updateMessageIcon(Message message, ImageView ivIcon, TextView tvContent) {
        MessageAttr messageAttr = message.getAttr();
        tvContent.setVisibility(View.VISIBLE);
        switch (messageAttr.getOpenType()) {
            case "1":
                ivIcon.setImageResource(R.mipmap.news_advertiser);
                // Only type "1" hides the content text; every other type shows it again.
                tvContent.setVisibility(View.GONE);
                return;
            // Open types "9" and "5" share the wallet icon, as "6" and "8" share the suggestion
            // icon.
            case "9":
            case "5":
                ivIcon.setImageResource(R.mipmap.mywallet_icons);
                break;
            case "6":
            case "8":
                ivIcon.setImageResource(R.mipmap.suggest_msg);
                break;
            // A null or empty channel path falls back to the announcement icon; otherwise the
            // path's prefix decides.
            case "2":
                String channelPath = messageAttr.getChannelPath();
                if (TextUtils.isEmpty(channelPath)) {
                    ivIcon.setImageResource(R.mipmap.news_announcement);
                } else {
                    setChannelIcon(channelPath, ivIcon);
                }
                break;
            case "3":
                ivIcon.setImageResource(R.mipmap.news_bill);
                break;
            case "4":
                ivIcon.setImageResource(R.mipmap.news_order);
                break;
            case "7":
                ivIcon.setImageResource(R.mipmap.news_repair);
                break;
            case "10":
                ivIcon.setImageResource(R.mipmap.home_place_schedule);
                break;
            // Any open type not listed, such as "11", gets the default head icon.
            default:
                ivIcon.setImageResource(R.mipmap.head_default);
                break;

        }
    }

    /**
     * Prefixes are tested in order with case-sensitive startsWith and the first match wins, so
     * "activityCenter/12" gets the activity icon; "announcement" and any unmatched path both end
     * with the announcement icon.
     */
    private void setChannelIcon(String channelPath, ImageView ivIcon) {
        if (channelPath.startsWith("square")) {
            ivIcon.setImageResource(R.mipmap.news_content);
        } else if (channelPath.startsWith("activityCenter")) {
            ivIcon.setImageResource(R.mipmap.news_activity);
        } else if (channelPath.startsWith("domesticService")) {
            ivIcon.setImageResource(R.mipmap.news_repair);
        } else if (channelPath.startsWith("announcement")) {
            ivIcon.setImageResource(R.mipmap.news_announcement);
        } else {
            ivIcon.setImageResource(R.mipmap.news_announcement);
        }
    }
}
