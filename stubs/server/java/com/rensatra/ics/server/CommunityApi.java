// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The community: activities (sign up, members, publish with the channel's model items), the
 * square (posts, likes), comments and replies, reports, the daily sign-in and the points it earns.
 * Content and channels themselves live in {@link Store} (HomeApi lists them); this area keeps
 * comments, reports, sign-ins and point trades, and seeds the square's channel and a post.
 * Parameter names are the ones the app's callers send (exercise.*, contentDetail.*,
 * SquareDetailActivity, CommentReplyActivity, report.ReportManager, daySign.SignController,
 * integral.IntegralDetailsActivity).
 */
public final class CommunityApi {

    /** Points for one day's sign-in, and the bonus tiers for consecutive days. */
    static final double DAY_AWARD = 2;
    static final int[] SERIES_DAYS = {3, 7, 15, 30};
    static final double[] SERIES_AWARDS = {5, 10, 20, 50};
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** domain.Comment; the user is the poster (domain.User's public fields). */
    public static final class Comment {
        public Long id;
        public Long contentId;
        public String commentContent;
        public long commentTime;
        public Store.Poster user;
        public List<Store.Media> medias = new ArrayList<>();
        public List<ReplyRec> replies = new ArrayList<>();
        public int replyNumber;
        transient long siteId;
    }

    /** domain.Reply: replyUser is the nickname of the one answered. */
    public static final class ReplyRec {
        public Long id;
        public String replyContent;
        public long replyTime;
        public String replyUser;
        public Store.Poster user;
        public List<Store.Media> medias = new ArrayList<>();
    }

    /** A report of a content (reportStatus 1) or a comment or reply (2). */
    public static final class Report {
        public Long id;
        public long reporterId;
        public Long targetId;
        public int reportStatus;
        public String type;
        public String text;
        public Long clientId;
    }

    /** One day's sign-in (domain.MonthSign.RecordBean). */
    public static final class Sign {
        public int days;
        public long signInDate;
        public String sno;
        public double award;
        transient long userId;
        transient LocalDate day;
    }

    /** A points trade (domain.MyPurseDetail); type 1 recharge, 2 payment, 3 refund, 4 award. */
    public static final class ScoreTrade {
        public String id;
        public String title;
        public String sno;
        public String content;
        public double score;
        public int type;
        public long createTime;
        transient long userId;
    }

    private final Store store;
    private final AccountApi accounts;
    private final List<Comment> comments = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Sign> signs = new ArrayList<>();
    private final List<ScoreTrade> trades = new ArrayList<>();
    private long nextId;
    /** "Today" for the sign-in; a test may move it (null = the real date). */
    private volatile LocalDate today;

    CommunityApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_content_up", accounts.signedIn(this::contentUp));
        routes.put("url_get_content_up_page_list", accounts.signedIn(this::joinedContents));
        routes.put("url_get_up_user_list", this::upUsers);
        routes.put("url_content_up_page_list", this::upUserPage);
        routes.put("url_channel_detail", this::channelDetail);
        routes.put("url_get_content_model_item", this::modelItems);
        routes.put("url_publish_content", accounts.signedIn(this::publish));
        routes.put("url_content_type_list", this::contentTypes);
        routes.put("url_comment_page_list", this::commentPage);
        routes.put("url_comment_add_or_reply", accounts.signedIn(this::commentAddOrReply));
        routes.put("url_comment_detail", this::commentDetail);
        routes.put("url_delete_comment", accounts.signedIn(this::deleteComment));
        routes.put("url_post_report", accounts.signedIn(this::report));
        routes.put("url_get_sign_data", accounts.signedIn(this::signData));
        routes.put("url_post_sign", accounts.signedIn(this::postSign));
        routes.put("url_get_score_trade_detail_page", accounts.signedIn(this::scoreTrades));
    }

    // ---- what a test reads ------------------------------------------------------------------

