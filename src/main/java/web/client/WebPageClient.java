/*
 * Drives a WebView's navigation for the hosting page view. Page start syncs cookies on a new
 * thread, page finish hides the progress bar, attaches image click handling and sets a non-empty
 * title, and large zoom jumps reset the initial scale. URLs are routed by scheme: tel, sms and
 * mailto go to the system, file URLs load only from a file page, walk URLs go to AppRouter, other
 * non-http schemes open externally, and the rest load in the WebView with progress started. The
 * page view must also be an Activity, as the constructor casts it.
 */
package web.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.App;
import app.route.AppRouter;
import app.scratch.util.Logger;
import web.cookie.CookieSynchronizer;
import web.view.WebPageView;

public class WebPageClient extends WebViewClient {
    public WebPageView viewCallback;
    public CookieManager cookieManager;
    public Activity activity;

    public WebPageClient(WebPageView pageView) {
        viewCallback = pageView;
        this.activity = (Activity) viewCallback;
        // The sync manager is created before the cookie manager is used, as older platform
        // versions require, and cookies are then accepted.
        CookieSyncManager.createInstance(App.getInstance());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != viewCallback) {
            viewCallback.hideProgressBar();
            viewCallback.addImageClickListener();

            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                viewCallback.setTitle(title);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.debug("mumu", "onPageStarted url = " + url);
        // Each page start spawns a fresh thread that shares this client's cookie manager, keeping
        // the sync off the UI thread.
        Runnable syncTask = new Runnable() {
            @Override
            public void run() {
                CookieSynchronizer.getInstance().syncCookie(cookieManager, url, App.getInstance());
            }
        };
        new Thread(syncTask).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);

        // Only jumps larger than 7 are countered. For example, old 1 and new 9 give a range of 8,
        // so the initial scale becomes 1/9*100 ≈ 11.
        float scaleRange = newScale - oldScale;
        if (scaleRange > 7) {
            float initialScale = oldScale / newScale * 100;
            view.setInitialScale((int) initialScale);
        }
    }

    public final boolean isNonHttpScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Any scheme containing "http", https included, counts as http. A URL with no scheme
        // returns false.
        return scheme != null && !scheme.contains("http");
    }

    public final void openExternalUrl(String url) {
        if (null == activity) return;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleWalkScheme(String url) {
        AppRouter.openUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel、sms、mailto 协议交给系统处理
        Logger.debug("mumu", "shouldOverrideUrlLoading url = " + url);
        // Returning true keeps these URLs out of the WebView, and a missing handler app is
        // ignored.
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (isNonHttpScheme(url)) {
            if (url.startsWith("file://")) {
                String current = view.getUrl();
                // A file URL is loaded only when the current page is itself a file URL; otherwise
                // it is dropped but still consumed.
                if (current != null && current.startsWith("file://")) {
                    viewCallback.loadUrl(url);
                }
            } else if (url.startsWith("walk://")) {
                handleWalkScheme(url);
            } else {
                openExternalUrl(url);
            }
            return true;
        }
        // http(s) and scheme-less URLs reach here and continue loading in the WebView.
        viewCallback.startProgress();
        return super.shouldOverrideUrlLoading(view, url);
    }

}
