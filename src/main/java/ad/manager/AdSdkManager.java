/*
 * Initializes the ad SDK once per process, building its config from the stored app id.
 */
package ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {

    public static boolean sInit;
    public static TTAdConfig buildSdkConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdCodeConfig.getInstance().getAppId())
                .useTextureView(true)
                .appName("刮刮乐SDK")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();

    }

    public static void initSdk(Context context) {
        // Skipped while no app id is stored, which leaves sInit false so a later call after
        // setAppId can still initialize; once sInit is true, further calls do nothing.
        if(!sInit && !TextUtils.isEmpty(AdCodeConfig.getInstance().getAppId())) {
            TTAdSdk.init(context,buildSdkConfig(context));
            sInit = true;
        }

    }

    public static  void init(Context context){
        AdSdkManager.initSdk(context);
    }
}
