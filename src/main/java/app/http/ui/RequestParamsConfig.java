/*
 * Puts on xUtils RequestParams the same ip, clientKey and token headers that
 * RequestHeaders.addFullHeaders puts on OkHttp requests, but without the app key pair. It also
 * sets a ten-second connect timeout. setup, sign and apply only delegate to configure.
 */
package app.http.ui;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.common.AppKeys;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;

import org.xutils.http.RequestParams;

public class RequestParamsConfig {

    /**
     * Changes the given params and returns that same object for chaining. The timeout of 10 * 1000
     * ms is twice the OkHttp connect timeout in BaseHttpClientFactory.
     */
    public static RequestParams configure(RequestParams params) {
        params.addHeader("ip", StringUtils.isNotEmpty(NetworkUtils.getIpAddress())
                ? NetworkUtils.getIpAddress() : "android");
        params.addHeader("clientKey", AppKeys.getClientKey());
        params.addHeader("token", StringUtils.isNotEmpty(UserInfo.token) ? UserInfo.token : "");
        params.setConnectTimeout(10 * 1000);
        return params;
    }

    /**
     * Same as configure.
     */
    public static RequestParams setup(RequestParams params) {
        return configure(params);
    }

    /**
     * Same as configure: the request goes out with the app's headers.
     */
    public static RequestParams sign(RequestParams params) {
        return configure(params);
    }

    /**
     * Same as configure.
     */
    public static RequestParams apply(RequestParams params) {
        return configure(params);
    }
}
