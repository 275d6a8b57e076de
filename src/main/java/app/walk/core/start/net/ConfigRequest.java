/*
 * Builds the Observable for the startup config request. ApiRequest fetches the ad config URL with
 * the common parameters, and the reply is parsed into a ResultInfo holding a ConfigBean.
 */
package app.walk.core.start.net;

import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.net.request.CommonParams;

import com.draritro.securityhttp.domain.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.zallatro.walk.WalkApplication;
import com.zallatro.walk.start.model.bean.ConfigBean;

import rx.Observable;

/**
 * 启动配置 (ad/config)
 */
public class ConfigRequest {

    public static Observable<ResultInfo<ConfigBean>> request() {
        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<ConfigBean>,
        // which a plain class literal would erase.
        return new ApiRequest<ConfigBean>(WalkApplication.getInstance()).fetchAsync(ApiConfig.getInstance().getAdConfigUrl(),
                new TypeToken<ResultInfo<ConfigBean>>() {
                }.getType(), CommonParams.getCommonParams(), false);
    }
}
