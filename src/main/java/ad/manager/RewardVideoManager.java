/*
 * Starts reward or full-screen video ads through RewardVideoActivity and hands each caller an
 * Observable of the result. The prepare methods resolve the ad type and code from AdConfig or
 * AdCodeConfig, and showRewardVideo launches the activity when subscribed. Subscribers receive
 * whatever is pushed into the shared PublishSubject, which getOrCreateSubject exposes to other
 * code.
 */
package ad.manager;

import android.text.TextUtils;

import com.eltavex.scratch.bean.AdConfig;
import com.eltavex.scratch.ui.RewardVideoActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RewardVideoManager {

    public static RewardVideoManager instance;

    public PublishSubject<String> subject;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * Any adType other than "5" is treated as "4". For a reward video the code is used only when
     * adSource is "1", otherwise the code is empty.
     */
    public  Observable<String> prepareRewardVideo(final String adSource, String adType, final String props, String safe, String rewardExpress, String clickAd) {
        String adCode;
        if ("5".equals(adType)) {
            adCode = AdCodeConfig.getInstance().getFullVideoCode();

        } else {
            adType = "4";
            if ("1".equals(adSource)) {
                adCode = AdCodeConfig.getInstance().getRewardVideoCode();
            } else {
                adCode = "";
            }
        }


        return showRewardVideo(adSource, adType, adCode, props, safe, rewardExpress, clickAd);
    }

    public Observable<String> prepareRewardVideoByConfig(AdConfig adConfig, String props, String safe, String rewardExpress) {

        // A config with its own code is shown as it is, and one without a code has its code looked
        // up by type and source. No config at all falls back to source "1", type "4" and clickAd
        // "0".
        if (adConfig != null) {
            if (TextUtils.isEmpty(adConfig.getAd_code())) {
                return prepareRewardVideo(adConfig.getAd_source(), adConfig.getAd_type(), props, safe, rewardExpress, adConfig.getClick_ad());
            } else {
                return showRewardVideo(adConfig.getAd_source(), adConfig.getAd_type(), adConfig.getAd_code(), props, safe, rewardExpress, adConfig.getClick_ad());
            }
        } else {
            return prepareRewardVideo("1", "4", props, safe, rewardExpress, "0");
        }

    }

    public Observable<String> showRewardVideo(final String adSource, final String adType, final String adCode, final String props, final String safe, final String rewardExpress, final String clickAd) {
        // flatMap defers the work, so nothing launches until subscription; each subscription also
        // replaces the subject, leaving earlier subscribers on the old one.
        return Observable.just("").flatMap(new Func1<String, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(String s) {
                subject = PublishSubject.create();
                // The string flags become booleans: only "1" counts as true for rewardExpress and
                // clickAd.
                RewardVideoActivity.startRewardVideoActivity(adSource, adType, adCode, props, "1".equals(rewardExpress), safe, "1".equals(clickAd));
                return subject;
            }
        });
    }

    public PublishSubject<String> getOrCreateSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public void preloadRewardVideo(String adCode) {
        // Empty codes are ignored, and the same fixed label is passed with every preload.
        if (TextUtils.isEmpty(adCode)) return;
        AdManager.getInstance().loadRewardVideo(adCode, "刮刮卡");

    }


}
