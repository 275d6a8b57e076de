/*
 * Callbacks ScratchPresenterImpl drives. Detail loads report failures through showRequestError and
 * reward submissions through showCheckError, each with -1 for transport failure or the server
 * code, alongside the loading and result callbacks.
 */
package app.view.contract;

import app.scratch.base.CompleteCallback;

import com.eltavex.scratch.bean.ScratchDetailBean;
import com.eltavex.scratch.bean.ScratchRewardBean;

public interface ScratchView extends CompleteCallback {

    void showLoadingView();

    void showRequestError(int errorCode, String msg);

    void showCheckError(int errorCode, String msg);



    void showScratchDetail(ScratchDetailBean scratchDetailBean);
    void showScratchResult(ScratchRewardBean scratchRewardBean);


}
