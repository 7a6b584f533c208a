// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: the SDK's HTTP helper for the video platform and its media gateway (MAG).
// The video device SDK is not rebuilt; this plain stand-in lets the SDK's code run. Requests go
// out over HTTP with android-async-http as the callers' names say (GET for a URL, form POST for
// request params, the raw XML command as the body for the old direct-to-MAG calls); results
// arrive through the given handler. The vendor's own command framing is not rebuilt: an encoded
// command or request param is the command text in Base64.
package com.hikvision.sdk.net.http;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.entity.ByteArrayEntity;
import org.simpleframework.xml.core.Persister;

import java.nio.charset.Charset;

public class HttpClient {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String XML_CONTENT_TYPE = "text/xml; charset=UTF-8";

    private static HttpClient instance;

    private final AsyncHttpClient asyncClient = new AsyncHttpClient();

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** GET of a complete URL (query included). */
    public void get(String url, ResponseHandlerInterface handler) {
        asyncClient.get(url, handler);
    }

    /** Form POST of params to url. */
    public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        asyncClient.post(url, params, handler);
    }

    /** Form POST of params to url. */
    public void sendParams(String url, RequestParams params, ResponseHandlerInterface handler) {
        asyncClient.post(url, params, handler);
    }

    /** Form POST of params to url through the caller's client (it blocks until done). */
    public void sendParamsWithClient(String url, RequestParams params, ResponseHandlerInterface handler,
                                     SyncHttpClient client) {
        client.post(url, params, handler);
    }

    /** GET of a complete URL through the caller's client (it blocks until done). */
    public void sendUrlWithClient(String url, ResponseHandlerInterface handler, SyncHttpClient client) {
        client.get(url, handler);
    }

    /** A command (XML text) encoded for the "param" field of a platform request. */
    public String encodeCommand(int commandFlag, String command) {
        return encode(command);
    }

    /** A query (XML text) encoded for the "param" field of a platform request. */
    public String buildRequestParam(int requestType, String params) {
        return encode(params);
    }

    /** POSTs the command XML as the request body straight to the media gateway's url. */
    public void sendCommand(Context context, String url, int commandFlag, String command,
                            ResponseHandlerInterface handler) {
        asyncClient.post(context, url, xmlEntity(command), XML_CONTENT_TYPE, handler);
    }

    /** Like sendCommand, through the caller's client (it blocks until done). */
    public void sendCommandWithClient(Context context, String url, int commandFlag, String command,
                                      ResponseHandlerInterface handler, SyncHttpClient client) {
        client.post(context, url, xmlEntity(command), XML_CONTENT_TYPE, handler);
    }

    /** POSTs the query XML as the request body straight to the media gateway's url. */
    public void postMagRequest(Context context, String url, int requestType, String params,
                               ResponseHandlerInterface handler) {
        asyncClient.post(context, url, xmlEntity(params), XML_CONTENT_TYPE, handler);
    }

    /**
     * Reads xml into a new object of type (simple-xml, unknown elements skipped). The callers pass
     * a slice that stops before the root's closing tag, so a missing closing tag is added. Null
     * when the text cannot be read.
     */
    public Object parseXml(String xml, Class<?> type) {
        if (xml == null || type == null) {
            return null;
        }
        String text = xml.trim();
        if (text.startsWith("<")) {
            int end = 1;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end))
                    && text.charAt(end) != '>' && text.charAt(end) != '/') {
                end++;
            }
            String closing = "</" + text.substring(1, end) + ">";
            if (!text.endsWith(closing) && !text.endsWith("/>")) {
                text = text + closing;
            }
        }
        try {
            return new Persister().read(type, text, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    private static ByteArrayEntity xmlEntity(String xml) {
        return new ByteArrayEntity((xml == null ? "" : xml).getBytes(UTF_8));
    }
}
