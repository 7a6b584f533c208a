/*
 * Shows the child channels of one parent channel as tabs over a pager, with one
 * CommunityCenterView page per child channel. onCreate resolves the parent channel from the
 * intent, from ChannelCache, or from a fixed fallback id. It then starts loadChannels, which asks
 * the server for the children. On success, setupPages builds the pages. On failure, a
 * network-error panel with a retry button replaces the pager. The right title-bar button opens the
 * publish screen with request code 1, and an "update" result from it reloads the channel list.
 */
package com.rensatra.ics.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.cache.ChannelCache;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.exercise.ExercisePublishCustomActivity;
import com.rensatra.ics.ui.impl.CommunityCenterView;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

@SuppressLint("WrongConstant")
public class ExerciseCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.exercise_community_center)
    LinearLayout llRoot;
    @BindView(R.id.vp_exercise_community_center)
    ViewPager vpCenter;
    @BindView(R.id.stl_exercise_community_center_tab)
    SlidingTabLayout stlTab;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    /**
     * Replaced on every setupPages call; it holds no views of its own and serves entries of
     * pageViews by tab position.
     */
    private ChannelPagerAdapter pagerAdapter;

    /**
     * Child channels from the last successful load; each one gives a tab and a page, and the
     * publish button searches it for a target channel.
     */
    private List<Channel> channels;
    /**
     * Pages built by setupPages in channel order; the adapter reads them by position.
     */
    private ArrayList<BaseView> pageViews = new ArrayList<>();

    /**
     * Parent id, sent as parentId when the child channels are listed.
     */
    private Long channelId;
    /**
     * Parent channel passed to every page. It comes from the intent if present; otherwise it is
     * built from channelId and the title.
     */
    private Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_center);
        ButterKnife.bind(this);
        // initTitleBar must run before initData, because initRightButton only sets up the right
        // button when titleBar is non-null.
        initTitleBar();
        // Installs an empty pager before any data arrives; channels is empty at this point, so no
        // page views are created yet.
        initData();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setMiddleText(title);
        }

        // Prefers the channel_id extra and otherwise uses the cached activityCenter channel. The
        // extra branch boxes a primitive and cannot be null, so only the cache branch can reach
        // the fallback below.
        channelId = getIntent().hasExtra("channel_id") ? Long.valueOf(getIntent().getLongExtra("channel_id", -1L)) : ChannelCache.getChannel("activityCenter").getId();
        if (channelId == null) {
            // Fallback parent id, used when the cached channel has no id.
            channelId = 3l;
        }
        // A serialized channel in the intent takes priority; otherwise a channel is built from
        // only the id and the title, which may be null.
        channel = (Channel) getIntent().getSerializableExtra("channel");
        if (channel == null) {
            channel = new Channel();
            channel.setId(channelId);
            channel.setName(title);

        }
        bindListeners();
        loadChannels();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the publish screen started from the right title-bar button; only a
        // result whose type is "update" triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data.hasExtra("type") && TextUtils.equals(data.getStringExtra("type"), "update")) {
                loadChannels();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initViews();
        channels = new ArrayList<>();
        setupPages();
    }


    private void loadChannels() {

        // Lists the children of channelId for the user's site.
        Map<String, Object> maps = new HashMap<>();
        maps.put("siteId", UserInfo.siteId);
        maps.put("parentId", channelId);
        // The call is bound to the activity lifecycle, and the progress dialog stays up from
        // subscription until the stream terminates.
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_channel_list), maps)
                .compose(LifecycleTransformers.bindLifecycle(ExerciseCenterActivity.this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String res) {
                        // Success restores the pager and tabs and hides the network panel, before
                        // the payload is checked.
                        vpCenter.setVisibility(View.VISIBLE);
                        stlTab.setVisibility(View.VISIBLE);
                        lLNullNetwork.setVisibility(View.GONE);
                        // A missing or unparsable list goes to showEmpty. A list that is present
                        // but empty still goes to setupPages and yields zero tabs.
                        ListJson json = JsonUtils.parseListJson(activity, res, Channel.class, true);
                        if (json != null && json.getObjs() != null) {
                            channels = json.getObjs();
                            setupPages();

                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Any failure swaps the pager and tabs for the network panel, whose
                        // refresh button calls loadChannels again.
                        vpCenter.setVisibility(View.GONE);
                        stlTab.setVisibility(View.GONE);
                        lLNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reuses the shared no-data image and text views to show the no-activity message in place of
     * the pager.
     */
    private void showEmpty() {
        vpCenter.setVisibility(View.GONE);
        stlTab.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvCommon.setText(R.string.exercise_null);
        tvLoadError.setImageResource(R.mipmap.no_activity);
    }

    private void initRightButton() {
        if (titleBar != null) {
            // Sizes are given in dp and converted to pixels for the screen density: 10dp padding
            // on each side, a 26dp right margin and a 60dp square image.
            titleBar.setRightViewPadding(DensityUtils.dp2px(activity, 10f), DensityUtils.dp2px(activity, 10f), DensityUtils.dp2px(activity, 10f), DensityUtils.dp2px(activity, 10f));
            titleBar.setRighViewMargin(0, 0, DensityUtils.dp2px(activity, 26f), 0);
            titleBar.setRightImageHeight(DensityUtils.dp2px(activity, 60f));
            titleBar.setRightImageWidth(DensityUtils.dp2px(activity, 60f));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ExercisePublishCustomActivity.class);
                    // When no channels are loaded or none matches, the click does nothing; the
                    // publish screen is only started with a channel.
                    if (channels != null && channels.size() > 0) {
                        // publish into the first channel whose path starts with "activity"
                        Channel publishChannel = null;
                        for (Channel channel : channels) {
                            if (channel.getPath().startsWith("activity")) {
                                publishChannel = channel;
                                break;
                            }
                        }
                        if (publishChannel != null) {
                            intent.putExtra("channel", publishChannel);
                            // Request code 1 is the value onActivityResult checks before
                            // reloading.
                            startActivityForResult(intent,1);
                        }
                    }
                }
            });
        }
    }

    protected void initViews() {
        initRightButton();
        // Fixes the tab strip height at 80dp.
        ViewUtils.setHeight(stlTab, DensityUtils.dp2px(activity, 80f));
    }

    /**
     * Creates one CommunityCenterView per channel, each given its own child channel plus the
     * shared parent channel. It then installs a new adapter and reattaches the tab strip so the
     * tab titles follow the new list. An empty channel list leaves the pager with zero pages.
     */
    private void setupPages() {
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                CommunityCenterView centerView = new CommunityCenterView(activity, channels.get(i), channel);
                pageViews.add(centerView);
            }
            pagerAdapter = new ChannelPagerAdapter(channels, pageViews);
            vpCenter.setAdapter(pagerAdapter);
            stlTab.setViewPager(vpCenter);
            // Moves the tab strip's selection to the first tab for the new adapter.
            stlTab.onPageSelected(0);
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void bindListeners() {
        vpCenter.addOnPageChangeListener(this);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
    }

    /**
     * Pages are prebuilt views from pageViews; the page count and titles come from channels.
     * AnnouncementActivity pages its notices with it too.
     */
    static class ChannelPagerAdapter extends PagerAdapter {
        private final List<Channel> channels;
        private final List<? extends BaseView> pageViews;

        ChannelPagerAdapter(List<Channel> channels, List<? extends BaseView> pageViews) {
            this.channels = channels;
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // Page count follows channels, so pageViews needs an entry at every channel index.
            return channels == null ? 0 : channels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page's root view as
            // its key.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is attached instead of a new one being inflated. initData runs
            // every time the pager instantiates the page, so a page rebuilt after leaving the
            // offscreen range loads again.
            BaseView baseView = pageViews.get(position);
            View v = baseView.rootView;
            container.addView(v);
            baseView.initData();
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the BaseView stays in pageViews for the next instantiateItem
            // at this position.
            container.removeView((View) object);
        }
    }
}
