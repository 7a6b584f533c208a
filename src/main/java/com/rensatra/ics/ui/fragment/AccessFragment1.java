/*
 * Pages through door entries in a NestViewPager, inflating the fragment_access layout for each
 * page and filling its name and description from accessList. A null accessList still gives one
 * page showing the layout's default texts, while an empty list gives none. The switch, hint and
 * guest views on every page share the adapter as their click listener. The listener looks up the
 * access for the pager's current item, checks it along with UserInfo.recognised, and then opens
 * the two-dimensional-code screen for the switch or VisitorAuthorizationActivity for the guest
 * button. Failed checks show an alert whose first button leads to MyCellActivity.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.ui.activity.VisitorTwoDimensionalCodeActivity;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class AccessFragment1 extends BaseFragment {
    @BindView(R.id.nvp_fragment_access_access)
    NestViewPager nvpAccess;
    private ViewPageAdapter adapter;
    private Context context;
    /**
     * Entries backing the pages, one per page in order; null switches the adapter to its single
     * blank page.
     */
    private List<Access> accessList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_nest_view_page, null);
        context = getActivity();
        ButterKnife.bind(this, view);
        initPageListener();
        // The pager builds pages lazily through instantiateItem once this adapter is set.
        adapter = new ViewPageAdapter();
        nvpAccess.setAdapter(adapter);
        return view;
    }

    private void initPageListener() {
        nvpAccess.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds each page view on demand and serves as the click listener for the buttons on every
     * page.
     */
    class ViewPageAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Holds the access last bound by instantiateItem or last resolved by onClick. onClick
         * reads it again from the current item, because the pager also builds neighbouring pages;
         * for example, page 0 may be showing while page 1 was the last one instantiated.
         */
        private Access currentAccess = null;

        @Override
        public int getCount() {
            // A null list still yields one page: null gives 1, a list of three gives 3, and an
            // empty list gives 0.
            return accessList == null ? 1 : accessList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page gets a fresh layout and holder; nothing is reused, and destroyItem only
            // detaches the view.
            View view = View.inflate(context, R.layout.fragment_access, null);
            ViewHolder holder = new ViewHolder(view);
            applyViewSizes(holder);
            container.addView(view);
            // A null list or a null entry leaves the layout's default texts in place.
            if (accessList != null) {
                currentAccess = accessList.get(position);
                if (currentAccess != null) {
                    bindAccess(currentAccess, holder);
                }
            }
            // All three views point to this adapter, which acts by view id and by the pager's
            // current item, not by the page the view belongs to.
            holder.btnSwitch.setOnClickListener(this);
            holder.btnGuestAccess.setOnClickListener(this);
            holder.tvHint.setOnClickListener(this);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void bindAccess(Access access, ViewHolder holder) {
            // Uses the same fallbacks as AccessFragment: an empty description becomes a space and
            // an empty name becomes the data_null string.
            holder.tvLocal.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getDescription()) ? " " : access.getDescription()));
            holder.tvName.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(access.getName()) ? getString(R.string.data_null) : access.getName()));
        }

        private void applyViewSizes(ViewHolder holder) {
            // Applies the fixed name size of 48, the resource-driven location and title sizes, and
            // the same fixed dimensions AccessFragment gives its views.
            ViewUtils.setTextSize(holder.tvName, 48);
            ViewUtils.setTextSize(holder.tvLocal, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(holder.tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));
            ViewUtils.setMargins(holder.llTitle, DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 24), DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 12));
            ViewUtils.setHeight(holder.img, DensityUtils.dp2px(getActivity(), 34));
            ViewUtils.setWidth(holder.img, DensityUtils.dp2px(getActivity(), 34));

            ViewUtils.setHeight(holder.btnSwitch, DensityUtils.dp2px(getActivity(), 80));
            ViewUtils.setHeight(holder.rlAccessSwitch, DensityUtils.dp2px(getActivity(), 90));
            ViewUtils.setWidth(holder.btnSwitch, DensityUtils.dp2px(getActivity(), 80));
            ViewUtils.setHeight(holder.btnGuestAccess, DensityUtils.dp2px(getActivity(), 48));
            ViewUtils.setWidth(holder.btnGuestAccess, DensityUtils.dp2px(getActivity(), 162));
            ViewUtils.setMargins(holder.btnGuestAccess, DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 19), DensityUtils.dp2px(getActivity(), 12), DensityUtils.dp2px(getActivity(), 0));
            ViewUtils.setMargins(holder.tvHint, DensityUtils.dp2px(getActivity(), 100), DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 0), DensityUtils.dp2px(getActivity(), 0));
        }


        @Override
        public void onClick(View view) {
            // Resolving the access here makes each action follow the visible page; with a null
            // list it becomes null, and the checks below show the alert.
            currentAccess = accessList == null ? null : accessList.get(nvpAccess.getCurrentItem());
            switch (view.getId()) {
                case R.id.btn_fragment_access_switch:
                case R.id.tv:
                    //开门
                    if (accessList == null || currentAccess == null || !UserInfo.recognised) {
                        showNoRecognisedAlert();
                        return;
                    }
                    // On this screen the switch opens the code screen instead of sending an
                    // open-door request, passing a fixed marker extra and the channel as url; an
                    // empty channel gives the no_access toast.
                    Intent intentTwo = new Intent(context, VisitorTwoDimensionalCodeActivity.class);
                    if (!TextUtils.isEmpty(currentAccess.getChannel())) {
                        intentTwo.putExtra("AccessFragment", "AccessFragment");
                        intentTwo.putExtra("url", currentAccess.getChannel());
                        context.startActivity(intentTwo);
                    } else {
                        showResToast(R.string.no_access, Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.btn_fragment_access_guest_access:
                    //访客授权
                    if (accessList == null || currentAccess == null || !UserInfo.recognised) {
                        showNoRecognisedAlert();
                        return;
                    }
                    // The resolved access is passed as the access extra, and navigation happens
                    // only when its channel is non-empty.
                    Intent intent = new Intent(context, VisitorAuthorizationActivity.class);
                    intent.putExtra("access", currentAccess);
                    if (!TextUtils.isEmpty(currentAccess.getChannel())) {
                        context.startActivity(intent);
                    } else {
                        showResToast(R.string.no_access, Toast.LENGTH_LONG);
                    }
                    break;
            }
        }

        /**
         * Same alert as in AccessFragment: position 0 opens MyCellActivity, and dismissing it does
         * nothing further.
         */
        private void showNoRecognisedAlert() {
            com.rensatra.ics.ui.view.alertView.AlertView alertView = new com.rensatra.ics.ui.view.alertView.AlertView(
                    context.getString(R.string.remind),
                    getString(R.string.toast_no_recognised),
                    getString(R.string.next_time),
                    new String[]{getString(R.string.now)},
                    null,
                    context,
                    com.rensatra.ics.ui.view.alertView.AlertView.Style.Alert,
                    new com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                ActivityNavigator.startActivity(context, MyCellActivity.class);
                            }
                        }
                    });
            alertView.setCancelable(true);
            alertView.setOnDismissListener(new OnAlertDismissListener() {
                @Override
                public void onDismiss(Object o) {

                }
            });
            alertView.show();
        }

        /**
         * Views of one page, found by the same ids AccessFragment binds, so a single layout serves
         * both screens.
         */
        class ViewHolder {
            @BindView(R.id.ll_title)
            LinearLayout llTitle;
            @BindView(R.id.btn_fragment_access_switch)
            ImageButton btnSwitch;
            @BindView(R.id.rl_access_switch)
            RelativeLayout rlAccessSwitch;
            @BindView(R.id.tv_remark)
            TextView tvName;
            @BindView(R.id.tv_fragment_access_local)
            TextView tvLocal;
            @BindView(R.id.img_fragment_access)
            ImageView img;
            @BindView(R.id.btn_fragment_access_guest_access)
            Button btnGuestAccess;
            @BindView(R.id.tv)
            TextView tvHint;
            @BindView(R.id.tv_fragment_access_title)
            TextView tvTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
