/*
 * Lets the user choose one receipt address and sends it back to the screen that asked for it.
 * onCreate takes the incoming address's id as checkedId, attaches the adapter and starts
 * loadAddresses, which fetches the current site's addresses into the shared addresses list. The
 * adapter draws straight from that list and from checkedId, so a row tap only has to change
 * checkedId and ask for a redraw. submit then looks the id up in the list and returns the matching
 * object.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 选择收货地址 for an order (WaterOrdersActivity, PlaceOrderActivity, HouseKeepingOrderActivity,
 * request code 2): lists the user's receipt addresses with the one passed in as "receiptAddress"
 * checked; the submit button returns RESULT_OK with the checked address as "receiptAddress".
 */
public class AddressWaterOderActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    Button btnSubmit;
    ListView lvAddress;
    LinearLayout mRoot;
    RelativeLayout rlNoData;
    ImageView ivCommon;
    TextView tvCommon;
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced, not refilled, by each successful load; the adapter and the click listener always
     * read this field, so they see the new list.
     */
    private List<ReceiptAddress> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    /** Id of the checked address; starts as the address the order screen passed in. */
    private Long checkedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_water_order);
        ButterKnife.bind(this);
        initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.select_receipt_address));
        }
        ReceiptAddress selected = (ReceiptAddress) getIntent().getSerializableExtra("receiptAddress");
        if (selected != null) {
            checkedId = selected.getId();
        }
        adapter = new AddressAdapter(this);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes straight into addresses, the same list the adapter shows, so
            // the tapped row and the chosen id agree. The redraw moves the tick to that row.
            checkedId = addresses.get(position).getId();
            adapter.notifyDataSetChanged();
        });
        // Only pull-to-refresh is used; the whole list comes back in one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadAddresses());
        btnSubmit.setOnClickListener(v -> submit());
        loadAddresses();
    }

    private void loadAddresses() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_receipt_address_list), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // The refresh spinner is stopped on both outcomes, so a failed pull
                        // doesn't leave it running.
                        refreshLayout.finishRefresh();
                        ListJson listJson = JsonUtils.parseListJson(activity, responseBody, ReceiptAddress.class, true);
                        // If parsing yields nothing, addresses keeps what it held before, so a bad
                        // response leaves the last good list on screen.
                        if (listJson != null && listJson.getObjs() != null) {
                            addresses = listJson.getObjs();
                        }
                        // Without a passed-in address the first one is checked.
                        if (checkedId == null && !addresses.isEmpty()) {
                            checkedId = addresses.get(0).getId();
                        }
                        // If the passed-in id matches no loaded row, checkedId stays as it is,
                        // nothing is ticked, and submit asks for a choice.
                        adapter.notifyDataSetChanged();
                        boolean empty = addresses.isEmpty();
                        lvAddress.setVisibility(empty ? View.GONE : View.VISIBLE);
                        rlNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (empty) {
                            tvCommon.setText(R.string.no_receipt_address);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed load only stops the spinner; the list and its visibility stay
                        // as they were.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void submit() {
        for (ReceiptAddress address : addresses) {
            // Ids are Long objects, so equals compares their values. With ==, two equal ids above
            // 127, such as 1000 and 1000, could be different boxes and never match. A row with a
            // null id can never be returned.
            if (address.getId() != null && address.getId().equals(checkedId)) {
                Intent intent = new Intent();
                intent.putExtra("receiptAddress", address);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        // Reached when checkedId is null or no loaded address has that id, for example before the
        // first load finishes. The screen stays open.
        showToast(R.string.select_receipt_address);
    }

    /**
     * An inner, non-static class, so it reads the activity's current addresses and checkedId on
     * every call instead of holding its own copy.
     */
    class AddressAdapter extends BaseAdapter {
        private final Context context;

        AddressAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the click listener ignores them and uses the position
            // itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and its holder kept in the view tag, and recycled rows
            // reuse it. Every field below must therefore be set for each position, the tick
            // included.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_address, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReceiptAddress address = addresses.get(position);
            holder.tvName.setText(address.getReceiver());
            holder.tvPhone.setText(address.getTel());
            holder.tvReceiptAddress.setText(address.getAddress());
            // Ticked exactly when this row's id equals checkedId; a null id never matches, so such
            // a row is never ticked.
            holder.cbReceiptAddress.setChecked(address.getId() != null && address.getId().equals(checkedId));
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvReceiptAddress;
            CheckBox cbReceiptAddress;

            ViewHolder(View view) {
                // Binding must come first, because it fills the four fields that the lines below
                // and getView use.
                ButterKnife.bind(this, view);
                // The row's click goes to the list; the check box only shows the state.
                cbReceiptAddress.setClickable(false);
                cbReceiptAddress.setFocusable(false);
            }
        }
    }
}
