/*
 * Callbacks for a full-screen video ad, from load errors and caching to showing, skipping and
 * closing.
 */
package ad.listener;

public interface  FullScreenVideoAdListener{
    void onError(int code, String msg);

    void onFullScreenVideoCached();

    void onAdShow();
    void onSkippedVideo();
    void onVideoComplete();
    void onAdClose();

    void onAdVideoBarClick();
}
