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
        // Always returns the fixed address (or the walk.base.url root). apiUrl only decides whether
        // loadDefaults runs; it is not returned.
        return withRoot("http://service.example/api/");
    }

    public String getBaseUrl() {
        return withRoot(baseUrl);
    }

    /**
     * The system property walk.base.url (e.g. "http://127.0.0.1:8080/") replaces the root
     * "http://service.example/" of an address; read on every call, unset keeps the fixed address.
     */
    public static String withRoot(String url) {
        String root = System.getProperty("walk.base.url");
        if (TextUtils.isEmpty(root) || !url.startsWith("http://service.example")) {
            return url;
        }
        return root.replaceAll("/+$", "") + url.substring("http://service.example".length());
    }
}
