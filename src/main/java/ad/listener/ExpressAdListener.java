package ad.listener;

/**
 * Subclasses override isHostVisible; this default of false means InsertAdManager.showInsertAd never
 * shows a cached insert ad for this listener.
 */
public abstract class ExpressAdListener extends BaseAdListener{

    public boolean isHostVisible() {
        return false;
    }

}
