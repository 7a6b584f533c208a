/*
 * Shows search results for the keyword in one of three ways, chosen by the intent extras in
 * onCreate. For cameras and bills, search fetches one page from the server, keeps the parsed
 * objects in results and shows one text line per object from describe. The click handler is set
 * before the request and indexes results by list position, so list lines and results must stay in
 * the same order. Order searches instead hide the list and put a MultiOrderFragment into
 * fl_search_result.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import common.base.core.manager.AccountHelper;

import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Video;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.me.MultiOrderFragment;
import com.rensatra.ics.ui.activity.videoList.LiveActivity;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Results of a keyword search ("keyword" extra) from one of three search screens:
 * "video" extra = VideoSearchActivity: matching cameras (url_video_list), a tap opens the live view
 * as the video list does;
 * "type" extra = FamilyBillSearchActivity: matching bills (url_get_my_payment_page_list), a tap
 * opens the bill as FamilyBillActivity does;
 * neither = OrderSearchActivity: the order list filtered by the keyword (MultiOrderFragment).
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Found with findViewById rather than Butter Knife, after setContentView has installed the
     * layout.
     */
    ListView lvResult;
    TextView tvEmpty;

    private String keyword;
    /**
     * Filled by search and read by the click handlers; it holds Video or PropertyPay objects
     * depending on the branch, and each handler casts to the type its branch searched for.
     */
    private final List<Object> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initTitleBar();
        // The title is set only when initTitleBar has left a title bar in place.
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.search_result));
        }
        lvResult = (ListView) findViewById(R.id.lv_search_result);
        tvEmpty = (TextView) findViewById(R.id.tv_search_result_empty);
        keyword = getIntent().getStringExtra("keyword");
        // The "video" extra is checked before "type", so an intent with both is treated as a
        // camera search.
        if (getIntent().hasExtra("video")) {
            lvResult.setOnItemClickListener((parent, view, position, id) -> {
                Video video = (Video) results.get(position);
                // An unrecognised user is sent to recognition first; only a recognised user with
                // show state 1 gets the live view, and any other show state gets the alert.
                if (!UserInfo.recognised) {
                    AccountHelper.startRecognition(activity);
                } else if (video.getShowState() == 1) {
                    LiveActivity.start3(activity, video.getCameraUuid());
                } else {
                    new AlertView("提示", "很抱歉，当前时段 您无法查看该视频", getString(R.string.cancel), new String[]{"确定"},
                            null, activity, AlertView.Style.Alert, null).show();
                }
            });
            search(getString(R.string.url_video_list), Video.class);
        } else if (getIntent().hasExtra("type")) {
            lvResult.setOnItemClickListener((parent, view, position, id) -> openBill((PropertyPay) results.get(position)));
            search(getString(R.string.url_get_my_payment_page_list), PropertyPay.class);
        } else {
            // Both the list and the empty label are hidden, so only the fragment shows.
            lvResult.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            MultiOrderFragment fragment = MultiOrderFragment.newInstance(keyword);
            fragment.setSearchContent(keyword);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_result, fragment)
                    .commit();
        }
    }

    /**
     * Loads the first page of matches, up to 50, and shows one line per match.
     */
    private void search(String url, final Class<?> type) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("keyword", keyword);
        params.put("currentPage", 1);
        // Only page 1 with 50 entries is asked for, so matches after the fiftieth are not shown.
        params.put("pageSize", 50);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(url, params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        PageJson pageJson = JsonUtils.parsePageJson(activity, response, type);
                        // Cleared before refilling, so list positions map onto the new results
                        // only.
                        results.clear();
                        if (pageJson != null && pageJson.getObjs() != null) {
                            results.addAll(pageJson.getObjs());
                        }
                        List<String> lines = new ArrayList<>();
                        for (Object o : results) {
                            lines.add(describe(o));
                        }
                        lvResult.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lines));
                        // The empty label shows when nothing parsed, which includes an unparsable
                        // response.
                        tvEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request leaves the list and results as they were.
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Anything that is not a Video is cast to PropertyPay, so only those two types may reach here.
     */
    private String describe(Object o) {
        if (o instanceof Video) {
            Video video = (Video) o;
            // A camera shows its name, or its camera name when the name is null or empty.
            return TextUtils.isEmpty(video.getName()) ? video.getCameraName() : video.getName();
        }
        PropertyPay pay = (PropertyPay) o;
        // Bill lines join month, payment type and money with two spaces; a null part prints as
        // "null".
        return pay.getPayMonth() + "  " + pay.getPaymentType() + "  " + pay.getMoney();
    }

    /**
     * Same mapping as FamilyBillActivity: payment type 1 -> 3 (except temporary parking),
     * 2 -> 2, 3 -> 4.
     */
    private void openBill(PropertyPay pay) {
        Intent intent = new Intent(activity, PayOrConfirmInfoActivity.class);
        intent.putExtra("paymentId", pay.getId());
        // Any payment type number other than 1, 2 or 3 opens nothing.
        switch (pay.getPaymentTypeNum()) {
            case 1:
                // Type 1 opens as type 3 unless its payment type text contains the
                // temporary-parking marker; an empty or null text counts as no marker, so the bill
                // opens.
                if (TextUtils.isEmpty(pay.getPaymentType()) || !pay.getPaymentType().contains("临时停")) {
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case 2:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
        }
    }
}
