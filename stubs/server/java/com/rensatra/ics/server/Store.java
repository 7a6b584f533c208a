// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's in-memory data, seeded with a small estate (see {@link #seed()}). Records carry
 * the field names of the app's domain classes, so Gson writes them as the app reads them; fields
 * only the server needs are transient. Every public method is synchronized: the HTTP threads and
 * a test may use the store at the same time.
 */
public class Store {

    // ---- records ----------------------------------------------------------------------------

    /** An estate (domain.Site). */
    public static class Site {
        public Long id;
        public String name;
        public String domain;

        Site(long id, String name, String domain) {
            this.id = id;
            this.name = name;
            this.domain = domain;
        }
    }

    /** A resident account; written to the app through {@code AccountApi.userJson}. */
    public static class User {
        public Long id;
        public String username;
        /** The password as the app sends it: utils.crypto.PasswordEncryptor's output. */
        public String password;
        public String nickname;
        public String realName;
        public String identityCard;
        public String photo;
        /** Has agreed to the user agreement (domain.User.getAgree()). */
        public boolean agree;
        /** Millis, as domain.User.createDate. */
        public long createDate;
        /** Wallet PIN as the app sends it; null while none is set. */
        public String payPassword;
        public boolean firstLoginState;
        public double firstPresent;
        public boolean receiveState;
        public double balance;
        public float score;
        /** The estates the user belongs to, with whether they are recognised there. */
        public final Map<Long, Boolean> recognisedBySite = new LinkedHashMap<>();
        /** The estate the user last worked in. */
        public Long siteId;
    }

    /** A content channel (domain.Channel); channel paths the home screen looks up:
     *  "announcement", "activityCenter", "join", "publish". */
    public static class Channel {
        public Long id;
        public String name;
        public String path;
        public Long parentId;
        public Long modelId;
        transient long siteId;
    }

    /** domain.ContentType. */
    public static class ContentType {
        public Long id;
        public String name;
        public String shortName;
        public String typeImg;
        public boolean hasImg;
    }

    /** domain.Attr: an activity's details (noe = number of places). */
    public static class Attr {
        public String noe;
        public String begintime;
        public String endtime;
        public String address;
        public String tel;
        public String money;
        /** A housekeeping service's price and what it covers. */
        public String serviceMoney;
        public String serviceDescription;
    }

    /** domain.Media. */
    public static class Media {
        public Long id;
        public String path;
        public String title;

        Media(long id, String path, String title) {
            this.id = id;
            this.path = path;
            this.title = title;
        }
    }

    /** Poster of a content item, as domain.User (no private fields). */
    public static class Poster {
        public Long id;
        public String username;
        public String nickname;
        public String photo;
    }

    /** A news item, announcement or activity (domain.Content / domain.ContentDetail). */
    public static class Content {
        public Long id;
        public String title;
        public String summary;
        public String txt;
        /** Millis, as domain.Content.createDate. */
        public long createDate;
        public int upCount;
        public boolean canUp;
        public int commentCount;
        public Long channelId;
        public ContentType contentType;
        public Attr attr;
        public Poster user;
        /** Avatars of the people who signed up. */
        public List<String> photos = new ArrayList<>();
        public List<Media> pictures = new ArrayList<>();
        transient long siteId;
        /** Ids of users who signed up. */
        transient List<Long> upUserIds = new ArrayList<>();
        /** When each of them signed up (millis, by user id). */
        transient Map<Long, Long> upTimes = new LinkedHashMap<>();
    }

    /** A banner advertisement (domain.Advertisement); type 0 opens an app screen, 1 a page. */
    public static class Advertisement {
        public Long id;
        public String title;
        public String img;
        public String url;
        public int type;
        public String content;
        transient long siteId;
        transient String adSpaceName;
    }

    /** A home grid item (domain.OperateItem). */
    public static class OperateItem {
        public Long id;
        public String name;
        public String androidPath;
        public String image;
        transient long siteId;
    }

    /** domain.ParkingLot: free spaces (totRSpace) of a parking area. */
    public static class ParkingLot {
        public String areaId;
        public String areaName;
        public int totSpace;
        public int totRSpace;
        transient long siteId;
    }

    /** A message to a user (domain.Message). */
    public static class Message {
        public Long id;
        public String title;
        public String content;
        public long createDate;
        public boolean readStatus;
        /**
         * domain.MessageAttr: openType, what the message opens (message.NewsPresenter), and that
         * screen's ids; MessageApi sets them. "0" opens nothing.
         */
        public Map<String, Object> attr = new LinkedHashMap<>();
        transient long userId;
        transient long siteId;

