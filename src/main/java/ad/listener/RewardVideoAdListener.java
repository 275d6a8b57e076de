/*
 * Callbacks for a reward video ad across loading, caching, showing and closing; onRewardVerify
 * carries whether the reward was verified, plus its amount and name.
 */
package ad.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoAdListener {

    void onAdLoaded();

    void onAdError(int code, String msg);

    void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    void onRewardVideoCached();
    void onAdClose();
    void onAdShow();

    void onAdVideoBarClick();
}
