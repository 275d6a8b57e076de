/*
 * Robolectric tests that open WebViewActivity with url and title extras and check its web view,
 * title bar and progress bar. They stand in for page events by calling the activity's chrome
 * handler and the WebView's client directly. They cover link handling for walk:, file: and tel:
 * links, full-screen video closed by back, a file chooser whose result reaches the page, and the
 * JS bridge called "android" answering a page callback.
 */
package com.zallatro.walk.webview.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.route.AppRouter;
import web.client.JsBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** AppRouter keeps the application it was first loaded with; each test has a new one. */
    @Before
    public void joinRouter() {
        AppRouter.appContext = RuntimeEnvironment.getApplication();
    }


    /**
     * setup() drives the activity through create, start and resume to visible, so the first page
     * load and title are in place before a test reads them.
     */
    private WebViewActivity open(String url, String title) {
        Intent intent = AppRouter.newIntentWithExtras(WebViewActivity.class.getName(), "url", url, "title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithTitleAndProgressAndRoutesWalkLinks() {
        WebViewActivity activity = open("http://docs.example/page.html", "帮助");
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://docs.example/page.html", web.getLastLoadedUrl());
        assertEquals("帮助", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        activity.chromeHandler.onReceivedTitle(activity.webView, "页面标题");
        activity.chromeHandler.onProgressChanged(activity.webView, 100);
        assertEquals("页面标题", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // The walk: link is consumed and starts MainActivity, with type=1 from its query copied as
        // the string extra "1"; the content JSON is not checked here.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "walk://jump?type=1&content={\"index\":\"0\"}"));
        // This start is looked for on the application, not the activity, unlike the tel: start
        // below.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zallatro.walk.index.ui.MainActivity", routed.getComponent().getClassName());
        assertEquals("1", routed.getStringExtra("type"));

        // A file: URL is also consumed but never loaded, so the last loaded URL is still the
        // original page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///sdcard/notes.html"));
        assertEquals("http://docs.example/page.html", web.getLastLoadedUrl());

        // tel:10086 is consumed and passed on as an ACTION_VIEW intent with the same data, started
        // from the activity.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void fullScreenVideoShowsOverThePageUntilBack() {
        WebViewActivity activity = open("http://docs.example/video.html", "");
        View video = new View(activity);
        final boolean[] hidden = new boolean[1];
        // The lambda is the custom view callback; hidden[0] records that onCustomViewHidden was
        // called.
        activity.chromeHandler.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, activity.videoFullView.getVisibility());
        assertEquals(video, activity.videoFullView.getChildAt(0));
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());

        // Back while the video is shown only leaves full screen: the callback fires, the container
        // is emptied and hidden, the page shows again and the activity stays open.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, activity.videoFullView.getVisibility());
        assertEquals(0, activity.videoFullView.getChildCount());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void fileChooserResultReachesThePage() {
        WebViewActivity activity = open("http://docs.example/upload.html", "");
        final Uri[][] chosen = new Uri[1][];
        // With null chooser params a chooser is still started for a result, and the callback later
        // gets an array holding the one picked Uri.
        activity.chromeHandler.onShowFileChooser(activity.webView, uris -> chosen[0] = uris, (WebChromeClient.FileChooserParams) null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Uri file = Uri.parse("content://media/images/7");
        // The chooser is treated as returning RESULT_OK with the picked file as the intent's data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void jsBridgeAnswersThePageCallback() {
        WebViewActivity activity = open("http://docs.example/js.html", "");
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("android");
        bridge.setJsContent("收到\"ok\"", "onContent");
        // The main looper is idled so that any work setJsContent posted runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The content is passed as a quoted string with its inner quotes escaped, so 收到"ok"
        // becomes the call onContent("收到\"ok\"").
        assertEquals("javascript:onContent(\"收到\\\"ok\\\"\")", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
