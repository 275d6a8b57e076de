/*
 * Binds a URL to the shared request pipeline. Each fetch method stores the URL in a field and
 * passes the other arguments to the inherited async builders, whose deferred work later reads the
 * URL back through getUrl.
 */
package app.net.request;

import android.content.Context;

import com.draritro.securityhttp.domain.ResultInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;

public class ApiRequest<T> extends BaseApiRequest<T> {

    /**
     * Read by getUrl when the returned Observable is subscribed, not when fetchAsync is called. A
     * later fetch on the same instance before that subscription replaces the URL the earlier
     * Observable will use.
     */
    public String url;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest create(Context context) {
        return new ApiRequest(context);
    }

    /**
     * 请求封装
     */
    public Observable<ResultInfo<T>> fetchAsync(String url, Type type, Map<String, String> params, boolean
            isEncryption) {
        // Passes null URL parameters, so only the body map is supplied to the request.
        return fetchAsync(url, type, params, null, isEncryption);
    }

    public Observable<ResultInfo<T>> fetchAsync(String url, Type type, Map<String, String> bodyParams,
    Map<String, String> urlParams, boolean isEncryption) {
        this.url = url;
        return super.asyncRequest(type, bodyParams, urlParams, isEncryption);
    }

    public Observable<ResultInfo<T>> fetchAsyncWithFlags(String url, Type type, Map<String, String> params, boolean
            isEncryptionParams, boolean isEncryptionReturn, boolean isPostJson) {
        return fetchAsyncWithFlags(url, type, params, null, isEncryptionParams, isEncryptionReturn, isPostJson);
    }

    public Observable<ResultInfo<T>> fetchAsyncWithFlags(String url, Type type, Map<String, String> bodyParams,
                                                         Map<String, String> urlParams, boolean isEncryptionParams,
                                                         boolean isEncryptionReturn, boolean isPostJson) {
        this.url = url;
        return super.asyncRequestWithFlags(type, bodyParams, urlParams, isEncryptionParams, isEncryptionReturn, isPostJson);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