        {
            attr.put("openType", "0");
        }
    }

    /** domain.Agreement: type "用户协议" / "隐私政策", HTML content. */
    public static class Agreement {
        public Long id;
        public String type;
        public String content;
    }

    /** APKUPdate.VersionInfo: the newest app version on offer. */
    public static class VersionInfo {
        /** The version code, as a string the app reads with Integer.valueOf. */
        public String version;
        public String description;
        /** Download path, relative to the base URL. */
        public String url;
        /** true: the user may skip this update. */
        public boolean update;
    }

    /** domain.ServiceInfo: one entry of an estate's service guide. */
    public static class ServiceInfo {
        public String title;
        public String txt;
        transient long siteId;
    }

    /**
     * database.AppSkin: the older main screen's skin (colours without "#", pictures as paths under
     * the base URL); "Thrid" is the app's own spelling.
     */
    public static class Skin {
        public String templateName;
        public String tabBarBackgoundColor;
        public String tabBar_FirstImageNormal;
        public String tabBar_FirstImageHighlight;
        public String tabBar_FirstTitleNormalColor;
        public String tabBar_FirstTitleHighlightColor;
        public String tabBar_SecondImageNormal;
        public String tabBar_SecondImageHighlight;
        public String tabBar_SecondTitleNormalColor;
        public String tabBar_SecondTitleHighlightColor;
        public String tabBar_ThridImageNormal;
        public String tabBar_ThridImageHighlight;
        public String tabBar_ThridTitleNormalColor;
        public String tabBar_ThridTitleHighlightColor;
        public String doorCardBackgound;
        public String doorImageNormal;
        public String doorImageHighlight;
        public String parkingCardBackgound;
        public String noticeHead;
    }

    /** domain.Model: model ids of goods and services for an estate. */
    public static class Model {
        public Long goodModelId;
        public Long serviceModelId;
    }

    // ---- data -------------------------------------------------------------------------------

    final Map<Long, Site> sites = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new LinkedHashMap<>();
    /** Last SMS code sent, by phone number and then template. */
    final Map<String, Map<String, String>> smsCodes = new LinkedHashMap<>();
    final List<Channel> channels = new ArrayList<>();
    final List<Content> contents = new ArrayList<>();
    final List<Advertisement> advertisements = new ArrayList<>();
    final List<OperateItem> operateItems = new ArrayList<>();
    final List<ParkingLot> parkingLots = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Agreement> agreements = new ArrayList<>();
    final Map<Long, Model> models = new LinkedHashMap<>();
    final List<ServiceInfo> serviceInfos = new ArrayList<>();
    final VersionInfo version = new VersionInfo();
    final Skin skin = new Skin();
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    // ---- seed -------------------------------------------------------------------------------

    /** Resident with every estate recognised; agreed to the user agreement. */
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "123456";
    /** Points a new resident gets on the first login. */
    public static final double FIRST_LOGIN_POINTS = 10;
    /** Wallet PIN of the seeded resident. */
    public static final String SEED_PAY_PASSWORD = "123456";
    /** A second resident who has not agreed to the user agreement yet. */
    public static final String SEED_PHONE_NOT_AGREED = "13800000002";

    public Store() {
        seed();
    }

    /** Drops everything (accounts, sessions, SMS codes, changes) and seeds the store afresh. */
    private final List<Runnable> resetHooks = new ArrayList<>();

    /** Runs the hook after every reset(): areas that keep their own data re-seed it there. */
    public synchronized void onReset(Runnable hook) {
        resetHooks.add(hook);
    }

    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();

    /** An area's Api object (e.g. FeeApi), so a test can read the data the area keeps. */
    public synchronized <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    synchronized void addArea(Object api) {
        areas.put(api.getClass(), api);
    }

    public synchronized void reset() {
        sites.clear();
        users.clear();
        sessions.clear();
        smsCodes.clear();
        channels.clear();
        contents.clear();
        advertisements.clear();
        operateItems.clear();
        parkingLots.clear();
        messages.clear();
        agreements.clear();
        models.clear();
        serviceInfos.clear();
        nextId = 1000;
        seed();
        for (Runnable hook : resetHooks) {
            hook.run();
        }
    }

