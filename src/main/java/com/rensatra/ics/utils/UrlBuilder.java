/*
 * Prefixes relative paths with the image server or API server base URL from UrlConfig; several
 * methods are plain aliases of the two builders.
 */
package com.rensatra.ics.utils;

import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.StringUtils;

public class UrlBuilder {
    public static String buildImageUrl(String imagePath) {
        // Null, blank or "null" paths give null; other paths are joined to the base with no
        // separator added.
        if (StringUtils.isEmpty(imagePath))
            return null;
        return UrlConfig.imageServerUrl + imagePath;
    }

    public static String buildServerUrl(String serverPath) {
        if (StringUtils.isEmpty(serverPath))
            return null;
        return UrlConfig.serverUrl + serverPath;
    }

    /**
     * Same as buildImageUrl.
     */
    public static String getImageUrl(String imagePath) {
        return buildImageUrl(imagePath);
    }

    /**
     * Same as buildImageUrl.
     */
    public static String buildUrl(String imagePath) {
        return buildImageUrl(imagePath);
    }

    /**
     * Same as buildServerUrl.
     */
    public static String getUrl(String serverPath) {
        return buildServerUrl(serverPath);
    }
}
