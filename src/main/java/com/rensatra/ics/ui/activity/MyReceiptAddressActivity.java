/*
 * Lists the user's receipt addresses for the site in UserInfo.siteId and switches to a no-data
 * panel when there are none. The list is fetched on create, on every pull-to-refresh and each time
 * the activity restarts. Deleting an address, or confirming one as default in a dialog, sends a
 * request and then fetches again rather than editing the list locally. Deleting the default
 * address first promotes the entry at index 1 of the last fetched list. Each request shows a
 * progress dialog from subscription until it ends.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ReceiptAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyReceiptAddressActivity extends BaseActivity {
    @BindView(R.id.rlv_receipt)
    ListView mRlvReceipt;
    @BindView(R.id.btn_activity_my_receipt_address_add_address)
    Button mBtnActivityMyReceiptAddressAddAddress;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    /**
     * Created in initView, so setupListeners, which registers the delete and set-default callbacks
     * on it, must run afterwards.
     */
    ReceiptAdapter receiptAdapter;
    /**
     * The last fetched addresses, read by setDefaultAddress and addReceiptAddress. It keeps its
     * previous value when a response fails to parse.
     */
    private List<ReceiptAddress> addresses;

    // 加载收货地址列表
    private void loadAddresses() {
        // Shared by create, refresh, restart and every successful change. It stops the refresh
        // header on success and on failure.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_receipt_address_list), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        refreshLayout.finishRefresh();
                        ListJson listJson = JsonUtils.parseListJson(mActivity, responseBody,
                                ReceiptAddress.class, true);
                        // When parsing gives null, addresses and the adapter keep their old
                        // contents, so the visibility check below uses the old list.
                        if (listJson != null) {
                            addresses = listJson.getObjs();
                            receiptAdapter.setItems(addresses);
                            receiptAdapter.notifyDataSetChanged();
                        }
                        // 根据集合是否为空判断是否显示没有数据的界面
                        if((addresses == null) || (addresses.isEmpty())){
                            mRlvReceipt.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                        }else{
                            mRlvReceipt.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 刷新收货地址列表
    private void refreshAddresses() {
        // Only delegates to loadAddresses. onCreate uses it for the first load.
        loadAddresses();
    }

    // 设置监听
    private void setupListeners() {
        // 删除监听
        receiptAdapter.setOnDeleteListener(new ReceiptAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final ReceiptAddress receiptAddress) {
                deleteAddress(receiptAddress);
            }
        });

        // 下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadAddresses();
            }

            // Left empty, since initView turns load-more off with setEnableLoadMore(false).
            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });

        // 设置默认监听
        receiptAdapter.setOnSetDefaultListener(new ReceiptAdapter.OnSetDefaultListener() {
            @Override
            public void onSetDefault(final ReceiptAddress receiptAddress) {
                // The dialog gets a cancel label plus an array holding the confirm label as its
                // only entry.
                AlertView alertView = new AlertView(mActivity.getString(R.string.remind), mActivity.getString(R.string.change_address),
                        mActivity.getString(R.string.cancel), new String[]{mActivity.getString(R.string.confirm)}, null,
                        mActivity, AlertView.Style.Alert, new com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is that single confirm entry, so only confirming calls
                        // updateAddress.
                        if (position == 0) {
                            // 将当前设置为默认
                            updateAddress(receiptAddress);
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                alertView.show();
            }
        });
    }

    // 设置第二个地址为默认地址
    private void setDefaultAddress() {
        // With fewer than two entries there is no second address to promote, so it only fetches
        // again.
        if ((addresses == null) || (addresses.size() < 2)) {
            loadAddresses();
        } else {
            // deleteAddress does not remove the deleted entry from addresses first, so the list
            // still holds it here. For example, with [A default, B, C] and A deleted, B is posted
            // with choose=true.
            ReceiptAddress ra = addresses.get(1);
            Map<String, Object> map = new HashMap<>();
            map.put("addressId", ra.getId());
            map.put("siteId", UserInfo.siteId);
            map.put("address", ra.getAddress());
            map.put("receiver", ra.getReceiver());
            map.put("tel", ra.getTel());
            // choose=true marks the posted address as default. The other fields are sent again
            // unchanged from the cached entry.
            map.put("choose", true);
            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(getString(R.string.url_add_or_edit_receipt_address), map)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                    .doOnTerminate(PrettyProgressDialog::close)
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String responseBody) {
                            SimpleJson simpleJson = JsonUtils.parseSimpleJson(mActivity, responseBody);
                            // A reply that parses triggers a fetch. A null parse leaves the screen
                            // as it is.
                            if (simpleJson != null) {
                                loadAddresses();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // 删除收货地址
    private void deleteAddress(final ReceiptAddress receiptAddress) {
        // Sends a delete request with the address and site ids. A reply that parses counts as
        // success, and a network failure shows the delete_error toast.
        Map map = new HashMap<>();
        map.put("addressId", receiptAddress.getId());
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).delete(getString(R.string.url_delete_receipt), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mActivity, responseBody);
                        if (simpleJson != null) {
                            showToast(R.string.delete_success, 0);
                            // 如果是默认地址，就将第二个地址设为默认地址
                            if (receiptAddress.isChoose()) {
                                // The captured receiptAddress still holds its choose flag from
                                // before the delete, and that flag picks the promotion path.
                                setDefaultAddress();
                            } else {
                                loadAddresses();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showToast(R.string.delete_error, 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 将收货地址设为默认地址
    private void updateAddress(ReceiptAddress receiptAddress) {
        // Posts the address's own fields again with choose=true to the add-or-update path. The
        // toast and the fetch happen only for a parsed reply whose code equals "200".
        Map map = new HashMap();
        map.put("addressId", receiptAddress.getId());
        map.put("address", receiptAddress.getAddress());
        map.put("receiver", receiptAddress.getReceiver());
        map.put("tel", receiptAddress.getTel());
        map.put("siteId", UserInfo.siteId);
        map.put("choose", true);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm("address/addOrUpdate.app", map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> {
                    PrettyProgressDialog.showDialog(mActivity);
                })
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(mActivity, responseBody);
                        if (simpleJson != null) {
                            if (simpleJson.getCode().equals("200")) {
                                showToast(R.string.change_success, 0);
                                loadAddresses();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showToast(R.string.login_error, 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with an empty list, so the adapter and addReceiptAddress have a non-null list
        // before the first fetch.
        addresses = new ArrayList<>();
        receiptAdapter = new ReceiptAdapter(mActivity, addresses);
        mRlvReceipt.setAdapter(receiptAdapter);
        refreshLayout.setEnableLoadMore(false);
        // Only the no-data text is set here. The panel's image comes from the layout.
        tvCommon.setText("暂无地址");
        // 设置底部按钮定位
        LayoutUtils.setBottomButton(this, mBtnActivityMyReceiptAddressAddAddress);
    }

    public void addReceiptAddress(View v) {
        Intent intent = new Intent(mActivity, AddOrEditReceiptAddressActivity.class);
        intent.putExtra("type", getString(R.string.create_receipt_address));
        // An empty or null list means the new address will be the only one, so the form gets
        // isDefault=true. Otherwise the extra is left out.
        if ((addresses == null) || (addresses.size() <= 0)) {
            intent.putExtra("isDefault", true);
        }
        mActivity.startActivity(intent);
    }

    /**
     * initView needs the bound views and creates the adapter that setupListeners registers on. The
     * first load runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receipt_address);
        ButterKnife.bind(this);
        initView();
        setupListeners();
        refreshAddresses();
    }

    @Override
    protected void onRestart() {
        // Fetches again on return from the add or edit screen, so new or changed addresses show.
        super.onRestart();
        loadAddresses();
    }
}
