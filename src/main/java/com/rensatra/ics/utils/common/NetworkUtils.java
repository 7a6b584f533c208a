package com.rensatra.ics.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state and the device's local address (sent as the "ip" header).
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        // The application context keeps no activity referenced.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connected means a link is established, not that the server is reachable.
        return info != null && info.isConnected();
    }

    /** Same as isNetworkAvailable. */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Same as isNetworkAvailable. */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getIpAddress() {
        try {
            // Interfaces come in system order, so the first match may be Wi-Fi, mobile or another
            // interface.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        // The empty string is sent as the header when there is no address.
        return "";
    }
}
