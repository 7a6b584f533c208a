// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Life payment: a resident's homes (domain.Assets), the fee items of an estate (PayModel), the
 * fees due per home (SumAssets, PayFeeInfo, OtherPayFeeInfo), paying them through
 * {@link PaymentApi#pay} and the family bill of paid fees (PropertyPay, PayDetail). Parameter
 * names are the ones the app's callers send (lifePayment.*, impl.LifePaymentView,
 * ui.view.payment.PayPresenter, FamilyBillActivity, SearchResultActivity, ui.fragment.*FeeDetail).
 * A fee is paid by a charge body: 1 property (物业), 2 ownership (置业).
 */
public final class FeeApi {

    /** A resident's home (domain.Assets). */
    public static final class Asset {
        public Long id;
        public String assetsId;
        public String assetsName;
        public int chargeBodyType;
        transient long userId;
        transient long siteId;
    }

    /** A fee item an estate charges (domain.PayModel); water and electricity the app adds itself. */
    public static final class PayModel {
        public Long id;
        public String name;
        transient long siteId;
    }

    /** One fee due (domain.SumAssetsList / PayFeeInfo / OtherPayFeeInfo); charge_state 1 = paid. */
    public static final class Fee {
        public String id;
        public String receivable_id;
        public String assetsId;
        public String item_name;
        public String item_type;
        public int charge_body;
        public int charge_state;
        public String should_date;
        public String start_date;
        public String end_date;
        public String charge_period;
        public String month;
        public String year;
        public double should_amount;
        public double actual_should_amount;
        public double uncharge_amount;
        public double actual_amount;
        public String project_name;
        public String property_name;
        public String property_no;
        public String region_name;
        public String last_degree;
        public String this_degree;
        public String price;
        transient Long payModelId;
    }

    /** A paid fee as the family bill lists it (domain.PropertyPay); paymentTypeNum 2 = property. */
    public static final class Payment {
        public Long id;
        public long createTime;
        public String money;
        public String payMonth;
        public String paymentType;
        public int paymentTypeNum;
        public String roomName;
        public int state;
        transient long userId;
        transient long siteId;
        transient String sn;
        transient Fee fee;
    }

    private final Store store;
    private final AccountApi accounts;
    private final PaymentApi payments;
    private final List<Asset> assets = new ArrayList<>();
    private final List<PayModel> models = new ArrayList<>();
    private final List<Fee> fees = new ArrayList<>();
    private final List<Payment> paid = new ArrayList<>();
    private long nextId;

    FeeApi(Store store, AccountApi accounts, PaymentApi payments) {
        this.store = store;
        this.accounts = accounts;
        this.payments = payments;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_family_list", accounts.signedIn(this::homes));
        routes.put("url_add_family", accounts.signedIn(this::addHome));
        routes.put("url_pay_family_add_or_update", accounts.signedIn(this::saveHome));
        routes.put("url_delete_family", accounts.signedIn(this::deleteHome));
        routes.put("url_get_payment_model", this::models);
        routes.put("url_get_sumlist_app", accounts.signedIn(this::sumList));
        routes.put("url_get_payment_water_list", r -> itemList(r, "水费", null));
        routes.put("url_get_payment_electric_list", r -> itemList(r, "电费", null));
        routes.put("url_get_payment_other_list", r -> itemList(r, null, r.longParam("itemId")));
        routes.put("url_post_assets_pay", accounts.signedIn(this::payOne));
        routes.put("url_post_multi_assets_pay", accounts.signedIn(this::payMany));
        routes.put("url_post_different_multi_assets_pay", accounts.signedIn(this::payMany));
        routes.put("url_get_my_payment_page_list", accounts.signedIn(this::familyBill));
        routes.put("url_get_payment_detail", accounts.signedIn(this::paymentDetail));
    }

    // ---- seed -------------------------------------------------------------------------------

