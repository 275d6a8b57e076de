/*
 * Holds the SDK app id and ad unit codes in a process-wide singleton backed by Prefs. Each setter
 * stores the value both in its field and in Prefs under a fixed key. Each getter returns the field
 * and, when it is empty, rereads Prefs under the same key, so values survive restarts.
 * getCodeByType maps a numeric type string to one of these codes.
 */
package ad.manager;

import android.text.TextUtils;

import app.scratch.util.Prefs;

public class AdCodeConfig {

    public String appId;
    public String bannerCode;
    public String insertCode2;
    public String insertCode3;
    public String rewardVideoCode;
    public String fullVideoCode;
    public String bottomBannerCode;
    public String drawCode;

    public static AdCodeConfig instance;

    /**
     * Locked on the class, so concurrent first calls create only one instance.
     */
    public static AdCodeConfig getInstance() {
        synchronized (AdCodeConfig.class){
            synchronized (AdCodeConfig.class){
                if(instance == null){
                    instance = new AdCodeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the in-memory field, loaded from Prefs when it is empty.
     */
    public String getAppId() {
        // An empty result is retried from Prefs on every call. Once the field is non-empty, it is
        // returned without rereading Prefs, so changes must go through the setter.
        if (TextUtils.isEmpty(appId)) {
            appId = Prefs.getInstance().getString("BYTEDANCE_APPID");
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        Prefs.getInstance().putString("BYTEDANCE_APPID", appId);
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
        Prefs.getInstance().putString("bannerCode", bannerCode);
    }

    public String getDrawCode() {
        if (TextUtils.isEmpty(drawCode)) {
            drawCode = Prefs.getInstance().getString("drawCode");
        }
        return drawCode;
    }

    public String getFullVideoCode() {
        if (TextUtils.isEmpty(fullVideoCode)) {
            fullVideoCode = Prefs.getInstance().getString("fullVideoCode");
        }
        return fullVideoCode;
    }

    public void setFullVideoCode(String fullVideoCode) {
        this.fullVideoCode = fullVideoCode;
        Prefs.getInstance().putString("fullVideoCode", fullVideoCode);
    }

    public void setInsertCode2(String insertCode2) {
        this.insertCode2 = insertCode2;
        // The key here and in getInsertCode2 must stay identical, or the stored code is never read
        // back; insertCode3 pairs with its own key the same way.
        Prefs.getInstance().putString("inserCode2", insertCode2);
    }

    public String getRewardVideoCode() {
        if (TextUtils.isEmpty(rewardVideoCode)) {
            rewardVideoCode = Prefs.getInstance().getString("rewardVideoCode");
        }
        return rewardVideoCode;
    }

    public String getBannerCode() {
        if (TextUtils.isEmpty(bannerCode)) {
            bannerCode = Prefs.getInstance().getString("bannerCode");
        }
        return bannerCode;
    }

    /**
     * getCodeByType never returns this code, nor insertCode2; both are reached only through their
     * own getters.
     */
    public String getBottomBannerCode() {
        if (TextUtils.isEmpty(bottomBannerCode)) {
            bottomBannerCode = Prefs.getInstance().getString("bottomBannerCode");
        }
        return bottomBannerCode;
    }

    public String getInsertCode2() {
        if (TextUtils.isEmpty(insertCode2)) {
            insertCode2 = Prefs.getInstance().getString("inserCode2");
        }

        return insertCode2;
    }


    public String getInsertCode3() {
        if (TextUtils.isEmpty(insertCode3)) {
            insertCode3 = Prefs.getInstance().getString("inserCode3");
        }

        return insertCode3;
    }

    /**
     * e.g. "2" returns insertCode3 and "5" the full video code; null or any unlisted type falls
     * back to the draw code.
     */
    public String getCodeByType(String type) {
        if ("1".equals(type)) {
            return getDrawCode();
        } else if ("2".equals(type)) {
            return getInsertCode3();
        } else if ("3".equals(type)) {
            return getBannerCode();
        } else if ("4".equals(type)) {
            return getRewardVideoCode();
        } else if ("5".equals(type)) {
            return getFullVideoCode();
        }

        return getDrawCode();
    }

    public void setBottomBannerCode(String bottomBannerCode) {
        this.bottomBannerCode = bottomBannerCode;
        Prefs.getInstance().putString("bottomBannerCode", bottomBannerCode);
    }

    public void setDrawCode(String drawCode) {
        this.drawCode = drawCode;
        Prefs.getInstance().putString("drawCode", drawCode);
    }

    public void setInsertCode3(String insertCode3) {
        this.insertCode3 = insertCode3;
        Prefs.getInstance().putString("inserCode3", insertCode3);
    }

    public void setRewardVideoCode(String rewardVideoCode) {
        this.rewardVideoCode = rewardVideoCode;
        Prefs.getInstance().putString("rewardVideoCode", rewardVideoCode);
    }
}
