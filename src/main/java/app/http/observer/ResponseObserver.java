/*
 * Adapts an RxJava Observer into two callbacks. onSuccess receives each ResponseBody read out as a
 * string, and onFailure receives stream errors or read failures. The Disposable kept from
 * onSubscribe lets an error end the subscription.
 */
package app.http.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * http请求响应的观察者，对整个请求过程及结果进行回调<br/>
 * 对于结果，进行分类回调到{@link #onSuccess}和{@link #onFailure}中
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private Disposable disposable;

    /**
     * 请求成功的回调，返回请求结果。一般是json字符串形式
     *
     * @param response
     */
    public abstract void onSuccess(String response);

    /**
     * 请求出错时的回调
     *
     * @param e
     */
    public abstract void onFailure(Throwable e);

    /**
     * 异常回调，交由子类实现
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // A CompositeException is swallowed here, so neither onFailure nor the dispose below runs
        // for it.
        if (e instanceof CompositeException) {
            return;
        }

        onFailure(e);
        //出错后停止网络请求
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 结果回调，对结果进行分类调用「成功」或「失败」方法
     *
     * @param t
     */
    @Override
    public void onNext(T t) {
        // Items that are not a ResponseBody are dropped without any callback.
        if (!(t instanceof ResponseBody)) {
            return;
        }
        ResponseBody responseBody = (ResponseBody) t;
        try {
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once. An IOException during the read goes to onFailure instead.
            onSuccess(responseBody.string());
        } catch (IOException e) {
            onFailure(e);
        }
    }

    /**
     * 事件分发处理
     */
    @Override
    public void onSubscribe(Disposable s) {
        this.disposable = s;
    }

}
