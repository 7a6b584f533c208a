/*
 * Shows a list of service entries for the current site. onCreate binds the views, titles the
 * screen, attaches one ServiceInfoAdapter to a vertical RecyclerView, then sends a single GET
 * request keyed by UserInfo.siteId. The request is tied to the activity lifecycle and shows a
 * progress dialog from subscription until it ends. A parsed reply goes into the adapter, which is
 * then redrawn; a failure or an unparsable reply leaves the adapter as it was.
 */
package com.rensatra.ics.ui.activity.serviceInformation;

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

import com.rensatra.ics.domain.ServiceInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ServiceInfoAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ServiceInformationActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_service_list)
    RecyclerView mRecyclerList;
    private ServiceInfoAdapter adapter;

    /**
     * The adapter is built in the constructor, before onCreate, and is handed this activity. It
     * therefore already exists when initView attaches it to the RecyclerView.
     */
    public ServiceInformationActivity() {
        this.adapter = new ServiceInfoAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind because it dereferences titleBar and
        // mRecyclerList, which are null until binding fills them.
        initView();
        loadServiceInfo();
        initState();
    }

    @Override
    public void initView() {
        super.initView();
        this.titleBar.setMiddleText("服务指南");
        this.mRecyclerList.setAdapter(this.adapter);
        this.mRecyclerList.setLayoutManager(new LinearLayoutManager(this.mContext));
    }

    private void initState() {
    }


    private void loadServiceInfo() {

        // The site id is the only query parameter; the endpoint path is read from a string
        // resource.
        Map<String, Object> map = new HashMap();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_get_service_info), map).compose(LifecycleTransformers.bindLifecycle(this.mContext))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                // A null result from parseListJson skips the update, so the list keeps whatever
                // the adapter held before.
                ListJson<ServiceInfo> services = JsonUtils.parseListJson(
                        ServiceInformationActivity.this.mContext,
                        result, ServiceInfo.class, false);
                if (services != null) {
                    adapter.setServices(services.getObjs());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
