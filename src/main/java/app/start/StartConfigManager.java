/*
 * Fetches the startup configuration through a reactive request and turns the outcome into app-wide
 * availability notices via AppManager2's observers. A successful response is stored by
 * applyConfig, which also derives the start-page ad type and the store flag and writes both to
 * preferences. Failures and empty data notify "app_inavailable", and one server code ends the
 * process. getConfig exposes the stored bean, which stays null until a successful fetch or a
 * direct applyConfig call.
 */
package app.start;

import app.App;
import app.manager.AppManager2;
import app.walk.core.start.net.ConfigRequest;
import app.walk.core.util.PreferenceHelper;

import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.start.model.bean.ConfigBean;

import rx.Subscriber;

public class StartConfigManager {

    private volatile static StartConfigManager instance;

    private boolean loading;

    private boolean configReady;
    private ConfigBean config;

    private int startAdType;

    private StartConfigManager() {

    }


    public static StartConfigManager getInstance() {
        if (instance == null) {
            synchronized (StartConfigManager.class) {
                if (instance == null) {
                    instance = new StartConfigManager();
                }
            }
        }

        return instance;
    }

    public void fetchConfig() {

        // observeOn(io) delivers onNext and onError on an io scheduler thread, so observers are
        // notified from there rather than the main thread.
        ConfigRequest.request().observeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<ResultInfo<ConfigBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                StartConfigManager.this.loading = false;
                AppManager2.getInstance().notifyObservers("app_inavailable");
            }

            @Override
            public void onNext(ResultInfo<ConfigBean> result) {
                StartConfigManager.this.loading = false;
                // Code 1 with data counts as success; code 1 without data, any code other than 1
                // and 1010, a null result or a stream error all notify "app_inavailable".
                if (result != null) {
                    StartConfigManager.this.onStatus(result.getCode());
                    if (1 == result.getCode()) {
                        ConfigBean config = result.getData();
                        if (config != null) {
                            applyConfig(config);
                            // configReady is set only after applyConfig has stored the bean.
                            StartConfigManager.this.configReady = true;
                            AppManager2.getInstance().notifyObservers("app_available");
                        }
                        else {
                            AppManager2.getInstance().notifyObservers("app_inavailable");
                        }
                    }
                    else if (1010 == result.getCode()) {
                        // Server code 1010 terminates the whole process instead of notifying
                        // observers.
                        System.exit(0);
                    }
                    else {
                        AppManager2.getInstance().notifyObservers("app_inavailable");
                    }
                }
                else {
                    // A null result is reported to onStatus as code 0.
                    StartConfigManager.this.onStatus(0);
                    AppManager2.getInstance().notifyObservers("app_inavailable");
                }
            }
        });
    }

    private void onStatus(int code) {

    }

    public void onReadyChanged(boolean ready) {

    }

    public ConfigBean getConfig() {
        return config;
    }

    public void applyConfig(ConfigBean config) {
        this.config = config;

        // extract start ad type
        this.startAdType = 0;
        // Ad type is taken only when the open-screen position is 1; e.g. position 1 and type 3
        // give startAdType 3, while position 0 or a missing block leaves 0.
        if (this.config != null && config.getAd_position() != null && config.getAd_type() != null) {
            if (1 == config.getAd_position().getOpen_screen()) {
                this.startAdType = config.getAd_type().getOpen_screen();
            }
        }
        saveStartAdType(this.startAdType);

        // obtain store access state
        onReadyChanged("".equals(config.getExamine_agent()));
        // Store is enabled only when examine_agent is exactly "0"; any other value, including
        // null, stores false.
        PreferenceHelper.getInstance().put("store_enable", "0".equals(config.getExamine_agent()));
    }

    public void saveStartAdType(int type) {
        this.startAdType = type;
        PreferenceHelper.getInstance().put("start_page_ad", type);
    }

    public void checkUpdate() {
        // Marks an update as requested and drops any update info that UpdateManager.onDownloaded
        // cached in the session under "updata_apk_info".
        App.setUpdateRequested(true);
        AppManager2.getInstance().getSession().remove("updata_apk_info");
    }


}
