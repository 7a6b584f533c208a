// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: estates, channels and content, banner, home grid, parking count, message
 * count and wallet; the older main screen's skin and headlines. Parameter names are the ones the app's callers send
 * (main.presenter.MainPresenter and MinePresenter, SelectorMessageTypeActivity).
 */
final class HomeApi {

    private final Store store;
    private final AccountApi accounts;

    HomeApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_site_list", this::sites);
        routes.put("url_channel_list", this::channels);
        routes.put("url_get_content_page_list", this::contentPage);
        routes.put("url_get_content_list", this::contentList);
        routes.put("url_get_content_detail", this::contentDetail);
        routes.put("url_product_collect", accounts.signedIn(this::collect));
        routes.put("url_advertisement_list", this::advertisements);
        routes.put("url_get_operate_list", this::operateItems);
        routes.put("url_parking_count", this::parkingCount);
        routes.put("url_get_model_id", this::modelIds);
        routes.put("url_get_news_count", accounts.signedIn(this::newsCount));
        routes.put("url_get_my_purse", accounts.signedIn(this::myPurse));
        routes.put("url_get_service_info", this::serviceInfo);
        routes.put("url_get_app_skin", this::skin);
    }

    /** An unknown estate is refused; no siteId means the user's current one. */
    private Long siteId(Request r) {
        Long id = r.longParam("siteId");
        if (id != null) {
            return id;
        }
        Store.User u = accounts.sessionUser(r);
        return u == null ? null : u.siteId;
    }

    /** GET. Every estate; recognised says whether the session's user is recognised there. */
    private Reply sites(Request r) {
        Store.User u = accounts.sessionUser(r);
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (Store.Site s : store.sites()) {
                boolean recognised = u != null && Boolean.TRUE.equals(u.recognisedBySite.get(s.id));
                out.add(AccountApi.siteJson(s, recognised));
            }
        }
        return Reply.objs(out);
    }

    /** GET query: siteId, parentId (optional: the children of that channel). */
    private Reply channels(Request r) {
        Long site = siteId(r);
        if (store.site(site) == null) {
            return Reply.refused("园区不存在");
        }
        return Reply.objs(store.channels(site, r.longParam("parentId")));
    }

    /**
     * GET query: siteId, channelId, currentPage, pageSize (also channelOption, fullParam).
     * channelOption 1 also lists the channel's children; userId: only what that user posted.
     */
    private Reply contentPage(Request r) {
        List<Store.Content> list = contents(r);
        return list == null ? Reply.refused("园区不存在")
                : Reply.page(forUser(list, accounts.sessionUser(r)), r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** POST form: siteId, channelId, channelOption (the older home's headlines): the whole list, unpaged. */
    private Reply contentList(Request r) {
        List<Store.Content> list = contents(r);
        return list == null ? Reply.refused("园区不存在") : Reply.objs(list);
    }

    /** The contents as answered, canUp worked out for the session's user (as the detail does). */
    static List<JsonObject> forUser(List<Store.Content> list, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Content c : list) {
            out.add(forUser(c, u));
        }
        return out;
    }

    /** canUp: the user may still sign up. */
    private static JsonObject forUser(Store.Content c, Store.User u) {
        JsonObject o = Reply.GSON.toJsonTree(c).getAsJsonObject();
        o.addProperty("canUp", c.canUp && (u == null || !c.upUserIds.contains(u.id)));
        return o;
    }

    /** The estate's contents that contentPage and contentList answer, or null for an unknown estate. */
    private List<Store.Content> contents(Request r) {
        Long site = siteId(r);
        if (store.site(site) == null) {
            return null;
        }
        List<Store.Content> list = store.contents(site, r.longParam("channelId"));
        if ("1".equals(r.param("channelOption")) && r.longParam("channelId") != null) {
            for (Store.Channel child : store.channels(site, r.longParam("channelId"))) {
                list.addAll(store.contents(site, child.id));
            }
            list.sort((a, b) -> Long.compare(b.createDate, a.createDate));
        }
        Long userId = r.longParam("userId");
        if (userId != null) {
            list.removeIf(c -> c.user == null || !userId.equals(c.user.id));
        }
        return list;
    }

    /** GET query: contentId, siteId. canUp: the session's user may still sign up. */
    private Reply contentDetail(Request r) {
        Store.Content c = store.content(r.longParam("contentId"));
        if (c == null) {
            return Reply.refused("内容不存在");
        }
        Store.User u = accounts.sessionUser(r);
        JsonObject o;
        synchronized (store) {
            o = forUser(c, u);
        }
        // the older housekeeping detail: true while the user has not collected it
        o.addProperty("canCollect", u == null || !store.area(SettingsApi.class).isCollected(u.id, c.id));
        return Reply.obj(o);
    }

    /**
     * GET query: siteId, contentId (the older housekeeping detail). Collects the content, or
     * uncollects it when collected, in the user's collections as url_product_collection does.
     */
    private Reply collect(Request r, Store.User u) {
        Store.Content c = store.content(r.longParam("contentId"));
        if (c == null) {
            return Reply.refused("内容不存在");
        }
        return Reply.ok(store.area(SettingsApi.class).toggleCollection(u.id, c.id) ? "收藏成功" : "已取消收藏");
    }

    /** GET query: siteId, adSpaceName. */
    private Reply advertisements(Request r) {
        return Reply.objs(store.advertisements(siteId(r), r.param("adSpaceName")));
    }

    /** GET query: template (the one the app already has). The skin the server offers now. */
    private Reply skin(Request r) {
        return Reply.obj(store.skin());
    }

    /** GET query: siteId. */
    private Reply operateItems(Request r) {
        return Reply.objs(store.operateItems(siteId(r)));
    }

    /** GET query: siteId, areaId (optional). */
    private Reply parkingCount(Request r) {
        return Reply.objs(store.parkingLots(siteId(r), r.param("areaId")));
    }

    /** GET query: siteId. */
    private Reply modelIds(Request r) {
        Store.Model model = store.model(siteId(r));
        return model == null ? Reply.refused("园区不存在") : Reply.obj(model);
    }

    /** GET query: siteId. domain.MessageCount: the user's unread messages. */
    private Reply newsCount(Request r, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("count", store.unreadCount(u.id, r.longParam("siteId")));
        return Reply.obj(o);
    }

    /** GET query: siteId. domain.MyPurse: wallet balance and points. */
    private Reply myPurse(Request r, Store.User u) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("balance", u.balance);
            o.addProperty("score", u.score);
            o.addProperty("rate", 1.0f);
            o.addProperty("agreementName", "钱包服务协议");
            o.addProperty("agreementUrl", "/res/page/purse-agreement.html");
            o.addProperty("scoreUrl", "/res/page/score-rules.html");
            o.add("benefit", new JsonObject()); // domain.MyPurse.BenefitBean: no wallet offer running
        }
        return Reply.obj(o);
    }

    /**
     * GET query: siteId. The estate's service guide: ServiceInformationActivity reads the entries
     * (objs, domain.ServiceInfo), main.ServiceInfoActivity the same guide as one HTML page (obj).
     */
    private Reply serviceInfo(Request r) {
        Long site = siteId(r);
        if (store.site(site) == null) {
            return Reply.refused("园区不存在");
        }
        List<Store.ServiceInfo> entries = store.serviceInfos(site);
        StringBuilder html = new StringBuilder();
        for (Store.ServiceInfo i : entries) {
            html.append("<h3>").append(i.title).append("</h3><p>").append(i.txt).append("</p>");
        }
        return Reply.objAndObjs(html.toString(), entries);
    }
}
