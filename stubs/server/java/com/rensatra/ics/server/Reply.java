// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The envelope the app parses (utils.JsonUtils and json.NormalJson/ListJson/PageJson/SimpleJson):
 * {"code":"200","message":..,"obj":..} for one object, {"code":"200","message":..,"objs":[..]}
 * for a list, a page as obj {currentPage,pageSize,totalCount,totalPage,objs}. The code is a
 * string: 200 ok, 405 a refused request (the app shows the message), 406 the session is invalid.
 */
public final class Reply {

    static final Gson GSON = new Gson();

    public static final String OK = "200";
    /** Refused: the app toasts the message and gets no object. */
    public static final String REFUSED = "405";
    /** The session token is missing or no longer valid; the app logs out. */
    public static final String SESSION_INVALID = "406";
    public static final String NOT_FOUND = "404";

    final int status;
    final JsonElement body;
    /** A text answer (a device's XML, a web page) sent instead of body, with its content type. */
    final String text;
    final String contentType;
    /** A file's bytes (a picture, an upload, the update), sent instead of body. */
    final byte[] bytes;

    private Reply(int status, JsonElement body) {
        this(status, body, null, null);
    }

    private Reply(int status, JsonElement body, String text, String contentType) {
        this(status, body, text, contentType, null);
    }

    private Reply(int status, JsonElement body, String text, String contentType, byte[] bytes) {
        this.status = status;
        this.body = body;
        this.text = text;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Success with no payload. */
    public static Reply ok(String message) {
        return new Reply(200, envelope(OK, message));
    }

    /** Success with one object in "obj". */
    public static Reply obj(Object obj) {
        JsonObject o = envelope(OK, "成功");
        o.add("obj", toTree(obj));
        return new Reply(200, o);
    }

    /** Success with a list in "objs". */
    public static Reply objs(List<?> list) {
        JsonObject o = envelope(OK, "成功");
        o.add("objs", toTree(list == null ? new ArrayList<>() : list));
        return new Reply(200, o);
    }

    /**
     * Success with both an object and a list, for a path the app reads both ways (one screen
     * with NormalJson.getObj, another with ListJson.getObjs).
     */
    public static Reply objAndObjs(Object obj, List<?> list) {
        JsonObject o = envelope(OK, "成功");
        o.add("obj", toTree(obj));
        o.add("objs", toTree(list == null ? new ArrayList<>() : list));
        return new Reply(200, o);
    }

    /** One page (1-based currentPage) of a list, in "obj". */
    public static Reply page(List<?> all, int currentPage, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int page = currentPage <= 0 ? 1 : currentPage;
        int total = all.size();
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("pageSize", size);
        p.addProperty("totalCount", total);
        p.addProperty("totalPage", (total + size - 1) / size);
        p.add("objs", toTree(new ArrayList<>(all.subList(from, to))));
        JsonObject o = envelope(OK, "成功");
        o.add("obj", p);
        return new Reply(200, o);
    }

    /**
     * Success as bare JSON with no envelope: the repair server's answers, which the app parses
     * straight into its objects, lists and pages (JsonUtils.fromJson2/parseArrayList/parsePage).
     */
    public static Reply bare(Object obj) {
        return new Reply(200, toTree(obj));
    }

    /**
     * Success as plain text of the given content type, not JSON: what a device or a web page
     * answers (the video platform's XML, the visitor pass page).
     */
    public static Reply text(String text, String contentType) {
        return new Reply(200, envelope(OK, "成功"), text, contentType);
    }

    /** Success as a file: its bytes, of the given content type. */
    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, envelope(OK, "成功"), null, contentType, bytes);
    }

    /** A refusal the app shows to the user (code 405). */
    public static Reply refused(String message) {
        return new Reply(200, envelope(REFUSED, message));
    }

    /**
     * A refusal sent with an HTTP error status, for calls whose caller tells refusal from success
     * only by the transport (PlaceScheduleActivity2's reserved check).
     */
    public static Reply refusedWithStatus(int status, String message) {
        return new Reply(status, envelope(REFUSED, message));
    }

    public static Reply sessionInvalid() {
        return new Reply(200, envelope(SESSION_INVALID, "登录已失效，请重新登录"));
    }

    /** A path the stand-in does not serve: HTTP 404 with the error envelope. */
    public static Reply notFound(String path) {
        return new Reply(404, envelope(NOT_FOUND, "接口不存在: " + path));
    }

    /** A request the stand-in could not handle: HTTP 500 with the error envelope. */
    public static Reply error(String message) {
        return new Reply(500, envelope("500", message));
    }

    private static JsonElement toTree(Object obj) {
        return obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj);
    }

    public String contentType() {
        return contentType != null ? contentType : "application/json;charset=UTF-8";
    }

    public int status() {
        return status;
    }

    public String code() {
        return body.isJsonObject() && body.getAsJsonObject().has("code")
                ? body.getAsJsonObject().get("code").getAsString() : OK;
    }

    /** What is sent: the file's bytes, else the text or the JSON as UTF-8. */
    public byte[] bytes() {
        return bytes != null ? bytes : toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return bytes != null ? bytes.length + " bytes of " + contentType : text != null ? text : body.toString();
    }
}
