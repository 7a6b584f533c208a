/*
 * Shows a site's cameras in a grid and a still picture of the selected camera. The list is fetched
 * once, the first time the fragment is both visible and has its views (whichever of
 * setUserVisibleHint or onActivityCreated sees that first), and again on pull-to-refresh;
 * refreshType tells the shared response handlers which case they serve. Each list load and each
 * item click marks one item checked and calls loadCameraPicture, which fetches that camera's
 * picture path and hands it to showPicture for Glide. Both requests bind to the host activity's
 * lifecycle by casting context, so that activity must be an RxAppCompatActivity.
 */
package com.rensatra.ics.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.CameraPath;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.netwok.NetworkChecker;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.SquareShowLiveActivity;
import com.rensatra.ics.ui.adapter.CameraLiveAdapter;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollGridLayoutManager;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 视频监控的fragment
 *
 */


public class CameraLiveFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set to null by unbind in onDestroyView, so
     * callbacks that can arrive later check these views for null.
     */
    @BindView(R.id.trl_camera_info)
    TwinklingRefreshLayout mTrlCameraInfo;
    @BindView(R.id.image_square)
    ImageView mImageSquare;
    @BindView(R.id.tv_camera_name)
    TextView mTvCameraName;
    @BindView(R.id.recycle_view_camera)
    RecyclerView mRvCamera;


    private Channel channel;
    /**
     * Position of the checked camera in cameraPaths; item clicks set it and it is kept across list
     * reloads.
     */
    private int selectedIndex = 0;
    private Context context;
    private CameraLiveAdapter adapter;
    private List<CameraPath> cameraPaths;
    /**
     * Path of the last fetched picture; it outlives the view, so initViews can show it again when
     * the view is recreated.
     */
    private String picturePath;
    /**
     * 1 for the first load, 2 for a pull-to-refresh; only 2 makes the list handlers close the
     * refresh header.
     */
    private int refreshType = 1;
    /**
     * Set as soon as the first load starts so the two lifecycle callbacks do not both request the
     * list; onDestroy clears it.
     */
    private boolean dataLoaded = false;
    private int channelIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_live, container, false);
        // 绑定到butterknife
        unbinder = ButterKnife.bind(this, view);
        // initViews creates the adapter that initListeners attaches its click listener to, so this
        // order is required.
        initViews();
        initListeners();

        return view;
    }


    Unbinder unbinder;

    private void initViews() {
        if (isAdded()) {
            context = getActivity();
            // The list is only created when absent, so items kept from an earlier load are handed
            // to the new adapter.
            if (cameraPaths == null) cameraPaths = new ArrayList<>();

            mRvCamera.setHasFixedSize(true);
            // Grid with a span count of 3, laid out horizontally.
            mRvCamera.setLayoutManager(new ScrollGridLayoutManager(context, 3, ScrollGridLayoutManager.HORIZONTAL, false));
            final SinaRefreshView sinaRefreshView = new SinaRefreshView(context);
            sinaRefreshView.setArrowResource(R.drawable.arrow);
            sinaRefreshView.setTextColor(0xff745D5C);
            mTrlCameraInfo.setHeaderView(sinaRefreshView);
            final LoadingView loadingView = new LoadingView(context);
            mTrlCameraInfo.setBottomView(loadingView);
            // Load-more is turned off; only pull-to-refresh is used, and onLoadMore just closes
            // the footer.
            mTrlCameraInfo.setEnableLoadmore(false);

            adapter = new CameraLiveAdapter(context, cameraPaths);
            mRvCamera.setAdapter(adapter);

            // Redisplays a picture path fetched before this view was created; with none yet,
            // showPicture does nothing.
            showPicture();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Needs the views to exist (mTrlCameraInfo non-null) and no earlier load, so a hint
        // arriving before onCreateView is left to onActivityCreated.
        if (isVisibleToUser && isVisible() && mTrlCameraInfo != null && !dataLoaded) {
            dataLoaded = true;
            refreshType = 1;
            loadCameraPaths();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Catches the case where the visibility hint was already true before the views existed, so
        // the first load is not missed.
        if (getUserVisibleHint() && isVisible() && mTrlCameraInfo != null && !dataLoaded) {
            dataLoaded = true;
            refreshType = 1;
            loadCameraPaths();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared so that, if this instance is shown again after being destroyed, the first-load
        // check passes once more.
        dataLoaded = false;
    }

    private void initListeners() {
        mTrlCameraInfo.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Marks the request as a pull-to-refresh so its handlers close the refresh header.
                refreshType = 2;
                loadCameraPaths();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                mTrlCameraInfo.finishLoadmore();
            }
        });

        adapter.setOnItemClickListener(new CameraLiveAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int pos) {
                selectedIndex = pos;
                // Compares by id against the clicked item, so every entry sharing that id is
                // checked and all others unchecked; the loop reads the field, which after a reload
                // holds the newest list.
                for (CameraPath cameraPath : cameraPaths) {
                    if (cameraPaths.get(selectedIndex).getId().equals(cameraPath.getId())) {
                        cameraPath.setCheck(true);
                    } else {
                        cameraPath.setCheck(false);
                    }
                }

                // Redraws all rows so the previous selection loses its check mark, then fetches
                // the newly selected camera's picture.
                adapter.notifyDataSetChanged();
                loadCameraPicture(selectedIndex);
            }
        });

        mImageSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraLiveFragment.this.startActivity(new Intent(context, SquareShowLiveActivity.class));
            }
        });
    }

    /**
     * 加载所选摄像头的图像路径，并显示摄像头名称
     */
    private void loadCameraPicture(int selectIndex) {
        // The size check skips indexes beyond the current list, and the view check skips calls
        // after the view is unbound.
        if (mTvCameraName != null && cameraPaths != null && cameraPaths.size() > selectIndex) {
            mTvCameraName.setText(cameraPaths.get(selectIndex).getName());

            Map<String, Object> params = new HashMap<>();
            // The picture is requested by site id and the selected camera's channel id, sent as a
            // form POST.
            params.put("siteId", UserInfo.siteId);
            params.put("channelId", cameraPaths.get(selectIndex).getChannelId());

            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                    .postForm(getString(R.string.url_get_camera_picture_url), params)
                    .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            NetworkChecker.check(context);
                        }
                    })
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    })
                    .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                        @Override
                        public void onSuccess(String s) {
                            // Only a parsed result with a payload updates picturePath; otherwise
                            // the picture already shown stays.
                            NormalJson video = JsonUtils.parseObject(context, s, Media.class, true);
                            if (video != null && video.getObj() != null) {
                                picturePath = ((Media) video.getObj()).getPath();
                                showPicture();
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

    }

    /**
     * 将图像展示到图像栏中
     */
    private void showPicture() {
        // 实时图像显示
        if (!StringUtils.isEmpty(picturePath) && mImageSquare != null) {
            // UrlBuilder turns the stored path into a full URL; the placeholder shows while
            // loading and the error image on failure, the memory cache is skipped so a bitmap held
            // in memory is not reused, and a thumbnail at 10% size is shown first.
            Glide.with(context)
                    .load(UrlBuilder.getUrl(picturePath))
                    .placeholder(R.mipmap.banner_default_home)
                    .error(R.mipmap.fabulous_normal)
                    .skipMemoryCache(true)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(mImageSquare);
        }
    }

    /**
     * 请求摄像头监控列表，下拉刷新时延迟结束刷新状态
     */
    @SuppressLint("HandlerLeak")
    private void loadCameraPaths() {
        if (1 == refreshType) {
        }


        Map<String, Object> params = new HashMap<>();
        // Only the site id is sent, as a GET query.
        params.put("siteId", UserInfo.siteId);


        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_camera_paths), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        NetworkChecker.check(context);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        // A parsed result always replaces cameraPaths; when that list is null or
                        // empty the adapter is not updated and no picture is requested.
                        ListJson json = JsonUtils.parseList(context, s, CameraPath.class, true);
                        if (json != null) {
                            cameraPaths = json.getObjs();
                            if (cameraPaths != null && cameraPaths.size() > 0) {
                                // selectedIndex survives a refresh, so it is reset when the new
                                // list is shorter than before.
                                if (selectedIndex >= cameraPaths.size()) selectedIndex = 0;
                                // Example: a refresh that goes from 5 cameras with selectedIndex 4
                                // to 3 cameras resets the index to 0, so item 0 is checked before
                                // the adapter gets the list.
                                cameraPaths.get(selectedIndex).setCheck(true);
                                adapter.setItems(cameraPaths);
                                adapter.notifyDataSetChanged();
                                loadCameraPicture(selectedIndex);
                            }
                        }

                        // A pull-to-refresh keeps its header open for 1500 ms after a response,
                        // then closes it on the activity's UI thread; the null check covers a view
                        // unbound during the wait. The first load skips this.
                        if (2 == refreshType) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mTrlCameraInfo != null) mTrlCameraInfo.finishRefreshing();
                                        }
                                    });
                                }
                            }, 1500);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the header is closed at once, with no delay.
                        if (2 == refreshType && mTrlCameraInfo != null) {
                            mTrlCameraInfo.finishRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置通道信息
     */
    public void setChannelInfo(int channelIndex, Channel channel) {
        // Stores the channel and its position as given by the caller.
        this.channel = channel;
        this.channelIndex = channelIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the null checks in the network
        // callbacks rely on.
        unbinder.unbind();
    }
}
