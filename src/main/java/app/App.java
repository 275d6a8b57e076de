package app;

import android.app.Application;
import android.content.Context;

import app.callback2.ActionCallback;
import app.start.UpdateManager;
import app.update.net.UpdateInfoRequest;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;

/**
 * Holds the Application; WalkApplication.onCreate calls init first.
 */
public class App {

    private static Application app;

    /**
     * Set by StartConfigManager at start; asking for it runs the update check, whose offer
     * UpdateManager keeps for the main screen.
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
        if (requested) {
            UpdateInfoRequest.requestUpdateInfo(0, new ActionCallback() {
                @Override
                public void onSuccess(Object object) {
                    UpdateManager.getInstance().checkUpdate((UpdataApkInfo) object, false);
                }

                @Override
                public void onError(int errorCode, String message) {
                }
            });
        }
    }
}
