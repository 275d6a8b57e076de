/*
 * Bridges WebView chrome events to the hosting WebPageView: progress and title are forwarded,
 * fullscreen video swaps the web view for a landscape full view, and file-chooser requests open an
 * image picker. The page view passed in must also be a WebViewActivity, since the constructor
 * casts it and uses it to start activities and host the fullscreen view. A chooser request stores
 * its callback and starts the picker with REQUEST_CHOOSER. The activity's result must then come
 * back through handleFileChooserResults, which answers the callback once and clears it.
 */
package web.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zallatro.walk.webview.ui.WebViewActivity;

import web.view.WebPageView;

public class WebChromeHandler extends WebChromeClient {

    public static int REQUEST_FILE_CHOOSER = 1;
    public static int REQUEST_CHOOSER = 2;

    public WebViewActivity activity;
    public WebPageView viewCallback;
    public View customView;
    public CustomViewCallback customViewCallback;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    public WebChromeHandler(WebPageView pageView) {
        viewCallback = pageView;
        // Throws ClassCastException unless the page view is a WebViewActivity.
        activity = (WebViewActivity) viewCallback;
    }

    /**
     * Non-null from a successful onShowCustomView until onHideCustomView clears it.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleFileChooserResults(Intent intent, int resultCode) {
        if (uploadMessageArray == null) {
            return;
        }
        // A cancelled or empty result still answers the WebView with an empty array, and clearing
        // the field afterwards keeps a callback from being answered twice.
        Uri[] results = new Uri[0];
        if (intent != null && resultCode == Activity.RESULT_OK) {
            Uri fileUri = intent.getData();
            if (fileUri != null) {
                results = new Uri[]{fileUri};
            }
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    public void handleFileChooserResult(Intent intent, int resultCode) {
        if (uploadMessage == null) {
            return;
        }

        Uri fileUri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            fileUri = intent.getData();
        }

        uploadMessage.onReceiveValue(fileUri);
        uploadMessage = null;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        // 还原为非横屏状态
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hide the custom view.
        customView.setVisibility(View.GONE);
        if (activity.getVideoFullView() != null) {
            // Remove the custom view from its container.
            activity.getVideoFullView().removeView(customView);
        }
        // Cleared before the callbacks so isCustomViewShowing already reports false while they
        // run.
        customView = null;
        viewCallback.hideVideoFullView();
        // Lets the WebView know its fullscreen content has been dismissed.
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        viewCallback.showWebView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        viewCallback.progressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        viewCallback.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // 先将屏幕调整为横屏状态
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 隐藏webview
        viewCallback.hideWebView();

        // 如果已经有视频全屏幕控件，视为错误的情况
        if (customView != null) {
            // A second fullscreen request is refused at once by reporting it hidden. The
            // orientation change and web-view hiding above have already happened by then.
            callback.onCustomViewHidden();
            return;
        }
        // 然后添加该view
        activity.fullViewAddView(view);
        // 并显示这个加载视频的view
        customView = view;
        customViewCallback = callback;
        viewCallback.showVideoFullView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        openFileChooser(filePathCallback);
        // Returning true tells the WebView this client will invoke filePathCallback itself.
        return true;
    }

    public final void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Restricts the picker to openable image content.
        contentIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");

        activity.startActivityForResult(chooserIntent, REQUEST_CHOOSER);
    }

}
