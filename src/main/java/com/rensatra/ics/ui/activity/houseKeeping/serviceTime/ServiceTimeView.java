/*
 * Builds one page of the service-time picker: a four-column grid of fixed daily slots that the
 * user taps to pick a time. createView inflates the layout, builds the slot list and wires a
 * ServiceTimeAdapter to it. onShow attaches a grid layout manager and that adapter each time the
 * page is shown. A tap on a slot that passes the two-hour check in ServiceTimeHelper becomes the
 * only checked slot and is written to ICSApplication as the service time. That value is shared by
 * every page, so the last valid tap on any page wins.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.HouseServiceTime;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeView extends BaseView {
    @BindView(R.id.recycler_view_service_time)
    RecyclerView mServiceTime;
    /**
     * Shares timeSlots with this view, so the grid is redrawn by changing a slot's check flag here
     * and then notifying the adapter.
     */
    ServiceTimeAdapter adapter;
    /**
     * Index of the last valid tap, or -1 while nothing has been picked on this page.
     */
    int selectedIndex = -1;
    private List<HouseServiceTime> timeSlots;
    public ServiceTimeView(Activity context) {
        super(context);
    }

    /**
     * Eighteen unchecked slots from 09:00 to 18:00 at half-hour steps, with no 12:30 slot. The
     * order here is both the grid order and the set of positions the click handler receives.
     */
    private void createTimeSlots() {
        timeSlots = new ArrayList<>();
        HouseServiceTime time1 = new HouseServiceTime();
        HouseServiceTime time2 = new HouseServiceTime();
        HouseServiceTime time3 = new HouseServiceTime();
        HouseServiceTime time4 = new HouseServiceTime();
        HouseServiceTime time5 = new HouseServiceTime();
        HouseServiceTime time6 = new HouseServiceTime();
        HouseServiceTime time7 = new HouseServiceTime();
        HouseServiceTime time8 = new HouseServiceTime();
        HouseServiceTime time9 = new HouseServiceTime();
        HouseServiceTime time10 = new HouseServiceTime();
        HouseServiceTime time11 = new HouseServiceTime();
        HouseServiceTime time12 = new HouseServiceTime();
        HouseServiceTime time13 = new HouseServiceTime();
        HouseServiceTime time14 = new HouseServiceTime();
        HouseServiceTime time15 = new HouseServiceTime();
        HouseServiceTime time16 = new HouseServiceTime();
        HouseServiceTime time17 = new HouseServiceTime();
        HouseServiceTime time18 = new HouseServiceTime();
        time1.setTime("09:00");
        time1.setCheck(false);
        time2.setTime("09:30");
        time2.setCheck(false);

        time3.setTime("10:00");
        time3.setCheck(false);

        time4.setTime("10:30");
        time4.setCheck(false);

        time5.setTime("11:00");
        time5.setCheck(false);

        time6.setTime("11:30");
        time6.setCheck(false);

        time7.setTime("12:00");
        time7.setCheck(false);
        time8.setTime("13:00");
        time8.setCheck(false);

        time9.setTime("13:30");
        time9.setCheck(false);
        time10.setTime("14:00");
        time10.setCheck(false);
        time11.setTime("14:30");
        time11.setCheck(false);
        time12.setTime("15:00");
        time12.setCheck(false);
        time13.setTime("15:30");
        time13.setCheck(false);
        time14.setTime("16:00");
        time14.setCheck(false);
        time15.setTime("16:30");
        time15.setCheck(false);
        time16.setTime("17:00");
        time16.setCheck(false);
        time17.setTime("17:30");
        time17.setCheck(false);
        time18.setTime("18:00");
        time18.setCheck(false);
        timeSlots.add(time1);
        timeSlots.add(time2);
        timeSlots.add(time3);
        timeSlots.add(time4);
        timeSlots.add(time5);
        timeSlots.add(time6);
        timeSlots.add(time7);
        timeSlots.add(time8);
        timeSlots.add(time9);
        timeSlots.add(time10);
        timeSlots.add(time11);
        timeSlots.add(time12);
        timeSlots.add(time13);
        timeSlots.add(time14);
        timeSlots.add(time15);
        timeSlots.add(time16);
        timeSlots.add(time17);
        timeSlots.add(time18);
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ServiceTimeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The margin is 2*60*60*1000 = 7,200,000 ms, that is two hours. Only a slot that
                // passes this check is stored as the service time and marked.
                if (!ServiceTimeHelper.isInServiceTime(timeSlots.get(position).getTime(),2*60*60*1000)) {
                    // An expired slot changes nothing, though the refresh below still runs.
                    showMessage("该时间已经无法选择");
                }else{
                    selectedIndex = position;
                    // Marks only the slot whose time string matches the tapped one, so at most one
                    // slot stays checked.
                    for (HouseServiceTime h : timeSlots) {
                        h.setCheck(timeSlots.get(selectedIndex).getTime().equals(h.getTime()));
                    }
                    // Only the time is stored here; the date comes from the activity's pager
                    // listeners.
                    ICSApplication.setServiceTime(timeSlots.get(position).getTime());

                }
                // Runs in both branches, so the grid redraws after any tap.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The activity calls this when the page is added and again each time it is selected; each call
     * installs a new four-column GridLayoutManager and reattaches the same adapter.
     */
    @Override
    public void onShow() {
        super.onShow();
        mServiceTime.setLayoutManager(new GridLayoutManager(activity, 4));
        mServiceTime.setAdapter(adapter);
    }

    /**
     * Order matters here. Binding fills mServiceTime for onShow, the slots must exist before the
     * adapter takes the list, and the adapter must exist before setItemClickListener uses it.
     */
    @Override
    public View createView() {
        View view = ResourceUtils.inflate(R.layout.view_service_time);
        ButterKnife.bind(this, view);
        createTimeSlots();
        adapter = new ServiceTimeAdapter(activity, timeSlots);
        setItemClickListener();
        return view;
    }
}
