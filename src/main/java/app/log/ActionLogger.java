/*
 * Builds and posts a user action log. sendActionLog fills an ActionLogInfo with the site and soft
 * ids from the app config, the version code, the device uuid, brand, model, action type and active
 * network type. It serializes the info to JSON and URL-encodes it into the "params" form field,
 * beside the action type, the tag (sent as "url") and the user id. It then posts the form
 * asynchronously to the log URL and hands the outcome to the optional ActionCallback on the main
 * thread.
 */
package app.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.callback2.ActionCallback;
import app.net.request.ApiRequest;
import app.user.session.UserSession;

import app.App;
import app.net.endpoints.ApiConfig;
import app.util2.AppUtils;
import app.walk.core.util.ConfigManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.WalkApplication;
import com.zallatro.walk.common.bean.ActionLogInfo;
import com.eltavex.scratch.common.bean.AppConfigInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户的行为记录
 */
public class ActionLogger {

    public static void sendActionLog(int actionType, ActionLogInfo actionLogInfo, final String tag, final ActionCallback callback) {
        // A null info is replaced with an empty one so the device fields can still be filled; a
        // caller's object is changed in place.
        if (actionLogInfo == null) {
            actionLogInfo = new ActionLogInfo();
        }
        Map<String, String> params = new HashMap<>();
        params.put("actionType", String.valueOf(actionType));
        params.put("url", tag);
        // The userid parameter is left out when the session's user id is null or empty.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId()))
            params.put("userid", UserSession.getInstance().getUserId());

        AppConfigInfo appConfigInfo = ConfigManager.getInstance().getAppConfig(App.getContext());
        // Without an app config the site and soft ids keep whatever the info already held.
        if (appConfigInfo != null) {
            actionLogInfo.setSite_id(appConfigInfo.getSite_id());
            actionLogInfo.setSoft_id(appConfigInfo.getSoft_id());
        }
        actionLogInfo.setVersion_code(AppUtils.getVersionCode() + "");
        actionLogInfo.setImeil(WalkApplication.mUuid);
        actionLogInfo.setBrand(android.os.Build.BRAND);
        actionLogInfo.setModel(android.os.Build.MODEL);
        actionLogInfo.setActionType(actionType);
        ConnectivityManager connMgr = (ConnectivityManager) WalkApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the network type is left unset.
        if (networkInfo != null) {
            actionLogInfo.setNetworkType(networkInfo.getType());
        }
        String requestBody = new Gson().toJson(actionLogInfo, new TypeToken<ActionLogInfo>() {
        }.getType());
        try {
            // If UTF-8 encoding throws, the "params" entry is missing but the request is still
            // sent.
            params.put("params", URLEncoder.encode(requestBody, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Type resultType = new TypeToken<ResultInfo<JSONObject>>() {
        }.getType();
        ApiRequest.create(WalkApplication.getInstance().getApplicationContext()).fetchAsync(ApiConfig.getInstance().getLogUrl(), resultType, params, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResultInfo<JSONObject>>() {
                    @Override
                    public void call(ResultInfo<JSONObject> result) {
                        if (callback != null) {
                            if (result != null) {
                                // Only code 1 counts as success, and onSuccess then receives null.
                                // Any other code goes to onError with the server message, a null
                                // result is reported as code -1, and with no callback the result
                                // is dropped.
                                if (1 == result.getCode())
                                    callback.onSuccess(null);
                                else callback.onError(result.getCode(), result.getMsg());
                            } else callback.onError(-1, "上报失败");
                        }
                    }
                });
    }
}
