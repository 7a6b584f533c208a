// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The message centre (message.NewsPresenter): a user's messages, page by page, read one, read
 * all, delete one, and whether the advertisement a message points to is still on offer. The
 * messages are the store's (HomeApi counts the unread ones for the badges); this class gives each
 * its attr (what it opens) and seeds a few more, all already read, so the seeded unread count
 * stays that of the store.
 */
final class MessageApi {

    private final Store store;
    private final AccountApi accounts;

    MessageApi(Store store, AccountApi accounts) {
        this.store = store;
        this.accounts = accounts;
        seed();
        store.onReset(this::seed);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_me_news_cell", accounts.signedIn(this::page));
        routes.put("url_post_change_news_state", accounts.signedIn(this::read));
        routes.put("url_post_change_all_news_state", accounts.signedIn(this::readAll));
        routes.put("url_me_news_delete", accounts.signedIn(this::delete));
        routes.put("url_get_news_is_del", accounts.signedIn(this::advertisementValid));
    }

    /** Resident 13800000001 on estate 1: what each seeded message opens, plus read ones of other kinds. */
    private void seed() {
        synchronized (store) {
            for (Store.Message m : store.messages(1L, 1L)) {
                if (m.title.equals("物业费账单")) {
                    m.attr.put("openType", "3");
                    m.attr.put("receivableId", "3"); // FeeApi's December property fee
                    m.attr.put("paymentId", 3L); // the same fee, as the older message centre reads it
                    m.attr.put("paymentTypeName", "物业费");
                } else if (m.title.equals("报修已受理")) {
                    m.attr.put("openType", "7");
                    m.attr.put("malfunctionId", "5001"); // RepairApi's seeded repair
                }
            }
            Store.Message notice = add("停水通知", "因管网检修，本周六 8:00-12:00 停水。", "2026-12-01 08:05:00");
            notice.attr.put("openType", "2");
            notice.attr.put("channelPath", "announcement");
            notice.attr.put("contentId", 101L);
            Store.Message complaint = add("投诉已回复", "您的投诉已处理，请查看回复。", "2026-11-20 16:00:00");
            complaint.attr.put("openType", "6");
            for (Store.Advertisement a : store.advertisements(1L, null)) {
                if (a.type == 1) {
                    Store.Message ad = add(a.title, a.content, "2026-11-15 09:00:00");
                    ad.attr.put("openType", "1");
                    ad.attr.put("advertisementId", String.valueOf(a.id));
                    ad.attr.put("type", 1);
                    ad.attr.put("title", a.title);
                    ad.attr.put("url", a.url);
                }
            }
        }
    }

    private Store.Message add(String title, String text, String date) {
        Store.Message m = store.addMessage(1L, 1L, title, text);
        m.createDate = Store.millis(date);
        m.readStatus = true;
        return m;
    }

    /** The session user's message with that id on that estate (no siteId: any), or null. */
    private Store.Message own(Store.User u, Request r) {
        Long id = r.longParam("id");
        for (Store.Message m : store.messages(u.id, r.longParam("siteId"))) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** GET query: siteId, currentPage (none: the first). domain.Message, newest first. */
    private Reply page(Request r, Store.User u) {
        synchronized (store) {
            List<Store.Message> list = new ArrayList<>(store.messages(u.id, r.longParam("siteId")));
            list.sort((a, b) -> Long.compare(b.createDate, a.createDate));
            return Reply.page(list, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
        }
    }

    /** POST form: siteId, id. Marks one message read. */
    private Reply read(Request r, Store.User u) {
        synchronized (store) {
            Store.Message m = own(u, r);
            if (m == null) {
                return Reply.refused("消息不存在");
            }
            m.readStatus = true;
        }
        return Reply.ok("已读");
    }

    /** POST form: siteId. Marks all the user's messages on the estate read. */
    private Reply readAll(Request r, Store.User u) {
        synchronized (store) {
            for (Store.Message m : store.messages(u.id, r.longParam("siteId"))) {
                m.readStatus = true;
            }
        }
        return Reply.ok("全部已读");
    }

    /** DELETE query: siteId, id. Removes one of the user's messages. */
    private Reply delete(Request r, Store.User u) {
        synchronized (store) {
            Store.Message m = own(u, r);
            if (m == null) {
                return Reply.refused("消息不存在");
            }
            for (Iterator<Store.Message> it = store.messages.iterator(); it.hasNext(); ) {
                if (it.next() == m) {
                    it.remove();
                }
            }
        }
        return Reply.ok("删除成功");
    }

    /** GET query: siteId, advertisementId. obj: true while the advertisement is still on offer. */
    private Reply advertisementValid(Request r, Store.User u) {
        Long id = r.longParam("advertisementId");
        boolean valid = false;
        for (Store.Advertisement a : store.advertisements(r.longParam("siteId"), null)) {
            if (a.id.equals(id)) {
                valid = true;
            }
        }
        return Reply.obj(valid);
    }
}
