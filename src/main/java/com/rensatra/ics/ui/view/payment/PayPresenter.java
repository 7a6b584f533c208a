/*
 * Runs one payment at a time through a single shared presenter. The caller first sets the pay
 * type, the channel and the order data for that type, then calls startPay or verifyPasswordAndPay.
 * Those ask the server for an order sn and a channel-specific pay message, and payByChannel hands
 * the message to the Alipay, WeChat or CCB SDK, or for the wallet channel skips the SDK. SDK
 * outcomes come back through alipayHandler, onPayResult, onFailed, retryPayLater or payFailed.
 * They set payStatus, then dispatchCheck has the server confirm the sn and navigateResult opens
 * the result screen. Every step reads and writes the same fields (sn, payMsg, payChannel,
 * payStatus), and reset clears them between payments.
 */
package com.rensatra.ics.ui.view.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import lib.ccb.pay.CcbPayClient;
import lib.ccb.pay.listener.PayListener;
import app.core.base.constants.SalesConstants;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.platform.Platform;
import com.rensatra.ics.domain.AssetPayInfo;
import com.rensatra.ics.pay.alipay.PayResult;
import com.rensatra.ics.domain.AssetsPayments;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.OrderInfo;
import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.WXPayDomain;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NoObjJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.parking.ParkingPayResultActivity;
import com.rensatra.ics.ui.view.PSBoxView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PayListener so the CCB SDK clients, which receive this instance as their listener,
 * report back through onPayResult and onFailed.
 */
public class PayPresenter implements PayListener {

  /**
   * Single fee item used for type_property: payAssets builds its request from it, and
   * navigateResult reads its money for the result screen.
   */
  private AssetPayInfo assetPayInfo;
  /**
   * Set by setFeeInfo for parking, where payParking reads its quantity and car number;
   * requestReservedPay overwrites it with the server's reply.
   */
  private FeeInfo feeInfo;
  //停车点Id
  private String parkingId;
  //订单id
  private String sn;
  //账单列表
  private AssetsPayments assetsPayments;
  /**
   * Filled only by createOrder, so a product payment started with an existing sn leaves it null,
   * and payFailed then skips opening the order detail screen.
   */
  private OrderInfo orderInfo;
  /**
   * Form body passed unchanged to the order-create request; createOrder does nothing while it is
   * null.
   */
  private Map<String, Object> params;
  /**
   * Needed only for type_temporary_help; both requestTempHelpPay and validateTempHelp return
   * without a request or callback when it is null.
   */
  private TemporaryOrderInfo temporaryOrder;
  /**
   * Every request casts this to RxAppCompatActivity to bind the call to its lifecycle, so any
   * other Activity type throws ClassCastException; the binding also stops responses once the
   * activity's lifecycle ends.
   */
  private Activity activity;
  //支付类型
  private String payType;
  /**
   * Channel-specific payload returned by the server: the order string for Alipay, a JSON object
   * parsed into WXPayDomain for WeChat, and the params string for the CCB clients.
   */
  private String payMsg;
  //支付渠道
  private String defaultPayChannel = "39";
  /**
   * Channel code that payByChannel switches on: "39" Alipay, "40" WeChat, "44" and "45" the two
   * CCB flows, "41" wallet; reset restores the default.
   */
  private String payChannel = defaultPayChannel;

  /**
   * May be null at any time; every use in this class checks it first, so with no callback errors
   * are dropped rather than thrown.
   */
  private PayCallback callback;

  /**
   * Bill ids sent by requestReservedPay for type_place.
   */
  private List<String> ids;
  /**
   * Amount as text; requestReservedPay sends it, and navigateResult parses it with Float.valueOf
   * for product and place results, e.g. "12.50" becomes 12.5f.
   */
  private String price;

  /**
   * Outcome of the SDK step: -1 not yet known, 1 paid, 0 failed; validateTempHelp sends it to the
   * server only when it is not -1.
   */
  private int payStatus = -1;

