/*
 * Sends POST requests through one shared OkHttpClient. request resolves the path to a full URL,
 * puts the extra params and then the common params from ParamsManager into the query string,
 * builds a form or JSON body, and executes the call on the calling thread. The status code and the
 * whole body text are copied into a Response.
 */
package core.net.kit.http.client;

import android.text.TextUtils;

import app.util.ApiConfig;
import lib.params.ParamsManager;

import com.draritro.securityhttp.net.entry.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求: 每个请求都是 POST, body 参数以表单 (或 JSON) 提交, extra 参数放在 URL 查询串中.
 * 加密/压缩标志只被接收, 数据以明文传输.
 */
public class HttpClient {
    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        // The lock is taken on every call, so two threads calling at once cannot create two
        // instances.
        synchronized (HttpClient.class) {
            if (instance == null) {
                instance = new HttpClient();
            }
            return instance;
        }
    }

    public Response request(String url, Map<String, String> body, Map<String, String> extra,
                            boolean isEncrypt) throws IOException {
        // The four-argument form passes isEncrypt as isEncodeParams, with isEncodeReturn and
        // isPostJson false.
        return request(url, body, extra, isEncrypt, false, false);
    }

    public Response request(String url, Map<String, String> body, Map<String, String> extra,
                            boolean isEncodeParams, boolean isEncodeReturn, boolean isPostJson) throws IOException {
        HttpUrl.Builder urlBuilder = HttpUrl.get(resolve(url)).newBuilder();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                // Entries with a null key are skipped; a null or empty value is sent as "".
                if (entry.getKey() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
                }
            }
        }
        // The common params ScratchSDK keeps in ParamsManager (userid, access_key) go with every request.
        for (Map.Entry<String, String> entry : ParamsManager.commonParams.entrySet()) {
            // A common param is skipped when extra or body already has its key; for example, a
            // body with its own userid keeps the common userid out of the query.
            if ((extra == null || !extra.containsKey(entry.getKey())) && (body == null || !body.containsKey(entry.getKey()))) {
                urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        RequestBody requestBody;
        if (isPostJson) {
            // A null body is sent as an empty JSON object, "{}".
            requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                    new Gson().toJson(body == null ? new HashMap<String, String>() : body));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (body != null) {
                for (Map.Entry<String, String> entry : body.entrySet()) {
                    if (entry.getKey() != null) {
                        form.add(entry.getKey(), valueOf(entry.getValue()));
                    }
                }
            }
            requestBody = form.build();
        }
        Request request = new Request.Builder().url(urlBuilder.build()).post(requestBody).build();
        // execute() blocks until the reply arrives; on Android that throws
        // NetworkOnMainThreadException if called from the main thread.
        okhttp3.Response response = client.newCall(request).execute();
        Response result = new Response();
        result.response = response;
        result.code = response.code();
        // string() reads the whole body and consumes it; a missing body becomes "".
        result.body = response.body() == null ? "" : response.body().string();
        return result;
    }

    /**
     * Walk paths come without a host: "walk/index" joins the api address, "/llzlogs.json" the
     * log address (both from ApiConfig, which applies the walk.base.url setting).
     */
    public static String resolve(String url) {
        // Absolute URLs still go through ApiConfig.withRoot, so the configured root is applied to
        // them as well.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return ApiConfig.withRoot(url);
        }
        if (url.startsWith("/")) {
            return ApiConfig.getInstance().getBaseUrl() + url;
        }
        return ApiConfig.getInstance().getApiUrl() + url;
    }

    private static String valueOf(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
