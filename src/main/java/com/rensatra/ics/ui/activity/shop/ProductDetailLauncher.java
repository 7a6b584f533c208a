/*
 * Fetches one product's details from the server and opens the detail screen with them. The query
 * always carries the site id from UserInfo and the given product id. Each call runs a request
 * bound to the activity's lifecycle and shows a progress dialog while it runs. On success the JSON
 * is parsed into a ProductDetail, which is passed to the next screen as the "productDetail" extra.
 * A failed request, a null parse result or a missing object opens nothing.
 */
package com.rensatra.ics.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.NewCommonDetailActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ProductDetailLauncher {
    /**
     * The activity is cast to RxAppCompatActivity for lifecycle binding, so any other Activity
     * type fails with a ClassCastException before the request is sent. The result screen is opened
     * with startActivityForResult.
     */
    public static void openProductDetail(Long productId, Activity activity, boolean isSnapped) {


        // The site id is read from UserInfo's static field when the call is made, so it must
        // already be set.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("productId", productId);

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_product_detail),map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>(){
                    @Override
                    public void onSuccess(String json) {
                        // A null result, or a null object inside it, skips the launch without any
                        // message from this method.
                        NormalJson<ProductDetail> normalJson = JsonUtils.parseNormalJsonQuiet(activity, json, ProductDetail.class, true);
                        if(normalJson!=null){

                            ProductDetail productDetail = normalJson.getObj();

                            if(productDetail!=null){
                                Intent intent = new Intent(activity, NewCommonDetailActivity.class);
                                intent.putExtra("productId", productId);
                                // This flag comes from the fetched detail. It is true whenever
                                // getProductSales() returned a non-null value.
                                intent.putExtra("isSnapped", productDetail.getProductSales() !=null );
                                intent.putExtra("productDetail", productDetail);
                                // Request code 2 is what the calling activity's onActivityResult
                                // receives when the detail screen finishes.
                                activity.startActivityForResult(intent,2);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fetches the product's details, adds them to the caller's intent as "productDetail" and starts
     * it. Nothing is started when the details cannot be loaded.
     */
    public static void startProductDetail(RxAppCompatActivity activity, Long productId, Intent intent) {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("productId", productId);

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_product_detail), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson<ProductDetail> normalJson = JsonUtils.parseNormalJsonQuiet(activity, json, ProductDetail.class, true);
                        // Both the wrapper and its object must be non-null before the caller's
                        // intent is filled and started.
                        if (normalJson != null && normalJson.getObj() != null) {
                            intent.putExtra("productDetail", normalJson.getObj());
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