  /**
   * A Handler built with no Looper argument binds to the Looper of the thread that first calls
   * getInstance, so the Alipay result posted from the worker thread is handled on that thread.
   */
  @SuppressLint("HandlerLeak")
  private Handler alipayHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      LogUtils.log(msg.obj);
      // payWithAlipay always sends what 1; the code treats only resultStatus "9000" as success,
      // and every other status or message goes to payFailed.
      if (msg.what == 1) {
        PayResult result = new PayResult((Map<String, String>) msg.obj);
        result.parse();
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
          // 判断resultStatus 为9000则代表支付成功
          payStatus = 1;
          dispatchCheck();
          return;
        }
      }
      payFailed();
    }
  };

  /**
   * Only retryPayLater posts here, always with what 1, so in practice this handler treats the
   * retry as a success and lets the server check decide.
   */
  @SuppressLint("HandlerLeak")
  private Handler retryHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      LogUtils.log(msg.obj);
      if (msg.what == 1) {
        payStatus = 1;
        dispatchCheck();
      } else {
        payFailed();
      }
    }
  };

  /**
   * One presenter shared by every pay screen; its fields hold the payment in progress until reset.
   */
  private static PayPresenter instance;

  private PayPresenter() {
  }

  /**
   * Creates the instance lazily the first time it is asked for and returns the same object to
   * every caller afterwards.
   */
  public static PayPresenter getInstance() {
    if (instance == null) {
      synchronized (PayPresenter.class) {
        if (instance == null) {
          instance = new PayPresenter();
        }
      }
    }
    return instance;
  }

  /**
   * Starts a place booking payment. It posts siteId, ids, price and channel; a 200 reply with a
   * FeeInfo stores sn and payMsg and moves on to payByChannel. Any other code reports the server
   * message, and a reply that cannot be parsed returns with no callback. The progress dialog opens
   * on subscribe and closes on terminate.
   */
  private void requestReservedPay() {
    Map<String, Object> map = new HashMap<>();
    map.put("siteId", UserInfo.siteId);
    map.put("ids", ids);
    map.put("price", price);
    map.put("type", payChannel);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_post_reserved_pay), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onFailure(Throwable error) {
            // Transport errors get the generic pay error, while a server refusal reaches onSuccess
            // and reports the server's own message.
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onSuccess(String response) {
            NormalJson json = JsonUtils
                .parseNormalJsonQuiet(activity, response, FeeInfo.class, true);
            // A null result ends here with no callback; the dialog is still closed by
            // doOnTerminate.
            if (json == null) {
              return;
            }
            if (json.getCode().equals("200")) {
              feeInfo = (FeeInfo) json.getObj();
              if (feeInfo != null) {
                sn = feeInfo.getSn();
                payMsg = feeInfo.getMsg();
                payByChannel();
              } else {
                if (callback != null) {
                  callback.onError(activity.getString(R.string.pay_error));
                }
              }
            } else {
              if (callback != null) {
                callback.onError(json.getMessage());
              }
            }
          }
        });
  }

  /**
   * Same request, reply and dispatch pattern as requestReservedPay, but the form carries the
   * fields of the temporary parking order instead of bill ids.
   */
  private void requestTempHelpPay() {
    if (temporaryOrder == null) {
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("siteId", UserInfo.siteId);
    map.put("payMoney", temporaryOrder.getPayMoney());
    map.put("orderNo", temporaryOrder.getOrderNo());
    map.put("inTime", temporaryOrder.getInTime());
    map.put("outTime", temporaryOrder.getOutTime());
    map.put("useTime", temporaryOrder.getUseTime());
    map.put("free", temporaryOrder.getFree());
    map.put("preId", temporaryOrder.getPreId());
    map.put("carNo", temporaryOrder.getCarNo());
    map.put("type", payChannel);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_post_temp_help_pay), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            NormalJson json = JsonUtils
                .parseNormalJsonQuiet(activity, response, FeeInfo.class, true);
            if (json == null) {
              return;
            }
            if (json.getCode().equals("200")) {
              // This local shadows the field, so the feeInfo field is left as it was for a
              // temporary-help payment.
              FeeInfo feeInfo = (FeeInfo) json.getObj();
              if (feeInfo != null) {
                sn = feeInfo.getSn();
                payMsg = feeInfo.getMsg();
                payByChannel();
              } else {
                if (callback != null) {
                  callback.onError(activity.getString(R.string.pay_error));
                }
              }
            } else {
              if (callback != null) {
                callback.onError(json.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
   * map goes back through alipayHandler. With an empty payMsg it returns before any SDK call and
   * no callback runs.
   */
  private void payWithAlipay() {
    if (TextUtils.isEmpty(payMsg)) {
      return;
    }
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(activity);
        LogUtils.log(payMsg);
        Map<String, String> result = alipay.payV2(payMsg, true);
        LogUtils.log(result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        alipayHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Asks the server to confirm the parking sn after a reported success. A 200 reply opens the
   * result screen; other replies report an error only when the server gave a message. A network
   * failure produces no callback.
   */
  private void checkParking() {
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_check_parking), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            SimpleJson json = JsonUtils.parseSimpleJson(activity, response);
            if (json == null) {
              return;
            }
            if (json != null && json.getCode().equals("200")) {
              navigateResult();
            } else {
              if (callback != null && !TextUtils.isEmpty(json.getMessage())) {
                callback.onError(json.getMessage());
              }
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

  // 支付完成后按支付类型校验支付结果
  private void dispatchCheck() {
    // payType must be set first, because switching on a null String throws NullPointerException.
    // Types not listed, and any missing payType value that is non-null, do nothing.
    // type_temporary_help is reached from both success and failure, since payFailed also calls
    // this.
    switch (payType) {
      case "type_product":
        checkProduct();
        break;
      case "type_property_multi":
      case "type_different_property_multi":
        checkMultiProperty();
        break;
      case "type_property":
        checkProperty();
        break;
      case "type_parking":
        checkParking();
        break;
      case "type_place":
        checkPlace();
        break;
      case "type_temporary_help":
        validateTempHelp();
        break;
      default:
        break;
    }
  }

  /**
   * Same confirm pattern as checkParking, but sent as a GET with query parameters, and a network
   * failure does report the generic pay error.
   */
  private void checkPlace() {
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .getWithQuery(ResourceUtils.getString(R.string.url_check_place_pay), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            SimpleJson json = JsonUtils.parseSimpleJson(activity, response);
            if (json == null) {
              return;
            }
            if (json != null && json.getCode().equals("200")) {
              navigateResult();
            } else {
              if (callback != null && !TextUtils.isEmpty(json.getMessage())) {
                callback.onError(json.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Confirms a product order by sn. It uses a single null-safe branch, so a missing parse result
   * or a reply with no message ends with no callback.
   */
  private void checkProduct() {
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_check_order), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            LogUtils.log("收到的消息：" + response);
            SimpleJson json = JsonUtils
                .parseSimpleJson(activity, response);
            if (json != null && json.getCode().equals("200")) {
              navigateResult();
            } else {
              if (callback != null && json != null && !TextUtils.isEmpty(json.getMessage())) {
                callback.onError(json.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Serves both multi-asset types. Any reply other than 200, or one that cannot be parsed, gets
   * the generic pay error and ignores the server's message.
   */
  private void checkMultiProperty() {
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_check_multi_property_pay), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            SimpleJson json = JsonUtils.parseSimpleJson(activity, response);
            if (json != null && TextUtils.equals(json.getCode(), "200")) {
              navigateResult();
            } else {
              if (callback != null) {
                callback.onError(activity.getString(R.string.pay_error));
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Confirms a single property fee; error handling is the same as checkMultiProperty.
   */
  private void checkProperty() {
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_check_property_pay), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            SimpleJson json = JsonUtils.parseSimpleJson(activity, response);
            if (json != null && TextUtils.equals(json.getCode(), "200")) {
              navigateResult();
            } else {
              if (callback != null) {
                callback.onError(activity.getString(R.string.pay_error));
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Reports the temporary-help payment to the server, with sn sent as orderNo and the current
   * payStatus attached. It runs for both outcomes, but only a paid status goes on to the result
   * screen.
   */
  private void validateTempHelp() {
    if (temporaryOrder == null) {
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("orderNo", sn);
    map.put("payMoney", temporaryOrder.getPayMoney());
    map.put("inTime", temporaryOrder.getInTime());
    map.put("outTime", temporaryOrder.getOutTime());
    map.put("useTime", temporaryOrder.getUseTime());
    map.put("free", temporaryOrder.getFree());
    map.put("preId", temporaryOrder.getPreId());
    map.put("carNo", temporaryOrder.getCarNo());
    map.put("type", payChannel);
    // At -1 the field is left out, so the server receives no status when the SDK step has not
    // reported yet.
    if (payStatus != -1) {
      map.put("payStatus", payStatus);
    }
    map.put("siteId", UserInfo.siteId);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_post_temp_help_valid), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            SimpleJson json = JsonUtils
                .parseSimpleJson(activity, response);
            if (json != null && json.getCode().equals("200")) {
              // After payFailed sets payStatus to 0, a 200 reply only records the failure and the
              // current screen stays open; a non-200 reply still reports the generic error.
              if (payStatus == 1) {
                navigateResult();
              }
            } else {
              if (callback != null) {
                callback.onError(activity.getString(R.string.pay_error));
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Passing this as the listener routes the SDK outcome to onPayResult or onFailed.
   */
  private void payWithCcbPay() {
    CcbPayClient.getInstance().pay(activity, payMsg, this);
  }

  /**
   * Builds the CCB net-pay platform with payMsg as its params and the app-or-H5 pay style; the
   * outcome again arrives through this class's PayListener methods.
   */
  private void payWithCcbNet() {
    com.ccb.ccbnetpay.platform.CcbPayPlatform.Builder builder = new com.ccb.ccbnetpay.platform.CcbPayPlatform.Builder();
    builder.setActivity(activity);
    builder.setListener(this);
    builder.setParams(payMsg);
    builder.setPayStyle(Platform.PayStyle.APP_OR_H5_PAY);
    builder.build().pay();
  }

  /**
   * Must be called before any request, because every step reads this activity for strings, dialogs
   * and lifecycle binding.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }


  /**
   * Creates a product order from params, keeps the returned OrderInfo and sn, then chains straight
   * into payOrder. A parse failure reports a network error; a reply with no order reports the
   * server message or that same error. A transport failure produces no callback.
   */
  private void createOrder() {
    if (params == null) {
      return;
    }
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_order_create_v1), params)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            NormalJson json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            if (json == null) {
              if (callback != null) {
                callback.onError(activity.getString(R.string.network_exception));
              }
            } else {
              orderInfo = (OrderInfo) json.getObj();
              if (orderInfo != null) {
                sn = orderInfo.getSn();
                payOrder();
              } else {
                // With no callback there is nobody to tell, so the method stops before choosing an
                // error text.
                if (callback == null) {
                  return;
                }
                if (!TextUtils.isEmpty(json.getMessage())) {
                  callback.onError(json.getMessage());
                } else {
                  callback.onError(activity.getString(R.string.network_exception));
                }
              }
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
   * Requests the payment message for an existing sn. No progress dialog is shown here. Network
   * failures produce no callback.
   */
  private void payOrder() {
    // Sends the sn, the site and the channel the user picked, so the server can build the matching
    // pay message.
    Map<String, Object> map = new HashMap<>();
    map.put("sn", sn);
    map.put("siteId", UserInfo.siteId);
    map.put("type", payChannel);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(ResourceUtils.getString(R.string.url_post_order_pay), map)
        .compose(LifecycleTransformers
            .bindLifecycle((RxAppCompatActivity) activity))
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            NormalJson json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            // payMsg is taken from the reply even when the code is not 200, but only a 200 reply
            // goes on to payByChannel; an unparsable reply ends with no callback.
            if (json != null) {
              OrderInfo orderInfo = (OrderInfo) json.getObj();
              if (orderInfo != null) {
                payMsg = orderInfo.getMsg();
              }
              if (TextUtils.equals(json.getCode(), "200")) {
                payByChannel();
              } else {
                if (callback != null) {
                  if (TextUtils.isEmpty(json.getMessage())) {
                    callback.onError(activity.getString(R.string.get_order_error));
                  } else {
                    callback.onError(json.getMessage());
                  }
                }
              }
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
   * Pays bills that span different assets. It sets the channel on the caller's AssetsPayments
   * object, then sends it serialized with nulls kept, along with its sum and charge body. The
   * dialog is opened here and closed by hand in both outcomes, because this chain has no subscribe
   * or terminate hooks.
   */
  private void payDifferentMultiAssets() {
    if (assetsPayments == null) {
      return;
    }
    assetsPayments.setType(payChannel);
    PrettyProgressDialog.showDialog(activity);
    Map<String, Object> map = new HashMap<>();
    map.put("assetsPayments", JsonUtils.toJsonWithNulls(assetsPayments));
    map.put("sumMoney", assetsPayments.getSumMoney());
    map.put("chargeBody", assetsPayments.getChargeBody());
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_post_different_multi_assets_pay), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            PrettyProgressDialog.close();

            NormalJson<OrderInfo> json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            if (json == null) {
              return;
            }

            OrderInfo orderInfo = json.getObj();
            // Success is judged by a non-empty sn in the reply, not by its code; a missing sn
            // reports the server message, or the generic error when there is none.
            if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getSn())) {
              sn = orderInfo.getSn();
              payMsg = orderInfo.getMsg();
              payByChannel();
            } else {
              if (!TextUtils.isEmpty(json.getMessage())) {
                if (callback != null) {
                  callback.onError(json.getMessage());
                }
              } else {
                if (callback != null) {
                  callback.onError(activity.getString(R.string.pay_error));
                }
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
            PrettyProgressDialog.close();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Same flow as payDifferentMultiAssets, posted to the multi-asset endpoint without the sumMoney
   * field.
   */
  private void payMultiAssets() {
    if (assetsPayments == null) {
      return;
    }
    assetsPayments.setType(payChannel);
    PrettyProgressDialog.showDialog(activity);
    Map<String, Object> map = new HashMap<>();
    map.put("assetsPayments", JsonUtils.toJsonWithNulls(assetsPayments));
    map.put("chargeBody", assetsPayments.getChargeBody());
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_post_multi_assets_pay), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            PrettyProgressDialog.close();

            NormalJson<OrderInfo> json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            if (json == null) {
              return;
            }

            OrderInfo orderInfo = json.getObj();
            if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getSn())) {
              sn = orderInfo.getSn();
              payMsg = orderInfo.getMsg();
              payByChannel();
            } else {
              if (!TextUtils.isEmpty(json.getMessage())) {
                if (callback != null) {
                  callback.onError(json.getMessage());
                }
              } else {
                if (callback != null) {
                  callback.onError(activity.getString(R.string.pay_error));
                }
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
            PrettyProgressDialog.close();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * 停车点立即获取缴费项
   */
  private void payParking() {
    // Parking fee payment: posts quantity, car number, site and channel as a JSON body rather than
    // a form. It continues only when the reply carries a non-empty sn.
    if (feeInfo == null) {
      return;
    }
    PrettyProgressDialog.showDialog(activity);
    Map<String, Object> map = new HashMap<>();
    map.put("quantity", feeInfo.getQuantity());
    map.put("carNo", feeInfo.getCarNo());
    map.put("siteId", UserInfo.siteId);
    map.put("type", payChannel);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postJson(activity.getString(R.string.url_get_sn_parking), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            PrettyProgressDialog.close();

            NormalJson<OrderInfo> json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            if (json == null) {
              return;
            }
            OrderInfo orderInfo = json.getObj();
            if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getSn())) {
              sn = orderInfo.getSn();
              payMsg = orderInfo.getMsg();
              payByChannel();
            } else {
              // A failed reply with no message produces no callback, so the caller sees only the
              // dialog closing.
              if (callback != null) {
                if (!TextUtils.isEmpty(json.getMessage())) {
                  callback.onError(json.getMessage());
                }
              }
            }

          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
            PrettyProgressDialog.close();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * 立即获取单个缴费项的缴费信息
   */
  private void payAssets() {
    // Single fee payment. It needs both code 200 and a non-empty sn to continue, and sends the
    // item id only when present, which lets the same request serve items that have no id yet.
    if (assetPayInfo == null) {
      return;
    }
    PrettyProgressDialog.showDialog(activity);
    Map<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(assetPayInfo.getId())) {
      map.put("id", assetPayInfo.getId());
    }
    map.put("money", assetPayInfo.getMoney());
    map.put("month", assetPayInfo.getMonth());
    map.put("paymentTypeName", assetPayInfo.getPaymentTypeName());
    map.put("receivableId", assetPayInfo.getReceivableId());
    map.put("chargeBody", assetPayInfo.getChargeBody());
    map.put("siteId", UserInfo.siteId);
    map.put("type", payChannel);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_post_assets_pay), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {

            PrettyProgressDialog.close();

            NormalJson json = JsonUtils
                .parseNormalJsonQuiet(activity, response, OrderInfo.class, true);
            if (json == null) {
              return;
            }
            if (TextUtils.equals("200", json.getCode())) {
              OrderInfo orderInfo = (OrderInfo) json.getObj();
              if (orderInfo == null || StringUtils.isEmpty(orderInfo.getSn())) {
                if (callback != null) {
                  callback.onError(activity.getString(R.string.pay_error));
                }
                return;
              }
              sn = orderInfo.getSn();
              payMsg = orderInfo.getMsg();
              payByChannel();
            } else {
              if (!TextUtils.isEmpty(json.getMessage()) && callback != null) {
                callback.onError(json.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            if (callback != null) {
              callback.onError(activity.getString(R.string.pay_error));
            }
            PrettyProgressDialog.close();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Closes the pay UI through the callback, then opens the result screen for the type. Success
   * results are posted on EventBus only for product, place and the multi-asset types; a paid
   * property fee also posts PropertyPayedEvent, so the bill lists reload.
   */
  private void navigateResult() {
    // Runs before any screen is opened, so the pay UI is dismissed even for types that open
    // nothing.
    if (callback != null) {
      callback.onClose();
    }
    switch (payType) {
      case "type_product":
      case "type_place":
        Intent mIntent = new Intent(activity, OperateResultActivity.class);
        EventBus.getDefault().post(new PayMessageEvent(true));
        mIntent.putExtra("type", "orderResult");
        // price must parse as a float here; for place bookings it is the amount given to setPrice.
        mIntent.putExtra("product_count", Float.valueOf(price));
        // Each known channel adds a payWay label. The wallet "41" and unknown codes instead set
        // the mypurse flag and start the screen at once, so they never reach the startActivity
        // below.
        switch (payChannel) {
          case "39":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.alipay));
            break;
          case "40":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.wxchat));
            break;
          case "45":
            mIntent.putExtra("payWay", "龙支付");
            break;
          case "41":
            mIntent.putExtra("mypurse", true);
            activity.startActivity(mIntent);
            return;
          default:
            mIntent.putExtra("mypurse", false);
            activity.startActivity(mIntent);
            return;
        }
        activity.startActivity(mIntent);
        break;
      case "type_property":
        EventBus.getDefault().post(new PropertyPayedEvent());
        mIntent = new Intent(activity, OperateResultActivity.class);
        mIntent.putExtra("type", "payFeeSuccess");
        // The amount shown comes from assetPayInfo, so it must still be set when this runs.
        mIntent.putExtra("product_count", Float.valueOf(assetPayInfo.getMoney()));
        switch (payChannel) {
          case "39":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.alipay));
            break;
          case "40":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.wxchat));
            break;
          case "45":
            mIntent.putExtra("payWay", "龙支付");
            break;
          case "41":
            mIntent.putExtra("mypurse", true);
            activity.startActivity(mIntent);
            return;
          default:
            mIntent.putExtra("mypurse", false);
            break;
        }
        activity.startActivity(mIntent);
        break;
      case "type_property_multi":
      case "type_different_property_multi":
        EventBus.getDefault().post(new PayMessageEvent(true));
        EventBus.getDefault().post(new PropertyPayedEvent());
        mIntent = new Intent(activity, OperateResultActivity.class);
        mIntent.putExtra("type", "payFeeSuccess");
        // Both multi types show the sum held by assetsPayments rather than price.
        mIntent.putExtra("product_count", assetsPayments.getSumMoney().floatValue());
        switch (payChannel) {
          case "39":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.alipay));
            break;
          case "40":
            mIntent.putExtra("payWay", ResourceUtils.getString(R.string.wxchat));
            break;
          case "45":
            mIntent.putExtra("payWay", "龙支付");
            break;
          case "41":
            mIntent.putExtra("mypurse", true);
            activity.startActivity(mIntent);
            return;
          default:
            mIntent.putExtra("mypurse", false);
            break;
        }
        activity.startActivity(mIntent);
        break;
      case "type_parking":
        // Parking results open their own screen, which takes parkingId and price as text; only the
        // temporary-help branch below also passes the order.
        ParkingPayResultActivity.start(activity, parkingId, String.valueOf(price), null);
        break;
      case "type_temporary_help":
        ParkingPayResultActivity.start(activity, parkingId, String.valueOf(price), temporaryOrder);
        break;
      default:
        break;
    }
  }

  /**
   * Unknown channel codes do nothing and raise no callback. For the SDK channels, success is
   * reported later by the SDK paths and is not decided here.
   */
  private void payByChannel() {
    switch (payChannel) {
      case "40":
        payWeChat();
        break;
      case "39":
        payWithAlipay();
        break;
      case "44":
        payWithCcbPay();
        break;
      case "45":
        payWithCcbNet();
        break;
      // Wallet payment has no SDK result to wait for: the server has already taken the money, so
      // the payment counts as successful and the server check runs at once.
      case "41":
        // Setting 1 before dispatchCheck matters for temporary-help, whose validation sends
        // payStatus and navigates only at 1.
        payStatus = 1;
        dispatchCheck();
        break;
      default:
        break;
    }
  }

  /**
   * Parses payMsg with Gson into the WeChat order fields and checks them before calling the WeChat
   * app. A null result or missing appId reports the order error.
   */
  private void payWeChat() {
    WXPayDomain payDomain = new Gson().fromJson(payMsg, WXPayDomain.class);
    if (payDomain == null || StringUtils.isEmpty(payDomain.getAppId())) {
      if (callback != null) {
        callback.onError(ResourceUtils.getString(R.string.get_order_error));
      }
      return;
    }
    // The appId is stored in the shared SalesConstants and handed to the CCB WeChat register
    // before the WeChat API is created, so other code reading that constant sees this payment's
    // app.
    SalesConstants.appId = payDomain.getAppId();
    com.ccb.ccbnetpay.platform.CcbWechatPayRegister.getInstance().init(activity, SalesConstants.appId);
    IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, payDomain.getAppId());
    wxapi.registerApp(payDomain.getAppId());
    // The WeChat app must be installed and report a supported API level at least this value;
    // otherwise the user gets a not-installed message and no request is sent.
    if (!wxapi.isWXAppInstalled() || wxapi.getWXAppSupportAPI() < 570425345) {
      if (callback != null) {
        callback.onError("微信未安装");
      }
      return;
    }

    // All seven signed fields must be present; PayReq is sent only when none is empty.
    if (StringUtils.isAnyEmpty(payDomain.getAppId(), payDomain.getPartnerId(),
        payDomain.getPrepayId(), payDomain.getPackageValue(), payDomain.getNonceStr(),
        payDomain.getTimeStamp(), payDomain.getSign())) {
      if (callback != null) {
        callback.onError(ResourceUtils.getString(R.string.get_order_error));
      }
      return;
    }
    PayReq mWxReq = new PayReq();
    mWxReq.appId = payDomain.getAppId();
    mWxReq.partnerId = payDomain.getPartnerId();
    mWxReq.prepayId = payDomain.getPrepayId();
    mWxReq.packageValue = payDomain.getPackageValue();
    mWxReq.nonceStr = payDomain.getNonceStr();
    mWxReq.timeStamp = payDomain.getTimeStamp();
    mWxReq.sign = payDomain.getSign();
    wxapi.sendReq(mWxReq);
  }

  /**
   * Puts the shared presenter back to its starting state: status -1, default channel, and no
   * activity, callback or order data, so one screen's payment does not leak into the next.
   */
  public void reset() {
    payStatus = -1;
    activity = null;
    payType = null;
    payChannel = defaultPayChannel;
    callback = null;
    temporaryOrder = null;
    ids = null;
    price = null;
    feeInfo = null;
    parkingId = null;
    sn = null;
    payMsg = null;
    assetsPayments = null;
    params = null;
    orderInfo = null;
  }

  public void setTemporaryOrderInfo(TemporaryOrderInfo temporaryOrderInfo) {
    this.temporaryOrder = temporaryOrderInfo;
  }

  public void setCallback(PayCallback callback) {
    this.callback = callback;
  }

  public void setParkingId(String parkingId) {
    this.parkingId = parkingId;
  }

  public void setAssetsPayments(AssetsPayments assetsPayments) {
    this.assetsPayments = assetsPayments;
  }

  /**
   * Checks the wallet password with the server, then starts the same per-type request as startPay.
   * A wrong password reports an error and clears the password box, but only when a callback is
   * set. A transport failure reports a network error the same way.
   */
  public void verifyPasswordAndPay(String psText, PSBoxView psBoxView) {
    Map<String, Object> map = new HashMap<>();
    map.put("password", psText);
    RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
        .postForm(activity.getString(R.string.url_get_valid_password), map)
        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
        .doOnTerminate(PrettyProgressDialog::close)
        .subscribe(new ResponseObserver<ResponseBody>() {
          @Override
          public void onSuccess(String response) {
            // Parsed with fromJson2 rather than the parse helpers used by the other requests, so
            // an unparsable reply returns here with no callback.
            NoObjJson json = JsonUtils.fromJson2(response, NoObjJson.class);
            if (json == null) {
              return;
            }
            if (TextUtils.equals(json.getCode(), "200")) {
              switch (payType) {
                case "type_product":
                  if (TextUtils.isEmpty(sn)) {
                    createOrder();
                  } else {
                    payOrder();
                  }
                  break;
                case "type_parking":
                  payParking();
                  break;
                case "type_property":
                  payAssets();
                  break;
                case "type_property_multi":
                  payMultiAssets();
                  break;
                case "type_different_property_multi":
                  payDifferentMultiAssets();
                  break;
                case "type_place":
                  requestReservedPay();
                  break;
                case "type_temporary_help":
                  requestTempHelpPay();
                  break;
                default:
                  break;
              }
            } else {
              if (callback != null) {
                callback.onError(activity.getString(R.string.trade_ps_error));
                psBoxView.reset();
              }
            }
          }

          @Override
          public void onFailure(Throwable error) {
            // The dialog is closed explicitly here and in onComplete as well as by doOnTerminate.
            PrettyProgressDialog.close();
            if (callback != null) {
              callback.onError(activity.getString(R.string.network_exception));
              psBoxView.reset();
            }
          }

          @Override
          public void onComplete() {
            PrettyProgressDialog.close();
          }
        });
  }

  public void setIds(List<String> ids) {
    this.ids = ids;
  }

  public void setAssetPayInfo(AssetPayInfo assetPayInfo) {
    this.assetPayInfo = assetPayInfo;
  }

  public void setFeeInfo(FeeInfo feeInfo) {
    this.feeInfo = feeInfo;
  }

  /**
   * The CCB SDK result arrives as key/value pairs. Only an entry with key SUCCESS and value Y
   * counts as paid. For example, {"SUCCESS":"N"} changes nothing here, because failures come
   * through onFailed instead.
   */
  @Override
  public void onPayResult(Map<String, String> map) {
    Log.e("commonPresenter", "success");
    for (Map.Entry<String, String> entry : map.entrySet()) {
      Log.e("commonPresenter", "key --" + entry.getKey() + "  value --" + entry.getValue());
      if (entry.getKey().equals("SUCCESS") && entry.getValue().equals("Y")) {
        payStatus = 1;
        dispatchCheck();
      }
    }
  }

  /**
   * After 300 ms a message with what 1 is sent to retryHandler, which marks the payment paid and
   * runs dispatchCheck, so the server check decides the real outcome.
   */
  public void retryPayLater() {
    retryHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Message msg = new Message();
        msg.what = 1;
        retryHandler.sendMessage(msg);
      }
    }, 300);
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setParams(Map<String, Object> params) {
    this.params = params;
  }

  /**
   * Marks the payment failed and reacts by type. Temporary-help still reports to the server. A
   * product shows the failure, and when this presenter created the order it also closes the pay UI
   * and opens the order's detail screen. All other types only show the failure. payType must be
   * non-null.
   */
  public void payFailed() {
    payStatus = 0;
    switch (payType) {
      case "type_temporary_help":
        // 直接验证
        dispatchCheck();
        break;
      case "type_product":
        if (callback != null) {
          callback.onError("支付失败");
        }
        if (orderInfo == null) {
          return;
        }
        if (callback != null) {
          callback.onClose();
        }
        Intent mIntent = new Intent(activity, OrderDetailActivity.class);
        mIntent.putExtra("orderId", orderInfo.getId());
        activity.startActivity(mIntent);
        break;
      default:
        if (callback != null) {
          callback.onError("支付失败");
        }
    }
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  /**
   * Entry point when no password step is needed. For type_product, an sn already set with setSn
   * skips order creation and pays that order; an unknown or null-free unmatched type does nothing.
   */
  public void startPay() {
    switch (payType) {
      case "type_parking":
        payParking();
        break;
      case "type_place":
        requestReservedPay();
        break;
      case "type_product":
        if (StringUtils.isEmpty(sn)) {
          createOrder();
        } else {
          payOrder();
        }
        break;
      case "type_property":
        payAssets();
        break;
      case "type_property_multi":
        payMultiAssets();
        break;
      case "type_different_property_multi":
        payDifferentMultiAssets();
        break;
      case "type_temporary_help":
        requestTempHelpPay();
    }
  }

  public void setPayChannel(String payChannel) {
    this.payChannel = payChannel;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  /**
   * CCB SDK failures are logged and handled like any other failed payment.
   */
  @Override
  public void onFailed(String s) {
    Log.e("commonPresenter", s);
    payFailed();
  }
}
