// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Payments shared by every area that takes money (ui.view.payment.PayPresenter and its pages):
 * the wallet PIN check, trades by serial number (sn), and the pay checks the app runs after a
 * channel reports back. An area's pay path (FeeApi's property fees, later parking, shop ...)
 * works out the amount from its own data and calls {@link #pay}; the answer is domain.OrderInfo
 * {sn, msg}.
 * <p>
 * Channels as the app numbers them: 41 wallet balance (the PIN must have been checked through
 * url_get_valid_password in this session; the balance must cover the amount; it is lowered at
 * once, the trade is recorded as paid and the area's onPaid runs), 40 WeChat, 39 Alipay, 44/45 CCB:
 * the trade is recorded and stays unpaid (no real pay service stands behind them), msg carries the
 * order in the form the channel's SDK takes.
 * <p>
 * Also the wallet itself: its PIN (set, changed, reset with an SMS code), whether the balance
 * covers an amount, and the trade history of paid wallet trades with each trade's detail.
 */
public final class PaymentApi {

    static final String ALIPAY = "39";
    static final String WECHAT = "40";
    static final String WALLET = "41";
    static final String CCB = "44";
    static final String CCB_DRAGON = "45";

    /** One payment: what for, how much, by which channel, and whether it has been paid. */
    public static final class Trade {
        public long id;
        public String sn;
        public String title;
        public double amount;
        public String channel;
        public boolean paid;
        public long createDate;
        transient long userId;
        transient long siteId;
    }

    private final Store store;
    private final AccountApi accounts;
    private final List<Trade> trades = new ArrayList<>();
    /** Users whose PIN was checked and not yet used by a wallet payment. */
    private final Set<Long> pinChecked = new HashSet<>();
    private long nextSn;

    PaymentApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    private void seed() {
        synchronized (store) {
            trades.clear();
            pinChecked.clear();
            nextSn = 1;
        }
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_valid_password", accounts.signedIn(this::checkPin));
        routes.put("url_check_property_pay", accounts.signedIn(this::check));
        routes.put("url_check_multi_property_pay", accounts.signedIn(this::check));
        routes.put("url_check_order", accounts.signedIn(this::check));
        routes.put("url_check_parking", accounts.signedIn(this::check));
        routes.put("url_check_place_pay", accounts.signedIn(this::check));
        routes.put("url_get_valid_balance", accounts.signedIn(this::checkBalance));
        routes.put("url_post_order_ps", accounts.signedIn(this::setPin));
        routes.put("url_post_retire_password", this::resetPin);
        routes.put("url_get_trade_detail_page", accounts.signedIn(this::walletTrades));
        routes.put("url_get_deal_detail", accounts.signedIn(this::walletTrade));
        routes.put("url_post_first_login_config", this::firstAwardConfig);
    }

    /**
     * POST form: siteId. domain.LoginConfig of the first-login award (myPurse.FirstAwardActivity):
     * on, not limited in time, {@link Store#FIRST_LOGIN_POINTS} points; url_post_first_login
     * (AccountApi) gives them.
     */
    private Reply firstAwardConfig(Request r) {
        if (accounts.sessionUser(r) == null) {
            return Reply.sessionInvalid();
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        o.addProperty("limited", false);
        o.addProperty("firstPresent", Store.FIRST_LOGIN_POINTS);
        return Reply.obj(o);
    }

    /** GET query: money. domain.Balance: whether the wallet covers the amount. */
    private Reply checkBalance(Request r, Store.User u) {
        double money;
        try {
            money = Double.parseDouble(r.param("money"));
        } catch (RuntimeException e) {
            return Reply.refused("金额不正确");
        }
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("balance", u.balance + 1e-9 >= money);
        }
        return Reply.obj(o);
    }

    /**
     * POST form: oldPassword, newPassword (both as PasswordEncryptor makes them). An empty
     * oldPassword sets the first PIN (SettingOrderPSActivity); otherwise it must be the current
     * one (ModifyTradePwdActivity).
     */
    private Reply setPin(Request r, Store.User u) {
        String oldPin = r.param("oldPassword");
        String newPin = r.param("newPassword");
        if (newPin == null) {
            return Reply.refused("请输入支付密码");
        }
        synchronized (store) {
            if (oldPin == null ? u.payPassword != null : !oldPin.equals(u.payPassword)) {
                return Reply.refused(oldPin == null ? "已设置支付密码" : "原支付密码错误");
            }
            u.payPassword = newPin;
            pinChecked.remove(u.id);
        }
        return Reply.ok("支付密码设置成功");
    }

    /** POST form: username, password (the new PIN, encrypted), randCode (template EDIT_PAY_PASSWORD). */
    private Reply resetPin(Request r) {
        String username = r.param("username");
        String pin = r.param("password");
        if (pin == null) {
            return Reply.refused("请输入新密码");
        }
        synchronized (store) {
            Store.User u = store.findUser(username);
            if (u == null) {
                return Reply.refused("该用户不存在");
            }
            if (!store.useSmsCode(username, "EDIT_PAY_PASSWORD", r.param("randCode"))) {
                return Reply.refused("验证码错误");
            }
            u.payPassword = pin;
            pinChecked.remove(u.id);
        }
        return Reply.ok("支付密码已重置");
    }

    /**
     * GET query: currentPage, type (1 recharge, 2 payment, 3 refund, 4 award; none = all). The
     * user's wallet movements, newest first, as domain.MyPurseDetail summaries (the detail comes
     * from url_get_deal_detail). Only paid wallet trades move the wallet; all are payments.
     */
    private Reply walletTrades(Request r, Store.User u) {
        int type = r.intParam("type", 0);
        List<JsonObject> out = new ArrayList<>();
        if (type == 0 || type == 2) {
            for (Trade t : trades(u.id)) {
                if (t.paid && WALLET.equals(t.channel)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(t.id));
                    o.addProperty("title", t.title);
                    o.addProperty("coin", -t.amount);
                    o.addProperty("type", 2);
                    o.addProperty("createTime", t.createDate);
                    out.add(0, o);
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** GET query: id. One of the user's wallet trades as domain.DealDetail. */
    private Reply walletTrade(Request r, Store.User u) {
        Long id = r.longParam("id");
        synchronized (store) {
            for (Trade t : trades) {
                if (id != null && t.id == id && t.userId == u.id && t.paid && WALLET.equals(t.channel)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", t.title);
                    o.addProperty("content", t.title);
                    o.addProperty("coin", -t.amount);
                    o.addProperty("type", 2);
                    o.addProperty("sno", t.sn);
                    o.addProperty("benefitContent", ""); // a payment carries no recharge offer
                    o.addProperty("createTime", t.createDate);
                    return Reply.obj(o);
                }
            }
        }
        return Reply.refused("交易不存在");
    }

    /** POST form: password (the PIN, PasswordEncryptor-encrypted with the phone number). */
    private Reply checkPin(Request r, Store.User u) {
        if (!"POST".equals(r.method)) {
            return Reply.refused("支付密码只收表单");
        }
        synchronized (store) {
            if (u.payPassword == null) {
                return Reply.refused("请先设置支付密码");
            }
            if (!u.payPassword.equals(r.param("password"))) {
                pinChecked.remove(u.id);
                return Reply.refused("支付密码错误");
            }
            pinChecked.add(u.id);
        }
        return Reply.ok("支付密码正确");
    }

    /** POST form / GET query: sn. 200 once the trade is paid; refused while it is not. */
    private Reply check(Request r, Store.User u) {
        Trade t = trade(r.param("sn"));
        if (t == null || t.userId != u.id) {
            return Reply.refused("订单不存在");
        }
        return t.paid ? Reply.ok("支付成功") : Reply.refused("订单未支付");
    }

    /**
     * Starts a payment of amount for title by channel. Wallet: refused without a checked PIN or
     * when the balance is too low; otherwise the balance is lowered, the trade is paid and onPaid
     * runs (under the store's lock). Other channels: an unpaid trade and the channel's order.
     */
    Reply pay(Store.User u, long siteId, String title, double amount, String channel, Runnable onPaid) {
        if (channel == null || !(ALIPAY.equals(channel) || WECHAT.equals(channel) || WALLET.equals(channel)
                || CCB.equals(channel) || CCB_DRAGON.equals(channel))) {
            return Reply.refused("不支持的支付方式");
        }
        if (amount <= 0) {
            return Reply.refused("支付金额不正确");
        }
        synchronized (store) {
            if (WALLET.equals(channel)) {
                if (!pinChecked.remove(u.id)) {
                    return Reply.refused("请先验证支付密码");
                }
                if (u.balance + 1e-9 < amount) {
                    return Reply.refused("余额不足");
                }
            }
            Trade t = new Trade();
            t.id = nextSn;
            t.sn = String.format("PAY%08d", nextSn++);
            t.title = title;
            t.amount = amount;
            t.channel = channel;
            t.createDate = System.currentTimeMillis();
            t.userId = u.id;
            t.siteId = siteId;
            trades.add(t);
            if (WALLET.equals(channel)) {
                u.balance = Math.round((u.balance - amount) * 100) / 100.0;
                t.paid = true;
                if (onPaid != null) {
                    onPaid.run();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("sn", t.sn);
            o.addProperty("msg", channelOrder(t));
            return Reply.obj(o);
        }
    }

    /** The order as the channel's SDK takes it (PayPresenter hands msg to the SDK). */
    private static String channelOrder(Trade t) {
        String money = String.format("%.2f", t.amount);
        switch (t.channel) {
            case WECHAT:
                JsonObject o = new JsonObject();
                o.addProperty("appId", "wx00standin0000");
                o.addProperty("partnerId", "1900000000");
                o.addProperty("prepayId", "wx" + t.sn);
                o.addProperty("packageValue", "Sign=WXPay");
                o.addProperty("nonceStr", t.sn.toLowerCase());
                o.addProperty("timeStamp", String.valueOf(t.createDate / 1000));
                o.addProperty("sign", "STANDIN");
                return o.toString();
            case ALIPAY:
                return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + t.sn
                        + "&total_amount=" + money + "&subject=" + t.title + "&sign=STANDIN";
            case CCB:
            case CCB_DRAGON:
                return "MERCHANTID=105000000000000&POSID=000000000&BRANCHID=330000000&ORDERID=" + t.sn
                        + "&PAYMENT=" + money + "&CURCODE=01&TXCODE=520100&MAC=STANDIN";
            default:
                return "";
        }
    }

    /**
     * The latest trade with this serial number, or null (an order tried by one channel and then paid
     * by another has a trade for each).
     */
    Trade trade(String sn) {
        synchronized (store) {
            for (int i = trades.size() - 1; i >= 0; i--) {
                if (trades.get(i).sn.equals(sn)) {
                    return trades.get(i);
                }
            }
            return null;
        }
    }

    /** A user's trades, oldest first. */
    public List<Trade> trades(long userId) {
        synchronized (store) {
            List<Trade> out = new ArrayList<>();
            for (Trade t : trades) {
                if (t.userId == userId) {
                    out.add(t);
                }
            }
            return out;
        }
    }
}
