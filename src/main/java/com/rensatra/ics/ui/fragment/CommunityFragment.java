/*
 * Shows a tabbed page of community sub-channels. When the view is built, it looks up the cached
 * "community" channel, requests that channel's children from the server, caches each child by
 * path, and creates one CommunityItemFragment per child in a ViewPager linked to a
 * SlidingTabLayout. A failed request hides the tabs and pager and shows a panel whose button
 * repeats the request. The fragment listens on the default EventBus from onCreate to onDestroy, so
 * a RefreshFragmentEvent can ask the first pages to reload.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.cache.ChannelCache;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.RefreshFragmentEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.PublishMessageActivity;
import com.rensatra.ics.ui.adapter.CommunityPagerAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    /**
     * One CommunityItemFragment per channel, in the same order as channels; it stays null until a
     * request returns a non-empty list, which refreshFragments checks.
     */
    private List<Fragment> fragments;
    /**
     * Child channels from the last successful response; each reload replaces them.
     */
    private List<Channel> channels;
    private CommunityPagerAdapter pagerAdapter;
    /**
     * The hosting activity, captured in onCreateView and used for dp conversion, the progress
     * dialog, JSON parsing and intents.
     */
    private Context context;
    private View rootView;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription spans the whole fragment life, not just the view, and onDestroy removes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_community, null);
        context = getActivity();
        // Binding must come before setupViews and setupListeners, which use the bound views.
        ButterKnife.bind(this, rootView);
        // Removes the inflated view from any parent it already has, so the fragment manager can
        // add it to the container.
        detachRootView();
        setupViews();
        loadChannels();
        setupListeners();
        return rootView;
    }

    /**
     * Builds the query from the current site id and the cached community channel's id, then
     * fetches the child list.
     */
    private void loadChannels() {
        Map params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        Channel c = ChannelCache.get("community");
        // With no cached parent there is no id to query, so nothing is requested, no dialog
        // appears and the tabs stay empty.
        if (c == null) {
            return;
        }
        params.put("parentId", c.getId());
        // The request is bound to the fragment's lifecycle, and the progress dialog shows from
        // subscription until the stream terminates.
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_channel_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String message) {
                        // A success restores the tabs and pager that an earlier failure may have
                        // hidden.
                        mTlTitle.setVisibility(View.VISIBLE);
                        mVpContent.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        // A null parse result leaves the pager as it was.
                        ListJson json = JsonUtils.parseListJson(context, message, Channel.class, true);
                        if (json != null) {
                            channels = (List<Channel>) json.getObjs();
                            if (channels != null && channels.size() > 0) {
                                for (Channel c : channels) {
                                    // Each child is stored under its path so it can be looked up
                                    // by path later, as "community" is above.
                                    ChannelCache.put(c.getPath(),c);
                                }
                            }
                            // This also runs for an empty list, in which case setupViewPager
                            // leaves the pager untouched.
                            setupViewPager();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Shows the no-network panel, whose refresh button calls loadChannels
                        // again.
                        mTlTitle.setVisibility(View.GONE);
                        mVpContent.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                        PrettyProgressDialog.close();
                    }
                });
    }

    private void detachRootView() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent!=null){
            parent.removeView(rootView);
        }
    }

    private void setupTitleBar() {
        if (titleBar != null) {
            // The right view gets a 26dp end margin and a 36x36dp image, and dp2px converts each
            // value to pixels for the screen density.
            titleBar.setRighViewMargin(0, 0, DensityUtils.dp2px(context, 26), 0);
            titleBar.setRightImageHeight(DensityUtils.dp2px(context, 36));
            titleBar.setRightImageWidth(DensityUtils.dp2px(context, 36));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PublishMessageActivity.class);
                    // Request code 1; onActivityResult only passes the result on to the
                    // superclass.
                    startActivityForResult(intent, 1);
                }
            });
        }
        // This runs even when titleBar is null: the tab strip is 68dp tall with a 1dp indicator.
        ViewUtils.setHeight(mTlTitle, DensityUtils.dp2px(context, 68));
        mTlTitle.setIndicatorHeight(DensityUtils.dp2px(context, 1));
    }

    private void setupViews() {
        setupTitleBar();
    }

    /**
     * Builds a fresh page list on every call, so a reload replaces the adapter instead of adding
     * to it; for example, three channels give three pages and three tabs.
     */
    private void setupViewPager() {
        if (channels != null && channels.size() > 0) {
            fragments = new ArrayList<>();
            CommunityItemFragment f;
            for (int i = 0; i < channels.size(); i++) {
                f = new CommunityItemFragment();
                fragments.add(f);
            }
            pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), fragments);
            pagerAdapter.setChannels(channels);
            mVpContent.setAdapter(pagerAdapter);
            // Keeps up to two pages on each side of the current one alive, so nearby pages are not
            // rebuilt while swiping.
            mVpContent.setOffscreenPageLimit(2);
            // The tab strip reads its tabs from the pager, so it is linked only after the adapter
            // is set.
            mTlTitle.setViewPager(mVpContent);
        }
    }

    private void setupListeners() {
        mVpContent.addOnPageChangeListener(this);
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the first e.getSize() pages, and only when that many exist; for example, size 2
     * with three pages refreshes pages 0 and 1, while size 4 with three pages refreshes none.
     */
    @Subscribe
    public void refreshFragments(RefreshFragmentEvent e) {
        if (e != null) {
            // Skips the event while the fragment is not attached to an activity.
            if (isAdded()) {
                // the pages exist only after the channel list has loaded
                if (fragments != null && fragments.size() >= e.getSize()) {
                    for (int i = 0; i < e.getSize(); i++) {
                        // The cast holds because setupViewPager adds only CommunityItemFragment
                        // instances.
                        CommunityItemFragment fragment = (CommunityItemFragment) fragments.get(i);
                        fragment.refresh();
                    }
                }
            }
        }
    }
}
