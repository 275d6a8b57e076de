/*
 * Lazily created singleton for ad lifecycle calls; destroyAds forwards teardown to AdManager,
 * which destroys the current insert ad.
 */
package ad.manager;

public class AdLoadManager {

    public static AdLoadManager instance;

    public static AdLoadManager getInstance() {
        if (instance == null) {
            instance = new AdLoadManager();
        }
        return instance;
    }

    /**
     * Only tears down any existing insert ad.
     */
    public void destroyAds() {
        AdManager.getInstance().destroyInsertAd();
    }
}
