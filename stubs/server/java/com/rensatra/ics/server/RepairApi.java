// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Repairs (公共报修, 我的报修, evaluation), complaints and suggestions, and the file uploads they
 * carry. The repair server (UrlConfig.serverUrl: url_get_error_area, url_submit_error,
 * url_error_*) knows the resident by the userId parameter and answers bare JSON (the app reads
 * its lists, pages and objects without the envelope), except submit and evaluate, which answer
 * the envelope. Suggestions and url_upload_file go through the app's main server with the
 * session token. Parameter names are the ones the callers send (Error.ErrorSubmitActivity,
 * ErrorAreaSelectActivity, impl.MyRepairView, Error.ErrorAdapter, SelfErrorDetailActivity,
 * OwnerErrorEvaluationActivity, utils.ImageUploader, ComplaintsSuggestionsActivity,
 * ComplainManagerActivity).
 *
 * <p>The property staff's side is not an app path: {@link #handle}, {@link #complete} and
 * {@link #sendBack} move a repair on, {@link #reply} answers a suggestion. Tests reach this
 * area's data through {@code RepairApi.of(server.store())}.
 */
public final class RepairApi {

    /** Repair states as the app reads them: 1 未提交, 2 处理中, 3 已完成, 4 已评价, 5 退回. */
    public static final int PROCESSING = 2;
    public static final int COMPLETED = 3;
    public static final int EVALUATED = 4;
    public static final int RETURNED = 5;

    private static final Map<Store, RepairApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A repair area (domain.ErrorArea: JSON region* names); regionPid "0" = top level. */
    public static class Area {
        public String regionId;
        public String regionName;
        public String regionFullName;
        public String regionPid;
        transient long siteId;

        Area(long siteId, String id, String pid, String name, String fullName) {
            this.siteId = siteId;
            this.regionId = id;
            this.regionPid = pid;
            this.regionName = name;
            this.regionFullName = fullName;
        }
    }

    /** domain.Attachement. */
    public static class Attachement {
        public String url;
        public String fileType;

        Attachement(String url, String fileType) {
            this.url = url;
            this.fileType = fileType;
        }
    }

    /** One step of the staff's handling (domain.ErrorHandlerItem). */
    public static class Handle {
        public String id;
        public String handler;
        /** Who the step is shown under and when it was entered (the detail's first row shows them). */
        public String applicant;
        public Long applyDate;
        public Long handleDate;
        public String handleReason;
        public String operation;
        public Integer state;
        public String chargerName;
        public String completeContent;
        /** What the older detail (ErrorHandleInfoAdapter) shows as a 完成 step's content. */
        public String applyReason;
        public long completeTime;
        public List<Attachement> attachements = new ArrayList<>();
    }

    /** The resident's evaluation (domain.ErrorComment; the JSON names are the server's). */
    public static class Comment {
        public String id;
        public String submitorId;
        public String submitorName;
        public String content;
        /** Sent by the app as "profession". */
        public int attitude;
        /** Sent by the app as "quality". */
        public int efficiency;
        /** Sent by the app as "speed". */
        public int quality;
        public long valuationTime;
        public List<Attachement> attachements = new ArrayList<>();
    }

    /** A repair as the detail answers it (domain.ErrorDetail extends domain.Error). */
    public static class Repair {
        public String id;
        public String description;
        public Area area;
        public String regionName;
        public long createTime;
        public int state;
        public List<Attachement> attachements = new ArrayList<>();
        public long completeTime;
        /** The reason when the repair was sent back. */
        public String content;
        public String submitorName;
        /** 1 故障类, 0 服务类. */
        public int malfunctionType;
        public long returnTime;
        public boolean showEdit;
        public boolean topCharger;
        public boolean workingLog;
        public transient long userId;
        public transient long siteId;
        public transient String occurrenceTime;
        public final transient List<Handle> handles = new ArrayList<>();
        public transient Comment comment;
    }

    /** A stored upload: the name, size and bytes of the file the app sent, and the url answered. */
    public static class Upload {
        public Long id;
        public String path;
        public transient String fileName;
        public transient int size;
        public transient byte[] bytes;
        public transient long userId;
    }

    /** A complaint or suggestion (domain.Suggestion). */
    public static class Suggestion {
        public Long id;
        public String suggestName;
        public String suggestContent;
        public long suggestTime;
        public String replyContent;
        public long replyTime;
        public String replier;
        public List<Media> medias = new ArrayList<>();
        public transient long userId;
        public transient long siteId;
    }

    /** Suggestion.Medias: type 1 audio, 2 picture. */
    public static class Media {
        public String path;
        public int type;

        Media(String path, int type) {
            this.path = path;
            this.type = type;
        }
    }

    private final Store store;
    private final AccountApi accounts;
    private final List<Area> areas = new ArrayList<>();
    private final Map<String, Repair> repairs = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<Long, Suggestion> suggestions = new LinkedHashMap<>();
    private long nextId;

    RepairApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        synchronized (store) {
            seed();
        }
        store.onReset(this::seed);
        BY_STORE.put(store, this);
    }

    /** The repair area of the stand-in serving this store. */
    public static RepairApi of(Store store) {
        return BY_STORE.get(store);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_get_error_area", locked(this::areas));
        routes.put("url_submit_error", locked(this::submit));
        routes.put("url_error_list", locked(this::list));
        routes.put("url_error_detail", locked(this::detail));
        routes.put("url_error_handle_detail", locked(this::handleDetail));
        routes.put("url_error_evaluate", locked(this::evaluate));
        routes.put("url_error_evaluate_detail", locked(this::evaluateDetail));
        routes.put("url_error_upload_file", locked(this::errorUpload));
        routes.put("url_upload_file", locked(accounts.signedIn(this::upload)));
        routes.put("url_add_suggestion", locked(accounts.signedIn(this::addSuggestion)));
        routes.put("url_get_suggest_page_list", locked(accounts.signedIn(this::suggestionPage)));
    }

    /** This area's data is guarded by the store's lock, like the store's own. */
    private StandInServer.Handler locked(StandInServer.Handler h) {
        return r -> {
            synchronized (store) {
                return h.handle(r);
            }
        };
    }

    private void seed() {
        areas.clear();
        repairs.clear();
        uploads.clear();
        suggestions.clear();
        nextId = 5000;
        areas.add(new Area(1, "1", "0", "1号楼", "1号楼"));
        areas.add(new Area(1, "11", "1", "一单元大堂", "1号楼/一单元大堂"));
        areas.add(new Area(1, "12", "1", "电梯", "1号楼/电梯"));
        areas.add(new Area(1, "2", "0", "地下车库", "地下车库"));
        areas.add(new Area(1, "3", "0", "中心花园", "中心花园"));
        areas.add(new Area(2, "21", "0", "南门", "南门"));

        // One repair of the seeded resident, already handled and evaluated.
        Repair r = new Repair();
        r.id = "" + (++nextId);
        r.userId = 1L;
        r.siteId = 1L;
        r.submitorName = "张三";
        r.area = area(1, "3");
        r.description = "中心花园路灯不亮";
        r.malfunctionType = 1;
        r.createTime = Store.millis("2026-03-02 19:10:00");
        r.occurrenceTime = "2026-03-02 19:00";
        r.workingLog = true;
        repairs.put(r.id, r);
        Handle h = handle(r.id, "王师傅", "已派单，今晚检修");
        h.handleDate = h.applyDate = Store.millis("2026-03-02 19:30:00");
        h = complete(r.id, "更换灯泡，已恢复照明");
        h.handleDate = h.applyDate = h.completeTime = r.completeTime = Store.millis("2026-03-03 10:00:00");
        Comment c = new Comment();
        c.id = "" + (++nextId);
        c.submitorId = "1";
        c.submitorName = "张三";
        c.content = "处理及时";
        c.attitude = 5;
        c.efficiency = 5;
        c.quality = 4;
        c.valuationTime = Store.millis("2026-03-03 12:00:00");
        r.comment = c;
        r.state = EVALUATED;
    }

    // ---- the staff's side ----------------------------------------------------------------------

    /** A staff member takes the repair on (or logs more work on it): it is being processed. */
    public Handle handle(String repairId, String handler, String text) {
        synchronized (store) {
            Repair r = repairs.get(repairId);
            if (r == null || r.state == EVALUATED || r.state == RETURNED) {
                throw new IllegalStateException("repair " + repairId + " cannot be handled");
            }
            Handle h = new Handle();
            h.id = "" + (++nextId);
            h.handler = handler;
            h.chargerName = handler;
            h.handleDate = System.currentTimeMillis();
            h.applicant = handler;
            h.applyDate = h.handleDate;
            h.handleReason = text;
            h.operation = "开始处理";
            h.state = PROCESSING;
            r.handles.add(h);
            r.state = PROCESSING;
            r.workingLog = true;
            return h;
        }
    }

    /** The work is done: the repair is completed and waits for the resident's evaluation. */
    public Handle complete(String repairId, String text) {
        synchronized (store) {
            Repair r = repairs.get(repairId);
            if (r == null || r.state != PROCESSING) {
                throw new IllegalStateException("repair " + repairId + " is not being processed");
            }
            Handle h = new Handle();
            h.id = "" + (++nextId);
            h.handler = r.handles.isEmpty() ? "物业" : r.handles.get(r.handles.size() - 1).handler;
            h.chargerName = h.handler;
            h.handleDate = System.currentTimeMillis();
            h.applicant = h.handler;
            h.applyDate = h.handleDate;
            h.operation = "完成";
            h.completeContent = text;
            h.applyReason = text;
            h.completeTime = h.handleDate;
            h.state = COMPLETED;
            r.handles.add(h);
            r.completeTime = h.completeTime;
            r.state = COMPLETED;
            return h;
        }
    }

    /** The staff send the repair back with a reason. */
    public void sendBack(String repairId, String reason) {
        synchronized (store) {
            Repair r = repairs.get(repairId);
            if (r == null || r.state != PROCESSING) {
                throw new IllegalStateException("repair " + repairId + " is not being processed");
            }
            r.content = reason;
            r.returnTime = System.currentTimeMillis();
            r.state = RETURNED;
        }
    }

    /** The management answers a suggestion. */
    public void reply(Long suggestionId, String text) {
        synchronized (store) {
            Suggestion s = suggestions.get(suggestionId);
            s.replyContent = text;
            s.replier = "管理员";
            s.replyTime = System.currentTimeMillis();
        }
    }

    // ---- reading (tests) -----------------------------------------------------------------------

    /** The user's repairs, newest first. */
    public List<Repair> repairsOf(long userId) {
        synchronized (store) {
            List<Repair> out = new ArrayList<>();
            for (Repair r : repairs.values()) {
                if (r.userId == userId) {
                    out.add(0, r);
                }
            }
            return out;
        }
    }

    public Repair repair(String id) {
        synchronized (store) {
            return repairs.get(id);
        }
    }

    public List<Suggestion> suggestions() {
        synchronized (store) {
            return new ArrayList<>(suggestions.values());
        }
    }

    public List<Upload> uploads() {
        synchronized (store) {
            return new ArrayList<>(uploads.values());
        }
    }

    /** The upload stored at path (as answered, "upload/…"), or null. */
    public Upload upload(String path) {
        synchronized (store) {
            return uploads.get(path);
        }
    }

    // ---- the repair server ---------------------------------------------------------------------

    private Area area(long siteId, String id) {
        for (Area a : areas) {
            if (a.siteId == siteId && a.regionId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Store.User user(Request r) {
        Long id = r.longParam("userId");
        return id == null ? null : store.user(id);
    }

    /** GET query: siteId, userId, parentId ("" = top level). The sub-areas, [] for a leaf. */
    private Reply areas(Request r) {
        Long site = r.longParam("siteId");
        String parent = r.param("parentId") == null ? "0" : r.param("parentId");
        List<Area> out = new ArrayList<>();
        for (Area a : areas) {
            if (site != null && a.siteId == site && a.regionPid.equals(parent)) {
                out.add(a);
            }
        }
        return Reply.bare(out);
    }

    /**
     * POST form: siteId, userId, userName, areaId, areaName, type (0 service, 1 breakdown),
     * description, occurrenceTime, attachementIds (urls answered by url_error_upload_file,
     * comma separated). The new repair is being processed.
     */
    private Reply submit(Request r) {
        Store.User u = user(r);
        if (u == null) {
            return Reply.refused("用户不存在");
        }
        Long site = r.longParam("siteId");
        Area a = site == null ? null : area(site, r.param("areaId") == null ? "" : r.param("areaId"));
        if (a == null) {
            return Reply.refused("请选择报修区域");
        }
        String description = r.param("description");
        if (description == null || description.trim().isEmpty()) {
            return Reply.refused("请输入问题描述");
        }
        List<Attachement> files = new ArrayList<>();
        if (r.param("attachementIds") != null) {
            for (String url : r.param("attachementIds").split(",")) {
                Upload up = uploads.get(url.trim());
                if (up == null || up.userId != u.id) {
                    return Reply.refused("附件不存在");
                }
                files.add(new Attachement(up.path, "picture"));
            }
        }
        Repair rep = new Repair();
        rep.id = "" + (++nextId);
        rep.userId = u.id;
        rep.siteId = site;
        rep.submitorName = r.param("userName") == null ? u.nickname : r.param("userName");
        rep.area = a;
        rep.regionName = a.regionFullName;
        rep.description = description.trim();
        rep.malfunctionType = r.intParam("type", 1) == 0 ? 0 : 1;
        rep.occurrenceTime = r.param("occurrenceTime");
        rep.createTime = System.currentTimeMillis();
        rep.attachements = files;
        rep.state = PROCESSING;
        repairs.put(rep.id, rep);
        return Reply.ok("提交成功");
    }

    /** GET query: state (0 = all), userId, currentPage. A bare page, newest first. */
    private Reply list(Request r) {
        Store.User u = user(r);
        int state = r.intParam("state", 0);
        List<Repair> mine = new ArrayList<>();
        if (u != null) {
            for (Repair rep : repairsOf(u.id)) {
                if (state == 0 || rep.state == state) {
                    mine.add(rep);
                }
            }
        }
        int size = r.intParam("pageSize", 10);
        int page = Math.max(1, r.intParam("currentPage", 1));
        int from = Math.min((page - 1) * size, mine.size());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("currentPage", page);
        p.put("pageSize", size);
        p.put("totalCount", mine.size());
        p.put("totalPage", (mine.size() + size - 1) / size);
        p.put("objs", new ArrayList<>(mine.subList(from, Math.min(from + size, mine.size()))));
        return Reply.bare(p);
    }

    /** The user's own repair named by errorId, or null. */
    private Repair own(Request r) {
        Repair rep = repairs.get(r.param("errorId") == null ? "" : r.param("errorId"));
        Store.User u = user(r);
        return rep == null || (u != null && rep.userId != u.id) ? null : rep;
    }

    /** GET query: errorId, userId. The bare ErrorDetail; HTTP 404 when there is none. */
    private Reply detail(Request r) {
        Repair rep = own(r);
        if (rep == null) {
            return Reply.notFound(r.path);
        }
        // Only a completed repair may still be evaluated from the detail screen.
        rep.showEdit = rep.state == COMPLETED;
        return Reply.bare(rep);
    }

    /** GET query: errorId. The staff's handling steps, a bare list. */
    private Reply handleDetail(Request r) {
        Repair rep = own(r);
        return Reply.bare(rep == null ? new ArrayList<Handle>() : rep.handles);
    }

    /**
     * POST form: errorId, userId, userName, content, quality, profession, speed (1..5),
     * attachementIds. Only a completed repair of the user's is evaluated, once.
     */
    private Reply evaluate(Request r) {
        Store.User u = user(r);
        Repair rep = own(r);
        if (u == null || rep == null) {
            return Reply.refused("报修单不存在");
        }
        if (rep.state != COMPLETED) {
            return Reply.refused("该报修单当前不能评价");
        }
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.refused("请输入评价内容");
        }
        int quality = r.intParam("quality", 0);
        int profession = r.intParam("profession", 0);
        int speed = r.intParam("speed", 0);
        if (quality < 1 || quality > 5 || profession < 1 || profession > 5 || speed < 1 || speed > 5) {
            return Reply.refused("评分应为1到5星");
        }
        Comment c = new Comment();
        c.id = "" + (++nextId);
        c.submitorId = "" + u.id;
        c.submitorName = r.param("userName") == null ? u.nickname : r.param("userName");
        c.content = content.trim();
        c.attitude = profession;
        c.efficiency = quality;
        c.quality = speed;
        c.valuationTime = System.currentTimeMillis();
        if (r.param("attachementIds") != null) {
            for (String url : r.param("attachementIds").split(",")) {
                Upload up = uploads.get(url.trim());
                if (up != null && up.userId == u.id) {
                    c.attachements.add(new Attachement(up.path, "picture"));
                }
            }
        }
        rep.comment = c;
        rep.state = EVALUATED;
        return Reply.ok("评价成功");
    }

    /** GET query: errorId. The bare ErrorComment; HTTP 404 before the evaluation. */
    private Reply evaluateDetail(Request r) {
        Repair rep = own(r);
        if (rep == null || rep.comment == null) {
            return Reply.notFound(r.path);
        }
        return Reply.bare(rep.comment);
    }

    private Upload store(Request.Upload f, long userId, String dir) {
        Upload up = new Upload();
        up.id = ++nextId;
        up.fileName = f.fileName;
        up.size = f.size;
        up.bytes = f.bytes;
        up.userId = userId;
        // relative to server_base_url, in the form the app takes for the server's ("upload…")
        up.path = "upload/" + dir + "/" + up.id + "_" + f.fileName;
        uploads.put(up.path, up);
        return up;
    }

    /** Multipart: files0..n, userId (repair server). A bare list of the stored files' urls. */
    private Reply errorUpload(Request r) {
        Store.User u = user(r);
        if (u == null) {
            return Reply.refused("用户不存在");
        }
        if (r.files.isEmpty()) {
            return Reply.refused("请选择文件");
        }
        List<String> urls = new ArrayList<>();
        for (Request.Upload f : r.files) {
            urls.add(store(f, u.id, "error").path);
        }
        return Reply.bare(urls);
    }

    /** Multipart with the session: siteId, files0..n or image0..n. objs = [{id, path}]. */
    private Reply upload(Request r, Store.User u) {
        if (r.files.isEmpty()) {
            return Reply.refused("请选择文件");
        }
        List<Upload> out = new ArrayList<>();
        for (Request.Upload f : r.files) {
            out.add(store(f, u.id, "file"));
        }
        return Reply.objs(out);
    }

    private static boolean isAudio(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".amr") || n.endsWith(".mp3") || n.endsWith(".aac") || n.endsWith(".m4a")
                || n.endsWith(".wav") || n.endsWith(".3gp");
    }

    /**
     * POST form with the session: siteId, suggestContent, medias (ids answered by
     * url_upload_file, sent as "[id, id]").
     */
    private Reply addSuggestion(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        if (site == null || store.site(site) == null) {
            return Reply.refused("园区不存在");
        }
        String content = r.param("suggestContent");
        if (content == null || content.trim().isEmpty()) {
            return Reply.refused("请选择或输入投诉内容");
        }
        Suggestion s = new Suggestion();
        if (r.param("medias") != null) {
            for (String id : r.param("medias").replaceAll("[\\[\\]\\s]", "").split(",")) {
                Upload found = null;
                for (Upload up : uploads.values()) {
                    if (id.equals("" + up.id) && up.userId == u.id) {
                        found = up;
                    }
                }
                if (found == null) {
                    return Reply.refused("附件不存在");
                }
                s.medias.add(new Media(found.path, isAudio(found.fileName) ? 1 : 2));
            }
        }
        s.id = ++nextId;
        s.userId = u.id;
        s.siteId = site;
        s.suggestName = u.nickname == null ? u.username : u.nickname;
        s.suggestContent = content;
        s.suggestTime = System.currentTimeMillis();
        suggestions.put(s.id, s);
        return Reply.ok("提交成功");
    }

    /** GET query with the session: siteId, currentPage. The user's suggestions there, newest first. */
    private Reply suggestionPage(Request r, Store.User u) {
        Long site = r.longParam("siteId");
        List<Suggestion> mine = new ArrayList<>();
        for (Suggestion s : suggestions.values()) {
            if (s.userId == u.id && site != null && s.siteId == site) {
                mine.add(0, s);
            }
        }
        return Reply.page(mine, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }
}
