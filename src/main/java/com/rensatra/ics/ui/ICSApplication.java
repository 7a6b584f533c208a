package com.rensatra.ics.ui;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: starts xUtils, push and Universal Image Loader, and holds the housekeeping
 * service date and time that the service-time screens pick for the order screen.
 */
public class ICSApplication extends Application {
    private static ICSApplication instance;
    /**
     * These are static, so the picked date and time outlive the screens but are lost when the
     * process ends.
     */
    private static String serviceDate;
    private static String serviceTime;
    private static String endTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance and getAppContext return non-null from here on.
        instance = this;
        x.Ext.init(this);
        JPushInterface.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ICSApplication getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate has run.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getServiceDate() {
        return serviceDate;
    }

    public static void setServiceDate(String date) {
        serviceDate = date;
    }

    public static String getServiceTime() {
        return serviceTime;
    }

    public static void setServiceTime(String time) {
        serviceTime = time;
    }

    /** The last bookable day ("MM-dd"); null while the server has given none. */
    public static String getEndTime() {
        return endTime;
    }
}
