package app.http.lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for Retrofit observables: the request runs on the io scheduler, the result
 * arrives on the main thread, and, when the given component has a lifecycle (an
 * RxAppCompatActivity or RxFragment), the stream ends when that component is destroyed.
 * A plain Context or any other object gets the schedulers only.
 */
public class LifecycleTransformers {

    private LifecycleTransformers() {
    }

    /**
     * 线程切换 + 绑定生命周期
     *
     * @param component the activity/fragment/context that issues the request
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(final Object component) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn runs the request on the io scheduler; observeOn delivers results on
                // the main thread, so subscribers may touch views.
                Observable<T> observable = upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Only a LifecycleProvider gets the binding; a plain Context passes through with
                // the schedulers alone, so its request is not cut off when anything is destroyed.
                if (component instanceof LifecycleProvider) {
                    observable = observable.compose(
                            ((LifecycleProvider<?>) component).<T>bindToLifecycle());
                }
                return observable;
            }
        };
    }
}
