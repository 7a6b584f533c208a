/*
 * Shows a three-column grid of payment types: two fixed tiles for water and electricity, followed
 * by one tile for each PayModel fetched for the current site. Tapping a fixed tile opens
 * PropertyPayActivity; tapping any other tile opens OtherPayFeeActivity. Either way the channel id
 * and the tapped PayModel are passed along. onCreate binds the views, creates the empty list,
 * reads the extras, attaches the adapter and its click listener, and then starts the load. When
 * the load succeeds, the list is replaced and the adapter is notified.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.client.RetrofitProvider;
import app.http.api.ApiService;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.statusframelayout.StatusFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 缴费类型选择
 */
public class PayCostSelectActivity extends BaseActivity {

    @BindView(R.id.root)
    StatusFrameLayout mRoot;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_pay_cost_select)
    RecyclerView mRvPayCostSelect;

    private Context mContext;
    /**
     * Stays null when the "channel_id" extra is absent.
     */
    private Long channelId;
    private String title;
    private List<PayModel> payModels;
    private CostAdapter costAdapter;

    /**
     * Opens the screen with the extras readIntentExtras reads: "title" and, when known, "channel_id".
     */
    public static void start(Context context, String title, Long channelId) {
        Intent intent = new Intent(context, PayCostSelectActivity.class);
        intent.putExtra("title", title);
        if (channelId != null) {
            intent.putExtra("channel_id", channelId.longValue());
        }
        context.startActivity(intent);
    }

    /**
     * The progress dialog opens on subscribe and closes on terminate, whether the request succeeds
     * or fails. An unparsable response closes the screen; a failed request does nothing, which
     * leaves only the two fixed tiles.
     */
    private void loadPaymentModels() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_payment_model), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String jsonData) {
                        ListJson listJson = JsonUtils.parseListJson(mContext, jsonData, PayModel.class, true);
                        if (listJson != null) {
                            payModels = listJson.getObjs();
                            costAdapter.notifyDataSetChanged();
                        } else {
                            finish();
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

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    mTitleBar.setMiddleText(title);
                }
            }
            if (intent.hasExtra("channel_id")) {
                // The default of 0 is never used, because the extra's presence is checked first.
                channelId = intent.getLongExtra("channel_id", 0L);
            }
        }
    }

    /**
     * Tiles at positions 0 and 1 open PropertyPayActivity, and later tiles open
     * OtherPayFeeActivity; for example, position 3 carries payModels[1]. Here the channel id is
     * put as the boxed Long, which may be null, whereas start puts a primitive long.
     */
    private void bindItemClicks() {
        costAdapter.setClickListener((view, position, payModel) -> {
            Intent intent;
            if (position < 2) {
                intent = new Intent(mContext, PropertyPayActivity.class);
            } else {
                intent = new Intent(mContext, OtherPayFeeActivity.class);
            }
            intent.putExtra("channel_id", channelId);
            intent.putExtra("payModel", payModel);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty list makes getItemCount return 2 before the load, so the fixed tiles show at
        // once.
        payModels = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cost_select);
        ButterKnife.bind(this);
        this.mContext = this;
        initData();
        readIntentExtras();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPayCostSelect.setLayoutManager(gridLayoutManager);
        costAdapter = new CostAdapter();
        mRvPayCostSelect.setAdapter(costAdapter);
        // Must run after costAdapter is created, because the listener is set on it.
        bindItemClicks();
        loadPaymentModels();
    }

    private class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {
        private OnItemClickListener2 clickListener;

        public void setClickListener(OnItemClickListener2 clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Positions 0 and 1 are fixed tiles. Later positions map to payModels[position - 2], and
         * the icon is picked by the model's name, with any unknown name getting the generic icon.
         * The size check skips models that are not there yet.
         */
        @Override
        public void onBindViewHolder(CostViewHolder holder, final int position) {
            switch (position) {
                case 0:
                    holder.nameView.setText("水费");
                    holder.iconView.setImageResource(R.mipmap.icon_water_fees);
                    break;
                case 1:
                    holder.nameView.setText("电费");
                    holder.iconView.setImageResource(R.mipmap.icon_electricity_fees);
                    break;
                default:
                    if (payModels != null && payModels.size() > position - 2) {
                        PayModel payModel = payModels.get(position - 2);
                        holder.nameView.setText(payModel.getName());
                        switch (payModel.getName()) {
                            case "物管费":
                                holder.iconView.setImageResource(R.mipmap.icon_manage_fees);
                                break;
                            case "租赁费":
                                holder.iconView.setImageResource(R.mipmap.icon_lease_fees);
                                break;
                            case "水费":
                                holder.iconView.setImageResource(R.mipmap.icon_water_fees);
                                break;
                            case "电费":
                                holder.iconView.setImageResource(R.mipmap.icon_electricity_fees);
                                break;
                            default:
                                holder.iconView.setImageResource(R.mipmap.icon_other_fees);
                                break;
                        }
                    }
                    break;
            }
            // Fixed tiles send a new PayModel built from the displayed name, and later tiles send
            // the list entry. The position used is the one captured when the tile was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        if (position < 2) {
                            clickListener.onItemClick(v, position, new PayModel(holder.nameView.getText().toString()));
                        } else {
                            clickListener.onItemClick(v, position, payModels.get(position - 2));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two fixed tiles plus one per model; for example, four models give six tiles, which
            // fill two rows of three.
            if (payModels != null) return payModels.size() + 2;
            return 2;
        }

        @Override
        public CostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.item_select, null);
            CostViewHolder vh = new CostViewHolder(view);
            return vh;
        }

        public class CostViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private ImageView iconView;

            public CostViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_item_select);
                nameView = (TextView) itemView.findViewById(R.id.tv_item_select);
                // Each new tile view is passed through ViewHelper.adjust as soon as its holder is
                // built.
                ViewHelper.adjust(itemView);
            }
        }
    }

    /**
     * Click callback that also hands over the PayModel of the tapped tile.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, PayModel payModel);
    }
}
