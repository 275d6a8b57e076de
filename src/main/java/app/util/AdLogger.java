/*
 * Builds an ad log record from source, type, code and position plus the SDK's access key, and
 * hands it to AdReporter.uploadAdLog.
 */
package app.util;

import app.network.AdReporter;

import com.eltavex.scratch.ScratchSDK;
import com.eltavex.scratch.ad.bean.AdLogConfig;

public class AdLogger {
    public static AdLogger instance;

    public static AdLogger getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new AdLogger();
        }
        return instance;
    }

    public void reportAd(String source, String type, String code, String position)
    {

        AdLogConfig config = new AdLogConfig();
        config.setAd_source(source);
        config.setAd_type(type);
        config.setAd_code(code);
        config.setAd_position(position);
        config.setAccess_key(ScratchSDK.getInstance().getAccess_key());
        AdReporter.uploadAdLog(config);
    }
}
