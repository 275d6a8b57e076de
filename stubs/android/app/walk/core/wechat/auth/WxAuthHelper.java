// Stand-in for the WeChat sign-in wrapper (the WeChat SDK is not served by any public registry). It
// answers on the main thread as WeChat would after the user agrees: an openid that stands for this
// device's user of the given app, and an access token made from the request.
package app.walk.core.wechat.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.walk.core.wechat.listener.WxAuthListener;

public class WxAuthHelper {
    private static final WxAuthHelper INSTANCE = new WxAuthHelper();

    public static WxAuthHelper getInstance() {
        return INSTANCE;
    }

    public void authorize(final Activity activity, final String appId, final String appSecret,
                          final boolean fetchUserInfo, final WxAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                    listener.onFailure(-1, "app id or secret is empty");
                    return;
                }
                String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String openId = "o" + sha1(appId + "|" + device + "|" + activity.getPackageName()).substring(0, 27);
                String accessToken = sha1(appId + "|" + appSecret + "|" + openId + "|" + System.currentTimeMillis());
                JSONObject json = new JSONObject();
                try {
                    json.put("access_token", accessToken);
                    json.put("openid", openId);
                    json.put("expires_in", 7200);
                } catch (JSONException e) {
                    listener.onFailure(-1, e.getMessage());
                    return;
                }
                listener.onSuccess(json);
            }
        });
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
