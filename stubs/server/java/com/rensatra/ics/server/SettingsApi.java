// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings and the user's own data: the service list, feedback, profile edits (nickname, real
 * name, ID number, password, avatar), account deletion, my homes (cells, with the estate's
 * buildings and flats to pick from), receipt addresses and collections. Parameter names are the
 * ones the app's callers send (MySettingsActivity, ServiceListActivity, FeedbackActivity,
 * NicknameActivity, ModifyPwdActivity, BasicDataActivity, MyCellActivity,
 * AddOrEditAddressActivity, SelectAddressActivity, MyReceiptAddressActivity,
 * AddOrEditReceiptAddressActivity, impl.CollectionView).
 */
public final class SettingsApi {

    /** A building or block of an estate (domain.Region). */
    static final class Region {
        final Long id;
        final String name;
        final transient long siteId;

        Region(long id, long siteId, String name) {
            this.id = id;
            this.siteId = siteId;
            this.name = name;
        }
    }

    /** A flat in a building (domain.Assets). */
    static final class Assets {
        final Long id;
        final String assetsId;
        final String assetsName;
        final int chargeBodyType = 1;
        final transient long regionId;

        Assets(long id, long regionId, String name) {
            this.id = id;
            this.regionId = regionId;
            this.assetsId = "A" + id;
            this.assetsName = name;
        }
    }

    /** A home the user has bound (domain.Cell). */
    static final class Cell {
        Long id;
        Long siteId;
        String siteName;
        Long regionId;
        String regionName;
        Long assetsId;
        String assetsName;
        String householderName;
        String householderTel;
        /** Approved by the estate office. */
        boolean state;
        transient long userId;
    }

    /** A delivery address (domain.ReceiptAddress). */
    static final class ReceiptAddress {
        Long id;
        String receiver;
        String tel;
        String address;
        /** The default address. */
        boolean choose;
        transient long userId;
        transient Long siteId;
    }

    /** A product the user has collected (domain.ShopProduct, the fields the list shows). */
    static final class Product {
        Long id;
        String name;
        double price;
        String img;
        Long categoryId;
        boolean collectable = true;
        JsonObject modelAttr = new JsonObject();
    }

    /** A product category (domain.ProductType). */
    static final class ProductType {
        final Long id;
        final String name;

