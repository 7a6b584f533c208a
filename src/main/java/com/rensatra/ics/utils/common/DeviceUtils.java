package com.rensatra.ics.utils.common;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The business model ids the server assigns to the community supermarket (goods) and to the
 * domestic service, sent as "modelId" with shop and order requests; the home screen updates them
 * from the server (operate items, model query). Plus the device's MAC address for the video login.
 */
public class DeviceUtils {

    /** Model id of the community supermarket (goods orders, returns). */
    public static Long communitySupermarketModelId = 1L;

    /** Model id of the domestic service (service orders, refund only). */
    public static Long domesticServiceModelId = 2L;

    /** Product type of domestic (境内) products. */
    private static final Long DOMESTIC_PRODUCT_TYPE = 1L;

    private DeviceUtils() {
    }

    /** The model id sent with shop requests: the community supermarket's. */
    public static Long getModelId() {
        // Shop and return requests share the supermarket id, and service and refund-only requests
        // share the domestic id. Changing a setter changes both getters of its pair.
        return communitySupermarketModelId;
    }

    public static Long getShopModelId() {
        return communitySupermarketModelId;
    }

    public static Long getServiceModelId() {
        return domesticServiceModelId;
    }

    /** Goods orders can be returned. */
    public static Long getReturnModelId() {
        return communitySupermarketModelId;
    }

    /** Service orders can only be refunded. */
    public static Long getRefundOnlyModelId() {
        return domesticServiceModelId;
    }

    public static Long getDomesticProductType() {
        return DOMESTIC_PRODUCT_TYPE;
    }

    public static void setGoodModelId(Long modelId) {
        // null is ignored, so the id stays at its last value, starting at the defaults 1 and 2.
        if (modelId != null) {
            communitySupermarketModelId = modelId;
        }
    }

    public static void setCommunitySupermarketModelId(Long modelId) {
        setGoodModelId(modelId);
    }

    public static void setServiceModelId(Long modelId) {
        if (modelId != null) {
            domesticServiceModelId = modelId;
        }
    }

    public static void setDomesticServiceModelId(Long modelId) {
        setServiceModelId(modelId);
    }

    /**
     * The Wi-Fi MAC address ("02:00:00:00:00:00", as Android reports when it is hidden or there is
     * no Wi-Fi interface).
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is considered.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // wlan0 without an address ends the search and gives the default.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x formats a Byte as unsigned, e.g. -1 gives "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        // Also returned when there is no wlan0 or the interfaces cannot be listed.
        return "02:00:00:00:00:00";
    }
}
