/*
 * Reports a user action to the server's log address. The caller's ActionLogInfo is filled with the
 * SDK version code, device brand and model, action type and current network type. It is then
 * serialised with Gson, URL-encoded and sent as the "params" field next to "actionType" and "url".
 * The reply is observed on the main thread and turned into a ResultCallback success or failure.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.api.urls.ApiUrls;
import app.callback.ResultCallback;
import app.http.ApiRequest;
import app.scratch.util.SystemUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.ScratchSDK;
import com.eltavex.scratch.common.bean.ActionLogInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ActionReporter {

    /**
     * Mutates the given info before sending it. The url is stored as given, even when null. The
     * callback may be null, in which case the reply is not passed on.
     */
    public static void reportAction(int eventType, ActionLogInfo info, String url, ResultCallback callback) {
        // A missing info is replaced with a blank one so the device fields below still have an
        // object to fill.
        if (info == null) {
            info = new ActionLogInfo();
        }

        Map<String, String> params = new HashMap<>();
        params.put("actionType", String.valueOf(eventType));
        params.put("url", url);

        // These fields are always overwritten, so values the caller set for version, brand, model
        // or action type are replaced.
        info.setVersion_code(SystemUtils.getSdkVersionCode() + "");
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setActionType(eventType);

        // The connectivity service is reached through the application that ScratchSDK holds, so
        // the SDK must already have its application set when this runs.
        ConnectivityManager connectivityManager = (ConnectivityManager) ScratchSDK.getInstance()
                .getApplication().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, and the network type keeps
        // whatever value info already had.
        if(networkInfo != null){
            info.setNetworkType(networkInfo.getType());
        }

        Gson gson = new Gson();
        Type infoType =  new TypeToken<ActionLogInfo>(){}.getType();
        String data = gson.toJson(info,infoType);

        try {
            // If encoding fails, the exception is only printed and the "params" entry is left out,
            // yet the request below is still sent.
            params.put("params", URLEncoder.encode(data,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 请求服务器
        ApiRequest.create(ScratchSDK.getInstance().getApplication().getApplicationContext()).request(
                ApiUrls.getInstance().getLogUrl(),
                new TypeToken<ResultInfo<JSONObject>>(){}.getType(),
                params,
                false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JSONObject>>() {
                    @Override
                    public void call(ResultInfo<JSONObject> response) {
                        if (callback != null) {
                            if (response != null) {
                                // A code of 1 counts as success; the response payload is not
                                // forwarded, so onSuccess always receives null.
                                if (1 == response.getCode()) {
                                    callback.onSuccess(null);
                                } else {
                                    callback.onFailure(response.getCode(), response.getMsg());
                                }
                            } else {
                                // A null response is reported as code -1 with the fixed message.
                                callback.onFailure(
                                        -1, "上报失败");
                            }
                        }
                    }
                });

    }

}
