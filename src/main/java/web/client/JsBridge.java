/*
 * Exposes one JavaScript-callable method that forwards a content string and callback name to the
 * registered listener, which must be set before the page calls it.
 */
package web.client;

import android.webkit.JavascriptInterface;

public class JsBridge {

    public JsContentCallback contentListener;

    public void setContentListener(JsContentCallback contentListener) {
        this.contentListener = contentListener;
    }

    public interface JsContentCallback {
        void setJsContent(String contentStr, String callback);
    }

    /**
     * JavaScript调用的客户端方法
     *
     * @param contentStr
     * @param callback
     */
    @JavascriptInterface
    public void setJsContent(String contentStr, String callback) {
        contentListener.setJsContent(contentStr, callback);
    }
}
