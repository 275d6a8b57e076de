/*
 * Builds a fresh map of device, system and account fields on each call, reading the device id,
 * build info and the SDK's stored access key and user id every time.
 */
package app.http;

import android.text.TextUtils;

import app.scratch.util.SystemUtils;

import com.draritro.securityhttp.domain.GoagalInfo;
import com.eltavex.scratch.ScratchSDK;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static Map<String, String> getCommonParams(){
        Map<String, String> params = new HashMap<>();

        String deviceId = SystemUtils.getDeviceId(ScratchSDK.getInstance().getApplication().getApplicationContext());
        // An empty device id becomes "0" for device_id, while imeil falls back to the GoagalInfo
        // uid instead.
        params.put("device_id", TextUtils.isEmpty(deviceId) ? "0" : deviceId);
        params.put("imeil",TextUtils.isEmpty(deviceId) ? GoagalInfo.get().getUid(ScratchSDK.getInstance().getApplication().getApplicationContext()) : deviceId);
        String model = android.os.Build.MODEL;
        // Brand is prefixed only when the model lacks it: brand Acme, model X1, release 9 gives
        // "Acme X1 9", and model "Acme X1" gives the same string.
        String sysVersion = (model.contains(android.os.Build.BRAND) ? "" : android.os.Build.BRAND + " ")
                + android.os.Build.MODEL + " "
                + android.os.Build.VERSION.RELEASE;
        params.put("sys_version", sysVersion);
        params.put("sdk_version", String.valueOf(SystemUtils.getSdkVersionCode()));
        params.put("androidosv", android.os.Build.VERSION.SDK_INT + "");
        params.put("msaoaid", "0");
        String key = ScratchSDK.getInstance().getAccess_key();
        String userId = ScratchSDK.getInstance().getUserid();
        params.put("access_key", key);
        params.put("userid", userId);
        return params;
    }
}