    private void seed() {
        sites.put(1L, new Site(1, "振华园区", "zhenhua"));
        sites.put(2L, new Site(2, "青禾小区", "qinghe"));

        User u = newUser(SEED_PHONE, SEED_PASSWORD);
        u.id = 1L;
        u.nickname = "张三";
        u.realName = "张三";
        u.identityCard = "110101199001011234";
        u.photo = "upload/head/1.png";
        u.agree = true;
        u.createDate = millis("2026-01-05 09:30:00");
        u.payPassword = Passwords.encrypt(SEED_PAY_PASSWORD, SEED_PHONE);
        u.balance = 128.50;
        u.score = 36;
        u.receiveState = true;
        u.recognisedBySite.put(1L, true);
        u.recognisedBySite.put(2L, true);
        u.siteId = 1L;
        users.put(u.id, u);

        User v = newUser(SEED_PHONE_NOT_AGREED, SEED_PASSWORD);
        v.id = 2L;
        v.nickname = "李四";
        v.createDate = millis("2026-02-10 14:00:00");
        v.recognisedBySite.put(2L, false);
        v.siteId = 2L;
        users.put(v.id, v);

        ContentType notice = contentType(1, "公告", "upload/type/notice.png");
        ContentType activity = contentType(2, "活动", "upload/type/activity.png");
        for (Site site : sites.values()) {
            long base = site.id * 100;
            Channel announcement = channel(base + 1, site.id, "通知公告", "announcement", null);
            Channel center = channel(base + 10, site.id, "活动中心", "activityCenter", null);
            Channel official = channel(base + 11, site.id, "社区活动", "activity?contentTypeId=2", center.id);
            channel(base + 12, site.id, "我参与的", "join", center.id);
            channel(base + 13, site.id, "我发布的", "publish", center.id);

            Content older = content(base + 1, site.id, announcement.id, notice, "停水通知",
                    "因管网检修，本周六 8:00-12:00 停水。", "2026-12-01 08:00:00");
            older.summary = "本周六上午停水";
            Content newer = content(base + 2, site.id, announcement.id, notice,
                    site.name + "冬季供暖通知", "供暖已于 11 月 15 日开始，如有问题请联系物业。",
                    "2026-12-10 09:00:00");
            newer.summary = "供暖已开始";
            Content act = content(base + 3, site.id, official.id, activity, "新年游园会",
                    "欢迎业主报名参加新年游园会。", "2026-12-11 10:00:00");
            act.attr = new Attr();
            act.attr.noe = "20";
            act.attr.begintime = "2026-12-31 14:00:00";
            act.attr.endtime = "2099-12-31 18:00:00";
            act.attr.address = site.name + "中心广场";
            act.attr.tel = "0571-88880000";
            act.attr.money = "0";
            act.upUserIds.add(2L);
            act.upTimes.put(2L, millis("2026-12-12 10:00:00"));
            act.photos.add("upload/head/2.png");
            act.upCount = 1;
            act.canUp = true;
            act.pictures.add(new Media(nextId(), "upload/content/party.png", "游园会"));

            advertisement(site.id, "社区服务指南", "upload/banner/service.png", "serviceInformation.ServiceInformationActivity,", 0);
            advertisement(site.id, "社区新年活动", "upload/banner/party.png", "/res/page/party.html", 1);
            service(site.id, "便民服务（左）", "家政服务", "日常保洁、家电清洗", "/res/page/housekeeping.html");
            service(site.id, "便民服务（右上）", "送水上门", "桶装水 30 分钟送达", "/res/page/water.html");
            service(site.id, "便民服务（右下）", "快递代收", "物业服务中心代收快递", "/res/page/express.html");

            operate(site.id, "开门", "openDoor", "upload/op/door.png");
            operate(site.id, "访客通行", "visitorsPass", "upload/op/visitor.png");
            operate(site.id, "停车服务", "stopCar", "upload/op/car.png");
            operate(site.id, "场馆预订", "venueBooking", "upload/op/venue.png");
            operate(site.id, "生活缴费", "payCost", "upload/op/pay.png");
            operate(site.id, "公共报修", "publicService", "upload/op/repair.png");
            operate(site.id, "社区超市", "communitySupermarket", "upload/op/shop.png");
            operate(site.id, "视频监控", "videoList", "upload/op/video.png");

            parkingLot(site.id, "A" + site.id, site.name + "地面停车场", 120, 8);
            parkingLot(site.id, "B" + site.id, site.name + "地下停车场", 300, 0);

            serviceInfo(site.id, "物业服务中心", site.name + "物业服务中心位于 1 号楼一层，工作时间 8:30-17:30。");
            serviceInfo(site.id, "报修电话", "24 小时报修电话：0571-88880000。");

            Model model = new Model();
            model.goodModelId = 10 + site.id;
            model.serviceModelId = 20 + site.id;
            models.put(site.id, model);
        }
        // the older housekeeping and home repair lists (ui.activity.HousekeepingActivity,
        // MaintenanceFamilyActivity) read channel 1 and channel 5 when they are given none
        ContentType service = contentType(4, "便民服务", "upload/type/service.png");
        Channel housekeeping = channel(1, 1L, "家政服务", "housekeeping", null);
        Content cleaning = content(11, 1L, housekeeping.id, service, "日常保洁",
                "擦窗、拖地、厨卫清洁，保洁员上门服务。", "2026-11-20 09:00:00");
        cleaning.summary = "2 小时起约";
        cleaning.attr.serviceMoney = "50";
        cleaning.attr.tel = "0571-88881111";
        cleaning.attr.serviceDescription = "每小时 50 元，含清洁工具";
        Channel homeRepair = channel(5, 1L, "家庭维修", "homeRepair", null);
        Content plumbing = content(12, 1L, homeRepair.id, service, "水电维修",
                "水管、电路、灯具等上门检修。", "2026-11-21 09:00:00");
        plumbing.summary = "当天上门";
        plumbing.attr.serviceMoney = "30";
        plumbing.attr.tel = "0571-88882222";
        plumbing.attr.serviceDescription = "上门费 30 元，材料另计";
        message(1L, 1L, "物业费账单", "您 12 月的物业费账单已生成。", "2026-12-02 10:00:00", false);
        message(1L, 1L, "报修已受理", "您提交的报修已受理。", "2026-12-05 15:20:00", false);
        message(1L, 1L, "欢迎入住", "欢迎使用青禾+。", "2026-01-05 09:31:00", true);

        Agreement ua = new Agreement();
        ua.id = 1L;
        ua.type = "用户协议";
        ua.content = "<h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议。</p>";
        agreements.add(ua);
        Agreement pp = new Agreement();
        pp.id = 2L;
        pp.type = "隐私政策";
        pp.content = "<h3>隐私政策</h3><p>我们仅为提供服务收集必要的信息。</p>";
        agreements.add(pp);

        skin.templateName = "default";
        skin.tabBarBackgoundColor = "FFFFFF";
        String[] tabs = {"home", "community", "me"};
        String[] images = new String[6];
        for (int i = 0; i < 3; i++) {
            images[2 * i] = "upload/skin/" + tabs[i] + ".png";
            images[2 * i + 1] = "upload/skin/" + tabs[i] + "_selected.png";
        }
        skin.tabBar_FirstImageNormal = images[0];
        skin.tabBar_FirstImageHighlight = images[1];
        skin.tabBar_SecondImageNormal = images[2];
        skin.tabBar_SecondImageHighlight = images[3];
        skin.tabBar_ThridImageNormal = images[4];
        skin.tabBar_ThridImageHighlight = images[5];
        skin.tabBar_FirstTitleNormalColor = skin.tabBar_SecondTitleNormalColor = skin.tabBar_ThridTitleNormalColor = "999999";
        skin.tabBar_FirstTitleHighlightColor = skin.tabBar_SecondTitleHighlightColor = skin.tabBar_ThridTitleHighlightColor = "DF3031";
        skin.doorCardBackgound = "upload/skin/door_card.png";
        skin.doorImageNormal = "upload/skin/door.png";
        skin.doorImageHighlight = "upload/skin/door_pressed.png";
        skin.parkingCardBackgound = "upload/skin/parking_card.png";
        skin.noticeHead = "upload/skin/notice.png";

        // The app's own versionCode is 1: the seed offers that same version, so no update
        version.version = "1";
        version.description = "功能优化";
        version.url = "app/download/ics.apk";
        version.update = true;
    }

