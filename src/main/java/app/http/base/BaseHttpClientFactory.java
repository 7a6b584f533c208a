/*
 * Builds an OkHttpClient with a five-second connect timeout. Each subclass then adds its own
 * settings in customize before the client is built.
 */
package app.http.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * HttpClient的基类
 */

public abstract class BaseHttpClientFactory {
    public OkHttpClient buildClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5*1000, TimeUnit.MILLISECONDS);    //设置超时(ms)
        return customize(builder).build();
    }

    public abstract OkHttpClient.Builder customize(final OkHttpClient.Builder defaultBuilder);
}
