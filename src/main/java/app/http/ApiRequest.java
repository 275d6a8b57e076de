/*
 * Thin request wrapper that records the target url and forwards everything else to the base
 * request, returning an rx Observable of the result. The three request variants differ only in
 * which base method they call and which maps and flags they pass.
 */
package app.http;

import android.content.Context;

import app.net.request.BaseApiRequest;

import com.draritro.securityhttp.domain.ResultInfo;

import rx.Observable;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiRequest<T> extends BaseApiRequest<T> {

    public String url;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest create(Context context) {
        return new ApiRequest<>(context);
    }

    public Observable<ResultInfo<T>> request(String url, Type type, Map<String, String> params, boolean isEncrypt) {
        // No extra url parameters are sent on this path.
        return requestWithExtras(url, type, params, null, isEncrypt);
    }

    public Observable<ResultInfo<T>> requestWithExtras(String url, Type type, Map<String, String> params, Map<String, String> urlParams, boolean isEncrypt) {
        // Stored before delegating so getUrl reports this url; when one instance is reused, getUrl
        // reflects only the latest call.
        this.url = url;
        return super.asyncRequest(type, params, urlParams, isEncrypt);
    }

    public Observable<ResultInfo<T>> requestWithFlags(String url, Type type, Map<String, String> params, Map<String, String> urlParams, boolean isEncodeParams, boolean isEncodeReturn, boolean isPostJson) {
        this.url = url;
        return super.asyncRequestWithFlags(type, params, urlParams, isEncodeParams, isEncodeReturn, isPostJson);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
