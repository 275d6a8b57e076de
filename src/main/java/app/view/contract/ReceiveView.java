/*
 * One result callback, which ReceivePresenterImpl calls with the settlement template from a
 * successful redemption.
 */
package app.view.contract;

import app.scratch.base.CompleteCallback;

import com.eltavex.scratch.bean.GoldRewardBean;

public interface ReceiveView extends CompleteCallback {

    void templateReceiveResult(GoldRewardBean settlementTemplate);



}
