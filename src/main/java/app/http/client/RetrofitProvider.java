package app.http.client;

import app.http.base.RetrofitFactory;

import okhttp3.OkHttpClient;

/**
 * Retrofit 工厂
 */
public class RetrofitProvider extends RetrofitFactory {

    private RetrofitProvider() {}

    /**
     * Each call returns a new instance; Holder.create does not cache.
     */
    public static RetrofitProvider getInstance() {
        return Holder.create();
    }

    @Override
    public OkHttpClient createAppKeyClient() {
        return new AppKeyHttpClient().buildClient();
    }

    @Override
    public OkHttpClient createFullClient() {
        return new FullHeaderHttpClient().buildClient();
    }

    private static class Holder {
        static RetrofitProvider create() {
            return new RetrofitProvider();
        }
    }

}
