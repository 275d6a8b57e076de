/*
 * Version data for an app update. It is Serializable so it can travel as an intent extra, and
 * alreadyDownload, the only field with a setter, marks that the APK is already on the device.
 */
package com.zallatro.walk.start.model.bean;

import java.io.Serializable;

/**
 * 版本更新信息 (user/version_compare)
 */
public class UpdataApkInfo implements Serializable {

    public int version_code;
    public String version;
    public String down_url;
    public int compel_update;
    public int wifi_auto_down;
    public boolean alreadyDownload;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getDown_url() {
        return down_url;
    }

    public int getCompel_update() {
        return compel_update;
    }

    public int getWifi_auto_down() {
        return wifi_auto_down;
    }

    public void setAlreadyDownload(boolean alreadyDownload) {
        this.alreadyDownload = alreadyDownload;
    }
}