    private long nextId() {
        return nextId++;
    }

    private User newUser(String phone, String plainPassword) {
        User u = new User();
        u.username = phone;
        u.password = Passwords.encrypt(plainPassword, phone);
        return u;
    }

    private ContentType contentType(long id, String name, String img) {
        ContentType t = new ContentType();
        t.id = id;
        t.name = name;
        t.shortName = name;
        t.typeImg = img;
        t.hasImg = true;
        return t;
    }

    private Channel channel(long id, long siteId, String name, String path, Long parentId) {
        Channel c = new Channel();
        c.id = id;
        c.siteId = siteId;
        c.name = name;
        c.path = path;
        c.parentId = parentId;
        c.modelId = 1L;
        channels.add(c);
        return c;
    }

    private Content content(long id, long siteId, long channelId, ContentType type, String title,
                            String txt, String createDate) {
        Content c = new Content();
        c.id = id;
        c.siteId = siteId;
        c.channelId = channelId;
        c.contentType = type;
        c.title = title;
        c.txt = "<p>" + txt + "</p>";
        c.createDate = millis(createDate);
        c.attr = new Attr();
        c.canUp = false;
        Poster p = new Poster();
        p.id = 0L;
        p.username = "wuye";
        p.nickname = "物业服务中心";
        p.photo = "upload/head/wuye.png";
        c.user = p;
        contents.add(c);
        return c;
    }

