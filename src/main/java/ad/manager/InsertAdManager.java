/*
 * Decides when to show interstitial ads. Flags set from outside enable the general and
 * scratch-finish placements and record whether they were shown, and the insert code comes from
 * AdCodeConfig. Both show methods check their preconditions; showInsertAd then posts a step that
 * either shows a cached ad through AdManager or, with no cache, starts a load carrying the
 * listener. loadInsertAd preloads with no listener.
 */
package ad.manager;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import ad.listener.ExpressAdListener;
import app.scratch.util.Logger;

import com.eltavex.scratch.bean.AdConfig;

public class InsertAdManager {

    /**
     * Passed with every load and read by InsertAdDialog, where "2" sets the ad height to 3/2 of
     * its base.
     */
    public String adPosition = "2";
    //插屏广告推荐是 3:2
    public boolean insertAdEnabled = false;

    public boolean insertAdShown = false;
    public boolean scratchFinishAdEnabled = false;

    public boolean scratchFinishAdShown = false;
    public AdConfig scratchFinishAdBean;

    public static InsertAdManager instance;

    public static InsertAdManager getInstance() {
        if (instance == null) {
            instance = new InsertAdManager();
        }
        return instance;
    }

    public void setScratchFinishAdEnabled(boolean enabled) {
        scratchFinishAdEnabled = enabled;
    }

    public void setInsertAdEnabled(boolean insertAdEnabled) {
        this.insertAdEnabled = insertAdEnabled;
    }

    public boolean isInsertAdEnabled() {
        return insertAdEnabled;
    }

    public void loadInsertAd() {
        if (TextUtils.isEmpty(AdCodeConfig.getInstance().getInsertCode2())) return;
        AdManager.getInstance().loadInsertAd(AdCodeConfig.getInstance().getInsertCode2(), adPosition, null);
    }

    public void showInsertAdIfEnabled(Activity activity, ExpressAdListener adListener) {
        if (activity == null) return;
        if (adListener == null) return;
        if (TextUtils.isEmpty(AdCodeConfig.getInstance().getInsertCode2())) return;
        Logger.debug("InsertAdManager", "showScratchInsetrAD-->插屏开关：" + insertAdEnabled + " 是否被显示过：" + insertAdShown);
        // Gated by the shown flag, which this class never sets on its own; callers mark it through
        // setInsertAdShown to keep it to one showing.
        if(!insertAdShown && insertAdEnabled) {
            showInsertAd(activity, adListener, 0, 1);
        }
    }

    public void showScratchFinishInsertAd(Activity activity, ExpressAdListener adListener) {
        if (activity == null) return;
        if (adListener == null) return;
        if (TextUtils.isEmpty(AdCodeConfig.getInstance().getInsertCode2())) return;
        Logger.debug("InsertAdManager", "showScratchFinishInsetrAD-->插屏开关：" + scratchFinishAdEnabled + " scratchFinishAdBean : " + scratchFinishAdBean);
        // Needs both the enabled flag and a scratch-finish config supplied through
        // setScratchFinishAdBean; the config itself is only checked for null here.
        if (scratchFinishAdBean != null && scratchFinishAdEnabled) {
            showInsertAd(activity, adListener, 0, 2);
        }
    }

    public boolean isScratchFinishAdShown() {
        return scratchFinishAdShown;
    }

    public boolean isScratchFinishAdEnabled() {
        return scratchFinishAdEnabled;
    }

    public boolean isInsertAdShown() {
        return insertAdShown;
    }

    public final void showInsertAd(final Activity activity, final ExpressAdListener adListener, int type, final int placement) {
        // A Handler built on the calling thread's looper defers the check to a later message, so
        // the caller must run on a looper thread such as the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(AdManager.getInstance().isInsertReady()) {
                    Logger.debug("InsertAdManager", "showInsetrAD-->存在插屏广告缓存：" + "宿主可见状态：" + adListener.isHostVisible());
                    // Shows only if the activity is still alive and the listener reports
                    // isHostVisible() true; otherwise a cached ad is left unused.
                    if(!activity.isFinishing() && adListener.isHostVisible()) {
                        AdManager.getInstance().showInsertAd(activity,placement, adListener);
                    }
                } else {
                    Logger.debug("InsertAdManager", "showInsetrAD-->不存在插屏广告缓存：");
                    // With no cached ad, nothing is shown in this step; instead a load starts with
                    // the caller's listener rather than the null that loadInsertAd uses.
                    AdManager.getInstance().loadInsertAd(AdCodeConfig.getInstance().getInsertCode2(), getAdPosition(), adListener);
                }
            }
        });
    }

    public void setScratchFinishAdShown(boolean shown) {
        scratchFinishAdShown = shown;
    }

    public void setInsertAdShown(boolean shown) {
        insertAdShown = shown;
    }

    public String getAdPosition() {
        return adPosition;
    }


    public void setScratchFinishAdBean(AdConfig adBean) {
        this.scratchFinishAdBean = adBean;
    }


    public void saveAdCode(AdConfig adBean) {
        // Only a non-empty code overwrites the stored insert code, so a config without one keeps
        // the previous value.
        if(adBean == null) return;
        if(!TextUtils.isEmpty(adBean.getAd_code())) {
            AdCodeConfig.getInstance().setInsertCode2(adBean.getAd_code());
        }
    }
}