    /** Home 1幢1单元101室 of the seeded resident in 振华园区: property fees 120.80, ownership 1500. */
    private void seed() {
        synchronized (store) {
            assets.clear();
            models.clear();
            fees.clear();
            paid.clear();
            nextId = 1;
            Asset home = new Asset();
            home.id = 1L;
            home.assetsId = "ZH-01-0101";
            home.assetsName = "1幢1单元101室";
            home.chargeBodyType = 1;
            home.userId = 1L;
            home.siteId = 1L;
            assets.add(home);
            model(1L, 1L, "物业费");
            model(2L, 1L, "维修基金");

            Fee old = fee(home, "物业费", 1L, 1, "2026-11", 60.00);
            old.charge_state = 1;
            Payment p = new Payment();
            p.id = nextId++;
            p.createTime = Store.millis("2026-11-05 10:12:00");
            p.money = "60.00";
            p.payMonth = "2026-11";
            p.paymentType = "物业费";
            p.paymentTypeNum = 2;
            p.roomName = home.assetsName;
            p.state = 1;
            p.userId = 1L;
            p.siteId = 1L;
            p.fee = old;
            paid.add(p);

            fee(home, "物业费", 1L, 1, "2026-12", 60.00);
            Fee water = fee(home, "水费", null, 1, "2026-12", 18.50);
            water.last_degree = "120";
            water.this_degree = "125";
            water.price = "3.70";
            Fee power = fee(home, "电费", null, 1, "2026-12", 42.30);
            power.last_degree = "3310";
            power.this_degree = "3380";
            power.price = "0.60";
            fee(home, "维修基金", 2L, 2, "2026-12", 1500.00);
        }
    }

    private void model(long id, long siteId, String name) {
        PayModel m = new PayModel();
        m.id = id;
        m.siteId = siteId;
        m.name = name;
        models.add(m);
    }

    public Fee fee(Asset home, String item, Long modelId, int chargeBody, String month, double amount) {
        Fee f = new Fee();
        f.id = String.valueOf(nextId++);
        // A fee's id is its receivable id: the other-fee screens send the id as the receivable id
        f.receivable_id = f.id;
        f.assetsId = home.assetsId;
        f.item_name = item;
        f.item_type = item;
        f.payModelId = modelId;
        f.charge_body = chargeBody;
        f.should_date = month + "-01";
        f.start_date = month + "-01";
        f.end_date = month + "-28";
        f.charge_period = month;
        f.month = month.substring(5);
        f.year = month.substring(0, 4);
        f.should_amount = amount;
        f.actual_should_amount = amount;
        f.uncharge_amount = amount;
        f.project_name = item;
        f.property_name = home.assetsName;
        f.property_no = home.assetsId;
        f.region_name = "振华园区";
        fees.add(f);
        return f;
    }

    // ---- reading ----------------------------------------------------------------------------

    /** The home of this user, by its assetsId; null when it is not theirs. */
    private Asset home(Store.User u, String assetsId) {
        for (Asset a : assets) {
            if (a.userId == u.id && a.assetsId.equals(assetsId)) {
                return a;
            }
        }
        return null;
    }

    /** GET query: siteId, id (the user). The user's homes in the estate. */
    private Reply homes(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        List<Asset> out = new ArrayList<>();
        synchronized (store) {
            for (Asset a : assets) {
                if (a.userId == u.id && (site == null || a.siteId == site)) {
                    out.add(a);
                }
            }
        }
        return Reply.objs(out);
    }

    /**
     * POST form: siteId, buildingId, unitId, roomId (a flat of SettingsApi's), city, familyName.
     * The flat becomes one of the user's homes in the estate; a home already theirs is refused.
     */
    private Reply addHome(Request r, Store.User u) {
        Asset flat = flat(r.longParam("roomId"));
        Long site = r.longParam("siteId");
        if (flat == null || store.site(site) == null) {
            return Reply.refused("房屋不存在");
        }
        synchronized (store) {
            if (home(u, flat.assetsId) != null) {
                return Reply.refused("该家庭已添加");
            }
            flat.id = nextId++;
            flat.userId = u.id;
            flat.siteId = site;
            assets.add(flat);
        }
        return Reply.ok("添加成功");
    }

