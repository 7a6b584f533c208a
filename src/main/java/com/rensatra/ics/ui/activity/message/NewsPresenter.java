/*
 * Runs the message list's server calls and the navigation from a message. Each request goes
 * through the shared Retrofit ApiService with the site id from UserInfo. It is bound to the
 * lifecycle of the passed context, cast to RxAppCompatActivity, and reports back through the
 * PagedView given at construction. Marking one message read, or deleting an unread one, posts a
 * NewsCountEvent of 1 on EventBus; marking all read posts -1. handleOpenType picks the screen from
 * the attribute's open type; advertisement messages are first checked on the server and then
 * opened by jumpByAttr.
 */
package com.rensatra.ics.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Message;
import com.rensatra.ics.domain.MessageAttr;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.NewsCountEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.action.ContentNavigator;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.ComplainManagerActivity;
import com.rensatra.ics.ui.activity.Error.SelfErrorDetailActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.main.callback.PagedView;
import com.rensatra.ics.ui.activity.myPurse.FirstAwardActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class NewsPresenter {

    /**
     * Receives the loading, data, refresh and error callbacks; every request calls back into it on
     * success and on failure.
     */
    private PagedView view;

    public NewsPresenter(PagedView view) {
        this.view = view;
    }


    /**
     * Type 0 treats the text before the first comma as a class name under
     * com.rensatra.ics.ui.activity and starts it. Type 1 opens the URL in AdvertiseActivity. Other
     * types do nothing.
     */
    private void jumpByAttr(Context context, MessageAttr attr) {
        String url = attr.getUrl();
        String title = attr.getTitle();
        int type = attr.getType();
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (type == 0) {
            // With no comma, indexOf gives -1 and the method ends here. For url
            // "MyCellActivity,x", start is 14 and cs is "MyCellActivity".
            int start = url.indexOf(",");
            if (start < 0 || start > url.length())
                return;
            String cs = url.substring(0, start);
            if (TextUtils.isEmpty(cs)) {
                return;
            }
            // The name is resolved against the activity package, so "MyCellActivity" becomes
            // com.rensatra.ics.ui.activity.MyCellActivity; a class in a subpackage needs its
            // subpackage in the text.
            StringBuffer sbName = new StringBuffer("com.rensatra.ics.ui.activity.").append(cs);
            try {
                Class<?> uiClass = Class.forName(sbName.toString());
                if(uiClass == null){
                    return;
                }
                Intent intent = new Intent(context, uiClass);
                // NEW_TASK lets startActivity run from a non-activity Context;
                // EXCLUDE_FROM_RECENTS keeps the started task out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                // An unknown class name is logged and nothing opens.
                e.printStackTrace();
            }
        } else if (type == 1) {
            //常规广告
            Intent intent = new Intent(context, AdvertiseActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("advertise", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * attr and its open type must be non-null, because a switch on a String dereferences it. Types
     * not listed, such as "5", do nothing.
     */
    public void handleOpenType(int position, Context context, Message message){

        MessageAttr attr = message.getAttr();
        String openType = attr.getOpenType();
        Intent intent;
        switch (openType) {
            // Type 1 does not open at once: the advertisement is first checked on the server.
            case "1":
                //跳转至广告页
                checkAdvertisement(message, context);
                break;
            case "2":
                //跳转至信息
                String channelPath = attr.getChannelPath();//判断栏目
                if (TextUtils.isEmpty(channelPath)) {
                    return;
                }
                // The channel path picks the content screen and the content id picks the item; a
                // message without a path opens nothing.
                ContentNavigator.openByType(channelPath, context, attr.getContentId());

                break;
            case "3":
                //跳转至销售单收款信息
                String receivableId = attr.getReceivableId();
                String paymentTypeName = attr.getPaymentTypeName();
                intent = new Intent(context, PayOrConfirmInfoActivity.class);
                // Case "3" and case "10" open the same activity; its "type" extra, 0 here and 4
                // there, tells the two apart.
                intent.putExtra("type", 0);
                intent.putExtra("paymentId", receivableId);
                intent.putExtra("paymentTypeName", paymentTypeName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
            case "4":
                //跳转至订单详情
                Long orderId = attr.getOrderId();
                intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
            case "6":
                //跳转异常投诉
                ComplainManagerActivity.start(context);//异常投诉列表
                break;
            case "7":
                //跳转保修反馈详情
                String malfunctionId = attr.getMalfunctionId();
                // Without a malfunction id there is nothing to show, so the click does nothing.
                if (TextUtils.isEmpty(malfunctionId)) {
                    return;
                }
                SelfErrorDetailActivity.startById(context, malfunctionId);
                break;
            case "8":
                ActivityNavigator.startActivity(context, MyCellActivity.class);
                break;
            case "9":
                //一次性奖励
                FirstAwardActivity.start(context);
                break;
            case "10":
                //跳转到充值记录具体信息页
                Long paymentId = attr.getPaymentId();
                intent = new Intent(context, PayOrConfirmInfoActivity.class);
                intent.putExtra("type", 4);//跳转充值记录
                intent.putExtra("paymentId", paymentId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 删除消息
     * @param position
     * @param message
     * @param context
     */
    public void deleteNews(int position, Message message, Context context) {
        // The server deletes by site id and message id.
        Long id = message.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("id", id);
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).delete(context.getResources().getString(R.string.url_me_news_delete), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {

                // showError doubles as the notice channel, so the success text also goes through
                // it.
                view.showError("删除成功");
                // setPageSize removes the row at position and reloads the first page.
                view.setPageSize(position);
                // Only deleting an unread message posts a NewsCountEvent, with the same value
                // markNewsRead posts when one message becomes read.
                if(!message.isReadStatus()) {
                    EventBus.getDefault().post(new NewsCountEvent(1));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError("请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 批量已读消息
     */
    public void markAllNewsRead(Context context) {

        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).postForm(context.getResources().getString(R.string.url_post_change_all_news_state), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                // -1 is posted only here, after every message was marked read; reload then marks
                // the local rows.
                EventBus.getDefault().post(new NewsCountEvent(-1));
                view.reload();
            }
            @Override
            public void onFailure(Throwable throwable) {
                view.showError("网络异常");
            }
            @Override
            public void onComplete() {
            }
        });
    }



    /**
     * 消息列表
     */
    public void loadNewsPage(final Context context, final boolean isLoadMore, int pageNo) {

        // The dialog opened here is closed by setRefreshing on both success and failure.
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // Only load-more sends currentPage; a refresh omits it and gets the server's default page.
        // For pageNo 1, load-more sends "2".
        if (isLoadMore) {
            params.put("currentPage", (pageNo + 1) + "");
        }

        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).getWithQuery(context.getResources().getString(R.string.url_me_news_cell), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(new ResponseObserver<ResponseBody>() {

            @Override
            public void onSuccess(String result) {
                // The indicator is stopped before the data is applied, in both branches.
                view.setRefreshing(isLoadMore);
                view.showData(result, isLoadMore);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.setRefreshing(isLoadMore);
                // null tells showData that the request failed, so the rows already shown stay.
                view.showData(null, isLoadMore);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkAdvertisement(Message message, Context context) {
        MessageAttr attr = message.getAttr();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // The id comes from the same attr that is later passed to jumpByAttr.
        params.put("advertisementId", attr.getAdvertisementId());
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).getWithQuery(context.getResources().getString(R.string.url_get_news_is_del), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(new ResponseObserver<ResponseBody>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response must carry a boolean "obj". If that key is absent or the body
                    // is not JSON, the exception is logged and the message neither opens nor shows
                    // an error.
                    boolean flag = jsonObject.getBoolean("obj");
                    LogUtil.e(flag + "");
                    // false means the advertisement is no longer valid, so it is not opened.
                    if (flag == false) {
                        view.showError("广告已过期");
                    } else {
                        jumpByAttr(context, attr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError("请求失败");
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * 改变消息状态
     *
     * @param message
     */
    public void markNewsRead(Message message, Context context, int position) {
        // The message opens only after the server confirms the read state; on failure only an
        // error is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("id", message.getId());
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).postForm(context.getResources().getString(R.string.url_post_change_news_state), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                // Marks the row read locally before navigating, so the list shows it as read on
                // return.
                view.setCurrentPage(position);
                EventBus.getDefault().post(new NewsCountEvent(1));
                handleOpenType(position, context, message);
            }
            @Override
            public void onFailure(Throwable throwable) {
                view.showError("请求失败");
            }
            @Override
            public void onComplete() {
            }
        });
    }

}
