/*
 * Mutable bean describing one ad event for logging: which ad network, ad format, placement code
 * and screen position, plus the user id and access key it belongs to. Every field is public and
 * also has a getter and setter, so callers can fill it either way.
 */
package com.eltavex.scratch.ad.bean;

/**
 * 广告参数相关
 */

public class AdLogConfig {
    // 对应三方广告渠道
    public String ad_source;
    // 对应信息流广告、开屏广告、视频广告
    public String ad_type;
    // 广告定位id
    public String ad_code;
    // 广告位置 如详情页、课程页等
    public String ad_position;

    // 用户id
    public String userid;
    // access_key
    public String access_key;

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes; a null field prints as the text null, and the access
        // key appears in the output.
        return "AdLogConfig{" +
                "ad_source='" + ad_source + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", ad_code='" + ad_code + '\'' +
                ", ad_position='" + ad_position + '\'' +
                ", userid='" + userid + '\'' +
                ", access_key='" + access_key + '\'' +
                '}';
    }
}
