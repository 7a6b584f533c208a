/*
 * Shows a paged, pull-to-refresh list of orders for the current site filtered by a status code,
 * and lets the user cancel, delete or confirm receipt of an order. onCreateView binds the views,
 * builds the adapter over a shared orders list, wires the listeners and requests page 1; a
 * load-more request fetches the next page and appends it. Each successful page updates the paging
 * fields, recomputes a three-digit state per order and redraws the adapter, while a failed request
 * swaps the list for a network-error panel whose button reloads page 1. Each order action is
 * confirmed in a dialog and posted to the server, and on success the list reloads from page 1.
 */
package com.rensatra.ics.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.lib.callback.RecordingCallback;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.adapter.OrderAdapter;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment implements RefreshListView.RefreshListener, RecordingCallback {
	@BindView(R.id.rlv_fragment_order_content)
	RefreshListView mRlvContent;
	@BindView(R.id.rl_no_data)
	RelativeLayout rlNoData;
	@BindView(R.id.root_list)
	LinearLayout rootList;
	@BindView(R.id.root_no_result)
	LinearLayout noFind;
	@BindView(R.id.ll_null_network)
	LinearLayout llNullNetwork;
	@BindView(R.id.btn_refresh)
	Button btnRrefresh;
	@BindView(R.id.tv_common)
	TextView tvCommon;
	@BindView(R.id.iv_common)
	ImageView ivCommon;
	/**
	 * Created in initAdapter over the same list object as orders, so it must exist before
	 * initListeners attaches the cancel, delete and confirm callbacks.
	 */
	private OrderAdapter adapter;
	/**
	 * Set in onCreateView before anything else uses it; it serves as the context for the adapter
	 * and dialogs and as the lifecycle that every request is bound to.
	 */
	private RxAppCompatActivity activity;
	/**
	 * Sent as the "status" query parameter on every page request; setStatus stores only this int.
	 */
	private int status;
	/**
	 * Added to the page request only when non-null.
	 */
	private String searchContent;
	/**
	 * Overwritten from each parsed page response. Before the first success currentPage and
	 * totalPage are both 0, so a load-more at that point stops at once with no request.
	 */
	private int totalCount, currentPage, totalPage, pageSize;
	/**
	 * Replaced by the parsed page on first load, refresh or reload, and appended to on load-more.
	 */
	private List<Order> orders;
	
	/**
	 * Compute order state: hundreds from the order status, tens from the payment status,
	 * units from the shipping status
	 */
	private void computeOrderState(List<Order> orders) {
		// Each status fills one decimal digit, e.g. CONFIRMED, PAID, UNSHIPPED gives 200 + 20 + 1
		// = 221. A value not listed adds 0 to its digit, and each status string must be non-null,
		// since a switch on a null String throws.
		for (Order order : orders) {
			int state = 0;
			switch (order.getOrderStatus()) {
			case "UNCONFIRMED":
				state += 100;
				break;
			case "CONFIRMED":
				state += 200;
				break;
			case "COMPLETED":
				state += 300;
				break;
			case "CANCELLED":
				state += 400;
				break;
			}
			switch (order.getPaymentStatus()) {
			case "UNPAID":
				state += 10;
				break;
			case "PAID":
				state += 20;
				break;
			case "APPLYREFUNDS":
				state += 30;
				break;
			case "REFUNDED":
				state += 40;
				break;
			}
			switch (order.getShippingStatus()) {
			case "UNSHIPPED":
				state += 1;
				break;
			case "SHIPPED":
				state += 2;
				break;
			case "APPLYRETURNED":
				state += 3;
				break;
			case "RETURNED":
				state += 4;
				break;
			}
			order.setOrderState(state);
		}
	}
	
	/**
	 * Load orders
	 */
	private void loadOrders(final String action) {
		
		Map<String, Object> param = new HashMap<>();
		Object pageVal = 1;
		// Only the action string sent by onLoadMore pages forward; every other action asks for
		// page 1.
		if (action.equals("加载更多")) {
			// Example: currentPage 3 and totalPage 3 ends the load here; currentPage 2 and
			// totalPage 5 requests page "3".
			if (currentPage >= totalPage) {
				mRlvContent.onRefreshComplete(false);
				// The end-of-list toast shows only when more than 10 orders are already loaded.
				if (orders != null && orders.size() > 10) {
					showResToast(R.string.in_the_end, 1);
				}
				return;
			} else {
				// The next page number is sent as a String, while the page-1 case sends the
				// Integer 1.
				pageVal = currentPage + 1 + "";
			}
		}
		param.put("currentPage", pageVal);
		param.put("siteId", UserInfo.siteId);
		param.put("status", status);
		if (searchContent != null) {
			param.put("searchContent", searchContent);
		}
		// The request is composed with the activity's lifecycle binding before it is subscribed.
		RetrofitProvider.getInstance().getRetrofit()
				.create(ApiService.class)
				.getWithQuery("order/pageList.app", param)
				.compose(LifecycleTransformers.bindLifecycle(activity))
				.subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
					@Override
					public void onSuccess(String jsonString) {
						// Undoes the panel swap made by onFailure once a request succeeds again.
						llNullNetwork.setVisibility(View.GONE);
						mRlvContent.setVisibility(View.VISIBLE);
						PageJson pageJson = JsonUtils.parsePageJson(activity, jsonString, Order.class);
						// If parsing returns null, the paging fields, the list and the adapter
						// stay as they were, and only the refresh completion below runs.
						if (pageJson != null) {
							currentPage = pageJson.getCurrentPage();
							pageSize = pageJson.getPageSize();
							totalCount = pageJson.getTotalCount();
							totalPage = pageJson.getTotalPage();
							// Appends on load-more; the null check covers a list that is still
							// null because an earlier replace stored a null page body.
							if (orders != null && action.equals("加载更多")) {
								orders.addAll((List<Order>) pageJson.getObjs());
							} else {
								orders = (List<Order>) pageJson.getObjs();
							}
							// refreshViews already hands the list to the adapter; the states are
							// computed afterwards on the same Order objects, so the second
							// setItems and notify show them.
							refreshViews();
							if (orders != null && orders.size() > 0) {
								computeOrderState(orders);
							}
							adapter.setItems(orders);
							adapter.notifyDataSetChanged();
						}
						// Success and failure both complete the refresh with false for load-more
						// and true for every other action.
						if (action.equals("加载更多")) {
							mRlvContent.onRefreshComplete(false);
						} else {
							mRlvContent.onRefreshComplete(true);
						}
					}
					
					@Override
					public void onFailure(Throwable ex) {
						if (action.equals("加载更多")) {
							mRlvContent.onRefreshComplete(false);
						} else {
							mRlvContent.onRefreshComplete(true);
						}
						// Hides the list and the no-data view and shows the network-error panel,
						// whose refresh button requests page 1 again.
						mRlvContent.setVisibility(View.GONE);
						rlNoData.setVisibility(View.GONE);
						llNullNetwork.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onComplete() {
						
					}
				});
	}
	
	/**
	 * The argument is not read; callers set the filter afterwards through setStatus.
	 */
	public static OrderFragment newInstance(String param1) {
		OrderFragment fragment = new OrderFragment();
		return fragment;
	}
	
	/**
	 * Refresh views
	 */
	private void refreshViews() {
		// Any non-null list, even an empty one, takes this branch and shows the list.
		if (orders != null) {
			mRlvContent.setVisibility(View.VISIBLE);
			rlNoData.setVisibility(View.GONE);
			noFind.setVisibility(View.GONE);
			rootList.setVisibility(View.VISIBLE);
			adapter.setItems(orders);
			adapter.notifyDataSetChanged();
		} else {
			// Reached only when the parsed page held no object list, and then shows the
			// empty-orders message and image.
			mRlvContent.setVisibility(View.GONE);
			rlNoData.setVisibility(View.VISIBLE);
			tvCommon.setText(R.string.order_null);
			ivCommon.setImageResource(R.mipmap.no_order);
		}
	}
	
	/**
	 * Init adapter
	 */
	private void initAdapter() {
		// Starts with an empty list so the adapter has items before the first response arrives.
		orders = new ArrayList<>();
		adapter = new OrderAdapter(activity, orders);
		mRlvContent.setAdapter(adapter);
	}
	
	/**
	 * Init listeners
	 */
	private void initListeners() {
		// This fragment's onRefresh and onLoadMore drive loadOrders with their action strings.
		mRlvContent.setOnRefreshListener(this);
		mRlvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the order from the list view's own adapter at the clicked position.
				Order order = (Order) parent.getAdapter().getItem(position);
				Intent intent = new Intent(activity, OrderDetailActivity.class);
				intent.putExtra("object", order);
				// Request code 1 is the one onActivityResult checks before reloading.
				startActivityForResult(intent, 1);
			}
		});
		// The cancel, delete and confirm listeners follow one pattern: a reminder dialog with a
		// confirm button whose click calls handleOrderAction with "cancel", "delete" or "confirm".
		adapter.setCancelListener(new OrderAdapter.CancelListener() {
			@Override
			public void onCancel(final Order order) {
				showAlertView(order);
			}
			
			private void showAlertView(final Order order) {
				AlertView alertView = new AlertView(activity.getString(R.string.remind),
				                                    getString(R.string.alert_cancel_order),
				                                    activity.getString(R.string.cancel),
				                                    new String[]{activity.getString(R.string.confirm)},
				                                    null,
				                                    activity,
				                                    AlertView.Style.Alert,
				                                    new OnAlertItemClickListener() {
					                                    @Override
					                                    public void onItemClick(Object o, int position) {
						                                    // Only position 0 runs the action; any other click
						                                    // does nothing.
						                                    if (position == 0) {
							                                    handleOrderAction("cancel", order);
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
		adapter.setDeleteListener(new OrderAdapter.DeleteListener() {
			@Override
			public void onDelete(final Order order) {
				showAlertView(order);
			}
			
			private void showAlertView(final Order order) {
				AlertView alertView = new AlertView(activity.getString(R.string.remind),
				                                    getString(R.string.alert_delete_order),
				                                    activity.getString(R.string.cancel),
				                                    new String[]{activity.getString(R.string.confirm)},
				                                    null,
				                                    activity,
				                                    AlertView.Style.Alert,
				                                    new OnAlertItemClickListener() {
					                                    @Override
					                                    public void onItemClick(Object o, int position) {
						                                    if (position == 0) {
							                                    handleOrderAction("delete", order);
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
		adapter.setConfirmListener(new OrderAdapter.ConfirmListener() {
			@Override
			public void onConfirm(final Order order) {
				showAlertView(order);
			}
			
			private void showAlertView(final Order order) {
				AlertView alertView = new AlertView(activity.getString(R.string.remind),
				                                    getString(R.string.alert_take_goods),
				                                    activity.getString(R.string.cancel),
				                                    new String[]{activity.getString(R.string.confirm)},
				                                    null,
				                                    activity,
				                                    AlertView.Style.Alert,
				                                    new OnAlertItemClickListener() {
					                                    @Override
					                                    public void onItemClick(Object o, int position) {
						                                    if (position == 0) {
							                                    handleOrderAction("confirm", order);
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
		
		// Lets the user retry page 1 from the network-error panel.
		btnRrefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrders("初始化数据");
			}
		});
	}
	
	/**
	 * Perform the given action ("confirm", "delete" or "cancel") on an order
	 */
	public void handleOrderAction(String action, Order order) {
		// Every action sends the same two parameters: the order id and the site id.
		Map<String, Object> param = new HashMap<>();
		param.put("id", order.getId());
		param.put("siteId", UserInfo.siteId);
		Observable observable;
		ResponseObserver<okhttp3.ResponseBody> observer;
		
		JsonUtils.mapToJsonString(param);
		// Each branch picks the endpoint (delete from a string resource, cancel and confirm from
		// fixed paths) and the success toast; the subscription itself happens once, at the end.
		if (action.equals("delete")) {
			observable = RetrofitProvider.getInstance()
					.getRetrofit()
					.create(ApiService.class)
					.delete(getString(R.string.url_delete_order), param)
					.compose(LifecycleTransformers.bindLifecycle(activity))
					.doOnSubscribe(disposable -> {
						PrettyProgressDialog.showDialog(activity);
					})
					.doOnTerminate(PrettyProgressDialog::close);
			observer = new ResponseObserver<okhttp3.ResponseBody>() {
				@Override
				public void onSuccess(String jsonString) {
					// Success shows a toast and reloads page 1 only when the response parses to a
					// non-null result; failures are ignored.
					if (JsonUtils.parseSimpleJson(activity, jsonString) != null) {
						showResToast(R.string.delete_success, 0);
						loadOrders("初始化数据");
					}
				}
				
				@Override
				public void onFailure(Throwable ex) {
					
				}
				
				@Override
				public void onComplete() {
					
				}
			};
		} else if (action.equals("cancel")) {
			observable = RetrofitProvider.getInstance()
					.getRetrofit()
					.create(ApiService.class)
					.postForm("order/cancel.app", param)
					.compose(LifecycleTransformers.bindLifecycle(activity))
					.doOnSubscribe(disposable -> {
						PrettyProgressDialog.showDialog(activity);
					})
					.doOnTerminate(PrettyProgressDialog::close);
			observer = new ResponseObserver<okhttp3.ResponseBody>() {
				@Override
				public void onSuccess(String jsonString) {
					if (JsonUtils.parseSimpleJson(activity, jsonString) != null) {
						showResToast(R.string.cancel_success, 0);
						loadOrders("初始化数据");
					}
				}
				
				@Override
				public void onFailure(Throwable ex) {
					
				}
				
				@Override
				public void onComplete() {
					
				}
			};
		} else if (action.equals("confirm")) {
			observable = RetrofitProvider.getInstance()
					.getRetrofit()
					.create(ApiService.class)
					.postForm("order/complete.app", param)
					.compose(LifecycleTransformers.bindLifecycle(activity))
					.doOnSubscribe(disposable -> {
						PrettyProgressDialog.showDialog(activity);
					})
					.doOnTerminate(PrettyProgressDialog::close);
			observer = new ResponseObserver<okhttp3.ResponseBody>() {
				@Override
				public void onSuccess(String jsonString) {
					if (JsonUtils.parseSimpleJson(activity, jsonString) != null) {
						showResToast(R.string.confirm_the_goods, 0);
						loadOrders("初始化数据");
					}
				}
				
				@Override
				public void onFailure(Throwable ex) {
					
				}
				
				@Override
				public void onComplete() {
					
				}
			};
		} else {
			// An unknown action returns before any request is built or subscribed.
			return;
		}
		// Nothing is sent until this call, because the observable is cold.
		observable.subscribe(observer);
	}
	
	/**
	 * Set status
	 */
	public void setStatus(List<String> list, int status) {
		// Only the int is kept; it takes effect on the next loadOrders call.
		this.status = status;
	}
	
	@Override
	public void onLoadMore() {
		// A load-more past the last page completes without a request.
		loadOrders("加载更多");
	}
	
	@Override
	public void onRefresh() {
		// Refresh reloads page 1 and replaces the list.
		loadOrders("刷新");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads page 1 only for the detail screen's result (request code 1) with RESULT_OK and a
		// "type" extra equal to "update".
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (data.hasExtra("type")) {
				if (TextUtils.equals("update", data.getStringExtra("type"))) {
					loadOrders("初始化数据");
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		// Assigned first, since the adapter, the dialogs and the request lifecycle binding all use
		// it.
		activity = (RxAppCompatActivity) getActivity();
		// Binding must come before initAdapter, which uses the bound list view.
		ButterKnife.bind(this, view);
		// The adapter must exist before initListeners attaches its callbacks.
		initAdapter();
		initListeners();
		// The first load runs every time the view is created, and it requests page 1.
		loadOrders("初始化数据");
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
}