    /**
     * POST form: id (one of the user's homes; none adds one as url_add_family does), siteId,
     * buildingId, unitId, roomId, familyName (the older family screen). The home moves to that flat.
     */
    private Reply saveHome(Request r, Store.User u) {
        Long id = r.longParam("id");
        if (id == null) {
            return addHome(r, u);
        }
        Asset flat = flat(r.longParam("roomId"));
        Long site = r.longParam("siteId");
        synchronized (store) {
            Asset home = null;
            for (Asset a : assets) {
                home = a.userId == u.id && a.id.equals(id) ? a : home;
            }
            if (home == null || flat == null || store.site(site) == null) {
                return Reply.refused("房屋不存在");
            }
            Asset same = home(u, flat.assetsId);
            if (same != null && same != home) {
                return Reply.refused("该家庭已添加");
            }
            home.assetsId = flat.assetsId;
            home.assetsName = flat.assetsName;
            home.chargeBodyType = flat.chargeBodyType;
            home.siteId = site;
        }
        return Reply.ok("保存成功");
    }

    /** A home on the flat of SettingsApi's with that room id, named with its building ("2幢1单元201室"), or null. */
    private Asset flat(Long roomId) {
        SettingsApi settings = store.area(SettingsApi.class);
        synchronized (settings) {
            SettingsApi.Assets flat = settings.flat(roomId);
            if (flat == null) {
                return null;
            }
            Asset home = new Asset();
            home.assetsId = flat.assetsId;
            home.assetsName = settings.region(flat.regionId).name + flat.assetsName;
            home.chargeBodyType = flat.chargeBodyType;
            return home;
        }
    }

    /** POST form: id (one of the user's homes), siteId. */
    private Reply deleteHome(Request r, Store.User u) {
        Long id = r.longParam("id");
        synchronized (store) {
            if (id == null || !assets.removeIf(a -> a.userId == u.id && a.id.equals(id))) {
                return Reply.refused("房屋不存在");
            }
        }
        return Reply.ok("删除成功");
    }

    /** GET query: siteId. */
    private Reply models(Request r) {
        Long site = r.longParam("siteId");
        if (store.site(site) == null) {
            return Reply.refused("园区不存在");
        }
        List<PayModel> out = new ArrayList<>();
        synchronized (store) {
            for (PayModel m : models) {
                if (m.siteId == site) {
                    out.add(m);
                }
            }
        }
        return Reply.objs(out);
    }

    /** Unpaid fees of a home, optionally of one item name or fee item (model) id. */
    private List<Fee> unpaid(Asset home, String itemName, Long modelId) {
        List<Fee> out = new ArrayList<>();
        for (Fee f : fees) {
            if (f.charge_state == 0 && f.assetsId.equals(home.assetsId)
                    && (itemName == null || itemName.equals(f.item_name))
                    && (modelId == null || modelId.equals(f.payModelId))) {
                out.add(f);
            }
        }
        return out;
    }

