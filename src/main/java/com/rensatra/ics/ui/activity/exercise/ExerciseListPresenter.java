/*
 * Loads data for the exercise screen and pushes the results into an ExerciseListView. loadChannels
 * fetches the channel list for a parent id and keeps it in a field. loadContentPage needs that
 * list to pick a channel id and does nothing until it has been filled, while the two user-scoped
 * loaders use the channel id given at construction instead. Every request is a GET with a query
 * map that shows a progress dialog while subscribed and closes it when the stream ends. Failures
 * go through showLoadFailure, which picks between a load error and a network error.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.text.TextUtils;

import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ExerciseListPresenter {

    private ExerciseCenterActivity activity;
    private ExerciseListView view;//特定接口作为view

    /**
     * Channel list from the latest loadChannels success. It is null until then, and is reset to
     * null when a response cannot be parsed.
     */
    private List<Channel> channels;
    /**
     * Channel id given by the caller and sent by the user-scoped loaders; loadContentPage derives
     * its own instead.
     */
    private Long channelId;


    public ExerciseListPresenter(ExerciseCenterActivity activity, ExerciseListView view, Long channelId) {
        this.activity = activity;
        this.view = view;
        this.channelId = channelId;
    }

    /** 找到“活动内容”的频道id */
    private Long findContentChannelId() {
        // The parent ids of the channels whose paths are join and publish are the ids to skip.
        // Example: join and publish channels have parent ids 10 and 11 and the list holds ids 1,
        // 2, 3 in order. Channel 1 is neither 10 nor 11, so 1 is returned even if it is the join
        // channel itself.
        Long joinId = findParentIdByPath("join");
        Long publishId = findParentIdByPath("publish");

        if (channels != null && joinId != null && publishId != null) {
            //如果频道列表不为空且参加id和发布id都不为空
            for (Channel channel : channels) {
                //遍历频道列表
                if (!channel.getId().equals(joinId) && !channel.getId().equals(publishId)) {
                    //如果频道id既不等于参加id也不等于发布id，则返回该频道id
                    return channel.getId();
                }
            }
        }
        // Null when either path is absent, the list is missing, or every channel id matches one of
        // the two. loadContentPage then sends a null channelId.
        return null;
    }

    /** 获取指定路径的父级id */
    private Long findParentIdByPath(String path) {
        if (channels == null) {
            return null;
        }

        // The first channel with an equal path wins; TextUtils.equals also matches when both sides
        // are null.
        for (Channel channel : channels) {
            if (TextUtils.equals(path, channel.getPath())) {
                return channel.getParentId();
            }
        }
        return null;
    }

    /** 加载频道列表 */
    public void loadChannels(Long parentId) {
        // showLoading runs before the request. The progress dialog is shown separately on
        // subscribe and closed on terminate, which covers both success and error.
        view.showLoading();
        // Raw Map, so values of mixed types share one query map: Long ids here, and strings, ints
        // and booleans in the other loaders.
        Map map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("parentId", parentId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_channel_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        view.setRefreshing(false);
                        ListJson json = JsonUtils.parseListJson(activity, result, Channel.class, true);
                        // The field is overwritten on every success. A failed parse therefore
                        // leaves channels null and blocks loadContentPage until the next
                        // successful load.
                        channels = json != null ? json.getObjs() : null;
                        // An empty list counts as no data and shows the empty state, though it is
                        // still kept in channels.
                        if (json != null && channels != null && channels.size() != 0) {
                            view.showChannels(channels);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadContentPage(boolean next, int page) {
        // Channels must be loaded first; without them the call returns before touching the view or
        // the network.
        if (channels == null) {

            return;
        }
        view.showLoading();
        Map map = new HashMap<>();
        // next requests the page after the given one: page 3 with next true asks for page 4, and
        // with next false it reloads page 3. Each page holds five items.
        map.put("currentPage", next ? page + 1 : page);
        map.put("siteId", UserInfo.siteId);
        map.put("channelId", findContentChannelId());
        // channelOption is 2 here and 1 in the user-scoped loaders. fullParam is sent only by this
        // loader and loadUserContentPage.
        map.put("channelOption", "2");
        map.put("fullParam", true);
        map.put("length", 5);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        view.setRefreshing(false);
                        // A null parse result, not an empty page, is what shows the empty state;
                        // an empty page still goes to showData.
                        PageJson json = JsonUtils.parsePageJson(activity, result, Content.class);
                        if (json != null) {
                            view.showData(json, next);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** 加载已上传活动内容页 */
    public void loadUploadedContentPage(boolean next, int page) {
        // Unlike the other loaders, this calls neither onLoadStart nor setLoading(false). Only
        // the progress dialog signals loading.
        Map map = new HashMap<>();
        // Same paging rule as loadContentPage. This loader targets the uploaded-content endpoint
        // and adds the user's id, with no fullParam.
        map.put("currentPage", next ? page + 1 : page);
        map.put("siteId", UserInfo.siteId);
        // Uses the constructor's channelId, so it works without a prior loadChannels.
        map.put("channelId", channelId);
        map.put("channelOption", "1");
        map.put("userId", UserInfo.userId);
        map.put("length", 5);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_content_up_page_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing and the empty-state rule match loadContentPage.
                        PageJson json = JsonUtils.parsePageJson(activity, result, Content.class);
                        if (json != null) {
                            view.showData(json, next);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** 加载个人发布的活动内容页 */
    public void loadUserContentPage(boolean next, int page) {
        // Same endpoint as loadContentPage, but with the presenter's channelId, option "1" and the
        // user's id. It never calls setLoading(false); failures show an error message.
        view.showLoading();
        Map map = new HashMap<>();
        map.put("currentPage", next ? page + 1 : page);
        map.put("siteId", UserInfo.siteId);
        map.put("channelId", channelId);
        map.put("channelOption", "1");
        map.put("length", 5);
        map.put("fullParam", true);
        map.put("userId", UserInfo.userId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        PageJson json = JsonUtils.parsePageJson(activity, result, Content.class);
                        if (json != null) {
                            view.showData(json, next);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Ends the refresh. With a network available the failure is treated as a load error;
     * otherwise the no-network message is shown.
     */
    private void showLoadFailure() {
        view.setRefreshing(false);
        // Connectivity is checked when the failure arrives, so a connection lost after the request
        // started still shows the no-network state.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            view.showError("加载失败，请稍后重试");
        } else {
            view.showNetworkError();
        }
    }
}
