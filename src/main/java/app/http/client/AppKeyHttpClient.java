/*
 * Configures an OkHttp client whose interceptor passes every outgoing request through
 * RequestHeaders.addAppKey, adding the app key and secret headers. A logging interceptor follows
 * at level NONE.
 */
package app.http.client;

import app.http.base.BaseHttpClientFactory;
import app.http.header.RequestHeaders;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 简单OKHttpClient工厂
 * 用于添加AppKey、AppSecret的HttpClient
 */
public class AppKeyHttpClient extends BaseHttpClientFactory {

    @Override
    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {
        //添加Header拦截器
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // Request objects are immutable, so the rebuilt copy must be passed to proceed for the
            // added headers to be sent. Passing the original would send the request without them.
            Request header = RequestHeaders.addAppKey(request);
            return chain.proceed(header);
        });

        //设置日志级别
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);

        return builder;
    }

}
