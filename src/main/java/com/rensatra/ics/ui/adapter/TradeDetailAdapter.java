/*
 * Lists wallet transactions in a RecyclerView, mixing month header rows with transaction rows
 * drawn from a single MyPurseDetail list. setData supplies the list and a viewMode,
 * getItemViewType picks header or row from the position and the entry's id, and onCreateViewHolder
 * and onBindViewHolder follow that choice. Tapping a row opens DealDetailActivity straight away
 * when the entry has an sno. Otherwise loadDealDetail first fetches the full DealDetail by id,
 * tied to the activity's lifecycle.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.DealDetail;
import com.rensatra.ics.domain.MyPurseDetail;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.myPurse.DealDetailActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 交易明细Adapter
 */

public class TradeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Always an RxAppCompatActivity, because the constructor only accepts one; loadDealDetail
     * relies on this when it casts.
     */
    private final Context context;
    private List<MyPurseDetail> items;
    /**
     * A value of 6 shows the score amount, and any other value shows the coin amount.
     */
    private int viewMode;

    public TradeDetailAdapter(RxAppCompatActivity context) {
        this.context = context;
    }

    /**
     * 加载了一个交易记录详情并跳转到交易记录详情页面
     *
     * @param item 交易记录简要信息
     */
    private void loadDealDetail(MyPurseDetail item) {
        // Entries without an id send no request and open nothing.
        String id = item.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        ApiService apiService = RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class);
        // A GET with the id as a query parameter; compose binds the request to the activity's
        // lifecycle.
        apiService.getWithQuery(context.getString(R.string.url_get_deal_detail), paramsMap)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a non-null parsed DealDetail opens the detail screen; otherwise the
                        // tap has no visible effect.
                        DealDetail dealDetail = (DealDetail) JsonUtils.parseNormalJsonQuiet(context, result, DealDetail.class, true).getObj();
                        if (dealDetail != null) {
                            DealDetailActivity.start(context, null, dealDetail);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only stores the list and mode; the caller must notify the adapter for the list to redraw.
     */
    public void setData(List<MyPurseDetail> items, int viewMode) {
        this.items = items;
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so the unchecked items.get calls in other methods run
        // only when there are entries.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header. A middle entry is a header when its id is empty, and the
        // last entry is always a row; for example, ids ["", a, "", b] give types 2,1,2,1.
        if (position == 0) {
            return 2;//头部视图
        } else {
            if (position < items.size() - 1) {
                return TextUtils.isEmpty(items.get(position).getId()) ? 2 : 1;
            } else if (position == (items.size() - 1)) {
                return 1;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if (holder instanceof TradeViewHolder) {
            final MyPurseDetail item = items.get(position);
            if (item != null) {
                // "#0.00" keeps two decimals; a value of 12.5 shows as "+12.50", -3 shows as
                // "-3.00", and 0 shows as "0.00" with no sign.
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");//构造方法的字符格式这样设置，表示保留两位小数
                ((TradeViewHolder) holder).tvDate.setText(DateUtils.formatDay(item.getCreateTime()));
                ((TradeViewHolder) holder).tvGoods.setText(item.getTitle());
                if (viewMode != 6) {
                    double coin = item.getCoin();
                    ((TradeViewHolder) holder).tvPayNum.setText(coin > 0 ? String.format(Locale.CHINA, "+%s", decimalFormat.format(item.getCoin())) : String.format(Locale.CHINA, "%s", decimalFormat.format(item.getCoin())));
                } else {
                    double score = item.getScore();
                    ((TradeViewHolder) holder).tvPayNum.setText(score > 0 ? String.format(Locale.CHINA, "+%s", decimalFormat.format(item.getScore())) : String.format(Locale.CHINA, "%s", decimalFormat.format(item.getScore())));
                }
                ((TradeViewHolder) holder).rlTradeDetail.setOnClickListener(v -> {
                    // An entry with an sno opens the detail screen with the summary itself; one
                    // without an sno is fetched by id first.
                    if (!TextUtils.isEmpty(item.getSno())) {
                        DealDetailActivity.start(context, item, null);
                    } else {
                        loadDealDetail(item);
                    }
                });
            }
        } else if (holder instanceof TradeHeaderViewHolder) {
            long curTime = DateUtils.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(curTime);
            int curYear = cal.get(Calendar.YEAR);
            // Calendar months start at 0, hence the +1 to compare with the entry's 1-based month.
            int curMonth = cal.get(Calendar.MONTH) + 1;
            MyPurseDetail item = items.get(position);
            // The same month and year show 本月; any other header shows only the month number
            // followed by 月, with no year.
            if (item.getMonth() == curMonth && item.getYear() == curYear) {
                ((TradeHeaderViewHolder) holder).tvMonth.setText("本月");
            } else {
                ((TradeHeaderViewHolder) holder).tvMonth.setText(item.getMonth() + "月");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates a transaction row, and any other type inflates a header.
        if (viewType == 1) {
            return new TradeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trade_detali, parent, false));
        } else {
            return new TradeHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trade_detail_header, parent, false));
        }
    }

    // ====================================ViewHolder==========================================

    class TradeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Butter Knife fills these fields in the constructor, so they must not be private.
         */
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_goods)
        TextView tvGoods;
        @BindView(R.id.tv_pay_num)
        TextView tvPayNum;
        @BindView(R.id.rl_trade_detail)
        RelativeLayout rlTradeDetail;

        public TradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewHelper.adjust(itemView);//适配视图
        }
    }

    class TradeHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month)
        TextView tvMonth;

        public TradeHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewHelper.adjust(itemView);//适配视图
        }
    }

}
