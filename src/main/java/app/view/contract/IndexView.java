/*
 * Callbacks IndexPresenterImpl drives: the loading view, the home data, and errors coded -1 for
 * transport, -2 for empty data, or the server code.
 */
package app.view.contract;

import app.scratch.base.CompleteCallback;

import com.eltavex.scratch.bean.ScratchIndexBean;

public interface IndexView extends CompleteCallback {

    void showLoadingView();

    void showRequestError(int errorCode, String msg);


    void showScratchIndex(ScratchIndexBean scratchIndexBean);


}
