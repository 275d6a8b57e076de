package app.http;

import android.content.Context;

import com.draritro.securityhttp.domain.ResultInfo;

import e.d_2;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiRequest<T> extends BaseRequest<T> {

    public String url;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest create(Context context) {
        return new ApiRequest<>(context);
    }

    public d_2<ResultInfo<T>> request(String url, Type type, Map<String, String> params, boolean isPost) {
        return requestWithExtras(url, type, params, null, isPost);
    }

    public d_2<ResultInfo<T>> requestWithExtras(String url, Type type, Map<String, String> params, Map<String, String> headers, boolean isPost) {
        this.url = url;
        return super.execute(type, params, headers, isPost);
    }

    public d_2<ResultInfo<T>> requestWithFlags(String url, Type type, Map<String, String> params, Map<String, String> headers, boolean needCache, boolean needShowDialog, boolean isPost) {
        this.url = url;
        return super.executeWithFlags(type, params, headers, needCache, needShowDialog, isPost);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
