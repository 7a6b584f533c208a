/*
 * Shows the services for the current site, parsed as Agreement objects, in a vertical list.
 * onCreate binds the views and sets up the title and the RecyclerView through initViews. It then
 * requests the list with UserInfo.siteId as the "siteId" query parameter and hands the parsed
 * result to the adapter for redrawing.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Agreement;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ServiceListAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ServiceListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_service_list)
    RecyclerView mRecyclerList;
    /**
     * Built when the activity is constructed, with the activity itself as its argument;
     * loadServices later gives it the data.
     */
    private ServiceListAdapter adapter = new ServiceListAdapter(this);

    @Override public void initViews() {
        super.initViews();
        titleBar.setMiddleText(getResources().getString(R.string.service_list));
        mRecyclerList.setAdapter(adapter);
        // A RecyclerView lays out no items without a layout manager; LinearLayoutManager gives a
        // vertical list.
        mRecyclerList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);
        // initViews uses titleBar and mRecyclerList, so it must follow ButterKnife.bind.
        initViews();
        loadServices();
        loadExtras();
    }

    private void loadExtras() {

    }

    private void loadServices() {
        Map params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        ApiService api = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        // The dialog opens on subscribe and closes on termination. Failures are ignored, which
        // leaves the list as it was.
        api.getWithQuery(getString(R.string.url_get_service_list), params)
            .compose(LifecycleTransformers.bindLifecycle(context))
            .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
            .doOnTerminate(PrettyProgressDialog::close)
            .subscribe(new ResponseObserver<ResponseBody>() {
                @Override public void onSuccess(String orb) {
                    ListJson listJson = JsonUtils.parseListJson(context, orb,
                        Agreement.class, false);
                    if (listJson != null) {
                        // The agreements are replaced as a whole, and notifyDataSetChanged redraws
                        // every row.
                        adapter.setAgreements(listJson.getObjs());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override public void onFailure(Throwable e) {
                }

                @Override public void onComplete() {
                }
            });
    }
}
