/*
 * Shows a points history as one flat list in which month header entries and transaction entries
 * alternate. The caller passes the list and the positions that end each month through setData,
 * which does not notify. getItemViewType marks entries with an empty id as headers (type 2) and
 * the rest as rows (type 1). Headers show the month's total and say 本月 for the current month.
 * Tapping a row opens DealDetailActivity, either straight from the entry or after fetching its
 * details by id.
 */
package com.rensatra.ics.ui.activity.integral;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.DealDetail;
import com.rensatra.ics.domain.MyPurseDetail;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.myPurse.DealDetailActivity;
import com.rensatra.ics.ui.view.qmui.QMUIRelativeLayout;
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

import okhttp3.ResponseBody;

/**
 * 类描述: 积分明细适配器
 */
public class IntegralDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as a Context, but loadDealDetail casts it back to RxAppCompatActivity for lifecycle
     * binding; the constructor's parameter type guarantees that the cast succeeds.
     */
    private final Context context;
    private List<MyPurseDetail> purses;
    //需要改变圆角的item位置
    private List<Integer> highlightPositions;

    public IntegralDetailAdapter(RxAppCompatActivity context) {
        this.context = context;
    }

    /**
     * Stores the caller's lists as they are; the caller must call notifyDataSetChanged afterwards,
     * as computeSectionSums does.
     */
    public void setData(List<MyPurseDetail> purses, List<Integer> highlightPositions) {
        this.purses = purses;
        this.highlightPositions = highlightPositions;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so no other method reads purses while it is null.
        return purses == null || purses.size() <= 0 ? 0 : purses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header, middle positions are headers only when their id is empty,
        // and the last position is always a row; for example, [header, A, B] gives types 2, 1, 1.
        if (position == 0) {
            return 2;
        }
        if (position < purses.size() - 1) {
            if (TextUtils.isEmpty(purses.get(position).getId())) {
                return 2;
            } else {
                return 1;
            }
        } else if (position == purses.size() - 1) {
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // "#0" prints no decimal digits, so a score of 12.6 shows as "13" and -3.0 shows as "-3".
        DecimalFormat df = new DecimalFormat("#0");
        if (holder instanceof TradeViewHolder) {
            final MyPurseDetail purse = purses.get(position);
            if (purse != null) {
                ((TradeViewHolder) holder).tvDate.setText(DateUtils.formatDay(purse.getCreateTime()));
                ((TradeViewHolder) holder).tvGoods.setText(purse.getTitle());
                // Only positive scores get an explicit "+"; negative scores carry their own "-",
                // and zero prints as "0".
                if (purse.getScore() > 0) {
                    ((TradeViewHolder) holder).tvPayNum.setText(String.format(Locale.CHINA, "+%s", df.format(purse.getScore())));
                } else {
                    ((TradeViewHolder) holder).tvPayNum.setText(String.format(Locale.CHINA, "%s", df.format(purse.getScore())));
                }
                ((TradeViewHolder) holder).rlTradeDetail.setRadius(8, 5);
                // Each bind first resets the corner mode to 5, then switches it to 1 for positions
                // listed in highlightPositions; without the reset, a recycled row would keep an
                // earlier highlight.
                if (highlightPositions != null) {
                    for (Integer i : highlightPositions) {
                        Log.e("eee", "ff" + i);
                        // position is boxed here, so the comparison is by value.
                        if (i.equals(position)) {
                            ((TradeViewHolder) holder).rlTradeDetail.setRadius(8, 1);
                        }
                    }
                }
                ((TradeViewHolder) holder).rlTradeDetail.setOnClickListener(v -> {
                    // An entry with an sno already holds what the detail screen needs; otherwise
                    // the detail is fetched by id first.
                    if (!TextUtils.isEmpty(purse.getSno())) {
                        DealDetailActivity.start(context, purse, null);
                    } else {
                        loadDealDetail(purse);
                    }
                });
            }
        } else if (holder instanceof TradeHeaderViewHolder) {
            // Calendar.MONTH is zero-based, so 1 is added to match the 1-12 months stored on
            // header entries.
            long timeMillis = DateUtils.currentTimeMillis();
            Calendar calendar =  Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            //设置标题内容
            final MyPurseDetail purse = purses.get(position);
            ((TradeHeaderViewHolder) holder).tvSum.setText(df.format(purse.getSum()));
            ((TradeHeaderViewHolder) holder).mRLMonth.setRadius(8, 3);
            // Both month and year must match for 本月; a header for March of last year still shows
            // "3月".
            if (purse.getMonth() == currentMonth && purse.getYear() == currentYear) {
                ((TradeHeaderViewHolder) holder).tvMonth.setText("本月");
            } else {
                ((TradeHeaderViewHolder) holder).tvMonth.setText(purse.getMonth() + "月");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 inflates the header layout.
        if (viewType == 1) {
            return new TradeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_detali, parent, false));
        } else {
            return new TradeHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_detail_header, parent, false));
        }
    }

    /**
     * The fields are filled by ButterKnife in the constructor, so they are ready before
     * onBindViewHolder runs.
     */
    class TradeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_goods)
        TextView tvGoods;
        @BindView(R.id.tv_pay_num)
        TextView tvPayNum;
        @BindView(R.id.rl_trade_detail)
        QMUIRelativeLayout rlTradeDetail;

        public TradeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewHelper.adjust(view);
        }

    }

    class TradeHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.mRLMonth)
        QMUIRelativeLayout mRLMonth;
        @BindView(R.id.tv_sum)
        TextView tvSum;

        public TradeHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewHelper.adjust(view);
        }
    }

    /**
     * An entry with an empty id returns without a request. The call is tied to the activity's
     * lifecycle, and a failed request leaves the screen unchanged.
     */
    private void loadDealDetail(MyPurseDetail purse) {
        String id = purse.getId();
        if (TextUtils.isEmpty(id))
            return;
        Map<String, Object> paras = new HashMap<>();
        paras.put("id", id);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(context.getString(R.string.url_get_deal_detail), paras)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // If parsing yields no DealDetail, nothing is opened.
                        DealDetail dealDetail = (DealDetail) JsonUtils.parseNormalJsonQuiet(context, json, DealDetail.class, true).getObj();
                        if (dealDetail != null) {
                            DealDetailActivity.start(context, null, dealDetail);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
