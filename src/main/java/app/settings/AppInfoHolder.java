/*
 * Process-wide singleton holding channel id and name strings, both starting empty.
 */
package app.settings;

import android.text.TextUtils;

public class AppInfoHolder {

    private String channelId = "";
    private String channelName = "";


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppInfoHolder instance;

    private AppInfoHolder() {

    }

    public static AppInfoHolder getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = new AppInfoHolder();
                }
            }
        }

        return instance;
    }

    public String getChannelId() {
        // Calls reset when channelId is empty, then returns an empty string either way; reset has
        // no body.
        if (TextUtils.isEmpty(this.channelId)) {
            reset();
        }
        return "";
    }

    public String getChannelName() {
        return channelName;
    }

    public void reset() {
    }
}
