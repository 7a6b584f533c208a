/*
 * Loads the venues for the user's site and keeps the first venue's id, then loads that venue's
 * schedule dates and shows one PlaceScheduleFragment per date under a tab strip. The requests are
 * chained: loadVenues calls loadCourts only after a non-empty venue list, and loadCourts calls
 * initViews only after a non-empty date list. Nothing appears if either list is empty or a request
 * fails. Both requests show a progress dialog that closes when they terminate, and the title is
 * the first venue's name.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.PlaceScheduleDate;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Venue;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.tabLayout.ChangeTabLayout;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 场地安排
 * <p>
 * 此页面已弃用
 */
@Deprecated
public class PlaceScheduleActivity extends BaseActivity {

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mSegmentTabLayout)
    ChangeTabLayout mChangeTabLayout;

    @BindView(R.id.mTvRight)
    TextView mTvLocation;

    /**
     * Schedule dates from loadCourts; each one becomes one tab and one fragment, in list order.
     */
    private List<PlaceScheduleDate> dates;

    /**
     * The venue whose courts are requested: the first one loaded, whose name is the title.
     */
    private Long selectedVenueId = 1L;

    /**
     * Venue list from loadVenues; initViews reads its first entry for the title.
     */
    private List<Venue> venues;

    /* 顶部TabLayout数据 */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_schedule);
        ButterKnife.bind(this);
        loadVenues();
    }

    /**
     * Requests the site's venues. A non-empty list sets venues and selectedVenueId before the
     * court request starts; a failure is ignored.
     */
    private void loadVenues() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_venue_list), params)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(mActivity, result, Venue.class, false);
                        if (listJson != null) {
                            List<Venue> objs = listJson.getObjs();
                            if (objs != null && objs.size() > 0) {
                                venues = objs;
                                selectedVenueId = objs.get(0).getVenueId();
                                loadCourts();
                            }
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

    /**
     * Requests the dates for selectedVenueId and builds the tabs once a non-empty list arrives; an
     * empty or failed response leaves the page as it is.
     */
    private void loadCourts() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("venueId", selectedVenueId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_court_list), params)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(mActivity, result, PlaceScheduleDate.class, false);
                        if (listJson != null) {
                            List<PlaceScheduleDate> objs = listJson.getObjs();
                            if (objs != null && objs.size() > 0) {
                                dates = objs;
                                initViews();
                            }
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

    /**
     * Each title is the date and its weekday on two lines, in the same order as tabFragments, so
     * title i labels fragment i.
     */
    private String[] buildTabTitles() {
        String[] titles = new String[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            titles[i] = dates.get(i).getDate() + "\n" + dates.get(i).getWeek();
        }
        return titles;
    }

    @Override
    protected void initViews() {
        // Builds nothing until loadCourts has stored the dates; by then venues is set, because
        // loadCourts only runs after loadVenues has stored a non-empty list.
        if (dates == null) {
            return;
        }
        // One schedule page per date, with the arguments PlaceScheduleFragment reads.
        for (int i = 0; i < dates.size(); i++) {
            PlaceScheduleFragment fragment = new PlaceScheduleFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("tab", i);
            // Each fragment gets its tab index and its date object as arguments.
            arguments.putParcelable("placeScheduleDate", dates.get(i));
            fragment.setArguments(arguments);
            tabFragments.add(fragment);
        }
        mTvTitle.setText(venues.get(0).getVenueName());
        mTvLocation.setText("场地位置");
        // The titles, the fragments and the fl_change container id go to the tab layout together.
        mChangeTabLayout.setTabData(buildTabTitles(), this, R.id.fl_change, tabFragments);
        mFLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every resource lookup first goes through ScreenAdapter.adapt, the same as in
     * PlacePayActivity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

}
