package app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application; WalkApplication.onCreate calls init first.
 */
public class App {

    private static Application app;

    /**
     * Set by StartConfigManager once the update check has been asked for.
     */
    private static boolean updateRequested;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Application getInstance() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static void checkInit() {
        if (app == null) {
            throw new IllegalStateException("App.init(Application) has not been called");
        }
    }

    public static void setUpdateRequested(boolean requested) {
        updateRequested = requested;
    }
}
