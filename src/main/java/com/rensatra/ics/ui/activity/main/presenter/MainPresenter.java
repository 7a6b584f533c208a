/*
 * Drives the main screen by sending GET requests through the shared Retrofit client and passing
 * the parsed results to a ContentView. Every request adds the current UserInfo.siteId and is bound
 * to the activity's lifecycle; most failure handlers show the exception message, or a fixed
 * "network connection failed" text when the message is empty. The channel flow is chained:
 * syncChannelList fills ChannelCache by path, then starts loadChannels and loadAnnouncement, and
 * loadChannels calls loadFirstContent once it has stored the child channels in the channels field.
 * The remaining load methods do not depend on that chain or on each other.
 */
package com.rensatra.ics.ui.activity.main.presenter;

import android.text.TextUtils;

import com.rensatra.ics.cache.ChannelCache;
import com.rensatra.ics.utils.common.DeviceUtils;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.MessageCount;
import com.rensatra.ics.domain.Model;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.domain.ParkingLot;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.activity.main.callback.ContentView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MainPresenter {

    private MainActivity activity;
    private ContentView view;
    /**
     * Stays null until a loadChannels response parses with a non-null list; findParentIdByPath and
     * findOtherChannelId iterate it without a null check, so they depend on the guard in
     * loadFirstContent.
     */
    private List<Channel> channels;

    public MainPresenter(ContentView view, MainActivity activity) {
        new ArrayList<>();
        this.view = view;
        this.activity = activity;
    }

    /**
     * Linear scan that returns the parentId of the first channel whose path equals the argument,
     * or null when none matches; TextUtils.equals also treats two null paths as equal.
     */
    private Long findParentIdByPath(String path) {
        for (Channel channel : channels) {
            if (TextUtils.equals(path, channel.getPath())) {
                return channel.getParentId();
            }
        }
        return null;
    }

    /**
     * Precondition: ChannelCache must already hold an "activityCenter" entry, because its id is
     * read directly as the parentId filter; syncChannelList fills the cache before calling this.
     */
    private void loadChannels() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        query.put("parentId", ChannelCache.get("activityCenter").getId());
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_channel_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, Channel.class, true);
                        if (listJson == null)
                            return;
                        // Replaces the field with the fresh list, and only a non-null list
                        // continues the chain to the first-content request.
                        channels = listJson.getObjs();
                        if (channels != null)
                            loadFirstContent();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The same message-or-fallback pattern is repeated in most failure
                        // handlers in this class.
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // First channel that is neither the parent of "join" nor the parent of "publish"
    private Long findOtherChannelId() {
        // Example: for channels with ids 1, 2 and 3, where "join" has parentId 1 and "publish" has
        // parentId 2, the loop skips 1 and 2 and returns 3; if every channel is one of those two
        // parents, the result is null.
        Long joinParentId = findParentIdByPath("join");
        Long publishParentId = findParentIdByPath("publish");
        for (Channel channel : channels) {
            if (!channel.getId().equals(joinParentId) && !channel.getId().equals(publishParentId))
                return channel.getId();
        }
        return null;
    }

    /**
     * Requests a single item (page 1, page size 1) with fullParam set from the channel chosen by
     * findOtherChannelId. The early return makes a call made before channels is filled do nothing.
     */
    public void loadFirstContent() {
        if (channels == null)
            return;
        Map<String, Object> query = new HashMap<>();
        query.put("currentPage", 1);
        query.put("siteId", UserInfo.siteId);
        // Can be null when findOtherChannelId finds no match, and the null is placed into the
        // query map unchanged.
        query.put("channelId", findOtherChannelId());
        query.put("channelOption", "2");
        query.put("fullParam", true);
        query.put("pageSize", 1);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        PageJson pageJson = JsonUtils.parsePageJson(activity, result, Content.class);
                        // The whole PageJson goes to the view, whereas loadAnnouncement passes on
                        // only the first Content of its page.
                        if (pageJson != null)
                            view.showPage(pageJson);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses the quiet parse variant, and its failure handler is empty, so an error leaves the view
     * as it was.
     */
    public void loadContentDetail(Long contentId) {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        query.put("contentId", contentId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_get_content_detail), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(activity, result, ContentDetail.class, true);
                        if (normalJson != null) {
                            // getObj may still return null, and that null is passed straight to
                            // showContentDetail.
                            ContentDetail contentDetail = (ContentDetail) normalJson.getObj();
                            view.showContentDetail(contentDetail);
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

    /**
     * While the request runs, a progress dialog is opened on subscribe and closed on terminate,
     * which covers both success and error. An empty areaId leaves the areaId parameter out of the
     * query.
     */
    public void loadParkingCount(String areaId) {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        if (!TextUtils.isEmpty(areaId))
            query.put("areaId", areaId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_parking_count), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(dis -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, ParkingLot.class, true);
                        int total = 0;
                        if (listJson != null && listJson.getObjs() != null) {
                            List<ParkingLot> parkingLots = listJson.getObjs();
                            // An empty list returns here and leaves progress visibility unchanged,
                            // while a null list or a failed parse makes it visible.
                            if (parkingLots.size() <= 0) {
                                return;
                            }
                            for (ParkingLot lot : parkingLots) {
                                // Each value is a string parsed with Integer.valueOf. Example:
                                // lots with "3" and "0" give a total of 3, which hides the
                                // progress view; if every lot gives "0", the total is 0 and it
                                // stays visible.
                                total += Integer.valueOf(lot.getTotRSpace());
                            }
                            if (total > 0) {
                                view.setProgressVisible(false);
                            } else
                                view.setProgressVisible(true);
                        } else {
                            view.setProgressVisible(true);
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

    /**
     * Stores each of the two model ids in DeviceUtils only when present, so an id missing from the
     * response leaves whatever DeviceUtils held before. Failures are not reported to the view.
     */
    public void loadModelIds() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(activity.getString(R.string.url_get_model_id), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson json = JsonUtils.parseNormalJson(activity, result, Model.class);
                        if (json != null) {
                            Model model = (Model) json.getObj();
                            if (model != null) {
                                if (model.getGoodModelId() != null)
                                    DeviceUtils.setGoodModelId(Long.valueOf(model.getGoodModelId().longValue()));
                                if (model.getServiceModelId() != null)
                                    DeviceUtils.setServiceModelId(Long.valueOf(model.getServiceModelId().longValue()));
                            }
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

    /**
     * There are four outcomes. A non-empty list is shown; an empty list shows a "no carousel
     * images" message; a null list or failed parse shows the empty state; a request failure shows
     * the error text and the empty state.
     */
    public void loadAdvertisements() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        query.put("adSpaceName", "广告版位");
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_advertisement_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, Advertisement.class, false);
                        if (listJson != null && listJson.getObjs() != null) {
                            List<Advertisement> advertisements = listJson.getObjs();
                            if (advertisements.size() > 0)
                                view.showAdvertisements(advertisements);
                            else
                                view.showMessage("暂无轮播图");
                        } else
                            view.showEmpty();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches every channel of the site without a parent filter and caches each one under its
     * path, so a later channel with the same path replaces an earlier one. The two follow-up loads
     * run only when at least one channel arrives, because loadChannels reads from the cache this
     * fills.
     */
    public void syncChannelList() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_channel_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, Channel.class, false);
                        if (listJson != null) {
                            // This local list shadows the channels field; the field is set only in
                            // loadChannels.
                            List<Channel> channels = listJson.getObjs();
                            if (channels != null && channels.size() > 0) {
                                for (Channel channel : channels) {
                                    ChannelCache.put(channel.getPath(), channel);
                                }
                                loadChannels();
                                loadAnnouncement();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests a page of size 1 and shows only its first Content; an empty or null page makes no
     * view call.
     */
    public void loadAnnouncement() {
        Channel announceChannel = ChannelCache.get("announcement");
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        // Falls back to channel "2" when the announcement channel is not cached
        query.put("channelId", announceChannel == null ? "2" : announceChannel.getId());
        query.put("channelOption", "1");
        query.put("pageSize", 1);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        PageJson pageJson = JsonUtils.parsePageJson(activity, result, Content.class);
                        if (pageJson != null) {
                            List<Content> contents = pageJson.getObjs();
                            if (contents != null && contents.size() > 0) {
                                view.showContent(contents.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadOperateItems() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(ResourceUtils.getString(R.string.url_get_operate_list), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson listJson = JsonUtils.parseListJson(activity, result, OperateItem.class, false);
                        if (listJson != null) {
                            List<OperateItem> items = listJson.getObjs();
                            // An empty or null list makes no view call, so items already shown
                            // stay in place.
                            if (items != null && items.size() > 0) {
                                view.showOperateItems(items);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (!TextUtils.isEmpty(e.getMessage()))
                            view.showMessage(e.getMessage());
                        else
                            view.showMessage("网络连接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the same count endpoint as MinePresenter.loadMessageCount but passes the count to
     * showTab; failures are not reported.
     */
    public void loadNewsCount() {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(activity.getString(R.string.url_get_news_count), query)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson json = JsonUtils.parseNormalJson(activity, result, MessageCount.class);
                        if (json != null && json.getObj() != null) {
                            MessageCount messageCount = (MessageCount) json.getObj();
                            view.showTab(messageCount.getCount());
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