    /** GET query: siteId, assetsId, chargeType. The unpaid fees of a home summed per charge body. */
    private Reply sumList(Request r, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            Asset home = home(u, r.param("assetsId"));
            if (home == null) {
                return Reply.refused("房产不存在");
            }
            Map<Integer, List<Fee>> byBody = new LinkedHashMap<>();
            for (Fee f : unpaid(home, null, null)) {
                byBody.computeIfAbsent(f.charge_body, k -> new ArrayList<>()).add(f);
            }
            for (Map.Entry<Integer, List<Fee>> e : byBody.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("chargeBodyType", e.getKey());
                s.addProperty("count", e.getValue().size());
                double total = 0;
                JsonArray items = new JsonArray();
                List<String> names = new ArrayList<>();
                for (Fee f : e.getValue()) {
                    total += f.should_amount;
                    if (!names.contains(f.item_name)) {
                        names.add(f.item_name);
                        JsonObject p = new JsonObject();
                        p.addProperty("itemTypeNo", f.item_type);
                        p.addProperty("itemName", f.item_name);
                        items.add(p);
                    }
                }
                s.addProperty("totalMoney", round(total));
                s.add("list", Reply.GSON.toJsonTree(e.getValue()));
                s.add("payments", items);
                out.add(s);
            }
        }
        return Reply.objs(out);
    }

    /**
     * GET query: siteId, assetsId, chargeType (+ itemId for other fees). The unpaid fees. Or
     * receivableId (a bill push, ConfirmPropertyInfoFragment): that bill of the user's.
     */
    private Reply itemList(Request r, String itemName, Long modelId) {
        Store.User u = accounts.sessionUser(r);
        if (u == null) {
            return Reply.sessionInvalid();
        }
        synchronized (store) {
            if (r.param("receivableId") != null) {
                Fee bill = receivable(r.param("receivableId"));
                return bill == null || home(u, bill.assetsId) == null ? Reply.refused("账单不存在")
                        : Reply.objs(Collections.singletonList(bill));
            }
            Asset home = home(u, r.param("assetsId"));
            if (home == null) {
                return Reply.refused("房产不存在");
            }
            if (itemName == null && modelId == null) {
                return Reply.refused("缴费项目不存在");
            }
            return Reply.objs(unpaid(home, itemName, modelId));
        }
    }

    // ---- paying -----------------------------------------------------------------------------

    /** POST form: receivableId, money, month, paymentTypeName, chargeBody, siteId, type. One fee. */
    private Reply payOne(Request r, Store.User u) {
        List<String> ids = new ArrayList<>();
        if (r.param("receivableId") != null) {
            ids.add(r.param("receivableId"));
        }
        return pay(u, r.longParam("siteId"), ids, money(r.param("money")), r.param("type"));
    }

    /**
     * POST form: assetsPayments (JSON of domain.AssetsPayments: type, sumMoney, chargeBody,
     * assetsPaymentList [{zhId, receivableId, month, money, chargeBody}]), sumMoney, chargeBody.
     */
    private Reply payMany(Request r, Store.User u) {
        String json = r.param("assetsPayments");
        if (json == null) {
            return Reply.refused("请选择缴费项目");
        }
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        List<String> ids = new ArrayList<>();
        JsonElement list = body.get("assetsPaymentList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement id = e.getAsJsonObject().get("receivableId");
                if (id != null && !id.isJsonNull()) {
                    ids.add(id.getAsString());
                }
            }
        }
        Double sum = money(r.param("sumMoney"));
        if (sum == null && body.has("sumMoney") && !body.get("sumMoney").isJsonNull()) {
            sum = body.get("sumMoney").getAsDouble();
        }
        Long site = body.has("siteId") && !body.get("siteId").isJsonNull()
                ? body.get("siteId").getAsLong() : r.longParam("siteId");
        String channel = body.has("type") && !body.get("type").isJsonNull()
                ? body.get("type").getAsString() : r.param("type");
        return pay(u, site, ids, sum, channel);
    }

    /**
     * Pays the listed fees of the user's homes: each must be theirs and unpaid; the amount the app
     * shows must be what they come to. Once paid each fee is marked paid and enters the family bill.
     */
    private Reply pay(Store.User u, Long siteId, List<String> receivableIds, Double shownAmount, String channel) {
        synchronized (store) {
            if (receivableIds.isEmpty()) {
                return Reply.refused("请选择缴费项目");
            }
            List<Fee> chosen = new ArrayList<>();
            double total = 0;
            for (String id : receivableIds) {
                Fee f = receivable(id);
                if (f == null || home(u, f.assetsId) == null) {
                    return Reply.refused("账单不存在");
                }
                if (f.charge_state != 0) {
                    return Reply.refused("账单已缴费");
                }
                if (!chosen.contains(f)) {
                    chosen.add(f);
                    total += f.should_amount;
                }
            }
            total = round(total);
            if (shownAmount != null && Math.abs(shownAmount - total) > 0.005) {
                return Reply.refused("缴费金额有误，请刷新后重试");
            }
            long site = siteId != null ? siteId : u.siteId;
            String title = chosen.size() == 1 ? chosen.get(0).item_name : chosen.get(0).item_name + "等" + chosen.size() + "项";
            return payments.pay(u, site, title, total, channel, () -> {
                for (Fee f : chosen) {
                    f.charge_state = 1;
                    f.actual_amount = f.should_amount;
                    f.uncharge_amount = 0;
                    Payment p = new Payment();
                    p.id = nextId++;
                    p.createTime = System.currentTimeMillis();
                    p.money = String.format(Locale.US, "%.2f", f.should_amount);
                    p.payMonth = f.year + "-" + f.month;
                    p.paymentType = f.item_name;
                    p.paymentTypeNum = 2;
                    Asset home = home(u, f.assetsId);
                    p.roomName = home.assetsName;
                    p.state = 1;
                    p.userId = u.id;
                    p.siteId = site;
                    p.fee = f;
                    paid.add(p);
                }
            });
        }
    }

    private Fee receivable(String receivableId) {
        for (Fee f : fees) {
            if (f.receivable_id.equals(receivableId)) {
                return f;
            }
        }
        return null;
    }

    private static Double money(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- family bill ------------------------------------------------------------------------

    /** GET query: siteId, currentPage, pageSize, keyword (optional). Paid fees, newest first. */
    private Reply familyBill(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        String keyword = r.param("keyword");
        List<Payment> out = new ArrayList<>();
        synchronized (store) {
            for (Payment p : paid) {
                if (p.userId != u.id || (site != null && p.siteId != site)) {
                    continue;
                }
                if (keyword != null && !(p.paymentType.contains(keyword) || p.roomName.contains(keyword)
                        || p.payMonth.contains(keyword))) {
                    continue;
                }
                out.add(0, p);
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /**
     * GET query: id, siteId. domain.PayDetail of the user's: a paid fee of the family bill by its
     * payment id, or a fee of theirs, paid or not, by its receivable id (a bill push).
     */
    private Reply paymentDetail(Request r, Store.User u) {
        String id = r.param("id");
        synchronized (store) {
            for (Payment p : paid) {
                if (p.userId == u.id && p.id.toString().equals(id)) {
                    return Reply.obj(detail(p.id, p.createTime, Double.valueOf(p.money), p.payMonth,
                            p.paymentType, p.roomName, p.state, p.fee));
                }
            }
            Fee f = receivable(id);
            if (f != null && home(u, f.assetsId) != null) {
                return Reply.obj(detail(Long.valueOf(f.id), Store.millis(f.should_date + " 00:00:00"), f.should_amount,
                        f.year + "-" + f.month, f.item_name, f.property_name, f.charge_state, f));
            }
        }
        return Reply.refused("缴费记录不存在");
    }

    /**
     * A PayDetail; its attr holds a metered fee's readings: this period's use and the meter's total.
     * A fee's own fields come with it, so that an unpaid bill opened by id can be paid.
     */
    private static JsonObject detail(Long id, long createDate, double money, String month, String type,
                                     String room, int state, Fee fee) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("createDate", createDate);
        o.addProperty("money", money);
        o.addProperty("month", month);
        o.addProperty("paymentType", type);
        o.addProperty("fullName", room);
        o.addProperty("roomName", room);
        o.addProperty("state", state);
        JsonObject attr = new JsonObject();
        if (fee != null && fee.this_degree != null) {
            attr.addProperty("currentData", String.valueOf(Long.parseLong(fee.this_degree) - Long.parseLong(fee.last_degree)));
            attr.addProperty("totalData", fee.this_degree);
        }
        o.add("attr", attr);
        if (fee != null) { // the fee's own fields (OtherPayFeeInfo): what the app orders its payment by
            o.addProperty("item_name", fee.item_name);
            o.addProperty("should_amount", fee.should_amount);
            o.addProperty("should_date", fee.should_date);
            o.addProperty("charge_body", fee.charge_body);
        }
        return o;
    }

    // ---- for tests --------------------------------------------------------------------------

    /** The fees of a home (paid and unpaid), by its assetsId. */
    public List<Fee> fees(String assetsId) {
        synchronized (store) {
            List<Fee> out = new ArrayList<>();
            for (Fee f : fees) {
                if (f.assetsId.equals(assetsId)) {
                    out.add(f);
                }
            }
            return out;
        }
    }

    /** The homes of a user (what the family list shows), in the order added. */
    public List<Asset> homes(long userId) {
        synchronized (store) {
            List<Asset> out = new ArrayList<>();
            for (Asset a : assets) {
                if (a.userId == userId) {
                    out.add(a);
                }
            }
            return out;
        }
    }

    /** The family bill of a user: paid fees, oldest first. */
    public List<Payment> payments(long userId) {
        synchronized (store) {
            List<Payment> out = new ArrayList<>();
            for (Payment p : paid) {
                if (p.userId == userId) {
                    out.add(p);
                }
            }
            return out;
        }
    }
}
