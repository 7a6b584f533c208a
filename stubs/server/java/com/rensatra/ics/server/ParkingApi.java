// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parking (ui.activity.parking): the user's cars (domain.Car), monthly cards of cars bound to a
 * parking space, the temporary parking records of cars that are parked without a card
 * (domain.TemporaryOrderInfo) and the rates of the parking areas (domain.ParkingRule).
 * <p>
 * Seeded: the resident 13800000001 has 粤B12345 with a monthly card (振华园区地下停车场, 300 a
 * month, due in 10 days); 粤B67890 has been parked for 3h10m at 振华园区地面停车场 (5 an hour
 * begun: 20.00). Payments go through {@link PaymentApi#pay}: a monthly renewal moves the card's
 * due date on, a paid temporary fee marks the record paid.
 */
public final class ParkingApi {

    /** Plates: a province, a letter, then 5 (normal) or 6 (new energy) letters/digits. */
    static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{5,6}$");
    static final List<String> RENEWAL_MONTHS = Arrays.asList("1", "3", "6", "12");
    static final double HOURLY_RATE = 5;
    static final int FREE_MINUTES_TO_LEAVE = 15;

    /** domain.Car (+ whose it is). Unbound: no parking space, so no monthly card. */
    public static final class Car {
        public Long id;
        public String no;
        public String owner;
        public String ownerAddress;
        public String carDueTime;
        public int leftDays;
        public String chargePeriod;
        public Long parkinglotId;
        public String parkinglotName;
        public String price;
        transient long userId;
        transient long siteId;
    }

    /** A car parked without a card: when it came in, and whether its fee has been paid. */
    public static final class Parked {
        public String orderNo;
        public String carNo;
        public String areaId;
        public String areaName;
        public long inTime;
        public double quote;
        public boolean paid;
        transient long siteId;
    }

    /** domain.ParkingRule: the monthly and yearly rate of a parking area. */
    static final class Rule {
        String areaId;
        String areaName;
        String accountMonth;
        String accountYear;
        transient long siteId;
    }

    private final Store store;
    private final AccountApi accounts;
    private final PaymentApi payments;
    private final List<Car> cars = new ArrayList<>();
    private final List<Parked> parked = new ArrayList<>();
    private final List<Rule> rules = new ArrayList<>();
    private long nextId;

    ParkingApi(Store store, AccountApi accounts, PaymentApi payments) {
        this.store = store;
        this.accounts = accounts;
        this.payments = payments;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    private void seed() {
        synchronized (store) {
            cars.clear();
            parked.clear();
            rules.clear();
            nextId = 1;
            Store.User u = store.findUser(Store.SEED_PHONE);
            Car c = newCar(u.id, 1L, "粤B12345");
            c.owner = u.realName;
            c.ownerAddress = "1幢1单元101室";
            c.parkinglotId = 2L;
            c.parkinglotName = "振华园区地下停车场";
            c.chargePeriod = "月";
            c.price = "100";
            Calendar due = Calendar.getInstance();
            due.add(Calendar.DAY_OF_MONTH, 10);
            c.carDueTime = day(due.getTime());
            c.leftDays = 10;
            Parked p = new Parked();
            p.orderNo = "TMP" + nextId++;
            p.carNo = "粤B67890";
            p.areaId = "A1";
            p.areaName = "振华园区地面停车场";
            p.inTime = System.currentTimeMillis() - 190 * 60_000L;
            p.siteId = 1L;
            parked.add(p);
            rule(1L, "A1", "振华园区地面停车场", "200", "2200");
            rule(1L, "B1", "振华园区地下停车场", "100", "1100");
            rule(2L, "A2", "青禾小区地面停车场", "150", "1600");
        }
    }

    private Car newCar(long userId, long siteId, String no) {
        Car c = new Car();
        c.id = nextId++;
        c.no = no;
        c.userId = userId;
        c.siteId = siteId;
        cars.add(c);
        return c;
    }

    private void rule(long siteId, String areaId, String areaName, String month, String year) {
        Rule r = new Rule();
        r.siteId = siteId;
        r.areaId = areaId;
        r.areaName = areaName;
        r.accountMonth = month;
        r.accountYear = year;
        rules.add(r);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_car_list", accounts.signedIn(this::carList));
        routes.put("url_add_car", accounts.signedIn(this::addCar));
        routes.put("url_car_unbind", accounts.signedIn(this::unbind));
        routes.put("url_delete_car", accounts.signedIn(this::delete));
        routes.put("url_post_car_start_time", accounts.signedIn(this::startTime));
        routes.put("url_post_money", accounts.signedIn(this::money));
        routes.put("url_get_sn_parking", accounts.signedIn(this::payMonthly));
        routes.put("url_get_parking_car_fee", accounts.signedIn(this::carFee));
        routes.put("url_get_temporary_info", accounts.signedIn(this::temporaryInfo));
        routes.put("url_post_temp_help_pay", accounts.signedIn(this::payTemporary));
        routes.put("url_post_temp_help_valid", accounts.signedIn(this::checkTemporary));
        routes.put("url_get_parking_lot_list", this::lotRules);
    }

    private long siteId(Request r, Store.User u) {
        Long id = r.longParam("siteId");
        return id != null ? id : (u.siteId == null ? 0 : u.siteId);
    }

    /** GET query: siteId. The session user's cars at that estate. */
    private Reply carList(Request r, Store.User u) {
        return Reply.objs(cars(u.id, siteId(r, u)));
    }

    /** POST form: siteId, carNo. A well-formed plate not yet among the user's cars; unbound. */
    private Reply addCar(Request r, Store.User u) {
        String no = r.param("carNo");
        if (no == null || !PLATE.matcher(no).matches()) {
            return Reply.refused("车牌号格式不正确");
        }
        long site = siteId(r, u);
        synchronized (store) {
            for (Car c : cars) {
                if (c.userId == u.id && c.siteId == site && c.no.equals(no)) {
                    return Reply.refused("该车辆已添加");
                }
            }
            Car c = newCar(u.id, site, no);
            c.owner = u.realName;
        }
        return Reply.ok("添加成功");
    }

    /** POST form: siteId, id. The car stays the user's but loses its parking space (and card). */
    private Reply unbind(Request r, Store.User u) {
        synchronized (store) {
            Car c = car(u, r.longParam("id"));
            if (c == null) {
                return Reply.refused("车辆不存在");
            }
            if (c.parkinglotId == null) {
                return Reply.refused("该车辆未绑定车位");
            }
            c.parkinglotId = null;
            c.parkinglotName = null;
            c.ownerAddress = null;
            c.chargePeriod = null;
            c.price = null;
            c.carDueTime = null;
            c.leftDays = 0;
        }
        return Reply.ok("解绑成功");
    }

    /** POST form: siteId, id. The car is removed from the user's cars. */
    private Reply delete(Request r, Store.User u) {
        synchronized (store) {
            Car c = car(u, r.longParam("id"));
            if (c == null) {
                return Reply.refused("车辆不存在");
            }
            cars.remove(c);
        }
        return Reply.ok("删除成功");
    }

    /**
     * POST JSON: siteId, vehicleNo, parkinglotId, chargePeriod. domain.TimeInterval: the month
     * counts a card can be renewed by and the day the renewal starts (the day after it is due).
     */
    private Reply startTime(Request r, Store.User u) {
        synchronized (store) {
            Car c = carByNo(u, siteId(r, u), r.param("vehicleNo"));
            if (c == null) {
                return Reply.refused("车辆不存在");
            }
            if (c.parkinglotId == null) {
                return Reply.refused("该车辆未绑定车位，请联系物业");
            }
            JsonObject o = new JsonObject();
            o.addProperty("interval", String.join(",", RENEWAL_MONTHS));
            o.addProperty("startTime", renewalStart(c));
            return Reply.obj(o);
        }
    }

    /**
     * POST JSON: siteId, startDatetime, price, quantity, chargePeriod. domain.FeeInfo: the amount
     * (price times months) and the day the renewed card ends.
     */
    private Reply money(Request r, Store.User u) {
        String quantity = r.param("quantity");
        if (!RENEWAL_MONTHS.contains(quantity)) {
            return Reply.refused("续费时长不正确");
        }
        double price;
        try {
            price = Double.parseDouble(r.param("price"));
        } catch (RuntimeException e) {
            return Reply.refused("收费标准不正确");
        }
        Date start = parseDay(r.param("startDatetime"));
        if (start == null || price <= 0) {
            return Reply.refused("收费标准不正确");
        }
        int months = Integer.parseInt(quantity);
        JsonObject o = new JsonObject();
        o.addProperty("amount", price * months);
        o.addProperty("quantity", quantity);
        o.addProperty("endDatetime", day(cardEnd(start, months)));
        return Reply.obj(o);
    }

    /**
     * GET query: siteId, carId, num (1 to 12), mold (2 = months, 1 = years). domain.FeeInfo of the
     * older renewal screen (PrePaymentActivity): the rate of the car's parking area times num, the
     * day the renewed card would end, and the quantity url_get_sn_parking renews by.
     */
    private Reply carFee(Request r, Store.User u) {
        int num = r.intParam("num", 0);
        int mold = r.intParam("mold", 0);
        if (num < 1 || num > 12 || (mold != 1 && mold != 2)) {
            return Reply.refused("缴费时长不正确");
        }
        Car c;
        Rule rate;
        synchronized (store) {
            c = car(u, r.longParam("carId"));
            if (c == null || c.parkinglotId == null) {
                return Reply.refused("该车辆未绑定车位，请联系物业");
            }
            rate = rate(c);
        }
        if (rate == null) {
            return Reply.refused("该停车场暂无收费标准");
        }
        JsonObject o = new JsonObject();
        o.addProperty("money", Double.parseDouble(mold == 1 ? rate.accountYear : rate.accountMonth) * num);
        o.addProperty("num", num);
        o.addProperty("mold", mold);
        o.addProperty("quantity", mold == 1 ? num + "年" : "" + num);
        o.addProperty("carNo", c.no);
        o.addProperty("areaName", c.parkinglotName);
        o.addProperty("endDatetime", day(cardEnd(parseDay(renewalStart(c)), mold == 1 ? num * 12 : num)));
        return Reply.obj(o);
    }

    /** The rates of the car's parking area, or null. */
    private Rule rate(Car c) {
        Rule rate = null;
        for (Rule x : rules) {
            if (x.siteId == c.siteId && x.areaName.equals(c.parkinglotName)) {
                rate = x;
            }
        }
        return rate;
    }

    /**
     * POST JSON: quantity, carNo, siteId, type (channel). Renews the car's card by quantity
     * months at the car's own rate (1 to 12; the newer screen offers 1, 3, 6 or 12), or by
     * quantity "n年" years at its area's yearly rate (the older renewal screen); once paid the
     * due date moves on.
     */
    private Reply payMonthly(Request r, Store.User u) {
        long site = siteId(r, u);
        Car c;
        synchronized (store) {
            c = carByNo(u, site, r.param("carNo"));
        }
        if (c == null || c.parkinglotId == null) {
            return Reply.refused("该车辆未绑定车位，请联系物业");
        }
        String quantity = String.valueOf(r.param("quantity"));
        boolean years = quantity.endsWith("年");
        int num = 0;
        try {
            num = Integer.parseInt(years ? quantity.substring(0, quantity.length() - 1) : quantity);
        } catch (NumberFormatException e) {
            // not a count: refused below
        }
        Rule rate;
        synchronized (store) {
            rate = rate(c);
        }
        if (num < 1 || num > 12 || (years && rate == null)) {
            return Reply.refused("续费时长不正确");
        }
        int months = years ? num * 12 : num;
        double amount = years ? Double.parseDouble(rate.accountYear) * num : Double.parseDouble(c.price) * months;
        return payments.pay(u, site, "月卡续费 " + c.no, amount, r.param("type"), () -> {
            Date end = cardEnd(parseDay(renewalStart(c)), months);
            c.carDueTime = day(end);
            c.leftDays = (int) Math.max(0, (end.getTime() - System.currentTimeMillis()) / 86_400_000L + 1);
        });
    }

    /**
     * POST form: siteId, carNo. domain.TemporaryOrderInfo of the car's unpaid stay: in and out
     * time, minutes parked, the fee (5 an hour begun) and the minutes left to drive out.
     */
    private Reply temporaryInfo(Request r, Store.User u) {
        String no = r.param("carNo");
        long site = siteId(r, u);
        synchronized (store) {
            Parked p = null;
            for (Parked x : parked) {
                if (x.siteId == site && x.carNo.equals(no)) {
                    p = x;
                }
            }
            if (p == null) {
                return Reply.refused("未查询到该车辆的停车记录");
            }
            if (p.paid) {
                return Reply.refused("该车辆已缴费");
            }
            long now = System.currentTimeMillis();
            long minutes = (now - p.inTime) / 60_000L;
            p.quote = Math.ceil(minutes / 60.0) * HOURLY_RATE;
            JsonObject o = new JsonObject();
            o.addProperty("areaName", p.areaName);
            o.addProperty("areaId", p.areaId);
            o.addProperty("orderNo", p.orderNo);
            o.addProperty("carNo", p.carNo);
            o.addProperty("inTime", dateTime(new Date(p.inTime)));
            o.addProperty("outTime", dateTime(new Date(now)));
            o.addProperty("free", FREE_MINUTES_TO_LEAVE);
            o.addProperty("useTime", String.valueOf(minutes));
            o.addProperty("payMoney", p.quote);
            o.addProperty("preId", p.orderNo);
            return Reply.obj(o);
        }
    }

    /** POST form: siteId, orderNo, payMoney, carNo, ..., type. Pays the fee last looked up. */
    private Reply payTemporary(Request r, Store.User u) {
        Parked p = null;
        synchronized (store) {
            for (Parked x : parked) {
                if (x.orderNo.equals(r.param("orderNo"))) {
                    p = x;
                }
            }
        }
        if (p == null || p.quote <= 0) {
            return Reply.refused("停车订单不存在");
        }
        if (p.paid) {
            return Reply.refused("该车辆已缴费");
        }
        final Parked stay = p;
        return payments.pay(u, siteId(r, u), "临停缴费 " + p.carNo, p.quote, r.param("type"),
                () -> stay.paid = true);
    }

    /**
     * POST form: orderNo (the trade's sn), payStatus (0 = the channel reported a failure, only
     * recorded). 200 once the trade is paid.
     */
    private Reply checkTemporary(Request r, Store.User u) {
        PaymentApi.Trade t = payments.trade(r.param("orderNo"));
        if (t == null || t.userId != u.id) {
            return Reply.refused("订单不存在");
        }
        if (t.paid) {
            return Reply.ok("支付成功");
        }
        return "0".equals(r.param("payStatus")) ? Reply.ok("已记录") : Reply.refused("订单未支付");
    }

    /** GET query: siteId. domain.ParkingRule of each parking area of the estate. */
    private Reply lotRules(Request r) {
        Store.User u = accounts.sessionUser(r);
        long site = u == null ? (r.longParam("siteId") == null ? 0 : r.longParam("siteId")) : siteId(r, u);
        List<Rule> out = new ArrayList<>();
        synchronized (store) {
            for (Rule x : rules) {
                if (x.siteId == site) {
                    out.add(x);
                }
            }
        }
        return Reply.objs(out);
    }

    // ---- data, for tests -------------------------------------------------------------------------

    /** A user's cars at an estate, in the order they were added. */
    public List<Car> cars(long userId, long siteId) {
        synchronized (store) {
            List<Car> out = new ArrayList<>();
            for (Car c : cars) {
                if (c.userId == userId && c.siteId == siteId) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    /** The stays of cars parked without a card. */
    public List<Parked> parked() {
        synchronized (store) {
            return new ArrayList<>(parked);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private Car car(Store.User u, Long id) {
        for (Car c : cars) {
            if (c.userId == u.id && c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Car carByNo(Store.User u, long siteId, String no) {
        for (Car c : cars) {
            if (c.userId == u.id && c.siteId == siteId && c.no.equals(no)) {
                return c;
            }
        }
        return null;
    }

    /** The day after the card is due, or today when it has run out. */
    private static String renewalStart(Car c) {
        Date due = parseDay(c.carDueTime);
        Calendar start = Calendar.getInstance();
        if (due != null && due.getTime() >= start.getTimeInMillis() - 86_400_000L) {
            start.setTime(due);
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day(start.getTime());
    }

    private static Date cardEnd(Date start, int months) {
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        end.add(Calendar.MONTH, months);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return end.getTime();
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    private static String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    private static Date parseDay(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
