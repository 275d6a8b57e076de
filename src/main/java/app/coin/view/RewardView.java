/*
 * Receives the settlement template that RewardPresenter gets from a successful reward claim.
 */
package app.coin.view;

import app.client.core.base.BaseView;

import com.zallatro.walk.ad.bean.GoldRewardBean;

public interface RewardView extends BaseView {
    void templateReceiveResult(GoldRewardBean result);
}
