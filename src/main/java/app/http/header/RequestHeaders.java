/*
 * Rebuilds an OkHttp request with extra headers. addAppKey adds only the app key and secret.
 * addFullHeaders first adds the client ip, clientKey and the user token, then the same pair. Both
 * return a new request and leave the given one unchanged.
 */
package app.http.header;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;

import okhttp3.Request;

/**
 * 通过拦截器的方式为HTTP请求添加Token（包括AppKey、AppSecret、应用级别的Token）
 */
public class RequestHeaders {


    /**
     * 添加AppKey、AppSecret到header
     */
    public static Request addAppKey(Request request) {
        return request.newBuilder()
                .addHeader("APP_KEY", "YOUR_APP_KEY")                  //添加应用层的Key
                .addHeader("APP_SECRET", "YOUR_APP_SECRET")              //添加公共参数
                .build();
    }

    /**
     * 添加ip、clientKey、token、AppKey、AppSecret到header
     */
    public static Request addFullHeaders(Request request) {
        // addHeader appends rather than replaces, so a request that already has one of these names
        // goes out with both values. When StringUtils.isNotEmpty rejects the IP, the literal
        // "android" is sent instead. A rejected token is sent as an empty value.
        return request.newBuilder()
                .addHeader("ip", StringUtils.isNotEmpty(NetworkUtils.getIpAddress())
                        ? NetworkUtils.getIpAddress() : "android")
                .addHeader("clientKey", AppKeys.getClientKey())
                .addHeader("token", StringUtils.isNotEmpty(UserInfo.token)
                        ? UserInfo.token : "")
                .addHeader("APP_KEY", "YOUR_APP_KEY")                  //添加应用层的Key
                .addHeader("APP_SECRET", "YOUR_APP_SECRET")              //添加公共参数
                .build();
    }

}
