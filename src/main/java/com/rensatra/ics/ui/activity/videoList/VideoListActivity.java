/*
 * Shows the public video list: a banner of recommended videos above a paged, pull-to-refresh list,
 * both loaded for UserInfo.siteId. onCreate binds the views, then initTitleBar creates the list
 * adapter, sets up the banner and fires the banner request (unlockScreenOrientation) and the
 * page-1 request (isLightColor). The banner videos live in the videos field in the same order as
 * bannerUrls, so a banner position or currentBannerIndex selects the video to play. List pages go
 * only to the adapter. Paging state is set by the listeners before a request and by the response
 * after it, and decides whether the adapter replaces or appends.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Video;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功    能：视频监控-------公共视频监控列表
 */
public class VideoListActivity extends BaseActivity implements com.youth.banner.listener.OnBannerListener {
    
    @BindView(R.id.title_bar)
    TitleBar mTitlebar;
    @BindView(R.id.mBannerVideo)
    Banner mBannerVideo;
    @BindView(R.id.mTvPlayTime)
    TextView mTvPlayTime;
    @BindView(R.id.mBtnPlay)
    Button mBtnPlay;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mRecyclerVideo)
    RecyclerView mRecyclerVideo;
    @BindView(R.id.mSmartRefreshVideoList)
    SmartRefreshLayout mSmartRefreshVideoList;
    
    private Unbinder unbinder;
    /**
     * 轮播图片的集合
     */
    List<String> bannerUrls = new ArrayList<>();
    /**
     * Holds banner videos only, where index i matches bannerUrls entry i. It is null until the
     * banner request succeeds, and until then playVideo and the caption do nothing.
     */
    private List<Video> videos;
    
    /**
     * 是否加载更多，默认false---->非加载更多
     */
    private boolean loadingMore = false;
    private VideoListAdapter adapter;
    /**
     * Taken from each response rather than from the request, so it reflects the page the server
     * returned.
     */
    private int currentPage = 1;
    private int pageSize;
    /**
     * Stays 0 until the first page arrives. A load-more before then tests 1 < 0, which is false,
     * so the list is marked as having no more data.
     */
    private int totalPage;
    /**
     * Tracks the banner page currently shown, for the play button.
     */
    private int currentBannerIndex = 0;
    
    /**
     * Fetches the recommended list for UserInfo.siteId and rebuilds bannerUrls as
     * UrlConfig.baseUrl plus each cover, in the list's order. The banner is redrawn only for a
     * non-empty list, and a null parse result shows a toast.
     */
    private void unlockScreenOrientation() {
        
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_video_banner_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, Video.class, false);
                        if (listJson != null && listJson.getObjs() != null) {
                            videos = listJson.getObjs();
                            if (videos != null && videos.size() > 0) {
                                // Cleared first so that a refresh replaces the old URLs instead of
                                // adding to them.
                                bannerUrls.clear();
                                for (Video video : videos) {
                                    bannerUrls.add(UrlConfig.baseUrl + video.getCover());
                                }
                                mBannerVideo.update(bannerUrls);
                            }
                        } else showToast("获取视频推荐列表失败");
                    }
                    
                    @Override
                    public void onFailure(Throwable throwable) {
                        showToast("网络连接失败");
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        
    }
    
    /**
     * The banner is configured before any data arrives and shares the bannerUrls list that
     * unlockScreenOrientation fills later. this is passed as the OnBannerListener, whose OnBannerClick(int)
     * plays the chosen item.
     */
    private void isWindowTranslucent() {
        mBannerVideo.setBannerStyle(1);
        mBannerVideo.setImageLoader(new MyLoader());
        mBannerVideo.setImages(bannerUrls);
        mBannerVideo.setBannerAnimation(Transformer.Default);
        mBannerVideo.setDelayTime(6000);
        mBannerVideo.isAutoPlay(true);
        // start() is called last, after the loader, image list, timing and click listener are in
        // place.
        mBannerVideo.setIndicatorGravity(6).setOnBannerListener(this).start();
    }
    
    private void initListeners() {
        
        mBannerVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                // Saved for the play button. The caption is set only when videos has this index,
                // and shows the name and times joined with no separator.
                currentBannerIndex = position;
                if (videos != null && videos.size() > position) {
                    if (mTvPlayTime != null) {
                        Video video = videos.get(position);
                        mTvPlayTime.setText(video.getName() +
                                video.getTimes());
                    }
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        //播放当前轮播页对应的视频
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(currentBannerIndex);
                
            }
        });
        
        //搜索
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,VideoSearchActivity.class));
            }
        });
        
        mSmartRefreshVideoList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so load-more works again. loadingMore is
                // set false so the adapter replaces its list with the new page 1, and the banner
                // is reloaded as well.
                mSmartRefreshVideoList.setNoMoreData(false);
                loadingMore = false;
                isLightColor(1);
                unlockScreenOrientation();
            }
            
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with currentPage 2 and totalPage 3, page 3 is requested with
                // loadingMore true. After that response currentPage is 3, so the next pull marks
                // no more data and stops the footer at once.
                if (currentPage < totalPage) {
                    loadingMore = true;
                    isLightColor(currentPage + 1);
                } else {
                    mSmartRefreshVideoList.setNoMoreData(true);
                    mSmartRefreshVideoList.finishLoadMore();
                }
            }
        });
        
    }
    /**
     * Shown when a banner video's showState is not 1. Its item and dismiss listeners are empty, so
     * choosing an item or dismissing it triggers no further action.
     */
    private void showNotAllowedDialog() {
        AlertView alertView = new AlertView("提示", "很抱歉，当前时段 您无法查看该视频", activity.getString(R.string.cancel),
                new String[]{"确定"}, null, activity, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
            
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
     * Requests one page of 10 videos. finishLoadMore and finishRefresh both run on success and on
     * failure, so whichever gesture started the request stops its indicator. loadingMore is read
     * when the response arrives.
     */
    private void isLightColor(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("pageSize", 10);
        map.put("currentPage", page);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_video_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        mSmartRefreshVideoList.finishLoadMore();
                        mSmartRefreshVideoList.finishRefresh();
                        PageJson pageJson = JsonUtils.parsePageJson(activity, result, Video.class);
                        if (pageJson != null && pageJson.getObjs() != null) {
                            totalPage = pageJson.getTotalPage();
                            pageSize = pageJson.getPageSize();
                            currentPage = pageJson.getCurrentPage();
                            // This local list goes only to the adapter; the videos field keeps the
                            // banner items. notifyDataSetChanged follows because updateData does
                            // not notify.
                            List<Video> videos = pageJson.getObjs();
                            adapter.updateData(videos, loadingMore);
                            adapter.notifyDataSetChanged();
                        } else showToast("获取视频列表失败");
                    }
                    
                    @Override
                    public void onFailure(Throwable throwable) {
                        mSmartRefreshVideoList.finishLoadMore();
                        mSmartRefreshVideoList.finishRefresh();
                        showToast("网络连接失败");
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * position indexes the banner videos, and an out-of-range position or a null list does
     * nothing. showState 1 opens LiveActivity with the camera uuid; any other value shows the
     * not-allowed dialog.
     */
    private void playVideo(int position) {
        if (videos != null && videos.size() > position) {
            Video video = videos.get(position);
            if (video.getShowState() == 1) {
                LiveActivity.start3(activity, video.getCameraUuid());
            } else {
                showNotAllowedDialog();
            }
        }
    }
    
    //初始化列表、轮播图并加载数据
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The adapter must exist before isLightColor, whose success callback calls
        // adapter.updateData. The banner is set up before its own request so that update reaches a
        // started banner.
        adapter = new VideoListAdapter(activity);
        mRecyclerVideo.setAdapter(adapter);
        mRecyclerVideo.setLayoutManager(new LinearLayoutManager(activity));
        isWindowTranslucent();
        unlockScreenOrientation();
        isLightColor(1);
        
    }
    
    @Override
    public void OnBannerClick(int position) {
        // position is the tapped banner page, the same index used into videos.
        playVideo(position);
    }
    
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // As in LiveActivity, every resources lookup passes through ScreenAdapter.adaptWidth with
        // 750.
        ScreenAdapter.adaptWidth(resources, 750);
        return resources;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Binding must come before initTitleBar and initListeners, which use the bound views.
        // unbind in onDestroy releases them.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initListeners();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    
    
}
