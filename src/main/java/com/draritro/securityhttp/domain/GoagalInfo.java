/*
 * Keeps one shared instance per process holding the device id, the channel info and the key
 * strings. init fills uuid from getUid, which reads the id from the goagal_info preferences. When
 * that id is empty, getUid creates a random UUID and commits it, so later runs read the same
 * value.
 */
package com.draritro.securityhttp.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备与渠道信息
 */

public class GoagalInfo {
    private static GoagalInfo goagalInfo;

    // 设备唯一标识, 首次生成后保存, 重启后不变
    public String uuid;
    // 渠道信息, 未读到渠道时为空
    public ChannelInfo channelInfo;
    // 公钥
    public String publicKey;
    // 服务端下发的公钥
    public String public_key;

    public static GoagalInfo get() {
        synchronized (GoagalInfo.class) {
            if (goagalInfo == null) {
                goagalInfo = new GoagalInfo();
            }
            return goagalInfo;
        }
    }

    public void init(Context context) {
        uuid = getUid(context);
    }

    public synchronized String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("goagal_info", Context.MODE_PRIVATE);
        String uid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uid).commit();
        }
        return uid;
    }

    /**
     * Returns its argument unchanged.
     */
    public String getPublicKey(String key) {
        return key;
    }

    /**
     * Gives the public_key field, not publicKey.
     */
    public String getPublicKeyString() {
        return public_key;
    }
}
