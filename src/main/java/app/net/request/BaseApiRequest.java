/*
 * Runs HTTP calls for a URL supplied by a subclass and turns each handled outcome into a
 * ResultInfo. The async methods wrap the sync ones in an Observable that does the work on the IO
 * scheduler when subscribed. The sync methods call HttpClient, parse 200 bodies with Gson and
 * build a ResultInfo from the status for other codes; IOExceptions go through handleException.
 * Parsed business codes can trigger an update check, a forced logout or, in the flag variant, a
 * public-key refresh followed by a resend.
 */
package app.net.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.route.AppRouter;
import app.callback2.ActionCallback;
import app.log.ActionLogger;
import app.start.UpdateManager;
import app.update.net.UpdateInfoRequest;
import app.user.session.UserSession;
import app.util2.AppUtils;
import core.net.kit.http.client.HttpClient;
import core.net.kit.util.FileUtils;
import app.scratch.util.Logger;
import core.net.kit.util.StorageUtils;

import com.draritro.securityhttp.net.entry.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.GoagalInfo;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.common.bean.ActionLogInfo;
import com.zallatro.walk.common.bean.HttpLogSendBean;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.user.ui.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseApiRequest<T> {

    /**
     * Used by refreshPublicKey to find the storage directory for the saved key file.
     */
    public Context context;

    public BaseApiRequest(Context context) {
        this.context = context;
    }

    public Observable<ResultInfo<T>> asyncRequest(final Type type, final Map<String, String> bodyParams,
                                                  final Map<String, String> urlParams, final boolean isEncrypt) {
        // The empty item only starts the chain, and the request itself runs in map. Nothing is
        // sent until subscription, and subscribeOn runs it on the IO scheduler. Without observeOn
        // the result reaches the subscriber on that IO thread. Any error is logged and emitted as
        // a null item, so subscribers must handle null rather than onError.
        return Observable.just("").map(new Func1<Object, ResultInfo<T>>() {
            @Override
            public ResultInfo<T> call(Object s) {
                return syncRequest(type, bodyParams, urlParams, isEncrypt);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturn(new Func1<Throwable, ResultInfo<T>>() {

            @Override
            public ResultInfo<T> call(Throwable throwable) {
                Logger.log(throwable.getMessage());
                return null;
            }
        });
    }

    public Observable<ResultInfo<T>> asyncRequestWithFlags(final Type type, final Map<String, String> bodyParams,
                                                           final Map<String, String> urlParams,
                                                           final boolean isEncodeParams,
                                                           final boolean isEncodeReturn,
                                                           final boolean isPostJson) {
        // Same deferred chain as asyncRequest, but observeOn delivers the result, or the null
        // emitted on error, on the Android main thread.
        return Observable.just("").map(new Func1<Object, ResultInfo<T>>() {
            @Override
            public ResultInfo<T> call(Object s) {
                return syncRequestWithFlags(type, bodyParams, urlParams, isEncodeParams, isEncodeReturn, isPostJson);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, ResultInfo<T>>() {

            @Override
            public ResultInfo<T> call(Throwable throwable) {
                Logger.log(throwable.getMessage());
                return null;
            }
        });
    }
    /**
     * Clears the stored session and opens the login screen with is_logout set to 1. It is called
     * on the request thread when a parsed response carries code 1102.
     */
    public final void forceLogout() {
        Logger.log("", Log.DEBUG);
        UserSession.getInstance().clearSession();
        AppRouter.startActivityWithExtras(LoginActivity.class.getName(),new String[]{"is_logout","1"});
    }
    public final ResultInfo<T> syncRequest(final Type type, final Map<String, String> bodyParams,
                                      final Map<String, String> urlParams, final boolean isEncrypt) {
        // Read once per call, so the same URL is used for sending, parse logging and error
        // reports.
        String url = getUrl();
        try {
            Response httpResponse = HttpClient.getInstance().request(url, bodyParams, urlParams,
                    isEncrypt);
            int resultCode = httpResponse.code;
            String responseString = httpResponse.body;
            String message = httpResponse.response.message();

            ResultInfo<T> responseInfo = null;

            // Only status 200 is parsed. A parsed business code of 1702 starts the update flow and
            // 1102 forces a logout; other codes are returned unchanged.
            if (resultCode == 200) {

                responseInfo = parseResponse(responseString, type, url);
                if (responseInfo.getCode() == 1702) {
                    handleUpdate(responseInfo);
                } else if (responseInfo.getCode() == 1102) {
                    forceLogout();
                }
            } else {
                // For non-200 statuses the HTTP reason phrase replaces the body when present. Code
                // and text are joined with no separator, so status 500 with reason Server Error
                // gives the message 500Server Error.
                if (!TextUtils.isEmpty(message)) {
                    responseString = message;
                }

                responseInfo = new ResultInfo<T>();
                responseInfo.setCode(resultCode);
                responseInfo.setMessage(httpResponse.code + "" + responseString);
                //错误日志上报
                Logger.log(httpResponse.code + "" + responseString + ",URL:" + url, Log.INFO);

                logRequestError(httpResponse.code, responseString, url);
            }

            // Attaches the raw network response to the result when one exists.
            if (httpResponse.response != null) {
                responseInfo.setResponse(httpResponse.response);
            }
            return responseInfo;
        } catch (IOException e) {
            Logger.log(e + "", Log.DEBUG);
            ResultInfo<T> result = new ResultInfo<T>();
            return handleException(result, e, url);
        }
    }

    public final ResultInfo<T> syncRequestWithFlags(final Type type, Map<String, String> bodyParams, final
    Map<String, String> urlParams, final boolean isEncodeParams, final boolean isEncodeReturn, final boolean isPostJson) {
        // A null body map is replaced with an empty one, and that replacement is also what the
        // retry after a key refresh receives.
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        final String url = getUrl();
        try {
            Response httpResponse = HttpClient.getInstance().request(url, bodyParams, urlParams, isEncodeParams, isEncodeReturn, isPostJson);

            int resultCode = httpResponse.code;
            String responseString = httpResponse.body;
            String message = httpResponse.response.message();
            ResultInfo<T> responseInfo = null;
            if (resultCode == 200) {
                responseInfo = parseResponse(responseString, type, url);
                if (responseInfo.getCode() == 1702) {
                    handleUpdate(responseInfo);
                } else if (responseInfo.getCode() == 1102) {
                    forceLogout();
                }
            } else {
                // Picks the same text as syncRequest, the reason phrase or else the body. It keeps
                // responseString as the raw body so refreshPublicKey can still parse it.
                if (TextUtils.isEmpty(message)) {
                    message = responseString;
                }
                responseInfo = new ResultInfo<T>();
                responseInfo.setCode(resultCode);
                responseInfo.setMessage(httpResponse.code + "" + message);
                Logger.log(httpResponse.code + "" + message + ",URL:" + url, Log.INFO);
                logRequestError(resultCode, message, url);
            }

            if (httpResponse.response != null) {
                responseInfo.setResponse(httpResponse.response);
            }
            // 公钥已更新时重新发起请求
            if (isEncodeParams&&refreshPublicKey(responseInfo, responseString)){
                return syncRequestWithFlags(type,bodyParams,urlParams, isEncodeParams, isEncodeReturn, isPostJson);
            }
            return responseInfo;
        } catch (IOException e) {
            Logger.log(url + "" + e, Log.DEBUG);
            ResultInfo<T> result = new ResultInfo<T>();
            return handleException(result, e, url);
        }
    }

    /**
     * Never returns null. A Gson RuntimeException or a null parse result, for example from an
     * empty body, yields a new ResultInfo with an empty message and no code set.
     */
    public final ResultInfo<T> parseResponse(String responseString, Type type, String url) {
        ResultInfo<T> responseInfo = null;

        try {
            // With a null type, the TypeToken captures the type variable T, which Gson cannot bind
            // to a concrete class. Callers that need a typed data field must pass a type.
            if (type != null) {
                responseInfo = new Gson().fromJson(responseString, type);
            } else {
                responseInfo = new Gson().fromJson(responseString, new TypeToken<ResultInfo<T>>() {
                }.getType());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.log("" + url + "\nCONTENT:" + responseString, Log.INFO);
            responseInfo = new ResultInfo<T>();
            responseInfo.setMessage("");
        }
        if (responseInfo == null) {
            responseInfo = new ResultInfo<T>();
            responseInfo.setMessage("");
        }
        return responseInfo;
    }

    /**
     * Supplies the endpoint for each request; it is read at the start of both sync methods.
     */
    public abstract String getUrl();

    /**
     * Returns true only when the code is -100 and the body's data carries a public key string. It
     * then replaces the shared key in GoagalInfo and writes it to rsa_public_key.pem in the
     * storage directory; otherwise the key is left untouched.
     */
    public final boolean refreshPublicKey(ResultInfo<T> responseInfo,String responseString){
        if (responseInfo != null && responseInfo.getCode() == -100) {
            ResultInfo<GoagalInfo> resultInfo = new Gson().fromJson(responseString, new TypeToken<ResultInfo<GoagalInfo>>() {
            }.getType());
            if (resultInfo.getData() != null && resultInfo.getData().getPublicKeyString() != null) {
                GoagalInfo.get().publicKey = GoagalInfo.get().getPublicKey(resultInfo.getData().getPublicKeyString());
                Logger.log(""+GoagalInfo.get().publicKey);
                FileUtils.saveToFile(GoagalInfo.get().publicKey, StorageUtils.getStorageDir(context), "rsa_public_key.pem");
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the response data directly when it is an UpdataApkInfo. Otherwise it fetches update
     * info separately and runs the same check on success, ignoring errors.
     */
    public final void handleUpdate(ResultInfo<T> responseInfo) {
        if (responseInfo.getData() != null && responseInfo.getData() instanceof UpdataApkInfo) {
            UpdataApkInfo infoBean = (UpdataApkInfo) responseInfo.getData();
            UpdateManager.getInstance().checkUpdate(infoBean, false);
        } else {

            UpdateInfoRequest.requestUpdateInfo(0, new ActionCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null && object instanceof UpdataApkInfo) {
                        UpdataApkInfo infoBean = (UpdataApkInfo) object;
                        UpdateManager.getInstance().checkUpdate(infoBean, false);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        }
    }

    /**
     * Without a network connection the result gets code 208 and an empty message, and nothing is
     * reported. With a connection the exception type picks the code: socket timeout 508, connect
     * timeout 408, JSON parse 608, other socket errors 308, and null pointer 708 with its message.
     * Anything else keeps 208. The message then gets a retry-later suffix and the error is
     * reported.
     */
    public final ResultInfo<T> handleException(ResultInfo<T> result, Exception e, String url) {
        int errorCode = 208;
        String errorMsg = "";
        boolean isConnect = AppUtils.isNetworkAvailable();
        if (!isConnect) {
            errorCode = 208;
            errorMsg = "";
            result.setMessage(errorMsg);
            result.setCode(errorCode);
        } else {
            if (e instanceof SocketTimeoutException) {
                errorCode = 508;
                errorMsg = "";
            } else if (e instanceof ConnectTimeoutException) {
                errorCode = 408;
                errorMsg = "";
            } else if (e instanceof JsonParseException) {
                errorCode = 608;
                errorMsg = "";
            } else if (e instanceof SocketException) {
                errorCode = 308;
                errorMsg = "";
            } else if (e instanceof NullPointerException) {
                errorCode = 708;
                errorMsg += e.getMessage();
            }

            result.setMessage(errorMsg + "，请稍后重试");
            result.setCode(errorCode);
            logRequestError(errorCode, errorMsg, url);
        }
        return result;
    }

    /**
     * Requests whose URL ends in llzlogs.json are skipped, so failures of that endpoint produce no
     * further report. All others are sent as action log 10007 with the code, message and URL.
     */
    public final void logRequestError(int code, String msg, String requestUrl) {
        if (requestUrl.endsWith("llzlogs.json")) {
            return;
        }

        ActionLogInfo<HttpLogSendBean> requestLogInfo = new ActionLogInfo<>();
        HttpLogSendBean logBean = new HttpLogSendBean();
        logBean.setHttpCode(code);
        logBean.setMessage(msg);
        logBean.setRequestUrl(requestUrl);
        requestLogInfo.setData(logBean);

        ActionLogger.sendActionLog(10007, requestLogInfo, requestUrl, null);

    }

}
