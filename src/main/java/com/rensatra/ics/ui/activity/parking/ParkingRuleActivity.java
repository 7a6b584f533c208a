/*
 * Wires a vertical list to a ParkingRuleAdapter in onCreate before loadRules runs, so the adapter
 * and both views exist by the time a response arrives. loadRules sends the site id through
 * ApiService.getWithQuery, composes the call with LifecycleTransformers.bindLifecycle(this), and
 * keeps a progress dialog up from subscription to termination. On success the parsed rules go to
 * the adapter, and either the list or the empty label is shown. A failure only shows a toast.
 */
package com.rensatra.ics.ui.activity.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.ParkingRule;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.parking.adapter.ParkingRuleAdapter;
import com.rensatra.ics.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 停车收费标准 (parking menu): the monthly and yearly rate of each parking area of the site, read
 * from the parking lot list (url_get_parking_lot_list) and shown through ParkingRuleAdapter.
 */
public class ParkingRuleActivity extends BaseActivity {

    /**
     * Needs no extras; the site comes from UserInfo.siteId when the rules load.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ParkingRuleActivity.class));
    }

    RecyclerView mRecyclerRule;
    TextView mTvEmpty;
    private ParkingRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_rule);
        initTitleBar();
        // initTitleBar has to run first, and the null check keeps a layout without a title bar
        // from throwing here.
        if (titleBar != null) {
            titleBar.setMiddleText(getString(R.string.parking_rule));
        }
        mRecyclerRule = (RecyclerView) findViewById(R.id.mRecyclerRule);
        mTvEmpty = (TextView) findViewById(R.id.mTvRuleEmpty);
        // One rule per row, stacked vertically, which is LinearLayoutManager's default
        // orientation.
        mRecyclerRule.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParkingRuleAdapter(this);
        mRecyclerRule.setAdapter(adapter);
        // Called last, because onSuccess writes into adapter, mRecyclerRule and mTvEmpty.
        loadRules();
    }

    private void loadRules() {
        Map<String, Object> params = new HashMap<>();
        // Read at the moment loadRules runs, so a site change later is not picked up until the
        // next load.
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_parking_lot_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        ListJson json = JsonUtils.parseListJson(activity, response, ParkingRule.class, true);
                        // A null parse result becomes a null list, which the adapter receives
                        // unchanged.
                        List<ParkingRule> rules = json == null ? null : json.getObjs();
                        adapter.setRules(rules);
                        adapter.notifyDataSetChanged();
                        // Null and empty count the same. For example, zero parking lots hide the
                        // list and show mTvEmpty, and two lots show the list.
                        boolean empty = rules == null || rules.isEmpty();
                        mRecyclerRule.setVisibility(empty ? View.GONE : View.VISIBLE);
                        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Adapter data and view visibility stay as the last success left them.
                        // Before any success, that is the layout's own state.
                        showToast("网络连接失败");
                    }

                    // Nothing to do here, because the dialog is already closed by doOnTerminate.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
