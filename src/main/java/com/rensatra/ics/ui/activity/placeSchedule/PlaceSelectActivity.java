/*
 * Shows the venues of the current site in a pull-to-refresh list and, when one is tapped, loads
 * its courts and opens the schedule screen. onCreate binds the views; initTitleBar then wires the
 * back button, adapter, refresh and retry actions, and unlockScreenOrientation fetches the venues.
 * A venue tap reaches loadCourtList through the adapter's listener. It queries the courts for that
 * site and venue under a progress dialog and starts PlaceScheduleActivity2 only when the list is
 * non-empty. Both requests are tied to the activity lifecycle through LifecycleTransformers.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.domain.PlaceScheduleDate;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Venue;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class PlaceSelectActivity extends BaseActivity {

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.iv_common)
    ImageView mIVCommon;
    @BindView(R.id.tv_common)
    TextView mTVCommon;
    @BindView(R.id.mLLNetworkError)
    LinearLayout mLLNetworkError;
    @BindView(R.id.mSmartRefreshCarManager)
    SmartRefreshLayout mSmartRefreshCarManager;
    @BindView(R.id.mRecyclerManagerCar)
    RecyclerView mRecyclerManagerCar;
    @BindView(R.id.mErrorState)
    ConstraintLayout mErrorState;
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;
    /**
     * Created in initTitleBar; the venue request writes into it, so initTitleBar must run before
     * the first venue load.
     */
    private PlaceSelectAdapter adapter;

    /**
     * Starts the screen with no extras; everything it shows is fetched using the siteId held in
     * UserInfo.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlaceSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        mTvTitle.setText("选择场馆");
        mFLBack.setOnClickListener(view -> finish());
        mTvRight.setVisibility(View.GONE);
        // Vertical list; load-more is disabled below, so the whole venue list comes from a single
        // request.
        mRecyclerManagerCar.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.VERTICAL, false));

        adapter = new PlaceSelectAdapter(activity);
        mRecyclerManagerCar.setAdapter(adapter);
        mSmartRefreshCarManager.setEnableLoadMore(false);
        // Pull-to-refresh and the retry button both re-run the venue request; that request calls
        // finishRefresh on success and on failure, so the spinner stops either way.
        mSmartRefreshCarManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                unlockScreenOrientation();
            }
        });
        mBtnRefresh.setOnClickListener(view -> unlockScreenOrientation());
        // Taps arrive here only after the adapter's ClickUtils check has passed.
        adapter.setOnItemClickListener(venue -> {
            loadCourtList(venue);
        });
    }

    /**
     * Requests the courts of the tapped venue, sending siteId and venueId as query parameters to
     * the url_get_court_list endpoint.
     */
    private void loadCourtList(Venue venue) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("venueId", venue.getVenueId());
        // The progress dialog opens on subscribe and closes on terminate, which covers both
        // success and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_court_list), params)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null parse result leaves the screen unchanged with no message, while a
                        // non-null result with a null or empty list shows a toast instead of
                        // opening the next screen.
                        ListJson<PlaceScheduleDate> listJson = JsonUtils.parseListJson(activity, result, PlaceScheduleDate.class, false);
                        if (listJson != null) {
                            ArrayList<PlaceScheduleDate> datas = (ArrayList<PlaceScheduleDate>) listJson.getObjs();
                            if(datas!=null&&datas.size()>0){
                                // Passes the whole court list, the tapped venue and null as the
                                // last argument.
                                PlaceScheduleActivity2.start(activity, datas, venue,null);
                            }else{
                                showToast("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the venue list for UserInfo.siteId and fills the list or the error panel; it changes
     * no orientation setting. It runs from onCreate, from pull-to-refresh and from the retry
     * button.
     */
    public void unlockScreenOrientation() {
        //获取场馆列表
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // Unlike loadCourtList, this request shows no progress dialog; the refresh indicator and
        // the error panel give the feedback.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_venue_list), params)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson<Venue> venueListJson = JsonUtils.parseListJson(activity, result, Venue.class, false);
                        List<Venue> datas = venueListJson != null ? venueListJson.getObjs() : null;
                        // Stopped before the branch so the refresh indicator ends whether or not
                        // data came back.
                        mSmartRefreshCarManager.finishRefresh();

                        // An empty but non-null list also takes this branch, hiding the error
                        // panel and leaving an empty list. Only a null parse result or null objs
                        // shows the no-data panel.
                        if (venueListJson != null && datas != null) {
                            mErrorState.setVisibility(View.GONE);
                            adapter.setVenues(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The no-data and network-error panels share mErrorState, and each
                            // branch makes exactly one of mRLNoData and mLLNetworkError visible.
                            mErrorState.setVisibility(View.VISIBLE);
                            mRLNoData.setVisibility(View.VISIBLE);
                            mLLNetworkError.setVisibility(View.GONE);
                            mTVCommon.setText("暂无场馆");
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        // On failure the network-error panel replaces the no-data panel, and
                        // btn_refresh inside it can retry the request.
                        mSmartRefreshCarManager.finishRefresh();
                        mErrorState.setVisibility(View.VISIBLE);
                        mRLNoData.setVisibility(View.GONE);
                        mLLNetworkError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every resource lookup passes the Resources through ScreenAdapter.adapt with 750 before
     * returning them, so layout inflation in this activity sees the adapted values.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is activity_parking_rule, and every id bound below must exist there or
        // binding fails.
        setContentView(R.layout.activity_parking_rule);
        // Must run before initTitleBar, which uses the bound views.
        ButterKnife.bind(this);

        initTitleBar();
        unlockScreenOrientation();
    }
}
