/*
 * Web page screen. It shows the "url" extra under the "title" extra (the keys loadUrl writes; the
 * route table's type "2" passes the same keys from its content). WebPageClient reports the page's
 * start, end and title and routes walk:// and system links; WebChromeHandler reports progress,
 * puts full-screen video into video_fullView and asks for files through startActivityForResult.
 * Pages reach the app through JsBridge.setJsContent.
 */
package com.zallatro.walk.webview.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

import app.route.AppRouter;
import web.client.JsBridge;
import web.client.WebChromeHandler;
import web.client.WebPageClient;
import web.view.WebPageView;

import com.zallatro.walk.base.BaseActivity;
import com.yingyb.sanbb.R;

/**
 * 网页
 */
public class WebViewActivity extends BaseActivity implements WebPageView, JsBridge.JsContentCallback {

    /**
     * Set to null in onDestroy; setJsContent and onBackPressed check for that before touching it.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout videoFullView;
    public TextView titleText;
    public WebChromeHandler chromeHandler;

    /**
     * Starts this screen with the "url" and "title" extras that initData reads back.
     */
    public static void loadUrl(Context context, String url, String title) {
        Intent intent = AppRouter.newIntentWithExtras(WebViewActivity.class.getName(), "url", url, "title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initViews() {
        titleText = findViewById(R.id.view_title);
        progressBar = findViewById(R.id.pb_progress);
        videoFullView = findViewById(R.id.video_fullView);
        webView = findViewById(R.id.webview_detail);
        findViewById(R.id.view_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // JavaScript and DOM storage are turned on so pages can run scripts and use localStorage.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        chromeHandler = new WebChromeHandler(this);
        webView.setWebChromeClient(chromeHandler);
        JsBridge jsBridge = new JsBridge();
        jsBridge.setContentListener(this);
        // Page scripts reach the bridge as window.android; its content callback comes back to
        // setJsContent.
        webView.addJavascriptInterface(jsBridge, "android");
    }

    @Override
    public void initData() {
        // An empty or missing title leaves the layout's title text unchanged, because setTitle
        // ignores it.
        setTitle(getIntent().getStringExtra("title"));
        loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void startProgress() {
        // The bar is reset to 0 before each load, so a new page does not start from the last
        // page's value.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void progressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides once progress reaches 100.
        if (newProgress >= 100) {
            hideProgressBar();
        }
    }

    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public void loadUrl(String url) {
        // An empty or missing URL loads nothing and leaves the progress bar hidden.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startProgress();
        webView.loadUrl(url);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        // INVISIBLE keeps the WebView's space in the layout, unlike GONE.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    /**
     * The bridge has no image entry, so finished pages get no image handler.
     */
    @Override
    public void addImageClickListener() {

    }

    public ViewGroup getVideoFullView() {
        return videoFullView;
    }

    public void fullViewAddView(View view) {
        // The view fills the full-screen container.
        videoFullView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called by the page on the bridge thread: the page's named callback is answered on the UI
     * thread with the content it handed over, to confirm that the app received it.
     */
    @Override
    public void setJsContent(final String contentStr, final String callback) {
        // Without a callback name there is nothing to answer, so the content is dropped.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable may run after onDestroy has set webView to null, so it checks
                // first.
                if (webView != null) {
                    // JSONObject.quote turns the content into a quoted and escaped JavaScript
                    // string; for example, callback cb with content a"b runs
                    // javascript:cb("a\"b").
                    webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(contentStr) + ")");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file chooser's result is passed on; any other request code is left to the
        // superclass.
        if (requestCode == WebChromeHandler.REQUEST_CHOOSER) {
            chromeHandler.handleFileChooserResults(data, resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video, then steps back in the page history, and only then
        // closes the screen.
        if (chromeHandler != null && chromeHandler.isCustomViewShowing()) {
            chromeHandler.onHideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy() and then set to null.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