    private void advertisement(long siteId, String title, String img, String url, int type) {
        Advertisement a = new Advertisement();
        a.id = nextId();
        a.siteId = siteId;
        a.adSpaceName = "广告版位";
        a.title = title;
        a.img = img;
        a.url = url;
        a.type = type;
        a.content = title;
        advertisements.add(a);
    }

    /** An advertisement of the older home's 便民服务 tiles (that space). */
    private void service(long siteId, String space, String title, String content, String url) {
        advertisement(siteId, title, "upload/ad/service.png", url, 1);
        Advertisement a = advertisements.get(advertisements.size() - 1);
        a.adSpaceName = space;
        a.content = content;
    }

    private void operate(long siteId, String name, String androidPath, String image) {
        OperateItem o = new OperateItem();
        o.id = nextId();
        o.siteId = siteId;
        o.name = name;
        o.androidPath = androidPath;
        o.image = image;
        operateItems.add(o);
    }

    private void serviceInfo(long siteId, String title, String txt) {
        ServiceInfo i = new ServiceInfo();
        i.siteId = siteId;
        i.title = title;
        i.txt = txt;
        serviceInfos.add(i);
    }

    private void parkingLot(long siteId, String areaId, String areaName, int total, int free) {
        ParkingLot p = new ParkingLot();
        p.siteId = siteId;
        p.areaId = areaId;
        p.areaName = areaName;
        p.totSpace = total;
        p.totRSpace = free;
        parkingLots.add(p);
    }

