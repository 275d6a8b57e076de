package app.util;

import android.text.TextUtils;

public class ApiConfig {
    public static ApiConfig instance;
    public String apiUrl  = "http://service.example/api/";
    public String baseUrl = "http://service.example";

    /**
     * The class lock makes sure only one instance is ever created, even when the first calls come
     * from several threads.
     */
    public static ApiConfig getInstance() {
        synchronized (ApiConfig.class) {
            if (instance == null)
                instance = new ApiConfig();
            return instance;
        }
    }

    public void loadDefaults() {
    }

    public String getApiUrl() {
        if (TextUtils.isEmpty(apiUrl))
            loadDefaults();
        // Always returns the fixed address. apiUrl only decides whether loadDefaults runs; it is
        // not returned.
        return "http://service.example/api/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
