/*
 * Reads the installed app's version code through the package manager of the context held by
 * ResourceUtils.
 */
package com.rensatra.ics.utils.common;

import android.content.pm.PackageManager;

import com.rensatra.ics.utils.viewUtils.ResourceUtils;

/**
 * App相关信息工具类
 */
public class AppVersionUtils {
    // 获取当前程序的版本号code
    public static int getVersionCode() {
        PackageManager packageManager = ResourceUtils.getContext().getPackageManager();
        // Stays 0 if the package lookup throws NameNotFoundException, so callers get 0 rather than
        // an exception.
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(ResourceUtils.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
