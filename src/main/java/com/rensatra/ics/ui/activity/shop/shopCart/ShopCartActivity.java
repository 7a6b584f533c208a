/*
 * Shows the shopping cart: the items held by the shared ShopCartManager and checked by the server,
 * with checkboxes, a running total of the checked items, a delivery-fee hint, and a button that
 * either deletes or orders the checked items. initViews builds a fresh empty list and adapter and
 * picks up the manager singleton. validateCart then asks the server which saved items are still
 * valid and fills the list. bindListeners wires the refresh, edit toggle, check-all, per-row
 * check, count, retry and delete callbacks to that adapter and the manager. The editMode flag
 * switches the screen between ordering and deleting, and every change to checks or counts ends in
 * updateTotalPrice.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.shop.SupermarketActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.activity.shop.order.PlaceOrderActivity;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.recycler.decoration.ColorDividerDecoration;
import com.rensatra.ics.ui.view.swipeRecyclerView.SwipeMenuRecyclerView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.statusframelayout.RetryListener;
import com.rensatra.statusframelayout.StatusFrameLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

@SuppressLint("WrongConstant")
public class ShopCartActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @BindView(R.id.rv_products_list)        SwipeMenuRecyclerView mRvProductsList;
    @BindView(R.id.tv_total_price)          TextView mTvTotalPrice;
    @BindView(R.id.tv_delivery_fee_hint)    TextView mTvDeliveryFeeHint;
    @BindView(R.id.trl_refresh_shop_cart)   TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.btn_shop_cart_operate)   Button mBtnDelOrSubmit;
    @BindView(R.id.cb_products_check_all)   CheckBox mCbProductCheckAll;
    @BindView(R.id.root)                    StatusFrameLayout mRoot;

    /**
     * Replaced on each initViews call, so listeners registered on an older adapter no longer
     * receive events.
     */
    private ShopCartAdapter cartAdapter;
    private Context context;
    /**
     * The rows shown: it starts as an empty list in initViews and is replaced by the server's
     * answer in validateCart.
     */
    private List<ShopCart> cartList;
    /**
     * Never assigned in a declaration: updateDeliveryFeeHint, run at the end of initViews, sets it
     * to the singleton, so validateCart and bindListeners depend on initViews having run first.
     */
    private ShopCartManager cartManager;
    private boolean editMode;               // 是否为编辑模式
    /**
     * Lets ViewHelper.adjust run on the root only the first time the empty state is shown.
     */
    private boolean emptyHintPending = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // Binding comes before initViews, which touches the injected views.
        ButterKnife.bind(this);
        ViewHelper.initWindow(this);
        context = this;

        // Order matters: initViews sets cartManager and the adapter that bindListeners and
        // validateCart both use.
        initViews();
        bindListeners();
        validateCart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back rebuilds the list and adapter and asks the server again. The delivery fee is
        // fetched only here, not on first creation.
        initViews();
        validateCart();
        loadTransFee();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onRestart, so the listeners attach to the adapter that initViews
        // just created. On first launch it repeats the binding done in onCreate.
        bindListeners();
    }

    /**
     * Asks the server which saved cart entries are still valid for the current site and shows
     * them. With no saved ids it skips the request and only updates the empty state; on the fresh
     * empty list from initViews, that shows the empty view.
     */
    private void validateCart() {
        List<Long> ids = cartManager.getIds();
        if (ids == null || ids.isEmpty()) {
            updateEmptyState();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("cartItem", cartManager.toInsertRecords());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_check_cart_validate), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null parse result counts as no data: the empty state is updated and
                        // the current list is kept.
                        ListJson listJson = JsonUtils.parseListJson(context, result, ShopCart.class, true);
                        if (listJson != null) {
                            cartList = listJson.getObjs();
                            cartManager.retainValid(cartList);
                            showCartList(cartList);
                        } else {
                            updateEmptyState();
                        }
                        // The pull-to-refresh spinner is stopped on both outcomes, since
                        // validateCart is also the refresh handler.
                        mTwinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        updateEmptyState();
                        mTwinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the site's delivery-fee info with a progress dialog shown from subscription until
     * the stream ends. On success with a true status, the info is stored in the manager and the
     * hint is redrawn. Failures are ignored and leave the previous hint.
     */
    private void loadTransFee() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_trans_fee), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, result, TransFeeInfo.class, true);
                        if (normalJson != null) {
                            TransFeeInfo info = (TransFeeInfo) normalJson.getObj();
                            if (info != null && info.isStatus()) {
                                cartManager.setTransFee(info);
                                updateDeliveryFeeHint();
                            }
                        }
                    }

                    @Override public void onFailure(Throwable throwable) { }
                    @Override public void onComplete() { }
                });
    }

    /**
     * Shows the fee memo only when the stored info exists, has a true status and is deliverable;
     * otherwise the hint is removed from the layout. It also reassigns cartManager from the
     * singleton, which is how the field first gets set.
     */
    private void updateDeliveryFeeHint() {
        cartManager = ShopCartManager.getInstance();
        TransFeeInfo info = cartManager.getTransFee();
        if (info != null && info.isStatus() && info.isDeliveryable()) {
            cartManager.setTransFee(info);
            mTvDeliveryFeeHint.setText(info.getMemo());
            mTvDeliveryFeeHint.setVisibility(View.VISIBLE);
        } else {
            mTvDeliveryFeeHint.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                validateCart();
            }
        });

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling edit mode marks every item through the manager, then refreshes the
                // title, button, rows and total in that order.
                editMode = !editMode;
                cartManager.setAllEdit(cartList, editMode);
                updateEditMode();
                cartAdapter.notifyDataSetChanged();
                updateTotalPrice();
            }
        });

        mCbProductCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = mCbProductCheckAll.isChecked();
                // Only items that are valid or flagged as edit follow the check-all box; any other
                // item keeps its current state.
                for (ShopCart cart : cartList) {
                    if (cart.isValid() || cart.isEdit()) cart.setCheck(checked);
                }
                cartAdapter.notifyDataSetChanged();
                updateTotalPrice();
            }
        });

        cartAdapter.setCheckListener(new CheckChangeListener() {
            @Override
            public void onCheckChanged(View view, int position, ShopCart cartItem, boolean isChecked) {
                // The bounds check ignores callbacks for a position past the current list; for
                // example, position 3 is ignored when only 3 rows remain (indices 0 to 2).
                if (cartList != null && cartList.size() > position) {
                    // Outside edit mode an invalid item does not take the new check state, though
                    // the total is still recomputed.
                    if (editMode || cartItem.isValid()) {
                        cartItem.setCheck(isChecked);
                    }
                    updateTotalPrice();
                }
            }
        });

        cartManager.setCartListener(new CartCountListener() {
            @Override
            public void onCountChanged(int position, ShopCart cartItem, int remainCount) {
                updateTotalPrice();
            }

            @Override
            public void onCountRequested(int position, ShopCart cartItem, int count) {
                // Only a request whose first argument is 0 removes the item from the displayed
                // list; the total is recomputed either way.
                if (position == 0) removeCart(cartItem, count);
                updateTotalPrice();
            }
        });

        mRoot.setOnRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Retry from the status layout opens the supermarket screen instead of reloading
                // the cart.
                Intent intent = new Intent(context, SupermarketActivity.class);
                ShopCartActivity.this.startActivity(intent);
            }
        });

        cartAdapter.setDeleteListener(new DeleteListener() {
            @Override
            public void onDeleteClick(View v, ShopCart cart, int position) {
                AlertView alertView = new AlertView(getString(R.string.delete_confirm),
                        "是否删除该商品",
                        ResourceUtils.getString(R.string.cancel),
                        new String[]{ResourceUtils.getString(R.string.confirm)},
                        null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Inside this callback, position is the index of the pressed alert button,
                        // and 0 is the single confirm button; confirming sets the count to zero
                        // and hands the item to the manager.
                        if (position == 0) {
                            cart.setCount(0);
                            cartManager.changeCart(0, cart, position);
                        }
                    }
                });
                alertView.setCancelable(false);
                alertView.setCancelable(false);
                alertView.show();
            }
        });
    }

    @OnClick(R.id.btn_shop_cart_operate)
    public void onDelOrSubmit(View view) {
        // Both deleting and ordering require at least one checked item; otherwise a toast asks the
        // user to pick some.
        if (!cartManager.hasChecked(cartList)) {
            ToastUtils.getInstance().show(this, "请选中需要操作的商品");
            return;
        }
        if (editMode) {
            AlertView alertView = new AlertView(getString(R.string.delete_confirm),
                    getString(R.string.del_select_goos_prompt),
                    ResourceUtils.getString(R.string.cancel),
                    new String[]{ResourceUtils.getString(R.string.confirm)},
                    null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        // The checked items are removed through the manager, and the same list is
                        // then redrawn.
                        cartManager.removeChecked(cartList);
                        showCartList(cartList);
                    }
                }
            });
            alertView.setCancelable(false);
            alertView.setCancelable(false);
            alertView.show();
        } else {
            submitOrder();
        }
    }

    /**
     * Orders only when every checked item is valid and within its purchasable stock. The first
     * failing check shows a message and stops; on success the checked items go to the order
     * screen.
     */
    private void submitOrder() {
        ArrayList<ShopCart> checkedCarts = cartManager.getCheckedCarts(cartList);
        if (!cartManager.isAllValid(checkedCarts)) {
            showMessage(getString(R.string.shop_contain_invalid_data), 1);
            return;
        }
        if (!cartManager.isAllInStock(checkedCarts)) {
            showMessage(getString(R.string.shop_out_of_buy_num), 1);
            return;
        }
        PlaceOrderActivity.start(context, checkedCarts);
    }

    private void updateEditMode() {
        if (editMode) {
            titleBar.setRightText(ResourceUtils.getString(R.string.finish));
            titleBar.setRightTextColor(R.color.black);
            mBtnDelOrSubmit.setText(ResourceUtils.getString(R.string.delete));
            // INVISIBLE rather than GONE keeps the price's space, so the bottom bar does not shift
            // when edit mode toggles.
            mTvTotalPrice.setVisibility(View.INVISIBLE);
        } else {
            titleBar.setRightText(ResourceUtils.getString(R.string.edit));
            titleBar.setRightTextColor(R.color.black);
            mBtnDelOrSubmit.setText(R.string.submit_no_space);
            mTvTotalPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the root between the empty and content views; a null cartList or one of size 0
     * counts as empty.
     */
    private void updateEmptyState() {
        if (cartList == null || cartList.size() < 1) {
            mRoot.setStatus(StatusFrameLayout.STATUS_EMPTY);
            if (emptyHintPending) {
                ViewHelper.adjust(mRoot);
                emptyHintPending = false;
            }
        } else {
            mRoot.setStatus(StatusFrameLayout.STATUS_CONTENT);
        }
    }

    private void updateTotalPrice() {
        // With no rows, the price label and the check-all box keep their last values.
        if (cartList == null || cartList.size() < 1) return;
        mTvTotalPrice.setText(cartManager.formatTotal(cartManager.getCheckedTotal(cartList), true));
        // Whether all items count as checked depends on editMode, matching the different rules for
        // which items can be checked.
        mCbProductCheckAll.setChecked(cartManager.isAllChecked(cartList, editMode));
    }

    private void removeCart(ShopCart cartItem, int position) {
        // Items not in the list are ignored. Otherwise the row is removed, the rows after it
        // rebind for their new positions, and the empty state is rechecked.
        if (cartList.contains(cartItem)) {
            cartList.remove(cartItem);
            cartAdapter.setCartList(cartList);
            cartAdapter.notifyItemRemoved(position);
            cartAdapter.notifyItemRangeChanged(position, cartAdapter.getItemCount());
            updateEmptyState();
        }
    }

    /**
     * Pushes the manager's counts into the items, redraws every row, sets up the refresh header
     * with load-more off, then updates the empty view and the total. The adapter receives the
     * cartList field, which is the same list every caller passes.
     */
    private void showCartList(List<ShopCart> list) {
        cartManager.syncCountsToCarts(list);
        cartAdapter.setCartList(cartList);
        cartAdapter.notifyDataSetChanged();

        SinaRefreshView sinaRefreshView = new SinaRefreshView(context);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(-9151140);
        mTwinklingRefreshLayout.setHeaderView(sinaRefreshView);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setBottomHeight(0);
        mTwinklingRefreshLayout.setOverScrollBottomShow(false);
        updateEmptyState();
        updateTotalPrice();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // bindListeners and updateEditMode use the base class's title bar, which only
        // initTitleBar looks up.
        initTitleBar();
        // The progress view stays until validateCart reaches updateEmptyState.
        mRoot.setStatus(StatusFrameLayout.STATUS_PROGRESS);
        mTwinklingRefreshLayout.setEnableLoadmore(false);

        mRvProductsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvProductsList.addItemDecoration(
                new ColorDividerDecoration(context, 1, 16, ResourceUtils.getColor(R.color.separator)));

        // A new list and adapter are made on every call, including from onRestart.
        cartList = new ArrayList<ShopCart>();
        cartAdapter = new ShopCartAdapter();
        cartAdapter.setCartList(cartList);
        mRvProductsList.setAdapter(cartAdapter);
        // Runs last and also sets cartManager, which later calls need.
        updateDeliveryFeeHint();
    }
}
