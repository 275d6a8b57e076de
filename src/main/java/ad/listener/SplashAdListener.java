package ad.listener;

/**
 * Callbacks for a splash ad; isAdReady lets the host report whether it can take the ad.
 */
public interface SplashAdListener {

    void onAdError(int code, String msg);
    boolean isAdReady();

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
