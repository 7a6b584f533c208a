/*
 * Shows one date's court grid inside PlaceScheduleActivity, with the date passed in the fragment's
 * arguments. onCreateView inflates and binds the layout once and reuses it. onStart loads the
 * grid, wires the selection listener and the buy button, and does so again on each start. Grid
 * changes rebuild the ticket strip. The buy button opens payment straight away, with no server
 * check.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.PlaceScheduleDate;
import com.rensatra.ics.domain.PlaceSchedulePrice;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.houseKeeping.serviceTime.ServiceTimeHelper;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.ScheduleView;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;

public class PlaceScheduleFragment extends BaseFragment {


    @BindView(R.id.mScheduleView)
    ScheduleView mScheduleView;
    @BindView(R.id.mBtnSchedule)
    Button mBtnSchedule;
    @BindView(R.id.mRLHint)
    RelativeLayout mRLHint;
    @BindView(R.id.mLLTicket)
    LinearLayout mLLTicket;

    /**
     * Set only when the fragment is already added during its first onCreateView; showTickets uses
     * it as the context for inflating and for dp sizes.
     */
    private PlaceScheduleActivity activity;
    /**
     * Kept across view recreation, so inflating and binding happen only on the first onCreateView.
     */
    private View rootView;
    private PlaceScheduleDate scheduleDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_place_schedule, container, false);
            // 找到控件
            ButterKnife.bind(this, rootView);
            boolean add = isAdded();
            if (add) {
                activity = (PlaceScheduleActivity) getActivity();
            }

        }
        // A reused root may still be attached to the old container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the grid's resources each time the view is torn down, even though rootView and
        // the grid are kept for reuse.
        mScheduleView.releaseResources();
    }


    @Override
    public void onStart() {
        super.onStart();
        initSchedule();
        initEmpty();
        bindBuyButton();
    }

    private void initSchedule() {
        Bundle arguments = getArguments();
        // Arguments must be present; the tab index defaults to 0 and the date comes from the
        // "placeScheduleDate" parcelable.
        int tab = arguments.getInt("tab", 0);
        scheduleDate = arguments.getParcelable("placeScheduleDate");
        String s = (String) ServiceTimeHelper.getWeekLabelsZhou().get(tab);
        mScheduleView.setData(scheduleDate.getList());
        mScheduleView.setOnTimeClickListener(new ScheduleView.OnPlaceSelectListener() {
            @Override
            public void onSelectionChanged(PlaceSchedulePrice place, int type) {
                // Type 1 means the selection changed; 2, 3 and 4 are refusals: a fifth slot, a
                // booked slot, or a court that is not open.
                if(type==1){
                    showTickets();
                }else if(type==2){
                    showMessage2("一次最多只能选择四个时间段");
                } else if(type==3){
                    showMessage2("该时间段已被预定");
                }else if(type==4){
                    showMessage2("该场地暂未开放");
                }
            }
        });
    }

    private void initEmpty() {

    }

    private void bindBuyButton() {

        mBtnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mScheduleView.getSelectPlaces().size()>0){
                    PlacePayActivity.start(getActivity(),mScheduleView.getSelectPlaces());
                }else {
                    showMessage2("请先选择场地！");
                }
            }

        });
    }

    /**
     * Like the activity's strip, it is rebuilt in full on each change, but the cards are 132 dp
     * wide and show only the court name, with no date.
     */
    private void showTickets() {
        List<PlaceSchedulePrice> tickets =    mScheduleView.getSelectPlaces();
        Log.e("fff","size="+ tickets.size());
        if(tickets.size()>0){
            mRLHint.setVisibility(View.GONE);
            mLLTicket.setVisibility(View.VISIBLE);
            mLLTicket.removeAllViews();

            for(int i =0;i<tickets.size();i++){
                LinearLayout linearLayout= mLLTicket;
                View view = LayoutInflater.from(activity).inflate(R.layout.item_ticket, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 132.0F), DensityUtils.dp2px(activity, 64.0F));
                layoutParams.setMargins(DensityUtils.dp2px(activity,17.0F),0,0,0);
                ViewHelper.adjust(view);
                view.setTag(i);
                TextView tvName=view.findViewById(R.id.mTvPlaceName);
                TextView tvTime=view.findViewById(R.id.mTvTime);
                tvName.setText(tickets.get(i).getCourtName());
                tvTime.setText(tickets.get(i).getStartTime()+"-"+tickets.get(i).getEndTime());
                linearLayout.addView(view, layoutParams);
            }
        }else {
            // An empty selection hides the strip and shows the hint.
            mLLTicket.removeAllViews();
            mLLTicket.setVisibility(View.GONE);
            mRLHint.setVisibility(View.VISIBLE);
        }
    }


}
