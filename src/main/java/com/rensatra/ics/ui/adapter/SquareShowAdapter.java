/*
 * A list adapter that gives position 0 one row layout and every other position a second layout.
 * getView builds each row at most once, keeps it in viewCache by position, and returns that same
 * view on every later call. Each inner holder binds its fields with ButterKnife, resizes them in
 * code, and stores itself as the row's tag. getView attaches a fresh click listener on every call:
 * position 0 opens SquareShowLiveActivity, and any other row shows a toast.
 */
package com.rensatra.ics.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.SquareShowLiveActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;

public class SquareShowAdapter extends BaseListAdapter {

    // Item views are inflated once per position and reused from here
    HashMap<Integer,View> viewCache = new HashMap<>();


    /**
     * Passes null for both base-class arguments. Being protected, it can only be called from this
     * package or a subclass.
     */
    protected SquareShowAdapter() {
        super(null, null);
    }

    @Override
    public View getView(final  int position,View convertView,ViewGroup parent) {
        View view;
        // Position 0 uses layout item_square_show0 with ViewHolder; every other position uses
        // item_square_show with ViewHolder2.
        if(position==0){
            // The convertView handed in by the list is overwritten, not reused. Each position
            // keeps its own view for the adapter's lifetime, so the cache gains one entry per
            // distinct position ever shown.
            if(viewCache.get(position)==null){
                convertView = inflater.inflate(R.layout.item_square_show0, null);
                // No reference is kept here because the constructor stores the holder as the
                // view's tag, where it is read back below.
                new ViewHolder(convertView);
                viewCache.put(position,convertView);
            }
            view = viewCache.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Each call replaces the view's previous listener, so a cached view always has exactly
            // one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(context, SquareShowLiveActivity.class);
                }
            });

        }else {
            if(viewCache.get(position)==null){
                convertView = inflater.inflate(R.layout.item_square_show, null);
                new ViewHolder2(convertView);
                viewCache.put(position,convertView);
            }
            view = viewCache.get(position);
            ViewHolder2 holder = (ViewHolder2) view.getTag();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured through the final parameter, so the row at position 3,
                    // for example, shows the message with 3 appended.
                    ToastUtils.getInstance().show(context,"这是评论"+position);
                }
            });
        }
        return view;
    }

    /**
     * Holds the views of the position-0 layout. It is built once per cached view, so its sizing
     * also runs only once.
     */
    class ViewHolder {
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

        /**
         * Fields must be bound before applySizes uses them. The tag is how getView finds this
         * holder again.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applySizes();
            view.setTag(this);
        }

        /**
         * Sets sizes in code. Text sizes come from integer resources, heights and widths are given
         * in dp and passed through DensityUtils.dp2px, and padding and margin numbers go to
         * ViewPaddingUtils as written. context belongs to the enclosing adapter.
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
     * Holds the views of every row after position 0, which use layout item_square_show.
     */
    class ViewHolder2 {
        @BindView(R.id.tv_show_title)
        TextView mTvShowTitle;
        @BindView(R.id.tv_show_content)
        TextView mTvShowContent;
        @BindView(R.id.iv_live)
        ImageView mIvLive;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
            applySizes();
            view.setTag(this);
        }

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
