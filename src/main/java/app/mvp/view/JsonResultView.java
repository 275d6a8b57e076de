/*
 * View callback that receives a result as an org.json JSONObject to display.
 */
package app.mvp.view;

import app.client.core.base.BaseView;

import org.json.JSONObject;

public interface JsonResultView extends BaseView {

    void showResult(JSONObject jsonObject);

}
