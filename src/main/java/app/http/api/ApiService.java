package app.http.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口类
 */

public interface ApiService {

    /**
     * get方式获取接口返回
     * @param url 接口地址
     * @return 接口返回数据
     */
    @GET
    Observable<ResponseBody> get(@Url String url);

    /**
     * get方式获取接口返回
     * @param url  接口地址
     * @param params get请求参数，会以?key=value&?key=value形式拼接在url后面
     * @return 接口返回数据
     */
    @GET
    Observable<ResponseBody> getWithQuery(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * post方式获取接口返回
     * @param url 接口地址
     * @param params post请求参数，会放在body里面以json字符串形式传递到服务端
     * @return 接口返回数据
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST
    Observable<ResponseBody> postJson(@Url String url, @Body Map<String, Object> params);

    /**
     * post方式获取接口返回
     * @param url 接口地址
     * @param params post请求参数，会以普通表单形式传递到服务端
     * @return 接口返回数据
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * delete方式获取接口返回
     * @param url 接口地址
     * @param params delete请求参数，会以?key=value&?key=value形式拼接在url后面
     * @return 接口返回数据
     */
    @DELETE
    Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> params);
}
