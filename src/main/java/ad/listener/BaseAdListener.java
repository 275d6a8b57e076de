package ad.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Base for ad callbacks; only onAdError must be implemented, the other hooks default to doing
 * nothing.
 */
public abstract class BaseAdListener{

    public abstract void onAdError(int code, String msg);

    /**
     * Called with the view to place on screen once an ad has been rendered.
     */
    public void onAdViewReady(View adView) {

    }

    public void onAdClosed() {

    }

    public void onAdLoaded(List<TTNativeExpressAd> ads) {

    }

    /**
     * Called when the close button of the shown insert ad is clicked, before the ad closes.
     */
    public void onCloseClick(View view) {

    }
}
