package ad.listener;

/**
 * Callbacks for a splash ad; isHostDestroyed lets the host report that it can no longer take the ad.
 */
public interface SplashAdListener {

    void onAdError(int code, String msg);
    boolean isHostDestroyed();

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
