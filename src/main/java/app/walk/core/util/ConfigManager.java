package app.walk.core.util;

import android.content.Context;

import com.eltavex.scratch.common.bean.AppConfigInfo;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the install's app config (site, soft and node ids, sharing user) from the asset
 * app_config.json. Returns null when the install has none; callers then use their defaults.
 */
public class ConfigManager {

    public static ConfigManager instance;

    private AppConfigInfo appConfig;
    private boolean loaded;

    public synchronized static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized AppConfigInfo getAppConfig(Context context) {
        if (!loaded) {
            loaded = true;
            try (InputStream in = context.getAssets().open("app_config.json")) {
                appConfig = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), AppConfigInfo.class);
            } catch (Exception e) {
                appConfig = null;
            }
        }
        return appConfig;
    }
}
