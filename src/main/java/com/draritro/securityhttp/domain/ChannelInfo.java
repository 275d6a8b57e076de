package com.draritro.securityhttp.domain;

/**
 * 渠道信息
 */

public class ChannelInfo {
    // 广告来源
    public String agent_id = "default";
    // 省份
    public String from_id;
    // 媒体 广点通、百度、头条
    public String author;

}
