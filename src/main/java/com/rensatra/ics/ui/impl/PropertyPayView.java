/*
 * Pager that lists a family room's bills for one pay model. createView inflates the layout, binds
 * the views and attaches the click handlers. loadData then formats the address header, gives the
 * adapter an empty list and requests the bills filtered by site, room, model and state, tied to
 * the activity's lifecycle. On success the parsed list replaces the items and refreshPayList
 * switches between the list and the empty panel; on failure the no-network panel appears, and its
 * refresh button repeats only the request. createView must run before loadData, because setupViews
 * uses the bound views.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.api.ApiService;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Family;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.adapter.PropertyPayAdapter;
import com.rensatra.ics.ui.impl.base.BasePager;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Pager showing the unpaid bills of the selected family's room under one pay model; payModel must
 * be set before loadData runs.
 */
public class PropertyPayView extends BasePager {
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.ll_location)
    RelativeLayout mLlLocation;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;



    /**
     * The activity passed to the constructor. loadPayments casts it to RxAppCompatActivity to bind
     * the request to its lifecycle, so it must be one.
     */
    private Context context;
    private PropertyPayAdapter adapter;
    /**
     * Package-private so other code in this package can assign it. Its name labels the adapter
     * rows and its id is sent as modelId.
     */
    PayModel payModel;//支付模式

    private List<PropertyPay> payList;
    /**
     * When this is null, setupViews skips the address header.
     */
    private Family family;


    /**
     * Builds the query from the current user's site, the family's room and the pay model, and
     * fetches the bill list. The result drives the list, empty-data and no-network panels.
     */
    private void loadPayments() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("roomId", family.getRoomId());
        map.put("modelId", payModel.getId());
        map.put("state", 0);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_water_list), map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // The list is shown and the network panel hidden before parsing. If
                        // parsing returns null, the previous items stay on screen.
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        ListJson<PropertyPay> json = JsonUtils.parseList(context, result, PropertyPay.class, true);
                        if (null != json) {
                            payList = json.getObjs();
                            refreshPayList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The empty-data and list views are both hidden so that only the
                        // no-network panel with its refresh button is shown.
                        rlNoData.setVisibility(View.GONE);
                        rlvPay.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化数据
     */
    private void setupViews() {
        // A fresh empty list is handed to the adapter, so the list starts empty until loadPayments
        // fills it.
        payList = new ArrayList<>();
        ViewUtils.setTextSize(mTvAddress, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvEdit, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setHeight(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setMargins(mIvLocation,
                DensityUtils.dp2px(context, 46),
                DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 28)
        );
        ViewUtils.setMargins(mTvEdit,
                DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 28)
        );
        if (family != null) {
            // The four parts are joined with no separator. Site "A", building "B1", unit "U2" and
            // room "301" give "AB1U2301", and any null part prints as "null".
            mTvAddress.setText(String.format(Locale.CHINA, "%s%s%s%s", family.getSiteName(), family.getBuildingName(), family.getUnitName(), family.getRoomName()));
        }
        // The layout item_pay is the row template, and the pay model's name is passed to every
        // row.
        adapter = new PropertyPayAdapter(context, payModel.getName(), payList, R.layout.item_pay);
        rlvPay.setAdapter(adapter);
    }

    //刷新缴费列表，无数据时显示空视图
    private void refreshPayList() {
        // A null or empty result hides the list and shows the empty panel with the no-bill text
        // and icon.
        if (payList == null || payList.size() <= 0) {
            rlvPay.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.pay_null);
            ivCommon.setImageResource(R.mipmap.no_account);

        } else {
            rlvPay.setVisibility(View.VISIBLE);
            // The new list is given to the adapter before notifyDataSetChanged, so the rows redraw
            // from the fresh data.
            adapter.setItems(payList);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * A page of the bills of family's room; payModel is set before loadData runs.
     */
    public PropertyPayView(Activity activity, Family family) {
        super(activity);
        this.context = activity;
        this.family = family;
    }

    @Override
    public View createView() {
        View convertView = ResourceUtils.inflate(R.layout.item_property_pay);
        ButterKnife.bind(this, convertView);
        bindListeners();
        return convertView;
    }

    private void bindListeners() {
        mLlLocation.setOnClickListener(v -> ActivityNavigator.startActivity(context, context.getString(R.string.family_management), family, AddOrDeleteFamilyActivity.class));
        // The bill is read from the adapter at the tapped position, and its id is sent as
        // paymentId along with the type extra.
        rlvPay.setOnItemClickListener((parent, view, position, id) -> {
           PropertyPay property_pay = (PropertyPay) parent.getAdapter().getItem(position);
            Intent intent = new Intent(context, PayOrConfirmInfoActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("paymentId", property_pay.getId());//缴费单ID
            context.startActivity(intent);
        });
        // Retry repeats only the request. It does not rebuild the adapter or the header.
        btnRrefresh.setOnClickListener(v -> loadPayments());
    }


    @Override
    public void loadData() {
        // The base class runs first, then the views are set up, then the request is sent. Each
        // call recreates the list and adapter before fetching again.
        super.loadData();
        setupViews();
        loadPayments();


    }

}
