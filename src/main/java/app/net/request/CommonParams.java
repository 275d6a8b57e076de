/*
 * Builds a fresh map of device, channel and app fields on each call. It reads the shared
 * singletons GoagalInfo, ChannelHelper, PreferenceHelper and ConfigManager at call time, so values
 * follow their current state. Optional keys are left out when their source is missing.
 */
package app.net.request;

import android.os.Build;
import android.text.TextUtils;

import app.App;
import app.download.impl.AppInfoHelper;
import app.util2.AppUtils;
import app.walk.core.util.ChannelHelper;
import app.walk.core.util.ConfigManager;
import app.walk.core.util.PreferenceHelper;

import com.draritro.securityhttp.domain.GoagalInfo;
import com.eltavex.scratch.common.bean.AppConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共提交参数
 */
public class CommonParams {

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Called before App.getApp() is used for the context below.
        App.checkInit();
        String deviceId = AppUtils.getDeviceId(App.getApp().getApplicationContext());
        // from_id and author are added only when channel info exists with a non-null agent_id. The
        // agent_id value itself is always taken from ChannelHelper.
        if (GoagalInfo.get().channelInfo != null && GoagalInfo.get().channelInfo.agent_id != null) {
            params.put("from_id", GoagalInfo.get().channelInfo.from_id + "");
            params.put("author", GoagalInfo.get().channelInfo.author + "");
        }
        //agent_id 从ChannelHelper中获取
        params.put("agent_id", ChannelHelper.getInstance().getAgentId());
        //客户端类型
        params.put("ptype", "2");
        // Falls back to the GoagalInfo uid when no device id is available.
        params.put("device_id", TextUtils.isEmpty(deviceId) ? GoagalInfo.get().getUid(App.getApp().getApplicationContext()) : deviceId);
        //动态查看渠道号
        params.put("um_channel", ChannelHelper.getInstance().getChannel());
        // period and default_grade are sent only when stored; a grade of 0 counts as unset.
        if (!PreferenceHelper.getInstance().getString("period", "").isEmpty()) {
            params.put("period", PreferenceHelper.getInstance().getString("period", ""));
        }
        if (PreferenceHelper.getInstance().getInt("grade", 0) != 0) {
            params.put("default_grade", "" + PreferenceHelper.getInstance().getInt("grade", 0));
        }
        params.put("imeil", GoagalInfo.get().getUid(App.getApp().getApplicationContext()));
        params.put("equipment", GoagalInfo.get().getUid(App.getApp().getApplicationContext()));

        // The brand is prefixed only if the model does not already contain it. Brand Foo, model Z1
        // and release 10 give Foo Z1 10, while model Foo 9 gives Foo 9 10.
        String sysVersion = Build.MODEL.contains(Build.BRAND) ? "" : Build.BRAND + " ";
        sysVersion += Build.MODEL + " " + Build.VERSION.RELEASE;
        params.put("sys_version", sysVersion);
        params.put("app_version", String.valueOf(AppUtils.getVersionCode()));
        params.put("package_name", AppUtils.getAppId());
        params.put("api_version", "");
        AppConfigInfo appConfigBean = ConfigManager.getInstance().getAppConfig(App.getApp());
        // Without an app config, site_id comes from ChannelHelper, soft_id is 0, the node fields
        // are empty and share_userid is omitted.
        if (appConfigBean != null) {
            params.put("site_id", appConfigBean.getSite_id());
            params.put("soft_id", appConfigBean.getSoft_id());
            params.put("node_id", appConfigBean.getNode_id());
            params.put("node_url", appConfigBean.getNode_url());
            params.put("share_userid", appConfigBean.getUser_id());
        } else {
            params.put("site_id", ChannelHelper.getInstance().getSiteId());
            params.put("soft_id", "0");
            params.put("node_id", "");
            params.put("node_url", "");
        }
        params.put("app_name", AppInfoHelper.getInstance().getAppName());
        return params;
    }
}
