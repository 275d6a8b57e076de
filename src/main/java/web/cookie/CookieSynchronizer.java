package web.cookie;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Writes the WebView's cookies to storage so pages opened later see them.
 */
public class CookieSynchronizer {

    public static CookieSynchronizer instance;

    public synchronized static CookieSynchronizer getInstance() {
        if (instance == null) {
            instance = new CookieSynchronizer();
        }
        return instance;
    }

    public void syncCookie(CookieManager cookieManager, String url, Context context) {
        cookieManager.flush();
    }
}
