package com.rensatra.ics.urlSelect;

import android.util.SparseArray;

import app.http.base.RetrofitFactory;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.ICSApplication;

/**
 * Server addresses. The base address is a setting: it is read from R.string.server_base_url.
 * Images, uploads and the repair server are all served from that same address, so every alias
 * below holds the same value; UrlSelectActivity can switch to another entry of getUrls().
 */
public class UrlConfig {

    /** 服务器地址 */
    public static String baseUrl = ICSApplication.getAppContext().getString(R.string.server_base_url);

    /**
     * Each alias copies baseUrl when the class loads, and a later write to one does not reach the
     * others, so selectUrl sets every one.
     */
    public static String BASE_URL = baseUrl;

    /** 报修服务器地址 */
    public static String serverUrl = baseUrl;

    /** 图片地址 */
    public static String imageBaseUrl = baseUrl;

    public static String IMAGES = baseUrl;

    public static String IMAGE_BASE_URL = baseUrl;

    /** 图片上传服务器地址 */
    public static String imageServerUrl = baseUrl;

    /**
     * The server environments to choose from, keyed 0..size-1.
     */
    public static SparseArray<String> getUrls() {
        SparseArray<String> urls = new SparseArray<>();
        // Only key 0 exists, so selectUrl with any other index changes nothing.
        urls.put(0, ICSApplication.getAppContext().getString(R.string.server_base_url));
        return urls;
    }

    /**
     * Switches every address to entry i of getUrls(); Retrofit instances built afterwards use it.
     */
    public static void selectUrl(int i) {
        String url = getUrls().get(i);
        if (url == null) {
            return;
        }
        baseUrl = url;
        BASE_URL = url;
        serverUrl = url;
        imageBaseUrl = url;
        IMAGES = url;
        IMAGE_BASE_URL = url;
        imageServerUrl = url;
        RetrofitFactory.setBaseUrl(url);
    }
}
