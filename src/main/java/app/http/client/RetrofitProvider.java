package app.http.client;

import app.http.base.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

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

    /**
     * Retrofit for the default server, with the full headers (same as createDefaultRetrofit()).
     */
    public Retrofit getRetrofit() {
        return createDefaultRetrofit();
    }

    /**
     * Same as getRetrofit().
     */
    public Retrofit getDefaultRetrofit() {
        return createDefaultRetrofit();
    }

    /**
     * Retrofit for the given server, with the AppKey headers (same as createRetrofit(baseUrl)).
     */
    public Retrofit getRetrofit(String baseUrl) {
        return createRetrofit(baseUrl);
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
