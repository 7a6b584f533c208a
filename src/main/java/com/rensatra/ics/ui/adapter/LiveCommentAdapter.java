/*
 * Supplies rows for a live comment list. Each new row is inflated from the item_live layout and
 * gets a ViewHolder. The holder binds the head image, title area, name, community, time and
 * content views, sets their text sizes and spacing, and stores itself as the row's tag. getView
 * reuses the recycled row when one is passed in and otherwise builds a new one, then returns it.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

/**
 * 直播评论列表适配器
 *
 */
public class LiveCommentAdapter extends BaseListAdapter {


    /**
     * The context and data list go to the base class, which keeps them along with the inflater
     * that getView uses.
     */
    public LiveCommentAdapter(Context context, List mData) {
        super(context, mData);
    }

    /**
     * 获取Item视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder. A recycled row already carries one in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    /**
     * Holds the row's bound views. Its constructor binds them, applies the fixed sizing and then
     * tags the row, in that order, so the tag always refers to a fully set-up holder.
     */
    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_community)
        TextView mTvCommunity;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initViews();
            view.setTag(this);
        }

        private void initViews() {
            ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvCommunity, ResourceUtils.getInteger(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvTime, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvContent, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            // Makes the head image a 100dp square, converted to pixels for the current screen
            // through DensityUtils.dp2px.
            ViewUtils.setHeight(mIvHead, DensityUtils.dp2px(context,100f));
            ViewUtils.setWidth(mIvHead, DensityUtils.dp2px(context,100f));
            // The margin values are passed to LayoutUtils as they are, not converted with dp2px
            // like the image size above.
            LayoutUtils.setMargins(mIvHead, 27, 16, 10, 16);
            LayoutUtils.setMargins(mTvName, 0, 34, 0, 10);
            LayoutUtils.setMargins(mTvContent, 27, 25, 6, 26);
        }


    }
}
