/*
 * Reads one decoded query parameter from a URL string, or null when it is absent.
 */
package com.rensatra.ics.utils;

import android.net.Uri;

/**
 * URL参数工具类
 */
public class UrlParamUtils {
    /**
     * 根据key获得对应的值
     */
    public static String getQueryParam(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }
}
