/*
 * Builds a tabbed announcement screen from the server's channel tree. onCreate takes the parent
 * channel from ChannelCache or a fallback, and loadChannels asks for that channel's children on
 * the current site. On success the channel list is rebuilt, and setupPages creates one
 * AnnounceView per channel plus a new pager adapter over both lists. On failure the pager and tabs
 * give way to the no-network panel, whose refresh button runs loadChannels again.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.rensatra.ics.cache.ChannelCache;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.AnnounceView;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Announcement list (the home notification icon): one tab per child channel of the cached
 * "announcement" channel, each page an AnnounceView; a channel without children is shown as a
 * single page of its own.
 */
public class AnnouncementActivity extends BaseActivity {
    SlidingTabLayout stlTab;
    ViewPager vpCenter;
    RelativeLayout rlNoData;
    ImageView tvLoadError;
    TextView tvCommon;
    LinearLayout lLNullNetwork;
    Button btnRefresh;

    /**
     * The parent of the tabs. It is set in onCreate and is not null afterwards, because
     * loadChannels reads its id and may fall back to it as the only page.
     */
    private Channel announceChannel;
    /**
     * channels and pageViews line up by index, so page i shows channels[i]; both are rebuilt as
     * new lists on every successful load.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<BaseView> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        initTitleBar();
        // An optional title extra replaces the default heading; a null or empty extra keeps the
        // string resource.
        String title = getIntent().getStringExtra("title");
        if (titleBar != null) {
            titleBar.setMiddleText(TextUtils.isEmpty(title) ? getString(R.string.announcement) : title);
        }
        announceChannel = ChannelCache.get("announcement");
        if (announceChannel == null) {
            // Same fallback id as the home page uses for the announcement channel.
            announceChannel = new Channel();
            announceChannel.setId(2L);
            announceChannel.setName(getString(R.string.announcement));
        }
        btnRefresh.setOnClickListener(v -> loadChannels());
        loadChannels();
    }

    /**
     * Loads the child channels of the announcement channel for the current site.
     */
    private void loadChannels() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        // parentId selects whose children come back, for example the fallback's id when the cache
        // has no announcement entry.
        query.put("parentId", announceChannel.getId());
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_channel_list), query)
                .compose(LifecycleTransformers.bindLifecycle(AnnouncementActivity.this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String res) {
                        // A success that follows an earlier failure must hide the no-network panel
                        // and bring the pager back, so these resets come first.
                        lLNullNetwork.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        vpCenter.setVisibility(View.VISIBLE);
                        ListJson json = JsonUtils.parseListJson(activity, res, Channel.class, false);
                        List<Channel> children = json == null ? null : json.getObjs();
                        channels = new ArrayList<>();
                        // Three children give three pages and tabs. No children, or an unreadable
                        // response, gives a single page for the announcement channel itself, with
                        // the tab strip hidden.
                        if (children != null && children.size() > 0) {
                            channels.addAll(children);
                        } else {
                            channels.add(announceChannel);
                        }
                        // A single page needs no tab strip.
                        stlTab.setVisibility(channels.size() > 1 ? View.VISIBLE : View.GONE);
                        setupPages();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Pages from an earlier load stay attached to the pager while it is
                        // hidden; the next successful load replaces them.
                        vpCenter.setVisibility(View.GONE);
                        stlTab.setVisibility(View.GONE);
                        lLNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setupPages() {
        pageViews = new ArrayList<>();
        for (Channel channel : channels) {
            pageViews.add(new AnnounceView(activity, channel));
        }
        // A new adapter each time replaces all earlier pages at once; the adapter class is the one
        // ExerciseCenterActivity defines.
        vpCenter.setAdapter(new ExerciseCenterActivity.ChannelPagerAdapter(channels, pageViews));
        // The tab strip is linked to the pager only when there are several pages; with one page it
        // stays hidden and unlinked. onPageSelected(0) marks the first tab as current after
        // linking.
        if (channels.size() > 1) {
            stlTab.setViewPager(vpCenter);
            stlTab.onPageSelected(0);
        }
    }
}
