/*
 * Sends advertising events to the server and discards the replies. uploadAdLog serialises an
 * AdLogConfig with Gson, URL-encodes it into a single "data" field and posts it to the upload-log
 * address. reportAdClick sends the ad id and position to the click-report address together with
 * BasePresenter's default parameters and flags. Both run the request on the IO scheduler, observe
 * on the main thread and subscribe with an action whose body is empty.
 */
package app.network;

import app.api.urls.ApiUrls;
import app.http.ApiRequest;
import app.scratch.base.BasePresenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.ScratchSDK;
import com.eltavex.scratch.ad.bean.AdLogConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AdReporter {

    /**
     * A null config is replaced by an empty one, so a record with only default values is still
     * uploaded.
     */
    public static void uploadAdLog(AdLogConfig config) {
        if (config == null) {
            config = new AdLogConfig();
        }
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        Type configType =  new TypeToken<AdLogConfig>(){}.getType();
        String data = gson.toJson(config,configType);
        try {
            // On an encoding failure the "data" field is missing, but the request is still made.
            params.put("data", URLEncoder.encode(data,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // 请求服务器
        ApiRequest.create(ScratchSDK.getInstance().getApplication().getApplicationContext()).request(
                ApiUrls.getInstance().getUploadLogUrl(),
                new TypeToken<ResultInfo<JSONObject>>(){}.getType(),
                params,
                false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JSONObject>>() {
                    // The server's reply is received but not inspected, so callers learn nothing
                    // about success or failure.
                    @Override
                    public void call(ResultInfo<JSONObject> jsonObjectResultInfo) {
                    }
                });
    }

    /**
     * 上报广告信息
     */
    public static void reportAdClick(String adId, String position) {
        // Both values go into the map as given; a null id or position becomes a null entry.
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", adId);
        params.put("position", position);
        // Unlike uploadAdLog, this sends the presenter's default parameters and the encoding and
        // JSON flags taken from BasePresenter.
        ApiRequest.create(ScratchSDK.getInstance().getApplication()).requestWithFlags(
                ApiUrls.getInstance().getReportClickUrl(),
                new TypeToken<ResultInfo<JSONObject>>() {
                }.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultInfo<JsonObject>>() {
            @Override
            public void call(ResultInfo<JsonObject> jsonObjectResultInfo) {
            }
        });
    }
}
