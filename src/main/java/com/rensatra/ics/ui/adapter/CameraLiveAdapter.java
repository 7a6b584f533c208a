/*
 * RecyclerView adapter that shows each camera name as a button. Selected items (isCheck) get a red
 * background with white text, and the others get a light grey background with dark text. A tap on
 * a button is reported to the optional OnItemClickListener2 along with the bound position. Each
 * holder resizes its button once, from dp values, when it is created.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.CameraPath;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseRecyclerAdapter;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

/*
* 摄像头实时列表适配器
* */
public class CameraLiveAdapter extends BaseRecyclerAdapter<CameraPath> {

    /**
     * Optional; when null, taps on items are ignored.
     */
    private OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public CameraLiveAdapter(Context context, List<CameraPath> dataSource) {
        super(context, dataSource);
    }

    // 提供set方法
    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        CameraPath item = items.get(position);

        // A new listener is set on every bind and captures the position passed to that bind.
        myViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // The colour span covers the whole name, from 0 to its length; an empty name gives a
        // zero-length span.
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getName());
        if (item.isCheck()) {
            // Selected: red background, with the span below making the text white.
            myViewHolder.checkBox.setBackgroundColor(Color.parseColor("#de3031"));
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Unselected: light grey background with dark grey text.
            myViewHolder.checkBox.setBackgroundColor(Color.parseColor("#f5f5f5"));
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#464646")), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        myViewHolder.checkBox.setText(ssb);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_square_picture, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * An inner, non-static class, so setupLayout can use the adapter's context for dp conversion.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_square_item)
        LinearLayout layout;
        @BindView(R.id.check_square_picture)
        Button checkBox;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setupLayout();
        }

        private void setupLayout() {
            // Fixed dp margins and size are converted to pixels through DensityUtils, once per
            // holder rather than on every bind.
            ViewUtils.setMargins(checkBox, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 28.0F), 0, 0);
            ViewUtils.setHeight(checkBox, DensityUtils.dp2px(context, 160.0F));
            ViewUtils.setWidth(checkBox, DensityUtils.dp2px(context, 338.0F));
        }
    }
}
