/*
 * Presenter base holding a view, the application context and an RxJava CompositeSubscription.
 * Subscriptions added while active are all cancelled by detach, and release clears the view before
 * detaching.
 */
package app.scratch.base;

import android.content.Context;

import com.eltavex.scratch.ScratchSDK;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

public class BasePresenter<V extends CompleteCallback> implements MvpPresenter<V> {

    public V view;

    public Context context;

    public CompositeSubscription subscriptions;

    public boolean loading = false;

    public static boolean encodeParams = false;

    public static boolean encodeReturn = false;

    public static boolean postJson = false;

    public Map<String, String> getParams(String url) {
        return new HashMap<>();
    }

    public BasePresenter() {
        // Context comes from the SDK singleton's application, not from the attached view.
        context = ScratchSDK.getInstance().getApplication();
    }

    public static Map<String, String> getDefaultParams() {
        return null;
    }

    public void detach() {
        if (subscriptions != null) {
            // The composite stays non-null but unsubscribed, so RxJava unsubscribes anything later
            // passed to addSubscription at once.
            subscriptions.unsubscribe();
        }
        context = null;
    }

    public void addSubscription(Subscription s) {

        if (subscriptions == null) {
            // Created lazily on the first add; detach skips it when nothing was ever added.
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(s);
    }

    /**
     * True while a request guarded by the loading flag is in flight.
     */
    public boolean isLoading() {
        return loading;
    }

    public void attachView(V v) {
        view = v;
    }

    public void release() {
        this.view = null;
        detach();
    }
}
