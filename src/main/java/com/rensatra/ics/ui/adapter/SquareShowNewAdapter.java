/*
 * A RecyclerView adapter with two item types. Position 0 is type 0 and every other position is
 * type 1. RecyclerView asks getItemViewType for the type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder attaches a click listener. Type-0 items open
 * SquareShowLiveActivity when their image is clicked; other items show a toast when their layout
 * is clicked. Holders bind and size their views once, at creation, and RecyclerView reuses them.
 */
package com.rensatra.ics.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.SquareShowLiveActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseRecyclerAdapter;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class SquareShowNewAdapter extends BaseRecyclerAdapter {


    /**
     * Passes null for both base-class arguments. Being protected, it can only be called from this
     * package or a subclass.
     */
    protected SquareShowNewAdapter() {
        super(null, null);
    }

    /**
     * The type depends on position alone, so position 0 is the only type-0 item. onBindViewHolder
     * relies on this same split.
     */
    @Override
    public int getItemViewType(int position) {
        //根据条目位置的不同，来返回不同的条目类型
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast by position, not by type. This is correct only while it matches
        // getItemViewType; if the two split positions differently, the cast would throw
        // ClassCastException.
        if (position == 0) {


                ((ViewHolder) holder).mIvShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(context, SquareShowLiveActivity.class);
                    }
                });

        } else {

            ((ViewHolder2) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is the same for every row and does not include the position.
                    ToastUtils.getInstance().show(context,"这是评论");
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns only 0 or 1, and any type other than 0 gets ViewHolder2.
        if (viewType == 0) {
            // Inflating with the parent and attachToRoot false gives the root layout params from
            // the RecyclerView, which attaches the view itself later.
            View view =   LayoutInflater.from(context).inflate(R.layout.item_square_show0,parent,false);
            holder = new ViewHolder(view);


        } else {
            View view_comment =   LayoutInflater.from(context).inflate(R.layout.item_square_show,parent,false);
          holder = new ViewHolder2(view_comment);

        }
        return holder;
    }


    /**
     * Holder for the type-0 item. RecyclerView may reuse it, so the sizing in applySizes runs only
     * when the holder is created, not on each bind.
     */
    class ViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_title)
        TextView mTvShowTitle;
        @BindView(R.id.tv_live_preview)
        TextView mTvLivePreview;
        @BindView(R.id.iv_show)
        ImageView mIvShow;
        @BindView(R.id.tv_show_live)
        TextView mTvShowLive;
        @BindView(R.id.tv_show_people_count)
        TextView mTvShowPeopleCount;
        @BindView(R.id.rl_show_live)
        RelativeLayout mRlShowLive;
        @BindView(R.id.v_split)
        View mVSplit;

        ViewHolder(View view) {
            // Java requires the super call first, and it records view as itemView before the
            // fields are bound from it.
            super(view);
            ButterKnife.bind(this, view);
            applySizes();
            view.setTag(this);
        }

        /**
         * Uses the same sizes as the list adapter's position-0 holder: dp values go through dp2px,
         * and padding and margin numbers go to ViewPaddingUtils as written.
         */
        private void applySizes() {
            ViewUtils.setTextSize(mTvShowTitle, ResourceUtils.getTextSize(R.integer.text_content_big_size));

            ViewUtils.setTextSize(mTvLivePreview, ResourceUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvShowLive, ResourceUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvShowPeopleCount, ResourceUtils.getTextSize(R.integer.text_hint_size));

            ViewUtils.setHeight(mTvShowPeopleCount, DensityUtils.dp2px(context, 40.0F));
            ViewUtils.setHeight(mTvShowLive, DensityUtils.dp2px(context, 40.0F));
            ViewUtils.setWidth(mTvShowLive, DensityUtils.dp2px(context, 100.0F));
            ViewPaddingUtils.setPadding(mTvShowTitle, 20, 8, 0, 5);
            ViewPaddingUtils.setMargin(mTvShowLive, 20, 0, 10, 0);
            ViewUtils.setHeight(mRlShowLive, DensityUtils.dp2px(context, 100.0F));
            ViewUtils.setHeight(mIvShow, DensityUtils.dp2px(context, 420.0F));
            ViewUtils.setWidth(mIvShow, DensityUtils.dp2px(context, 750.0F));
            ViewUtils.setHeight(mVSplit, DensityUtils.dp2px(context, 20.0F));

            ViewPaddingUtils.setPadding(mTvLivePreview, 20, 16, 0, 16);
        }
    }


    /**
     * Holder for type-1 items. Besides the text and image fields, it binds mRelativeLayout, which
     * onBindViewHolder uses as the click target.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_title)
        TextView mTvShowTitle;
        @BindView(R.id.tv_show_content)
        TextView mTvShowContent;
        @BindView(R.id.iv_live)
        ImageView mIvLive;
        @BindView(R.id.layout)
        RelativeLayout mRelativeLayout;
        ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
            applySizes();
            view.setTag(this);
        }

        /**
         * The image is set to 160 by 120 dp, and both text views use the big content text size.
         */
        private void applySizes() {
            ViewUtils.setWidth(mIvLive, DensityUtils.dp2px(context, 160.0F));
            ViewUtils.setHeight(mIvLive, DensityUtils.dp2px(context, 120.0F));
            ViewUtils.setTextSize(mTvShowTitle, ResourceUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvShowContent, ResourceUtils.getTextSize(R.integer.text_content_big_size));
            ViewPaddingUtils.setMargin(mIvLive, 28, 28, 18, 28);
            ViewPaddingUtils.setMargin(mTvShowTitle, 0, 48, 0, 10);

        }
    }
}
