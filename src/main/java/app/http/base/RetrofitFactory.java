/*
 * Builds Retrofit instances that return RxJava 2 observables and convert bodies with Gson, while
 * subclasses supply the two OkHttp clients. createRetrofit pairs a base URL given by the caller
 * with the AppKey client. createDefaultRetrofit reads the shared static baseUrl and pairs it with
 * the full-header client.
 */
package app.http.base;

import com.rensatra.ics.urlSelect.UrlConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit工厂
 */

public abstract class RetrofitFactory {

    /**
     * Static and shared by every instance. setBaseUrl changes it for all later
     * createDefaultRetrofit calls, but Retrofit objects already built keep the URL they were
     * given.
     */
    public static String baseUrl = UrlConfig.baseUrl;

    /**
     * 设置baseUrl
     * @param baseUrl
     */
    public static void setBaseUrl(String baseUrl) {
        RetrofitFactory.baseUrl = baseUrl;
    }

    /**
     * Retrofit<br>
     * 根据用户指定baseUrl构造Retrofit<br>
     * 使用添加AppKey、AppSecret的HttpClient
     *
     * @param baseUrl 单独指定baseUrl
     * @return Retrofit
     */
    public Retrofit createRetrofit(String baseUrl) {
        // createAppKeyClient is called again on every call and no Retrofit is cached here, so each
        // call builds a new Retrofit.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl)
                .client(createAppKeyClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());   //转为数据bean
        return builder.build();
    }

    /**
     * Retrofit<br>
     * baseUrl取自默认配置<br>
     * 使用添加ip、clientKey、token、AppKey、AppSecret的HttpClient
     *
     * @return Retrofit
     */
    public Retrofit createDefaultRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl)
                .client(createFullClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());   //转为数据bean
        return builder.build();
    }

    /**
     * okHttp3.<br>
     * 用于添加AppKey、AppSecret的HttpClient
     *
     * @return AppKey HttpClient
     */
    public abstract OkHttpClient createAppKeyClient();

    /**
     * okHttp3.<br>
     * 用于添加ip、clientKey、token、AppKey、AppSecret的HttpClient
     *
     * @return Full HttpClient
     */
    public abstract OkHttpClient createFullClient();

}
