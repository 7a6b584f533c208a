// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Surveillance video. The backend's camera list of an estate (domain.Video: url_video_list page by
 * page, searchable by keyword; url_video_banner_list the recommended ones), and a plain stand-in
 * for the video platform (Hikvision VMS, a device platform that is not rebuilt) that the project's
 * com.hikvision.sdk talks to: its login (url_vms_login, XML LoginBody) and what a live view asks
 * of it for a camera (url_vms_camera_info, url_vms_device_info XML; url_vms_auth_token JSON). The
 * video streams themselves come from the vendor's native players, which are stand-ins too.
 */
public final class VideoApi {

    /** The video platform account the app logs in with (HomeFragment's vmsUser / vmsPassword). */
    static final String VMS_USER = "admin";
    static final String VMS_PASSWORD = "VMS_PASSWORD";

    /** A camera of an estate (domain.Video). */
    static final class Camera {
        int id;
        String name;
        String cameraName;
        String cameraUuid;
        String cover;
        String description;
        String times;
        /** 1 = may be watched now; anything else: "not in this time slot". */
        int showState;
        boolean recommendState;
        boolean enabledState = true;
        long createDate;
        transient long siteId;
    }

    private final Store store;
    private final AccountApi accounts;
    private final List<Camera> cameras = new ArrayList<>();
    private final Set<String> vmsSessions = new HashSet<>();
    private final List<String> vmsLogins = new ArrayList<>();
    private String vmsPassword = VMS_PASSWORD;

    VideoApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_video_list", this::list);
        routes.put("url_video_banner_list", this::banners);
        routes.put("url_vms_login", this::vmsLogin);
        routes.put("url_vms_camera_info", this::vmsCameraInfo);
        routes.put("url_vms_device_info", this::vmsDeviceInfo);
        routes.put("url_vms_auth_token", this::vmsAuthToken);
    }

    private synchronized void seed() {
        cameras.clear();
        vmsSessions.clear();
        vmsLogins.clear();
        vmsPassword = VMS_PASSWORD;
        camera(1, 1, "东门广场", "a1f3c0de0001", 1, true, "00:00-24:00");
        camera(3, 1, "地下车库", "a1f3c0de0003", 0, false, "仅限物业");
        camera(2, 1, "儿童乐园", "a1f3c0de0002", 1, true, "08:00-20:00");
        camera(4, 2, "青禾南门", "b2e4d1ef0001", 1, true, "00:00-24:00");
    }

    private void camera(int id, long siteId, String name, String uuid, int showState, boolean recommended,
                        String times) {
        Camera c = new Camera();
        c.id = id;
        c.siteId = siteId;
        c.name = name;
        c.cameraName = name;
        c.cameraUuid = uuid;
        c.cover = "upload/video/" + uuid + ".png";
        c.description = name + "监控";
        c.times = times;
        c.showState = showState;
        c.recommendState = recommended;
        c.createDate = Store.millis("2026-03-01 10:00:00");
        cameras.add(c);
    }

    /** Changes the platform account's password (the app's login then fails). */
    public synchronized void setVmsPassword(String password) {
        vmsPassword = password;
    }

    /** The platform logins so far (user names), oldest first. */
    public synchronized List<String> vmsLogins() {
        return new ArrayList<>(vmsLogins);
    }

    private List<Camera> camerasOf(Long siteId, String keyword, boolean recommendedOnly) {
        List<Camera> out = new ArrayList<>();
        for (Camera c : cameras) {
            if (siteId != null && c.siteId == siteId && c.enabledState
                    && (!recommendedOnly || c.recommendState)
                    && (keyword == null || c.name.contains(keyword))) {
                out.add(c);
            }
        }
        return out;
    }

    /** GET query: siteId, pageSize, currentPage, keyword (VideoSearchActivity). */
    private Reply list(Request r) {
        if (accounts.sessionUser(r) == null) {
            return Reply.sessionInvalid();
        }
        synchronized (this) {
            return Reply.page(camerasOf(r.longParam("siteId"), r.param("keyword"), false),
                    r.intParam("currentPage", 1), r.intParam("pageSize", 10));
        }
    }

    /** GET query: siteId. The recommended cameras, shown in the banner. */
    private Reply banners(Request r) {
        if (accounts.sessionUser(r) == null) {
            return Reply.sessionInvalid();
        }
        synchronized (this) {
            return Reply.objs(camerasOf(r.longParam("siteId"), null, true));
        }
    }

    private static Reply xml(String body) {
        return Reply.text("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Body>" + body + "</Body>",
                "text/xml;charset=UTF-8");
    }

    private static Reply xmlStatus(int status, String description) {
        return xml("<Status>" + status + "</Status><Description>" + description + "</Description>");
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET query: username, password (MD5 hex), mac, loginAddr, passwordLevel. */
    private Reply vmsLogin(Request r) {
        String password;
        synchronized (this) {
            password = vmsPassword;
        }
        if (!VMS_USER.equals(r.param("username")) || !md5(password).equals(r.param("password"))) {
            return xmlStatus(401, "用户名或密码错误");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            vmsSessions.add(session);
            vmsLogins.add(r.param("username"));
        }
        return xml("<Status>200</Status><Description>success</Description><Params>"
                + "<SessionID>" + session + "</SessionID><UserID>1</UserID><LifeTime>3600</LifeTime>"
                + "<IsTokenVerify>1</IsTokenVerify></Params>");
    }

    private synchronized boolean vmsSession(Request r) {
        return r.param("sessionID") != null && vmsSessions.contains(r.param("sessionID"));
    }

    private synchronized Camera byUuid(String uuid) {
        for (Camera c : cameras) {
            if (c.cameraUuid.equals(uuid)) {
                return c;
            }
        }
        return null;
    }

    /** GET query: sessionID, cameraID, sysCode (the camera's uuid). */
    private Reply vmsCameraInfo(Request r) {
        if (!vmsSession(r)) {
            return xmlStatus(403, "会话无效");
        }
        String code = r.param("sysCode") != null ? r.param("sysCode") : r.param("cameraID");
        Camera c = byUuid(code);
        if (c == null) {
            return xmlStatus(404, "监控点不存在");
        }
        return xml("<Status>200</Status><Description>success</Description><Params>"
                + "<ID>" + c.id + "</ID><Name>" + c.name + "</Name><DeviceID>dev-" + c.cameraUuid + "</DeviceID>"
                + "<ChannelNo>1</ChannelNo><IsOnline>1</IsOnline><SysCode>" + c.cameraUuid + "</SysCode>"
                + "</Params>");
    }

    /** GET query: sessionID, deviceID. */
    private Reply vmsDeviceInfo(Request r) {
        if (!vmsSession(r)) {
            return xmlStatus(403, "会话无效");
        }
        String device = r.param("deviceID");
        if (device == null || !device.startsWith("dev-") || byUuid(device.substring(4)) == null) {
            return xmlStatus(404, "设备不存在");
        }
        return xml("<Status>200</Status><Description>success</Description><Params>"
                + "<DeviceID>" + device + "</DeviceID><DeviceName>NVR</DeviceName><UserName>viewer</UserName>"
                + "<Password>viewer</Password><DeviceIP>127.0.0.1</DeviceIP></Params>");
    }

    /** POST form: sessionID, mimeType=json. */
    private Reply vmsAuthToken(Request r) {
        if (!vmsSession(r)) {
            return Reply.text("{\"Status\":403,\"Description\":\"会话无效\"}", "application/json;charset=UTF-8");
        }
        return Reply.text("{\"Status\":200,\"Description\":\"success\",\"Params\":{\"Token\":\""
                + UUID.randomUUID().toString().replace("-", "") + "\"}}", "application/json;charset=UTF-8");
    }
}
