// Stand-in for the WeChat sign-in wrapper's listener (the WeChat SDK is not served by any public registry): the result of one authorisation.
package app.walk.core.wechat.listener;

import org.json.JSONObject;

public interface WxAuthListener {
    void onSuccess(JSONObject json);

    void onFailure(int code, String error);
}
