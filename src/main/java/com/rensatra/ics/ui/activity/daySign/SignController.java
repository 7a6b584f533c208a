/*
 * Provides the network and formatting steps of the daily sign-in screen. fetchSignData loads the
 * month's data and opens MonthSignActivity with it. postSign sends today's sign-in and reports the
 * result through the abstract onSignStateChanged, which the activity implements. The other helpers
 * turn records into day numbers, and awards or day counts into label text. Both requests send only
 * siteId from UserInfo.
 */
package com.rensatra.ics.ui.activity.daySign;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.MonthSign;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.view.calendarView.CalendarDateHelper;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

public abstract class SignController {

    /**
     * view is made unclickable while the request runs so repeated taps cannot start more fetches,
     * and it is re-enabled on success, failure and completion. context must be an
     * RxAppCompatActivity, or the cast throws.
     */
    public static void fetchSignData(final Context context, final View view) {
        view.setClickable(false);

        Map<String, Object> p = new HashMap<>();
        p.put("siteId", UserInfo.siteId);
        ApiService apiService = RetrofitProvider.getInstance().getRetrofit().create(
            ApiService.class);
        apiService.getWithQuery(context.getString(R.string.url_get_sign_data), p)
            .compose(
                LifecycleTransformers.bindLifecycle(((
                    RxAppCompatActivity) context)))
            .subscribe(new ResponseObserver<ResponseBody>() {
                @Override
                public void onComplete() {
                    view.setClickable(true);
                }

                @Override
                public void onSuccess(String s) {
                    NormalJson result = JsonUtils.parseNormalJson(context, s,
                        MonthSign.class);
                    MonthSign sign;
                    // Opens the screen only when the code is "200" and a non-null MonthSign is
                    // parsed; otherwise it shows the same toast as onFailure.
                    if (result != null && TextUtils.equals(result.getCode(), "200")
                        && (sign = (MonthSign) result.getObj()) != null) {
                        MonthSignActivity.start(context, sign);
                    } else {
                        ToastUtils.getInstance().show(context, "网络出错");
                    }
                    view.setClickable(true);
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.getInstance().show(context, "网络出错");
                    view.setClickable(true);
                }
            });
    }

    /**
     * Formats with no decimals; DecimalFormat rounds half-even, so 10.0 gives "10" and 2.5 gives
     * "2".
     */
    public String formatAmount(Double amount) {
        return new DecimalFormat("#0").format(amount);
    }

    /**
     * Only the day of month is kept, so records that share a day number add one entry.
     */
    public Set<Integer> collectSignDays(List<MonthSign.RecordBean> signList) {
        Set<Integer> allSignDaysInMonth = new HashSet<>();
        for (MonthSign.RecordBean signItem : signList) {
            long signInDate = signItem.getSignInDate();
            CalendarDateHelper dateHelper = new CalendarDateHelper(signInDate);
            int dayOfMonth = dateHelper.getDayOfMonth(signInDate);
            allSignDaysInMonth.add(dayOfMonth);
        }
        return allSignDaysInMonth;
    }

    /**
     * Zero hides the label without changing its text; otherwise 10.0 becomes "+10".
     */
    public void setAmountText(double amount, TextView tv) {
        if (amount == 0) {
            tv.setVisibility(View.INVISIBLE);
            return;
        }
        String amountStr = formatAmount(amount);
        String text = String.format(Locale.CHINA, "+%s", amountStr);
        tv.setText(text);
    }

    /**
     * Zero hides the label; otherwise 7 becomes "7天".
     */
    public void setDaysText(int days, TextView tv) {
        if (days == 0) {
            tv.setVisibility(View.INVISIBLE);
            return;
        }
        String daysText = String.format(Locale.CHINA, "%d天", days);
        tv.setText(daysText);
    }

    /**
     * Loading is shown on subscribe and hidden on termination. If the result parses to null, the
     * method returns without calling onSignStateChanged, so the button keeps its state.
     */
    public void postSign(MonthSignActivity activity) {
        Map<String, Object> p = new HashMap<>();
        p.put("siteId", UserInfo.siteId);
        ApiService apiService = RetrofitProvider.getInstance().getRetrofit().create(
            ApiService.class);
        apiService.postForm(activity.getString(R.string.url_post_sign), p).compose(
            LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(disposable -> {
            activity.showLoading();
        }).doOnTerminate(activity::hideLoading).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String s) {
                SimpleJson result = JsonUtils.parseSimpleJson(activity, s);
                if (result == null) {
                    return;
                }
                if (TextUtils.equals(result.getCode(), "200")) {
                    ToastUtils.getInstance().show(activity, "签到成功");
                } else if (TextUtils.equals(result.getMessage(), "今日已签到")) {
                    ToastUtils.getInstance().show(activity,
                        "签到失败:" + result.getMessage());
                    onSignStateChanged(true);
                    return;
                } else {
                    ToastUtils.getInstance().show(activity,
                        "签到失败:" + result.getMessage());
                    onSignStateChanged(false);
                    return;
                }
                // Reached only for code "200"; the other branches report their own state and
                // return.
                onSignStateChanged(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.getInstance().show(activity, "签到失败:" + e.getMessage());
                onSignStateChanged(false);
            }
        });
    }

    /**
     * Receives true when today counts as signed (success or already signed), and false on another
     * error or a network failure.
     */
    abstract void onSignStateChanged(boolean isSuccess);
}