    public synchronized List<Comment> comments(long contentId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.contentId == contentId) {
                out.add(c);
            }
        }
        return out;
    }

    /** Who signed up for (activity) or liked (other content) a content. */
    public List<Long> upUserIds(long contentId) {
        synchronized (store) {
            Store.Content c = store.content(contentId);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.upUserIds);
        }
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Sign> signs(long userId) {
        List<Sign> out = new ArrayList<>();
        for (Sign s : signs) {
            if (s.userId == userId) {
                out.add(s);
            }
        }
        return out;
    }

    /** Moves "today" for the sign-in (null = the real date). */
    public void setToday(LocalDate day) {
        today = day;
    }

    /** The square post seeded for an estate. */
    public static long squarePostId(long siteId) {
        return siteId * 100 + 21;
    }

    /** The seeded comment on that post (with one reply). */
    public static long squareCommentId(long siteId) {
        return siteId * 100 + 22;
    }

    // ---- seed -------------------------------------------------------------------------------

    private synchronized void seed() {
        comments.clear();
        reports.clear();
        signs.clear();
        trades.clear();
        nextId = 5000;
        today = null;
        Store.ContentType square = new Store.ContentType();
        square.id = 3L;
        square.name = "邻里互助";
        square.shortName = "互助";
        square.typeImg = "upload/type/square.png";
        square.hasImg = true;
        synchronized (store) {
            for (Store.Site site : store.sites()) {
                long base = site.id * 100;
                Store.Channel community = channel(base + 20, site.id, "社区广场", "community", null);
                channel(base + 23, site.id, "邻里互助", "square", community.id);
                Store.Content post = new Store.Content();
                post.id = squarePostId(site.id);
                post.siteId = site.id;
                post.channelId = base + 23;
                post.contentType = square;
                post.title = "谁家的猫走丢了？";
                post.txt = "在 3 号楼下看到一只橘猫，谁家的请来认领。";
                post.summary = post.txt;
                post.createDate = Store.millis("2026-12-12 08:30:00");
                post.canUp = true;
                post.attr = new Store.Attr();
                post.user = poster(store.user(2L));
                post.pictures.add(new Store.Media(base + 24, "upload/square/cat.png", "橘猫"));
                store.contents.add(post);

                Comment c = new Comment();
                c.id = squareCommentId(site.id);
                c.contentId = post.id;
                c.siteId = site.id;
                c.commentContent = "好像是 5 号楼王阿姨家的";
                c.commentTime = Store.millis("2026-12-12 09:00:00");
                c.user = poster(store.user(2L));
                ReplyRec r = new ReplyRec();
                r.id = base + 25;
                r.replyContent = "我去问问";
                r.replyTime = Store.millis("2026-12-12 09:10:00");
                r.user = poster(store.user(2L));
                c.replies.add(r);
                c.replyNumber = 1;
                comments.add(c);
                post.commentCount = 1;
            }
        }
    }

    private Store.Channel channel(long id, long siteId, String name, String path, Long parentId) {
        Store.Channel c = new Store.Channel();
        c.id = id;
        c.siteId = siteId;
        c.name = name;
        c.path = path;
        c.parentId = parentId;
        c.modelId = 2L;
        store.channels.add(c);
        return c;
    }

    private static Store.Poster poster(Store.User u) {
        Store.Poster p = new Store.Poster();
        p.id = u.id;
        p.username = u.username;
        p.nickname = u.nickname;
        p.photo = u.photo;
        return p;
    }

    private synchronized long nextId() {
        return nextId++;
    }

    private LocalDate today() {
        LocalDate d = today;
        return d != null ? d : LocalDate.now(ZONE);
    }

    /** An activity takes sign-ups (capacity noe, end time); other content takes likes. */
    private static boolean isActivity(Store.Content c) {
        return c.contentType != null && c.contentType.id != null && c.contentType.id == 2L;
    }

    private Store.Content siteContent(Request r) {
        Store.Content c = store.content(r.longParam("contentId"));
        Long site = r.longParam("siteId");
        if (c == null || (site != null && c.siteId != site)) {
            return null;
        }
        return c;
    }

    // ---- activities and likes ---------------------------------------------------------------

    /**
     * POST form: siteId, contentId. An activity: signs the user up (refused when already signed
     * up, full or over). Other content: likes it, or takes the like back.
     */
    private Reply contentUp(Request r, Store.User u) {
        Store.Content c = siteContent(r);
        if (c == null) {
            return Reply.refused("内容不存在");
        }
        synchronized (store) {
            boolean joined = c.upUserIds.contains(u.id);
            if (isActivity(c)) {
                if (joined) {
                    return Reply.refused("您已报名该活动");
                }
                long end = c.attr == null || c.attr.endtime == null || c.attr.endtime.isEmpty()
                        ? 0 : Store.millis(c.attr.endtime);
                if (!c.canUp || end == 0 || end < System.currentTimeMillis()) {
                    return Reply.refused("报名已结束");
                }
                try {
                    if (c.upCount >= Integer.parseInt(c.attr.noe.trim())) {
                        return Reply.refused("报名人数已满");
                    }
                } catch (RuntimeException e) {
                    return Reply.refused("报名人数已满");
                }
            }
            if (joined) {
                c.upUserIds.remove(u.id);
                c.upTimes.remove(u.id);
                c.photos.remove(u.photo);
                c.upCount = Math.max(0, c.upCount - 1);
                return Reply.ok("已取消点赞");
            }
            c.upUserIds.add(u.id);
            c.upTimes.put(u.id, System.currentTimeMillis());
            c.photos.add(u.photo);
            c.upCount++;
        }
        return Reply.ok(isActivity(c) ? "报名成功" : "点赞成功");
    }

    /** GET query: siteId, channelId, currentPage, length. The activities the session's user joined. */
    private Reply joinedContents(Request r, Store.User u) {
        List<Store.Content> out = new ArrayList<>();
        synchronized (store) {
            for (Store.Content c : store.contents(r.longParam("siteId"), null)) {
                if (isActivity(c) && c.upUserIds.contains(u.id)) {
                    out.add(c);
                }
            }
        }
        return Reply.page(HomeApi.forUser(out, u), r.intParam("currentPage", 1), r.intParam("length", 10));
    }

    private List<JsonObject> upUserList(Store.Content c) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (Long id : c.upUserIds) {
                Store.User u = store.user(id);
                if (u != null) {
                    JsonObject o = Reply.GSON.toJsonTree(poster(u)).getAsJsonObject();
                    o.addProperty("createDate", c.upTimes.get(id));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** GET query: siteId, contentId. Who signed up (domain.User). */
    private Reply upUsers(Request r) {
        Store.Content c = siteContent(r);
        return c == null ? Reply.refused("内容不存在") : Reply.objs(upUserList(c));
    }

    /** GET query: siteId, contentId, currentPage. The same, as pages (MembersDetailActivity). */
    private Reply upUserPage(Request r) {
        Store.Content c = siteContent(r);
        if (c == null) {
            return Reply.refused("内容不存在");
        }
        return Reply.page(upUserList(c), r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** GET query: channelId, siteId. domain.Channel; every community channel takes comments. */
    private Reply channelDetail(Request r) {
        Long id = r.longParam("channelId");
        synchronized (store) {
            for (Store.Channel ch : store.channels) {
                if (ch.id.equals(id)) {
                    JsonObject o = Reply.GSON.toJsonTree(ch).getAsJsonObject();
                    o.addProperty("allowComment", true);
                    return Reply.obj(o);
                }
            }
        }
        return Reply.refused("栏目不存在");
    }

    /** GET query: modelId, siteId. The form rows of an activity (domain.ModelItem). */
    private Reply modelItems(Request r) {
        List<JsonObject> out = new ArrayList<>();
        out.add(modelItem(1, "活动开始时间", "begintime", 5, null));
        out.add(modelItem(2, "报名截止时间", "endtime", 5, null));
        out.add(modelItem(3, "活动地点", "address", 1, null));
        out.add(modelItem(4, "联系电话", "tel", 1, null));
        out.add(modelItem(5, "人数上限", "noe", 2, "20"));
        out.add(modelItem(6, "活动费用", "money", 2, "0"));
        return Reply.objs(out);
    }

    private static JsonObject modelItem(long id, String label, String field, int dataType, String def) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("itemLabel", label);
        o.addProperty("field", field);
        o.addProperty("dataType", dataType);
        o.addProperty("priority", (int) id);
        if (def != null) {
            o.addProperty("defaultValue", def);
        }
        return o;
    }

    /**
     * POST form: attr (JSON [{key,value}]), channelId, modelId, siteId, title, txt,
     * contentTypeId (2 activity, 3 square), images. Stores the content under the channel, posted
     * by the session's user; HomeApi lists it.
     */
    private Reply publish(Request r, Store.User u) {
        String title = r.param("title");
        String txt = r.param("txt");
        if (title == null || title.trim().isEmpty() || txt == null || txt.trim().isEmpty()) {
            return Reply.refused("标题和内容不能为空");
        }
        Long site = r.longParam("siteId") != null ? r.longParam("siteId") : u.siteId;
        Store.Channel channel = null;
        synchronized (store) {
            for (Store.Channel ch : store.channels) {
                if (ch.id.equals(r.longParam("channelId")) && ch.siteId == site) {
                    channel = ch;
                }
            }
        }
        if (channel == null) {
            return Reply.refused("栏目不存在");
        }
        Store.Content c = new Store.Content();
        c.id = nextId();
        c.siteId = site;
        c.channelId = channel.id;
        c.title = title;
        c.txt = txt;
        c.summary = txt;
        c.createDate = System.currentTimeMillis();
        c.canUp = true;
        c.user = poster(u);
        c.attr = new Store.Attr();
        String attr = r.param("attr");
        if (attr != null && !attr.isEmpty()) {
            JsonElement e = JsonParser.parseString(attr);
            JsonArray items = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            for (JsonElement item : items) {
                JsonObject o = item.getAsJsonObject();
                String key = o.has("key") ? o.get("key").getAsString() : "";
                String value = o.has("value") && !o.get("value").isJsonNull() ? o.get("value").getAsString() : "";
                switch (key) {
                    case "noe": c.attr.noe = value; break;
                    case "begintime": c.attr.begintime = value; break;
                    case "endtime": c.attr.endtime = value; break;
                    case "address": c.attr.address = value; break;
                    case "tel": c.attr.tel = value; break;
                    case "money": c.attr.money = value; break;
                    default: break;
                }
            }
        }
        long typeId = r.longParam("contentTypeId") != null ? r.longParam("contentTypeId") : 2L;
        Store.ContentType type = new Store.ContentType();
        type.id = typeId;
        type.name = "活动";
        for (String[] t : SQUARE_TYPES) {
            type.name = t[0].equals("" + typeId) ? t[1] : type.name;
        }
        type.shortName = type.name;
        type.typeImg = typeId == 2L ? "upload/type/activity.png" : "upload/type/square.png";
        type.hasImg = true;
        c.contentType = type;
        String images = r.param("images");
        if (images != null) {
            for (String id : images.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (uploadPath(id) != null) {
                    c.pictures.add(new Store.Media(Long.parseLong(id), uploadPath(id), title));
                }
            }
        }
        synchronized (store) {
            store.contents.add(c);
        }
        return Reply.ok("已提交审核");
    }

    /** The path url_upload_file answered for the upload with this id, or null. */
    private String uploadPath(String id) {
        for (RepairApi.Upload up : RepairApi.of(store).uploads()) {
            if (id.equals("" + up.id)) {
                return up.path;
            }
        }
        return null;
    }

    /** The kinds of square post: id and name. */
    private static final String[][] SQUARE_TYPES = {{"3", "邻里互助"}, {"4", "闲置转让"}, {"5", "随手拍"}};

    /** GET query: siteId. The kinds of square post (domain.ContentType). */
    private Reply contentTypes(Request r) {
        List<Store.ContentType> out = new ArrayList<>();
        for (String[] t : SQUARE_TYPES) {
            Store.ContentType ct = new Store.ContentType();
            ct.id = Long.valueOf(t[0]);
            ct.name = t[1];
            ct.shortName = t[1];
            ct.typeImg = "upload/type/square.png";
            ct.hasImg = true;
            out.add(ct);
        }
        return Reply.objs(out);
    }

    // ---- comments ---------------------------------------------------------------------------

    /** GET query: siteId, contentId, currentPage. Newest first. */
    private Reply commentPage(Request r) {
        Store.Content c = siteContent(r);
        if (c == null) {
            return Reply.refused("内容不存在");
        }
        List<Comment> list = comments(c.id);
        list.sort((a, b) -> Long.compare(b.commentTime, a.commentTime));
        return Reply.page(list, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /**
     * POST form: siteId, contentId, commentContent, medias; with commentId a reply to that
     * comment (userId: the one answered, else the comment's author).
     */
    private Reply commentAddOrReply(Request r, Store.User u) {
        String text = r.param("commentContent");
        if (text == null || text.trim().isEmpty()) {
            return Reply.refused("请填写评论内容");
        }
        if (text.length() >= 300) {
            return Reply.refused("评论内容不能超过300字");
        }
        Store.Content content = siteContent(r);
        if (content == null) {
            return Reply.refused("内容不存在");
        }
        List<Store.Media> medias = new ArrayList<>();
        String ids = r.param("medias");
        if (ids != null) {
            for (String id : ids.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (uploadPath(id) != null) {
                    medias.add(new Store.Media(Long.parseLong(id), uploadPath(id), "图片"));
                }
            }
        }
        Long commentId = r.longParam("commentId");
        synchronized (this) {
            if (commentId != null && commentId != 0) {
                Comment target = null;
                for (Comment c : comments) {
                    if (c.id.equals(commentId) && c.contentId.equals(content.id)) {
                        target = c;
                    }
                }
                if (target == null) {
                    return Reply.refused("评论不存在");
                }
                ReplyRec reply = new ReplyRec();
                reply.id = nextId();
                reply.replyContent = text;
                reply.replyTime = System.currentTimeMillis();
                Store.User to = store.user(r.longParam("userId"));
                reply.replyUser = to != null ? to.nickname : target.user.nickname;
                reply.user = poster(u);
                reply.medias = medias;
                target.replies.add(reply);
                target.replyNumber = target.replies.size();
                return Reply.ok("回复成功");
            }
            Comment c = new Comment();
            c.id = nextId();
            c.contentId = content.id;
            c.siteId = content.siteId;
            c.commentContent = text;
            c.commentTime = System.currentTimeMillis();
            c.user = poster(u);
            c.medias = medias;
            comments.add(c);
        }
        synchronized (store) {
            content.commentCount++;
        }
        return Reply.ok("评论成功");
    }

    /** GET query: siteId, commentId, currentPage. domain.CommentDetailPage with a page of replies. */
    private Reply commentDetail(Request r) {
        Long id = r.longParam("commentId");
        Comment c = null;
        synchronized (this) {
            for (Comment x : comments) {
                if (x.id.equals(id)) {
                    c = x;
                }
            }
            if (c == null) {
                return Reply.refused("评论不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("commentContent", c.commentContent);
            o.addProperty("commentTime", c.commentTime);
            o.add("user", Reply.GSON.toJsonTree(c.user));
            o.add("medias", Reply.GSON.toJsonTree(c.medias));
            JsonObject page = Reply.GSON.fromJson(
                    Reply.page(c.replies, r.intParam("currentPage", 1), 10).toString(), JsonObject.class)
                    .getAsJsonObject("obj");
            o.add("replyPageJson", page);
            return Reply.obj(o);
        }
    }

    /**
     * POST form: siteId, contentId, commentId. commentId 0 deletes the post contentId, else the
     * comment; only its author may.
     */
    private Reply deleteComment(Request r, Store.User u) {
        Long commentId = r.longParam("commentId");
        if (commentId == null || commentId == 0) {
            Store.Content c = store.content(r.longParam("contentId"));
            if (c == null) {
                return Reply.refused("内容不存在");
            }
            synchronized (store) {
                if (c.user == null || !u.id.equals(c.user.id)) {
                    return Reply.refused("只能删除自己发布的内容");
                }
                store.contents.remove(c);
            }
            return Reply.ok("删除成功");
        }
        synchronized (this) {
            for (Comment c : comments) {
                if (c.id.equals(commentId)) {
                    if (!u.id.equals(c.user.id)) {
                        return Reply.refused("只能删除自己的评论");
                    }
                    comments.remove(c);
                    Store.Content content = store.content(c.contentId);
                    if (content != null) {
                        synchronized (store) {
                            content.commentCount = Math.max(0, content.commentCount - 1);
                        }
                    }
                    return Reply.ok("删除成功");
                }
            }
        }
        return Reply.refused("评论不存在");
    }

    /**
     * POST form: contentId (the content, comment or reply id), reportStatus (1 content, 2 comment
     * or reply), type (the reason), text, clientId (its author), siteId.
     */
    private Reply report(Request r, Store.User u) {
        String type = r.param("type");
        if (type == null || type.trim().isEmpty()) {
            return Reply.refused("请选择举报类型");
        }
        int status = r.intParam("reportStatus", 0);
        Long id = r.longParam("contentId");
        boolean found = false;
        if (status == 1) {
            found = store.content(id) != null;
        } else if (status == 2) {
            synchronized (this) {
                for (Comment c : comments) {
                    found |= c.id.equals(id);
                    for (ReplyRec reply : c.replies) {
                        found |= reply.id.equals(id);
                    }
                }
            }
        }
        if (!found) {
            return Reply.refused("举报的内容不存在");
        }
        Report rep = new Report();
        rep.id = nextId();
        rep.reporterId = u.id;
        rep.targetId = id;
        rep.reportStatus = status;
        rep.type = type;
        rep.text = r.param("text");
        rep.clientId = r.longParam("clientId");
        synchronized (this) {
            reports.add(rep);
        }
        return Reply.ok("举报成功");
    }

    // ---- sign-in and points -----------------------------------------------------------------

    /** Consecutive days signed up to and including day (0 when day has no sign-in). */
    private int seriesUpTo(long userId, LocalDate day) {
        int n = 0;
        LocalDate d = day;
        while (true) {
            boolean found = false;
            for (Sign s : signs) {
                if (s.userId == userId && s.day.equals(d)) {
                    found = true;
                }
            }
            if (!found) {
                return n;
            }
            n++;
            d = d.minusDays(1);
        }
    }

    /** GET query: siteId. domain.MonthSign: rule, signed today, consecutive days, this month's records. */
    private Reply signData(Request r, Store.User u) {
        LocalDate day = today();
        JsonObject o = new JsonObject();
        synchronized (this) {
            boolean signed = seriesUpTo(u.id, day) > 0;
            o.addProperty("isSign", signed);
            o.addProperty("days", signed ? seriesUpTo(u.id, day) : seriesUpTo(u.id, day.minusDays(1)));
            o.addProperty("date", day.getYear() + "年" + day.getMonthValue() + "月");
            JsonArray records = new JsonArray();
            for (Sign s : signs) {
                if (s.userId == u.id && s.day.getYear() == day.getYear()
                        && s.day.getMonthValue() == day.getMonthValue()) {
                    records.add(Reply.GSON.toJsonTree(s));
                }
            }
            o.add("record", records);
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("dayAward", DAY_AWARD);
        rule.addProperty("rule", "每日签到得 " + (int) DAY_AWARD + " 积分；连续签到 3、7、15、30 天另得 5、10、20、50 积分。");
        rule.addProperty("seriesThreeDay", SERIES_DAYS[0]);
        rule.addProperty("seriesThreeDayAward", SERIES_AWARDS[0]);
        rule.addProperty("seriesWeek", SERIES_DAYS[1]);
        rule.addProperty("seriesWeekAward", SERIES_AWARDS[1]);
        rule.addProperty("seriesHalfMonth", SERIES_DAYS[2]);
        rule.addProperty("seriesHalfMonthAward", SERIES_AWARDS[2]);
        rule.addProperty("seriesMonth", SERIES_DAYS[3]);
        rule.addProperty("seriesMonthAward", SERIES_AWARDS[3]);
        o.add("rule", rule);
        return Reply.obj(o);
    }

    /**
     * POST form: siteId. Signs the user in for today and adds the points (the day's award, plus a
     * tier's bonus on the day the streak reaches it). A second sign-in the same day is answered
     * with code 205 "今日已签到", which SignController tells apart from other refusals.
     */
    private Reply postSign(Request r, Store.User u) {
        LocalDate day = today();
        synchronized (this) {
            if (seriesUpTo(u.id, day) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("code", "205");
                o.addProperty("message", "今日已签到");
                return Reply.bare(o);
            }
            int series = seriesUpTo(u.id, day.minusDays(1)) + 1;
            double award = DAY_AWARD;
            for (int i = 0; i < SERIES_DAYS.length; i++) {
                if (series == SERIES_DAYS[i]) {
                    award += SERIES_AWARDS[i];
                }
            }
            Sign s = new Sign();
            s.userId = u.id;
            s.day = day;
            s.days = series;
            s.signInDate = day.atTime(8, 0).atZone(ZONE).toInstant().toEpochMilli();
            s.sno = "QD" + nextId();
            s.award = award;
            signs.add(s);
            ScoreTrade t = new ScoreTrade();
            t.id = String.valueOf(nextId());
            t.userId = u.id;
            t.title = "每日签到";
            t.sno = s.sno;
            t.content = "连续签到 " + series + " 天";
            t.score = award;
            t.type = 4;
            t.createTime = Instant.now().toEpochMilli();
            trades.add(0, t);
            synchronized (store) {
                u.score += (float) award;
            }
        }
        return Reply.ok("签到成功");
    }

    /** GET query: siteId, currentPage, type (none: all, 1 recharge, 2 payment, 3 refund, 4 award). Newest first. */
    private Reply scoreTrades(Request r, Store.User u) {
        int type = r.intParam("type", 0);
        List<ScoreTrade> out = new ArrayList<>();
        synchronized (this) {
            for (ScoreTrade t : trades) {
                if (t.userId == u.id && (type == 0 || t.type == type)) {
                    out.add(t);
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }
}
