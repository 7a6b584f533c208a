// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Doors and visitors: the doors (domain.Access) a resident may use on an estate, each with the
 * resident's homes behind it (assetsDTOS); opening a door (url_open_door, OpenDoorActivity's door
 * pages); a visitor registered for a home (url_visitor_check_in), whose pass the server makes as a
 * page (url_visitor_pass) the app shows and shares. A door is a device: it is not rebuilt, the
 * stand-in just records each opening, the same for the estate's door controller that the older
 * door page (ui.fragment.AccessFragment) calls straight (url_ibms_open_door).
 */
public final class AccessApi {

    /** One of the resident's homes behind a door (domain.Assets). */
    static final class Asset {
        Long id;
        String assetsId;
        String assetsName;
        transient long siteId;
        transient long userId;
    }

    /** A door of an estate (domain.Access). */
    static final class Door {
        Long id;
        String name;
        String description;
        /** The door's channel on the controller; a door without one cannot be opened remotely. */
        String channel;
        List<Asset> assetsDTOS = new ArrayList<>();
        transient long siteId;
    }

    /** A door opened by a resident (or by the controller's infcode). */
    public static final class Opening {
        public Long userId;
        public Long siteId;
        public String channel;
        public long time;
    }

    /** A registered visitor and the pass made for them. */
    public static final class Visitor {
        public Long id;
        public Long userId;
        public Long siteId;
        public Long assetsId;
        public String visitor;
        public long arriveTime;
        public boolean car;
        public String code;
    }

    private final Store store;
    private final AccountApi accounts;
    private final List<Door> doors = new ArrayList<>();
    private final List<Asset> assets = new ArrayList<>();
    private final List<Opening> openings = new ArrayList<>();
    private final List<Visitor> visitors = new ArrayList<>();
    private long nextId;

    AccessApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_access_list", accounts.signedIn(this::list));
        routes.put("url_open_door", accounts.signedIn(this::open));
        routes.put("url_ibms_open_door", this::controllerOpen);
        routes.put("url_visitor_check_in", accounts.signedIn(this::checkIn));
        routes.put("url_visitor_pass", this::pass);
    }

    private synchronized void seed() {
        doors.clear();
        assets.clear();
        openings.clear();
        visitors.clear();
        nextId = 5000;
        asset(1, 1, "ZH-1-1-101", "1栋1单元101");
        asset(2, 1, "QH-3-2-302", "3栋2单元302");
        door(2, 1, "东门", "振华园区东门（人行）", "0/0/68");
        door(3, 1, "北门", "振华园区北门（车行）", "0/0/61");
        door(4, 1, "地库入口", "地下车库电梯厅", null);
        door(5, 2, "南门", "青禾小区南门", "0/1/12");
    }

    private void asset(long siteId, long userId, String code, String name) {
        Asset a = new Asset();
        a.id = 500L + assets.size() + 1;
        a.assetsId = code;
        a.assetsName = name;
        a.siteId = siteId;
        a.userId = userId;
        assets.add(a);
    }

    private void door(long id, long siteId, String name, String description, String channel) {
        Door d = new Door();
        d.id = id;
        d.siteId = siteId;
        d.name = name;
        d.description = description;
        d.channel = channel;
        doors.add(d);
    }

    /** The openings recorded so far, oldest first. */
    public synchronized List<Opening> openings() {
        return new ArrayList<>(openings);
    }

    /** The visitors registered so far, oldest first. */
    public synchronized List<Visitor> visitors() {
        return new ArrayList<>(visitors);
    }

    private static boolean recognised(Store.User u, Long siteId) {
        return siteId != null && Boolean.TRUE.equals(u.recognisedBySite.get(siteId));
    }

    /** The doors of the estate the user may use, each with the user's homes there. */
    private List<Door> doorsOf(Store.User u, Long siteId) {
        List<Door> out = new ArrayList<>();
        if (!recognised(u, siteId)) {
            return out;
        }
        for (Door d : doors) {
            if (d.siteId != siteId) {
                continue;
            }
            Door copy = new Door();
            copy.id = d.id;
            copy.name = d.name;
            copy.description = d.description;
            copy.channel = d.channel;
            copy.siteId = d.siteId;
            for (Asset a : assets) {
                if (a.siteId == siteId && a.userId == u.id) {
                    copy.assetsDTOS.add(a);
                }
            }
            out.add(copy);
        }
        return out;
    }

    /** GET query: siteId. The doors of the estate (none for a resident not recognised there). */
    private Reply list(Request r, Store.User u) {
        synchronized (this) {
            return Reply.objs(doorsOf(u, r.longParam("siteId")));
        }
    }

    /** POST form: channelId, siteId. Opens the user's door with that channel. */
    private Reply open(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        String channel = r.param("channelId");
        synchronized (this) {
            for (Door d : doorsOf(u, site)) {
                if (channel != null && channel.equals(d.channel)) {
                    record(u.id, site, channel);
                    return Reply.ok("开门成功");
                }
            }
        }
        return Reply.refused("很抱歉，您暂无开门权限");
    }

    /**
     * The estate's door controller (no session: a device on the estate's network). POST form:
     * infcode (the door's channel), instructions (1 = open).
     */
    private Reply controllerOpen(Request r) {
        String channel = r.param("infcode");
        synchronized (this) {
            for (Door d : doors) {
                if (channel != null && channel.equals(d.channel) && "1".equals(r.param("instructions"))) {
                    record(null, d.siteId, channel);
                    return Reply.ok("开门成功");
                }
            }
        }
        return Reply.refused("开门失败");
    }

    private void record(Long userId, Long siteId, String channel) {
        Opening o = new Opening();
        o.userId = userId;
        o.siteId = siteId;
        o.channel = channel;
        o.time = System.currentTimeMillis();
        openings.add(o);
    }

    /**
     * POST form: arriveTime (millis), car, assetsId, visitor, siteId. Registers a visitor for one
     * of the user's homes on the estate and answers the pass as obj {url} (domain.Attr).
     */
    private Reply checkIn(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        Long assetsId = r.longParam("assetsId");
        String name = r.param("visitor");
        if (name == null || name.trim().isEmpty()) {
            return Reply.refused("请填写访客姓名");
        }
        synchronized (this) {
            Asset home = null;
            for (Door d : doorsOf(u, site)) {
                for (Asset a : d.assetsDTOS) {
                    if (a.id.equals(assetsId)) {
                        home = a;
                    }
                }
            }
            if (home == null) {
                return Reply.refused("该用户未开通门禁卡，不可生成访客通行证");
            }
            Visitor v = new Visitor();
            v.id = ++nextId;
            v.userId = u.id;
            v.siteId = site;
            v.assetsId = home.id;
            v.visitor = name.trim();
            Long arrive = r.longParam("arriveTime");
            v.arriveTime = arrive == null ? System.currentTimeMillis() : arrive;
            v.car = Boolean.parseBoolean(r.param("car"));
            v.code = UUID.randomUUID().toString().replace("-", "");
            visitors.add(v);
            Map<String, String> pass = new java.util.LinkedHashMap<>();
            String host = r.host == null ? "127.0.0.1:" + StandInServer.DEFAULT_PORT : r.host;
            pass.put("url", "http://" + host + "/app/visitor/pass?code=" + v.code);
            pass.put("address", home.assetsName);
            return Reply.obj(pass);
        }
    }

    /** GET query: code. The pass page of a registered visitor (what the visitor shows at the door). */
    private Reply pass(Request r) {
        String code = r.param("code");
        synchronized (this) {
            for (Visitor v : visitors) {
                if (v.code.equals(code)) {
                    String home = "";
                    for (Asset a : assets) {
                        if (a.id.equals(v.assetsId)) {
                            home = a.assetsName;
                        }
                    }
                    return Reply.text("<html><body><h3>访客通行证</h3><p>访客：" + v.visitor + "</p><p>访问：" + home
                            + "</p><p>通行码：" + v.code + "</p></body></html>", "text/html;charset=UTF-8");
                }
            }
        }
        return Reply.refused("通行证不存在");
    }
}