        ProductType(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** What a user sent through the feedback screen. */
    static final class Feedback {
        long userId;
        Long siteId;
        String content;
    }

    private final Store store;
    private final AccountApi accounts;
    /** Where url_upload_file keeps the files (the avatar is one of them). */
    private final RepairApi uploads;

    private final List<Region> regions = new ArrayList<>();
    private final List<Assets> assets = new ArrayList<>();
    private final List<Cell> cells = new ArrayList<>();
    private final List<ReceiptAddress> addresses = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<ProductType> productTypes = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    /** userId -> collected product ids. */
    private final Map<Long, List<Long>> collections = new java.util.LinkedHashMap<>();
    private long nextId;

    SettingsApi(Store store, AccountApi accounts, RepairApi uploads) {
        this.store = store;
        this.accounts = accounts;
        this.uploads = uploads;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_service_list", this::serviceList);
        routes.put("url_feedback", accounts.signedIn(this::feedback));
        routes.put("url_client_user_edit", accounts.signedIn(this::editUser));
        routes.put("url_delete_account", accounts.signedIn(this::deleteAccount));
        routes.put("url_my_cell", accounts.signedIn(this::myCells));
        routes.put("url_add_or_edit_cell", accounts.signedIn(this::saveCell));
        routes.put("url_delete_cell", accounts.signedIn(this::deleteCell));
        routes.put("url_region_list_by_site", this::regions);
        routes.put("url_assets_list_by_region", this::assets);
        routes.put("url_receipt_address_list", accounts.signedIn(this::receiptAddresses));
        routes.put("url_add_or_edit_receipt_address", accounts.signedIn(this::saveReceiptAddress));
        routes.put("url_address_add_or_update", accounts.signedIn(this::saveReceiptAddress));
        routes.put("url_delete_receipt", accounts.signedIn(this::deleteReceiptAddress));
        routes.put("url_collection_page_list", accounts.signedIn(this::collectionPage));
    }

    private synchronized void seed() {
        regions.clear();
        assets.clear();
        cells.clear();
        addresses.clear();
        feedbacks.clear();
        productTypes.clear();
        products.clear();
        collections.clear();
        nextId = 5000;
        for (Store.Site site : store.sites()) {
            for (int b = 1; b <= 2; b++) {
                Region r = new Region(site.id * 100 + b, site.id, b + "幢");
                regions.add(r);
                for (int f = 1; f <= 2; f++) {
                    assets.add(new Assets(r.id * 100 + f, r.id, "1单元" + f + "01室"));
                }
            }
        }
        Store.User u = store.findUser(Store.SEED_PHONE);
        Cell c = new Cell();
        c.id = nextId++;
        c.userId = u.id;
        c.siteId = 1L;
        c.siteName = store.site(1L).name;
        c.regionId = 101L;
        c.regionName = "1幢";
        c.assetsId = 10101L;
        c.assetsName = "1单元101室";
        c.householderName = "张三";
        c.householderTel = Store.SEED_PHONE;
        c.state = true;
        cells.add(c);

        ReceiptAddress a = new ReceiptAddress();
        a.id = nextId++;
        a.userId = u.id;
        a.siteId = 1L;
        a.receiver = "张三";
        a.tel = Store.SEED_PHONE;
        a.address = "振华园区1幢1单元101室";
        a.choose = true;
        addresses.add(a);

        productTypes.add(new ProductType(1, "家政服务"));
        productTypes.add(new ProductType(2, "维修服务"));
        products.add(product(301, 1, "日常保洁", 80, "小时", "2小时起，自带工具"));
        products.add(product(302, 1, "家电清洗", 120, "台", "空调、油烟机深度清洗"));
        products.add(product(303, 2, "水管维修", 50, "次", "上门检修水管"));
        List<Long> mine = new ArrayList<>();
        mine.add(301L);
        mine.add(303L);
        collections.put(u.id, mine);
    }

    private static Product product(long id, long categoryId, String name, double price, String unit, String text) {
        Product p = new Product();
        p.id = id;
        p.categoryId = categoryId;
        p.name = name;
        p.price = price;
        p.img = "upload/product/" + id + ".png";
        p.modelAttr.addProperty("unit", unit);
        p.modelAttr.addProperty("serviceDescription", text);
        return p;
    }

    // ---- settings ---------------------------------------------------------------------------

    /** GET query: siteId. The estate's service agreements (domain.Agreement: type, content). */
    private Reply serviceList(Request r) {
        Store.Site site = store.site(r.longParam("siteId"));
        if (site == null) {
            return Reply.refused("园区不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(agreement("物业服务协议", "<p>" + site.name + "物业服务内容、标准及收费说明。</p>"));
        out.add(agreement("便民服务指南", "<p>" + site.name + "家政、维修、快递代收等便民服务的办理方式。</p>"));
        return Reply.objs(out);
    }

    private static JsonObject agreement(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        return o;
    }

    /** POST form: opinionContent, siteId. An empty opinion is refused. */
    private Reply feedback(Request r, Store.User u) {
        String text = r.param("opinionContent");
        if (text == null || text.trim().isEmpty()) {
            return Reply.refused("反馈内容不能为空");
        }
        if (text.length() > 200) {
            return Reply.refused("反馈内容不能超过200字");
        }
        Feedback f = new Feedback();
        f.userId = u.id;
        f.siteId = r.longParam("siteId");
        f.content = text;
        synchronized (this) {
            feedbacks.add(f);
        }
        return Reply.ok("提交成功");
    }

    /** The feedback stored so far, oldest first. */
    synchronized List<String> feedbackTexts(long userId) {
        List<String> out = new ArrayList<>();
        for (Feedback f : feedbacks) {
            if (f.userId == userId) {
                out.add(f.content);
            }
        }
        return out;
    }

    /**
     * POST form: siteId and one of nickname, realName, identityCard (NicknameActivity), password +
     * oldPassword (ModifyPwdActivity, both encrypted), mediaId (BasicDataActivity, an uploaded
     * file). Answers the updated domain.User with the session's token.
     */
    private Reply editUser(Request r, Store.User u) {
        synchronized (store) {
            String nickname = r.param("nickname");
            String realName = r.param("realName");
            String identityCard = r.param("identityCard");
            String password = r.param("password");
            if (nickname != null) {
                if (nickname.length() < 2 || nickname.length() > 10) {
                    return Reply.refused("昵称长度为2-10个字符");
                }
                u.nickname = nickname;
            }
            if (realName != null) {
                if (!realName.matches("[\\u4e00-\\u9fa5]+")) {
                    return Reply.refused("真实姓名只能为汉字");
                }
                u.realName = realName;
            }
            if (identityCard != null) {
                if (!identityCard.matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return Reply.refused("身份证号格式不正确");
                }
                u.identityCard = identityCard.toUpperCase();
            }
            if (password != null) {
                if (!u.password.equals(r.param("oldPassword"))) {
                    return Reply.refused("原密码错误");
                }
                u.password = password;
            }
            Long mediaId = r.longParam("mediaId");
            if (mediaId != null) {
                String path = null;
                for (RepairApi.Upload up : uploads.uploads()) {
                    if (mediaId.equals(up.id) && up.userId == u.id) {
                        path = up.path;
                    }
                }
                if (path == null) {
                    return Reply.refused("文件不存在");
                }
                u.photo = path;
            }
        }
        return Reply.obj(accounts.userJson(u, r.token));
    }

    /** POST form: siteId. Deletes the session's account with its homes and addresses. */
    private Reply deleteAccount(Request r, Store.User u) {
        synchronized (this) {
            cells.removeIf(c -> c.userId == u.id);
            addresses.removeIf(a -> a.userId == u.id);
            collections.remove(u.id);
        }
        store.removeUser(u);
        return Reply.ok("注销成功");
    }

    // ---- my homes ---------------------------------------------------------------------------

    /** GET query: siteId. The user's homes in that estate. */
    private Reply myCells(Request r, Store.User u) {
        return Reply.objs(cells(u.id, r.longParam("siteId")));
    }

    /** The user's homes, in an estate or (siteId null) in all. */
    synchronized List<Cell> cells(long userId, Long siteId) {
        List<Cell> out = new ArrayList<>();
        for (Cell c : cells) {
            if (c.userId == userId && (siteId == null || siteId.equals(c.siteId))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * POST form: id (edit only), siteId, regionId, assetsId, householderName, householderTel.
     * The flat must be in the building, the building in the estate; a flat is bound once per user.
     */
    private Reply saveCell(Request r, Store.User u) {
        Store.Site site = store.site(r.longParam("siteId"));
        String name = r.param("householderName");
        String tel = r.param("householderTel");
        if (site == null) {
            return Reply.refused("园区不存在");
        }
        if (name == null || tel == null) {
            return Reply.refused("请填写户主姓名和联系电话");
        }
        if (!AccountApi.isPhone(tel)) {
            return Reply.refused("手机号格式不正确");
        }
        synchronized (this) {
            Region region = region(r.longParam("regionId"));
            Assets flat = flat(r.longParam("assetsId"));
            if (region == null || region.siteId != site.id || flat == null || flat.regionId != region.id) {
                return Reply.refused("请选择正确的楼幢和房号");
            }
            Long id = r.longParam("id");
            Cell cell = null;
            if (id != null) {
                for (Cell c : cells) {
                    if (c.id.equals(id) && c.userId == u.id) {
                        cell = c;
                    }
                }
                if (cell == null) {
                    return Reply.refused("房产不存在");
                }
            }
            for (Cell c : cells) {
                if (c != cell && c.userId == u.id && c.assetsId.equals(flat.id)) {
                    return Reply.refused("该房产已绑定");
                }
            }
            if (cell == null) {
                cell = new Cell();
                cell.id = nextId++;
                cell.userId = u.id;
                cells.add(cell);
            }
            cell.siteId = site.id;
            cell.siteName = site.name;
            cell.regionId = region.id;
            cell.regionName = region.name;
            cell.assetsId = flat.id;
            cell.assetsName = flat.assetsName;
            cell.householderName = name;
            cell.householderTel = tel;
            // Waits for the estate office to check the householder
            cell.state = false;
        }
        return Reply.ok(r.param("id") == null ? "添加成功" : "修改成功");
    }

    /** POST form: id, siteId. Removes one of the user's homes. */
    private Reply deleteCell(Request r, Store.User u) {
        Long id = r.longParam("id");
        synchronized (this) {
            if (id == null || !cells.removeIf(c -> c.id.equals(id) && c.userId == u.id)) {
                return Reply.refused("房产不存在");
            }
        }
        return Reply.ok("删除成功");
    }

    Region region(Long id) {
        for (Region g : regions) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    Assets flat(Long id) {
        for (Assets a : assets) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** GET query: siteId. The estate's buildings. */
    private Reply regions(Request r) {
        Long site = r.longParam("siteId");
        List<Region> out = new ArrayList<>();
        synchronized (this) {
            for (Region g : regions) {
                if (site != null && g.siteId == site) {
                    out.add(g);
                }
            }
        }
        return Reply.objs(out);
    }

    /** GET query: siteId, regionId. The building's flats. */
    private Reply assets(Request r) {
        Long region = r.longParam("regionId");
        List<Assets> out = new ArrayList<>();
        synchronized (this) {
            for (Assets a : assets) {
                if (region != null && a.regionId == region) {
                    out.add(a);
                }
            }
        }
        return Reply.objs(out);
    }

    // ---- receipt addresses ------------------------------------------------------------------

    /** GET query: siteId. The user's addresses, the default one first. */
    private Reply receiptAddresses(Request r, Store.User u) {
        return Reply.objs(receiptAddresses(u.id, r.longParam("siteId")));
    }

    /** The user's addresses in an estate (siteId null: all), the default one first. */
    synchronized List<ReceiptAddress> receiptAddresses(long userId, Long siteId) {
        List<ReceiptAddress> out = new ArrayList<>();
        for (ReceiptAddress a : addresses) {
            if (a.userId == userId && (siteId == null || siteId.equals(a.siteId))) {
                if (a.choose) {
                    out.add(0, a);
                } else {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /**
     * POST form: addressId (edit only), siteId, receiver, tel, address, choose. A new default
     * address takes the default from the others.
     */
    private Reply saveReceiptAddress(Request r, Store.User u) {
        String receiver = r.param("receiver");
        String tel = r.param("tel");
        String address = r.param("address");
        if (receiver == null || tel == null || address == null) {
            return Reply.refused("请填写收货人、电话和地址");
        }
        if (!AccountApi.isPhone(tel)) {
            return Reply.refused("手机号格式不正确");
        }
        boolean choose = "true".equals(r.param("choose"));
        synchronized (this) {
            Long id = r.longParam("addressId");
            ReceiptAddress target = null;
            if (id != null) {
                for (ReceiptAddress a : addresses) {
                    if (a.id.equals(id) && a.userId == u.id) {
                        target = a;
                    }
                }
                if (target == null) {
                    return Reply.refused("地址不存在");
                }
            } else {
                target = new ReceiptAddress();
                target.id = nextId++;
                target.userId = u.id;
                target.siteId = r.longParam("siteId");
                addresses.add(target);
            }
            if (choose) {
                for (ReceiptAddress a : addresses) {
                    if (a.userId == u.id) {
                        a.choose = false;
                    }
                }
            }
            target.receiver = receiver;
            target.tel = tel;
            target.address = address;
            target.choose = choose;
        }
        return Reply.ok(r.param("addressId") == null ? "添加成功" : "修改成功");
    }

    /** DELETE query: addressId, siteId. */
    private Reply deleteReceiptAddress(Request r, Store.User u) {
        Long id = r.longParam("addressId");
        synchronized (this) {
            if (id == null || !addresses.removeIf(a -> a.id.equals(id) && a.userId == u.id)) {
                return Reply.refused("地址不存在");
            }
        }
        return Reply.ok("删除成功");
    }

    // ---- collections ------------------------------------------------------------------------

    /** The categories of collectable products; ShopApi serves them in url_product_type_list. */
    synchronized List<ProductType> productTypes() {
        return new ArrayList<>(productTypes);
    }

    /** Whether the user has collected the product (url_product_collection is ShopApi's). */
    public synchronized boolean isCollected(long userId, long productId) {
        List<Long> mine = collections.get(userId);
        return mine != null && mine.contains(productId);
    }

    /** Collects the product, or uncollects it when collected; true when it is now collected. */
    synchronized boolean toggleCollection(long userId, long productId) {
        List<Long> mine = collections.computeIfAbsent(userId, k -> new ArrayList<>());
        if (mine.remove(productId)) {
            return false;
        }
        mine.add(productId);
        return true;
    }

    /** GET query: siteId, categoryId (optional), currentPage. A page of the user's collections. */
    private Reply collectionPage(Request r, Store.User u) {
        Long category = r.longParam("categoryId");
        List<Product> out = new ArrayList<>();
        synchronized (this) {
            List<Long> mine = collections.get(u.id);
            for (Product p : products) {
                if (mine != null && mine.contains(p.id) && (category == null || category.equals(p.categoryId))) {
                    out.add(p);
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }
}
