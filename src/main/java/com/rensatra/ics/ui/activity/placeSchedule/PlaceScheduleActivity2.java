/*
 * Shows a venue's courts as a date-tabbed booking grid, lets the user pick time slots, and hands
 * the picks to payment after a server check. initData reads the dates and venue from the intent
 * and builds the ScheduleView; initListeners wires the tabs, the grid and the buttons to the
 * fields initData filled, so it must run second. Each grid change rebuilds the ticket strip from
 * scratch. A PayMessageEvent clears the selection and flags a reload, which onResume runs as
 * loadVenues, then loadCourts, then loadCourtsFromJson.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.PlaceScheduleCourt;
import com.rensatra.ics.domain.PlaceScheduleDate;
import com.rensatra.ics.domain.PlaceSchedulePrice;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Venue;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.ScheduleTimeView;
import com.rensatra.ics.ui.view.ScheduleView;
import com.rensatra.ics.ui.view.tabLayout.ChangeTabLayout;
import com.rensatra.ics.ui.view.tabLayout.SlidingTabNoViewPagerLayout;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlaceScheduleActivity2 extends BaseActivity{

    @BindView(R.id.mSlidingPager)
    SlidingTabNoViewPagerLayout mSlidingPager;
    @BindView(R.id.mIVPlaceScheduleHint)
    ImageView mIVPlaceScheduleHint;
    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvRight)
    TextView mTvLocation;
    @BindView(R.id.mSegmentTabLayout)
    ChangeTabLayout mChangeTabLayout;
    @BindView(R.id.mScheduleTimeView)
    ScheduleTimeView mScheduleTimeView;
    @BindView(R.id.mLLSchedule)
    LinearLayout mLLSchedule;
    @BindView(R.id.mBtnSchedule)
    Button mBtnSchedule;
    @BindView(R.id.mRLHint)
    RelativeLayout mRLHint;
    @BindView(R.id.mLLTicket)
    LinearLayout mLLTicket;


    /**
     * Schedule per date; a date's index here is its tab position, and the grid always shows one
     * entry's courts and times.
     */
    private List<PlaceScheduleDate> placeScheduleDates;
    /**
     * Created only in initData, and only when the intent carries at least one date.
     */
    private ScheduleView scheduleView;
    /**
     * Set only from the intent; loadVenues fills venues instead and leaves this field as it was.
     */
    private Venue venue;
    /**
     * Venue list from the last loadVenues call; only the first entry is used, for the title and
     * the court request.
     */
    private List<Venue> venues;
    /**
     * Set by update and cleared by onResume, so events that arrive before the screen resumes
     * trigger a single reload.
     */
    private boolean pendingReload;

    
    /**
     * Every lookup through this activity's getResources gets resources that ScreenAdapter has
     * adjusted with 750, and the adjustment is applied again on each call.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        ScreenAdapter.adaptResources(res, 750);
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_place_schedule_2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showHintIfNeeded();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // scheduleView is only created when the intent carried schedule dates. Without them it is
        // null and there is nothing to release.
        if (scheduleView != null) scheduleView.releaseResources();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so the reload runs once per payment event batch, not
        // on every later resume.
        if (pendingReload) {
            pendingReload = false;
            loadVenues();
        }
    }

    @Subscribe
    public void update(PayMessageEvent event){
        // Any non-null payment event empties the selection and the ticket strip at once; the
        // server data is refreshed only when the screen resumes.
        if(event!=null){
            pendingReload = true;
            scheduleView.clearSelectedPlaces();
            refreshTicketList();
        }
    }

    /**
     * Requests the venue list for UserInfo.siteId and, on a non-empty result, resets the date tab
     * to 0, titles the screen with the first venue and chains loadCourts; an empty or unparsable
     * list ends the chain there.
     */
    private void loadVenues() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_venue_list), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        mSlidingPager.setCurrentTab(0);
                        ListJson listJson = JsonUtils.parseListJson(context, result, Venue.class, false);
                        if (listJson != null) {
                            List objs = listJson.getObjs();
                            if (objs != null && objs.size() > 0) {
                                venues = objs;
                                mTvTitle.setText(venues.get(0).getVenueName());
                                mTvLocation.setText("场地位置");
                                loadCourts();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Precondition: venues holds at least one entry, which loadVenues checks before calling; the
     * courts are requested for the first venue only.
     */
    private void loadCourts() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("venueId", venues.get(0).getVenueId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_court_list), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        loadCourtsFromJson(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces the date list with the server's and shows its first date in the grid, with each
     * court stamped with its date first.
     */
    private void loadCourtsFromJson(String result) {
        ListJson listJson = JsonUtils.parseListJson(context, result, PlaceScheduleDate.class, false);
        if (listJson != null) {
            List objs = listJson.getObjs();
            if (objs != null && objs.size() > 0) {
                placeScheduleDates = null;
                placeScheduleDates = objs;
                bindDatesToCourts();
                scheduleView.setData(placeScheduleDates.get(0).getList());
                scheduleView.setTimes((ArrayList<String>) placeScheduleDates.get(0).getTimes());
            }
        }
    }

    protected void initData() {
        // The venue arrives as a Serializable extra and the dates as a Parcelable list, the same
        // keys that start writes.
        venue = (Venue) getIntent().getSerializableExtra("venue");
        placeScheduleDates = getIntent().getParcelableArrayListExtra("placeSchedule");
        if(venue==null && placeScheduleDates==null){
            // finish only schedules the close, so the rest of this method and onCreate still run
            // with both values null.
            finish();
        }

        // The schedule view and date tabs exist only when dates were passed in. initListeners
        // later checks scheduleView for null but uses placeScheduleDates without a check.
        if (placeScheduleDates != null && placeScheduleDates.size()>0) {
            bindDatesToCourts();
            scheduleView = new ScheduleView(context);
            mLLSchedule.addView(scheduleView);
            // addView has already given the view LinearLayout params from mLLSchedule, so this
            // cast matches; both sides are then set to wrap_content.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scheduleView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            scheduleView.setLayoutParams(layoutParams);
            // The first date is shown at first, matching tab 0; the time column and the grid get
            // the same times list.
            List<PlaceScheduleCourt> list = placeScheduleDates.get(0).getList();
            ArrayList<String> times = (ArrayList<String>) placeScheduleDates.get(0).getTimes();
            mScheduleTimeView.setTimes(times);
            scheduleView.setData(list);
            scheduleView.setTimes(times);
            mSlidingPager.setViewPager(getDateTitles());
        }

        if (venue != null) {
            mTvTitle.setText(venue.getVenueName());
            mTvLocation.setText("场地位置");
        }

    }

    private void initListeners() {
        mSlidingPager.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The bound keeps a tab index past the date list from reaching get; the grid and
                // the time column are both switched to the chosen date.
                if(position<placeScheduleDates.size()){
                    List<PlaceScheduleCourt> list = placeScheduleDates.get(position).getList();
                    scheduleView.setData(list);
                    ArrayList<String> times = (ArrayList<String>) placeScheduleDates.get(position).getTimes();
                    scheduleView.setTimes(times);
                    mScheduleTimeView.setTimes(times);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //选好场地预约并支付
        mBtnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection only shows a toast; the server check runs only with at least
                // one slot picked.
                if (scheduleView != null && scheduleView.getSelectPlaces().size() > 0) {
                    checkReservedAndPay();
                } else {
                    showToast("请先选择场地！");
                }
            }

        });

        if (scheduleView != null) scheduleView.setOnTimeClickListener(new ScheduleView.OnPlaceSelectListener() {
            @Override
            public void onSelectionChanged(PlaceSchedulePrice place, int type) {
                // TYPE_CHANGED is a selection change. The other types are refusals: more than four
                // slots, a sold slot, or a court that is not open.
                if (type == ScheduleView.TYPE_CHANGED) {
                    refreshTicketList();
                } else if (type == ScheduleView.TYPE_LIMIT) {
                    showToast("一次最多只能选择四个时间段");
                } else if (type == ScheduleView.TYPE_SOLD) {
                    showToast("该时间段已出售");
                }else if(type ==ScheduleView.TYPE_NOT_OPEN){
                    showToast("该场地暂未开放");
                }
            }
        });

        mTvLocation.setOnClickListener(v -> {
            // Does nothing unless a venue came with the intent, because loadVenues never sets
            // venue.
            if (venue != null) PlaceLocationActivity.start(context, venue.getLocation());
        });

        mIVPlaceScheduleHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIVPlaceScheduleHint.setVisibility(View.GONE);
                // The flag was already written false in showHintIfNeeded; this repeats it when the
                // user closes the hint.
                UserPreferences.setFirstSchedule(false, context);
            }
        });
    }

    /**
     * Copies each date's date string onto every court in that date's list, for every date in
     * placeScheduleDates.
     */
    private void bindDatesToCourts() {
        for (PlaceScheduleDate scheduleDate : placeScheduleDates) {
            String date = scheduleDate.getDate();
            List<PlaceScheduleCourt> list = scheduleDate.getList();
            for (PlaceScheduleCourt court : list) {
                court.setDate(date);
            }
        }
    }

    /**
     * The flag is turned off as soon as the hint is shown, so it appears only on the first visit,
     * whether or not the user taps it.
     */
    private void showHintIfNeeded() {
        boolean needShow = UserPreferences.getFirstSchedule(context);
        if (needShow) {
            mIVPlaceScheduleHint.setVisibility(View.VISIBLE);
            UserPreferences.setFirstSchedule(false, context);
        } else {
            mIVPlaceScheduleHint.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab title is the date, a line break, then the week label, one title per entry in
     * placeScheduleDates.
     */
    private String[] getDateTitles() {
        String[] titles = new String[placeScheduleDates.size()];
        for (int i=0;i<placeScheduleDates.size();i++) {
            titles[i] = placeScheduleDates.get(i).getDate() + "\n" + placeScheduleDates.get(i).getWeek();
        }
        return titles;
    }

    /**
     * The strip is rebuilt from the current selection each time, not patched: all views are
     * removed, then one card is added per slot.
     */
    private void refreshTicketList() {
        List<PlaceSchedulePrice> list = scheduleView.getSelectPlaces();
        if (list.size() > 0) {
            mRLHint.setVisibility(View.GONE);
            mLLTicket.setVisibility(View.VISIBLE);
            mLLTicket.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                PlaceSchedulePrice place = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_ticket, null);
                // Each card is 200 by 64 dp with a 17 dp left margin, so with three slots the
                // strip holds three cards side by side.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 200.0F), DensityUtils.dp2px(context, 64.0F));
                layoutParams.setMargins(DensityUtils.dp2px(context, 17.0F), 0, 0, 0);
                ViewHelper.adjust(view);
                // The tag holds the card's index in the selection list at the time it was built.
                view.setTag(i);
                TextView tvName = view.findViewById(R.id.mTvPlaceName);
                TextView tvTime = view.findViewById(R.id.mTvTime);
                tvName.setText(place.getDate() + " " + place.getCourtName());
                tvTime.setText(place.getStartTime() + "-" + place.getEndTime());
                mLLTicket.addView(view, layoutParams);
            }
        } else {
            // With nothing selected the strip is emptied and hidden, and the hint is shown in its
            // place.
            mLLTicket.removeAllViews();
            mLLTicket.setVisibility(View.GONE);
            mRLHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each slot id is turned into a string by concatenation, keeping the order of getSelectPlaces.
     */
    private List<String> getSelectedPlaceIds() {
        List<String> ids = new ArrayList<>();
        List<PlaceSchedulePrice> list = scheduleView.getSelectPlaces();
        for (PlaceSchedulePrice price : list) {
            ids.add(price.getId() + "");
        }
        return ids;
    }

    /**
     * Sends the selected ids to the reservation check; only a success opens payment, with the
     * selection read again at that moment.
     */
    private void checkReservedAndPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("ids", getSelectedPlaceIds());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_post_check_reserved), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        PlacePayActivity.start(context, scheduleView.getSelectPlaces());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every failure, network errors included, is reported to the user as the
                        // court being already booked.
                        showToast("场地已被预定");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Each extra is added only when non-null, matching the null checks in initData.
     */
    public static void start(Context context, ArrayList<PlaceScheduleDate> placeScheduleDates, Venue venue, List<String> ids) {
        Intent starter = new Intent(context, PlaceScheduleActivity2.class);
        if (placeScheduleDates != null)
            starter.putParcelableArrayListExtra("placeSchedule", placeScheduleDates);
        if (venue != null)
            starter.putExtra("venue", venue);
        context.startActivity(starter);
    }

}
