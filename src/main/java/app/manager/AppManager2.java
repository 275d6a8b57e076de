/*
 * App-wide manager that links the Session to screens through an observable: screens register
 * Observers, and notifyObservers publishes data to all of them. Both the instance and the session
 * are held through WeakReferences, so getInstance and getSession recreate them once they are
 * collected. The observable is static and is created lazily by the first addObserver, so
 * registered observers outlive any single manager instance.
 */
package app.manager;

import android.os.Build;
import android.os.StrictMode;

import app.observable.ObservableNotifier;

import app.util.Session;

import com.zallatro.walk.WalkApplication;

import java.lang.ref.WeakReference;
import java.util.Observer;

/**
 * 应用管理器
 * <p>
 * Session 和 （某一个界面）数据的连接 使用 Observable 模式
 */
public class AppManager2 {


    public static ObservableNotifier observable;

    /**
     * 当前的session对象
     */
    public WeakReference<Session> session = null;

    public static WeakReference<AppManager2> instance;

    /**
     * On Android 7.0 and later the VM policy is replaced by an empty builder's policy, which
     * clears any StrictMode VM checks set earlier.
     */
    public AppManager2() {
        //Android 7.0 及以上重置 VmPolicy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }


    public static AppManager2 getInstance() {
        AppManager2 appManager;
        synchronized (AppManager2.class) {
            synchronized (AppManager2.class) {
                // A new manager is built when none exists or the weak reference was cleared;
                // otherwise the live one is returned.
                if (instance == null || (appManager = instance.get()) == null) {
                    appManager = new AppManager2();
                    instance = new WeakReference<>(appManager);
                } else {
                    return appManager;
                }
            }
        }
        return appManager;
    }

    public void setSession(Session session) {
        // A live session already held is kept, and the argument is ignored unless the old
        // reference is null or cleared.
        if (this.session == null || this.session.get() == null) {
            this.session = new WeakReference<>(session);
        }
    }

    public Session getSession() {
        // With no live session held, falls back to Session.getInstance with the application
        // context.
        if (session == null || session.get() == null) {
            Session session = Session.getInstance(WalkApplication.getInstance().getApplicationContext());
            this.session = new WeakReference<>(session);
        }
        return this.session.get();
    }

    // Observable

    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new ObservableNotifier();
        }
        observable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        // Removing or notifying before any observer was added does nothing.
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void notifyObservers(Object data) {
        if (observable != null) {
            observable.publish(data);
        }
    }
}