    private void message(long userId, long siteId, String title, String text, String date,
                         boolean read) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.siteId = siteId;
        m.title = title;
        m.content = text;
        m.createDate = millis(date);
        m.readStatus = read;
        messages.add(m);
    }

    // ---- accounts and sessions --------------------------------------------------------------

    public synchronized User findUser(String phone) {
        for (User u : users.values()) {
            if (u.username.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(Long id) {
        return id == null ? null : users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Adds a resident; password is the plain text, stored as the app will send it. */
    public synchronized User addUser(String phone, String plainPassword) {
        return registerUser(phone, Passwords.encrypt(plainPassword, phone));
    }

    /** Adds a resident with the password in the form the app sends it. */
    public synchronized User registerUser(String phone, String sentPassword) {
        User u = new User();
        u.username = phone;
        u.password = sentPassword;
        u.id = nextId();
        u.nickname = phone;
        u.createDate = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    /** Starts a session and returns its token. */
    public synchronized String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    /** The user of a session token, or null. */
    public synchronized User sessionUser(String token) {
        return token == null ? null : users.get(sessions.get(token));
    }

    public synchronized boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /** Ends every session of a user (after a password reset). */
    public synchronized void closeSessions(User u) {
        sessions.values().removeIf(id -> id.equals(u.id));
    }

    /** Removes a resident and ends their sessions (account deletion). */
    public synchronized void removeUser(User u) {
        closeSessions(u);
        users.remove(u.id);
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    /** Makes and keeps a 6-digit SMS code for the phone and template. */
    public synchronized String newSmsCode(String phone, String template) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(template, code);
        return code;
    }

    /** The last code sent to the phone for the template, or null. */
    public synchronized String smsCode(String phone, String template) {
        Map<String, String> byTemplate = smsCodes.get(phone);
        return byTemplate == null ? null : byTemplate.get(template);
    }

    /** The last code sent to the phone for any template, or null. */
    public synchronized String lastSmsCode(String phone) {
        Map<String, String> byTemplate = smsCodes.get(phone);
        if (byTemplate == null || byTemplate.isEmpty()) {
            return null;
        }
        String last = null;
        for (String c : byTemplate.values()) {
            last = c;
        }
        return last;
    }

    /** A code is good once: it is removed when it matches. */
    public synchronized boolean useSmsCode(String phone, String template, String code) {
        Map<String, String> byTemplate = smsCodes.get(phone);
        if (code == null || byTemplate == null || !code.equals(byTemplate.get(template))) {
            return false;
        }
        byTemplate.remove(template);
        return true;
    }

    // ---- estate data ------------------------------------------------------------------------

    public synchronized Site site(Long id) {
        return id == null ? null : sites.get(id);
    }

    public synchronized List<Site> sites() {
        return new ArrayList<>(sites.values());
    }

    public synchronized List<Channel> channels(Long siteId, Long parentId) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : channels) {
            if (siteId != null && c.siteId != siteId) {
                continue;
            }
            if (parentId != null && !parentId.equals(c.parentId)) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    /** Content of an estate and channel (either may be null = any), newest first. */
    public synchronized List<Content> contents(Long siteId, Long channelId) {
        List<Content> out = new ArrayList<>();
        for (Content c : contents) {
            if (siteId != null && c.siteId != siteId) {
                continue;
            }
            if (channelId != null && !channelId.equals(c.channelId)) {
                continue;
            }
            out.add(c);
        }
        out.sort((a, b) -> Long.compare(b.createDate, a.createDate));
        return out;
    }

    public synchronized Content content(Long id) {
        for (Content c : contents) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Advertisement> advertisements(Long siteId, String adSpaceName) {
        List<Advertisement> out = new ArrayList<>();
        for (Advertisement a : advertisements) {
            if ((siteId == null || a.siteId == siteId)
                    && (adSpaceName == null || adSpaceName.equals(a.adSpaceName))) {
                out.add(a);
            }
        }
        return out;
    }

    public synchronized List<OperateItem> operateItems(Long siteId) {
        List<OperateItem> out = new ArrayList<>();
        for (OperateItem o : operateItems) {
            if (siteId == null || o.siteId == siteId) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized List<ParkingLot> parkingLots(Long siteId, String areaId) {
        List<ParkingLot> out = new ArrayList<>();
        for (ParkingLot p : parkingLots) {
            if ((siteId == null || p.siteId == siteId)
                    && (areaId == null || areaId.equals(p.areaId))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Sets the free spaces of a parking area (all areas with that id). */
    public synchronized void setFreeSpaces(String areaId, int free) {
        for (ParkingLot p : parkingLots) {
            if (p.areaId.equals(areaId)) {
                p.totRSpace = free;
            }
        }
    }

    public synchronized List<Message> messages(long userId, Long siteId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == userId && (siteId == null || m.siteId == siteId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Adds an unread message for a user. */
    public synchronized Message addMessage(long userId, long siteId, String title, String text) {
        message(userId, siteId, title, text, now(), false);
        return messages.get(messages.size() - 1);
    }

    /** Adds a banner to a site's home page; type 0 names an app screen ("Name," opens it). */
    public synchronized Advertisement addAdvertisement(long siteId, String title, String url, int type) {
        advertisement(siteId, title, "upload/banner/service.png", url, type);
        return advertisements.get(advertisements.size() - 1);
    }

    public synchronized int unreadCount(long userId, Long siteId) {
        int n = 0;
        for (Message m : messages(userId, siteId)) {
            if (!m.readStatus) {
                n++;
            }
        }
        return n;
    }

    public synchronized List<Agreement> agreements() {
        return new ArrayList<>(agreements);
    }

    public synchronized List<ServiceInfo> serviceInfos(Long siteId) {
        List<ServiceInfo> out = new ArrayList<>();
        for (ServiceInfo i : serviceInfos) {
            if (siteId == null || i.siteId == siteId) {
                out.add(i);
            }
        }
        return out;
    }

    public synchronized Model model(Long siteId) {
        return siteId == null ? null : models.get(siteId);
    }

    // ---- app version ------------------------------------------------------------------------

    public synchronized VersionInfo version() {
        return version;
    }

    /** The skin the older main screen asks for (url_get_app_skin). */
    public synchronized Skin skin() {
        return skin;
    }

    /**
     * Sets the version the server offers. The app (versionCode 1) offers an update only when this
     * is higher. skippable: whether the user may cancel it (VersionInfo.update).
     */
    public synchronized void setServedVersion(int versionCode, boolean skippable) {
        version.version = String.valueOf(versionCode);
        version.update = skippable;
    }

    /** Same, keeping whether the update may be skipped. */
    public synchronized void setServedVersion(int versionCode) {
        version.version = String.valueOf(versionCode);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (local time) as millis. */
    static long millis(String dateTime) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }
}
