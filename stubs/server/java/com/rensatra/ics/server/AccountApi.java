// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Accounts: app version, log in/out, SMS codes, register, password reset, the user agreement.
 * Parameter names are the ones the app's callers send (LoginActivity, RegisterActivity,
 * AgreementDialog, MySettingsActivity, SplashActivity, main.presenter.ReceiveStatePresenter).
 */
final class AccountApi {

    /** SMS templates the app asks for (RegisterActivity, ForgetTradeActivity). */
    static final List<String> TEMPLATES = Arrays.asList("REGIST", "EDIT_PASSWORD", "EDIT_PAY_PASSWORD");

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_update_info", r -> Reply.obj(store.version()));
        routes.put("url_login", this::login);
        routes.put("url_log_out", this::logOut);
        routes.put("url_get_verification", this::sendSmsCode);
        routes.put("url_post_user_verification", this::phoneAvailable);
        routes.put("url_user_register", this::registerUser);
        routes.put("url_password_reset", this::resetPassword);
        routes.put("url_agree_update", this::agree);
        routes.put("url_get_agreement", r -> Reply.objs(store.agreements()));
        routes.put("url_get_is_present", this::receiveState);
        routes.put("url_post_first_login", this::claimFirstLoginGift);
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** A path that only a signed-in user may call: it is handed the session's user. */
    interface SignedIn {
        Reply handle(Request r, Store.User u);
    }

    /** Answers 406 (the session is invalid) unless the request's session is live. */
    StandInServer.Handler signedIn(SignedIn handler) {
        return r -> {
            Store.User u = sessionUser(r);
            return u == null ? Reply.sessionInvalid() : handler.handle(r, u);
        };
    }

    /** The user of the request's session; null when the token is missing or unknown. */
    Store.User sessionUser(Request r) {
        return store.sessionUser(r.token);
    }

