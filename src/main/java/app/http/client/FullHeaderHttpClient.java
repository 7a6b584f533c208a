/*
 * Configures an OkHttp client whose interceptor rewrites each request through
 * RequestHeaders.addFullHeaders, so it carries ip, clientKey, token and the app key pair. A
 * logging interceptor follows at level NONE, so nothing is logged.
 */
package app.http.client;

import app.http.base.BaseHttpClientFactory;
import app.http.header.RequestHeaders;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 用于添加ip、clientKey、token、AppKey、AppSecret的HttpClient
 */

public class FullHeaderHttpClient extends BaseHttpClientFactory {

    @Override
    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {
        //添加Header拦截器
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // proceed gets the rebuilt request, because forwarding the original would drop every
            // added header.
            Request header = RequestHeaders.addFullHeaders(request);
            return chain.proceed(header);
        });

        //设置日志级别
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);

        return builder;
    }
}
