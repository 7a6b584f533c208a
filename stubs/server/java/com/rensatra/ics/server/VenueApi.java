// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Venue booking (placeSchedule.PlaceSelectActivity, PlaceScheduleActivity2, PlacePayActivity and
 * ui.view.payment.PayPresenter's "type_place"): an estate's venues, their courts' hourly slots for
 * the next days, the check that chosen slots are still free, and paying for them through
 * {@link PaymentApi#pay}, which books the slots once the payment is made.
 * <p>
 * Seed: estate 1 has one venue with two courts, four slots a day (30 each) for today and the next
 * two days; the first slot of 2号场 today is already booked by the second resident.
 */
public final class VenueApi {

    /** One hour of one court on one day (domain.PlaceSchedulePrice). */
    public static final class Slot {
        public long id;
        public long venueId;
        public long courtId;
        public String courtName;
        /** "MM-dd", as the schedule's date tabs show it. */
        public String date;
        public String startTime;
        public String endTime;
        public double price;
        /** Who booked it; null while free. */
        public Long bookedBy;
        transient long siteId;
    }

    private static final String[] TIMES = {"09:00", "10:00", "11:00", "12:00"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final long VENUE_ID = 1;

    private final Store store;
    private final AccountApi accounts;
    private final PaymentApi payments;
    private final List<Slot> slots = new ArrayList<>();
    private final List<LocalDate> days = new ArrayList<>();

    VenueApi(Store store, AccountApi accounts, PaymentApi payments) {
        this.store = store;
        this.accounts = accounts;
        this.payments = payments;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    private void seed() {
        synchronized (store) {
            slots.clear();
            days.clear();
            long id = 1;
            LocalDate today = LocalDate.now();
            DateTimeFormatter mmdd = DateTimeFormatter.ofPattern("MM-dd");
            for (int d = 0; d < 3; d++) {
                LocalDate day = today.plusDays(d);
                days.add(day);
                for (int c = 1; c <= 2; c++) {
                    for (String start : TIMES) {
                        Slot s = new Slot();
                        s.id = id++;
                        s.siteId = 1;
                        s.venueId = VENUE_ID;
                        s.courtId = c;
                        s.courtName = c + "号场";
                        s.date = day.format(mmdd);
                        s.startTime = start;
                        s.endTime = String.format("%02d:00", Integer.parseInt(start.substring(0, 2)) + 1);
                        s.price = 30;
                        slots.add(s);
                    }
                }
            }
            slot(TIMES.length + 1).bookedBy = 2L;
        }
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_venue_list", accounts.signedIn(this::venues));
        routes.put("url_get_court_list", accounts.signedIn(this::courts));
        routes.put("url_post_check_reserved", accounts.signedIn(this::checkFree));
        routes.put("url_post_reserved_pay", accounts.signedIn(this::pay));
    }

    // ---- what a test reads ------------------------------------------------------------------

    /** The slot with this id, or null. */
    public Slot slot(long id) {
        synchronized (store) {
            for (Slot s : slots) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }
    }

    // ---- paths --------------------------------------------------------------------------------

    /** GET query: siteId. domain.Venue list of the estate. */
    private Reply venues(Request r, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        Long site = r.longParam("siteId");
        if (site != null ? site == 1 : u.siteId != null && u.siteId == 1) {
            JsonObject v = new JsonObject();
            v.addProperty("venueId", VENUE_ID);
            v.addProperty("venueName", "振华印象体育馆");
            v.addProperty("icon", "upload/venue/1.png");
            v.addProperty("address", "振华园区 3 号楼东侧");
            v.addProperty("location", "upload/venue/location.png");
            out.add(v);
        }
        return Reply.objs(out);
    }

    /** GET query: siteId, venueId. domain.PlaceScheduleDate per day: courts with their slots. */
    private Reply courts(Request r, Store.User u) {
        Long venueId = r.longParam("venueId");
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            if (venueId == null || venueId != VENUE_ID) {
                return Reply.objs(out);
            }
            DateTimeFormatter mmdd = DateTimeFormatter.ofPattern("MM-dd");
            for (LocalDate day : days) {
                String date = day.format(mmdd);
                JsonObject d = new JsonObject();
                d.addProperty("date", date);
                d.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
                JsonArray times = new JsonArray();
                for (String t : TIMES) {
                    times.add(t);
                }
                d.add("times", times);
                JsonArray courts = new JsonArray();
                JsonObject court = null;
                for (Slot s : slots) {
                    if (!s.date.equals(date)) {
                        continue;
                    }
                    if (court == null || court.get("courtId").getAsLong() != s.courtId) {
                        court = new JsonObject();
                        court.addProperty("courtId", s.courtId);
                        court.addProperty("courtName", s.courtName);
                        court.add("list", new JsonArray());
                        courts.add(court);
                    }
                    JsonObject p = new JsonObject();
                    p.addProperty("id", s.id);
                    p.addProperty("courtName", s.courtName);
                    p.addProperty("date", s.date);
                    p.addProperty("startTime", s.startTime);
                    p.addProperty("endTime", s.endTime);
                    p.addProperty("price", s.price);
                    p.addProperty("booked", s.bookedBy == null ? "0" : "1");
                    court.getAsJsonArray("list").add(p);
                }
                d.add("list", courts);
                out.add(d);
            }
        }
        return Reply.objs(out);
    }

    /** The slots the ids param names ("[1, 2]" as the app sends a list, or "1,2"); null if one is unknown. */
    private List<Slot> chosen(Request r) {
        String raw = r.param("ids");
        List<Slot> out = new ArrayList<>();
        if (raw == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(raw);
        while (m.find()) {
            Slot s = slot(Long.parseLong(m.group()));
            if (s == null) {
                return null;
            }
            if (!out.contains(s)) {
                out.add(s);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static boolean anyBooked(List<Slot> chosen) {
        for (Slot s : chosen) {
            if (s.bookedBy != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET query: siteId, ids. The app opens payment on any answer and reports a failed call as
     * "already booked", so a slot that is no longer free is refused with an HTTP error status.
     */
    private Reply checkFree(Request r, Store.User u) {
        synchronized (store) {
            List<Slot> chosen = chosen(r);
            if (chosen == null) {
                return Reply.refusedWithStatus(400, "场地不存在");
            }
            if (anyBooked(chosen)) {
                return Reply.refusedWithStatus(409, "场地已被预定");
            }
        }
        return Reply.ok("场地可预订");
    }

    /**
     * POST form: siteId, ids, price, type (the pay channel). The amount is the slots' own prices;
     * the slots are booked when the payment is made (at once for the wallet). Answers
     * domain.FeeInfo {sn, msg}.
     */
    private Reply pay(Request r, Store.User u) {
        synchronized (store) {
            List<Slot> chosen = chosen(r);
            if (chosen == null) {
                return Reply.refused("场地不存在");
            }
            if (anyBooked(chosen)) {
                return Reply.refused("场地已被预定");
            }
            double total = 0;
            for (Slot s : chosen) {
                total += s.price;
            }
            String shown = r.param("price");
            try {
                if (shown != null && Math.abs(Double.parseDouble(shown) - total) > 0.005) {
                    return Reply.refused("订单金额有误，请刷新后重试");
                }
            } catch (NumberFormatException e) {
                return Reply.refused("订单金额有误，请刷新后重试");
            }
            Long site = r.longParam("siteId");
            return payments.pay(u, site != null ? site : u.siteId, "场地预订 " + chosen.get(0).courtName,
                    total, r.param("type"), () -> {
                        for (Slot s : chosen) {
                            s.bookedBy = u.id;
                        }
                    });
        }
    }
}