    /** POST form: username, password (encrypted), JG_REGIST_ID. Answers domain.User. */
    private Reply login(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || password == null) {
            return Reply.refused("用户名和密码不能为空");
        }
        Store.User u = store.findUser(username.trim());
        if (u == null || !password.equals(u.password)) {
            return Reply.refused("用户名或密码错误");
        }
        String token = store.openSession(u);
        return Reply.obj(userJson(u, token));
    }

    /** The logged-in user as the app's domain.User, with the session token and estates. */
    JsonObject userJson(Store.User u, String token) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("username", u.username);
            o.addProperty("nickname", u.nickname);
            o.addProperty("realName", u.realName);
            o.addProperty("identityCard", u.identityCard);
            o.addProperty("photo", u.photo);
            o.addProperty("agree", u.agree);
            o.addProperty("createDate", u.createDate);
            o.addProperty("token", token);
            o.addProperty("hasPayPassword", u.payPassword != null);
            o.addProperty("firstLoginState", u.firstLoginState);
            o.addProperty("firstPresent", u.firstPresent);
            Store.Site current = store.site(u.siteId);
            if (current != null) {
                o.addProperty("siteId", current.id);
                o.addProperty("siteName", current.name);
                o.addProperty("domain", current.domain);
                o.addProperty("recognised", Boolean.TRUE.equals(u.recognisedBySite.get(current.id)));
            } else {
                o.addProperty("recognised", false);
            }
            JsonArray sites = new JsonArray();
            for (Map.Entry<Long, Boolean> e : u.recognisedBySite.entrySet()) {
                Store.Site s = store.site(e.getKey());
                if (s != null) {
                    sites.add(siteJson(s, e.getValue()));
                }
            }
            o.add("sites", sites);
            return o;
        }
    }

    static JsonObject siteJson(Store.Site s, boolean recognised) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("domain", s.domain);
        o.addProperty("recognised", recognised);
        return o;
    }

    /** POST form: siteId. Ends the session of the token header. */
    private Reply logOut(Request r) {
        store.closeSession(r.token);
        return Reply.ok("已退出登录");
    }

    /** GET query: tel, template. Keeps the code and prints it, as the SMS it stands in for. */
    private Reply sendSmsCode(Request r) {
        String tel = r.param("tel");
        String template = r.param("template");
        if (!isPhone(tel)) {
            return Reply.refused("手机号格式不正确");
        }
        if (template == null || !TEMPLATES.contains(template)) {
            return Reply.refused("短信模板不正确");
        }
        boolean registered = store.findUser(tel) != null;
        if ("REGIST".equals(template) && registered) {
            return Reply.refused("该用户已存在");
        }
        if (!"REGIST".equals(template) && !registered) {
            return Reply.refused("该用户不存在");
        }
        String code = store.newSmsCode(tel, template);
        System.out.println("[stand-in] SMS to " + tel + " (" + template + "): verification code " + code);
        return Reply.ok("验证码已发送");
    }

    /** GET query: username. obj true when the number is free to register. */
    private Reply phoneAvailable(Request r) {
        String username = r.param("username");
        if (!isPhone(username)) {
            return Reply.refused("手机号格式不正确");
        }
        return Reply.obj(store.findUser(username) == null);
    }

    /** POST form: siteId, username, password (encrypted), randCode (template REGIST). */
    private Reply registerUser(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (!isPhone(username)) {
            return Reply.refused("手机号格式不正确");
        }
        if (password == null) {
            return Reply.refused("密码不能为空");
        }
        synchronized (store) {
            if (store.findUser(username) != null) {
                return Reply.refused("该用户已存在");
            }
            if (!store.useSmsCode(username, "REGIST", r.param("randCode"))) {
                return Reply.refused("验证码错误");
            }
            Store.User u = store.registerUser(username, password);
            // The register screen tells the user that signing up accepts the user agreement
            u.agree = true;
            // A new resident is offered the first-login points (HomeFragment's FirstLoginHelper)
            u.firstLoginState = true;
            u.firstPresent = Store.FIRST_LOGIN_POINTS;
            Store.Site site = store.site(r.longParam("siteId"));
            if (site != null) {
                u.recognisedBySite.put(site.id, false);
                u.siteId = site.id;
            }
        }
        return Reply.ok("注册成功");
    }

    /** POST form: username, password (encrypted), randCode (template EDIT_PASSWORD), clientKey, ip. */
    private Reply resetPassword(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (password == null) {
            return Reply.refused("密码不能为空");
        }
        synchronized (store) {
            Store.User u = store.findUser(username);
            if (u == null) {
                return Reply.refused("该用户不存在");
            }
            if (!store.useSmsCode(username, "EDIT_PASSWORD", r.param("randCode"))) {
                return Reply.refused("验证码错误");
            }
            u.password = password;
            store.closeSessions(u);
        }
        return Reply.ok("密码已重置");
    }

    /** POST form: id (the user id). Records that the user agreed to the user agreement. */
    private Reply agree(Request r) {
        Store.User u = sessionUser(r);
        if (u == null) {
            return Reply.sessionInvalid();
        }
        Long id = r.longParam("id");
        if (id != null && !id.equals(u.id)) {
            return Reply.refused("只能修改本人的协议状态");
        }
        synchronized (store) {
            u.agree = true;
        }
        return Reply.ok("已同意用户协议");
    }

    /** GET query: siteId. domain.ReceiveState: has the user received the first-login gift. */
    private Reply receiveState(Request r) {
        Store.User u = sessionUser(r);
        if (u == null) {
            return Reply.sessionInvalid();
        }
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("receiveState", u.receiveState);
        }
        return Reply.obj(o);
    }

    /** POST form: siteId. Gives the first-login points once (FirstLoginHelper). */
    private Reply claimFirstLoginGift(Request r) {
        Store.User u = sessionUser(r);
        if (u == null) {
            return Reply.sessionInvalid();
        }
        synchronized (store) {
            if (u.receiveState || u.firstPresent <= 0) {
                return Reply.refused("奖励已领取");
            }
            u.score += (float) u.firstPresent;
            u.receiveState = true;
            u.firstLoginState = false;
        }
        return Reply.ok("领取成功");
    }
}
