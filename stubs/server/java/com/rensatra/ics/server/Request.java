// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the app sends it: the query string (ApiService.get/getWithQuery/delete), a form
 * body (postForm) or a JSON object body (postJson), read into one map of parameters. The
 * session token comes from the "token" header that the app's FullHeaderHttpClient adds.
 */
public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final String token;
    /** The Host header ("127.0.0.1:18080"), for answers that carry a link back to the server. */
    public final String host;
    /** The file parts of a multipart body (xUtils uploads), in the order sent. */
    public final List<Upload> files = new ArrayList<>();

    /** One uploaded file: its form field, the file name the app sent, its bytes and their count. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final int size;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.size = bytes.length;
            this.bytes = bytes;
        }
    }

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        // A base URL with a trailing slash plus a path with a leading one gives "//"
        path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        readPairs(exchange.getRequestURI().getRawQuery());
        byte[] raw = readBody(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (type != null && type.contains("multipart/form-data")) {
                readMultipart(raw, type);
            } else if (type != null && type.contains("json")) {
                readJson(body);
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                readPairs(body);
            }
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header == null || header.trim().isEmpty() ? param("token") : header.trim();
        host = exchange.getRequestHeaders().getFirst("Host");
    }

    /** The parameter, or null when missing or empty. */
    public String param(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    public Long longParam(String name) {
        String v = param(name);
        if (v == null || "null".equals(v)) {
            return null;
        }
        try {
            return Long.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int intParam(String name, int fallback) {
        Long v = longParam(name);
        return v == null ? fallback : v.intValue();
    }

    private void readPairs(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void readJson(String body) {
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject obj = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** Text parts go to params; file parts (those with a filename) to files. */
    private void readMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so offsets are byte offsets.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String field = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (field == null) {
                continue;
            }
            if (fileName != null) {
                files.add(new Upload(field, new String(fileName.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8), content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                params.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
