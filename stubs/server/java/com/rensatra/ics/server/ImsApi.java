// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older repair server (url_ims_base) that the older public repair screen
 * (MaintenancePublicActivity) calls: the equipment a scanned code names, the pictures and recordings
 * it uploads, and the repair it submits; the older evaluation screen (RepairEmulateActivity) rates
 * a submitted repair by its id. Each request carries its values as a "params" JSON (files
 * as multipart parts); answers are bare JSON (domain DeviceJson, publicRepair.RepairListJson),
 * except submit, which answers the envelope.
 */
public final class ImsApi {

    /** domain.Device, found by the code scanned from its label. */
    public static class Equipment {
        public Long deviceId;
        public String name;
        public String brand;
        public String deviceType;
        public String location;
        transient String code;
    }

    /** A stored upload. */
    public static class Media {
        public long id;
        public String field;
        public String fileName;
    }

    /** A submitted repair (domain.Error as the screen sends it). */
    public static class Submitted {
        public Long id;
        public String description;
        public long createTime;
        /** The resident's rating and words, once evaluated. */
        public Float score;
        public String evaluation;
    }

    private final Gson gson = new Gson();
    private final List<Equipment> equipment = new ArrayList<>();
    private final List<Media> media = new ArrayList<>();
    private final List<Submitted> submitted = new ArrayList<>();
    private long nextId;

    ImsApi(Store store) {
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    private synchronized void seed() {
        equipment.clear();
        media.clear();
        submitted.clear();
        nextId = 500;
        Equipment e = new Equipment();
        e.deviceId = 501L;
        e.code = "EQ-0001";
        e.name = "3号楼门厅照明";
        e.brand = "明光";
        e.deviceType = "照明灯具";
        e.location = "3号楼一层门厅";
        equipment.add(e);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("ims:url_ims_equipment_info", this::equipmentInfo);
        routes.put("ims:url_ims_file_upload", this::upload);
        routes.put("ims:url_submit_error", this::submit);
        routes.put("ims:url_get_repair_evaluate", this::evaluate);
    }

    /** params {equipmentId}: the equipment with that code; device null if there is none. */
    private synchronized Reply equipmentInfo(Request r) {
        String code = params(r).has("equipmentId") ? params(r).get("equipmentId").getAsString() : null;
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", 1);
        for (Equipment e : equipment) {
            if (e.code.equals(code)) {
                out.add("device", gson.toJsonTree(e));
            }
        }
        return Reply.bare(out);
    }

    /** Multipart files (image0.., sound0..): each is stored and gets an id, returned in order. */
    private synchronized Reply upload(Request r) {
        List<Long> ids = new ArrayList<>();
        for (Request.Upload f : r.files) {
            Media m = new Media();
            m.id = ++nextId;
            m.field = f.field;
            m.fileName = f.fileName;
            media.add(m);
            ids.add(m.id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("ids", gson.toJsonTree(ids));
        return Reply.bare(out);
    }

    /** params: the repair as JSON; it is stored. */
    private synchronized Reply submit(Request r) {
        Submitted s = gson.fromJson(params(r), Submitted.class);
        s.id = ++nextId;
        s.createTime = System.currentTimeMillis();
        submitted.add(s);
        return Reply.ok("提交成功");
    }

    /** params {errorId, content, score, ...}: the submitted repair with that id gets the rating. */
    private synchronized Reply evaluate(Request r) {
        JsonObject p = params(r);
        String id = p.has("errorId") && !p.get("errorId").isJsonNull() ? p.get("errorId").getAsString() : null;
        for (Submitted s : submitted) {
            if (String.valueOf(s.id).equals(id)) {
                s.score = p.get("score").getAsFloat();
                s.evaluation = p.get("content").getAsString();
                return Reply.ok("评价成功");
            }
        }
        return Reply.refused("报修单不存在");
    }

    private JsonObject params(Request r) {
        String json = r.param("params");
        return json == null ? new JsonObject() : gson.fromJson(json, JsonObject.class);
    }

    public synchronized List<Media> media() {
        return new ArrayList<>(media);
    }

    public synchronized List<Submitted> submitted() {
        return new ArrayList<>(submitted);
    }
}
