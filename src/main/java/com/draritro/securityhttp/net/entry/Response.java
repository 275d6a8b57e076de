package com.draritro.securityhttp.net.entry;

/**
 * 异步网络请求响应结果
 */

public class Response {
    /**
     * 请求的原始数据
     */
    public okhttp3.Response response;

    /**
     * 返回的字符串结果
     */
    public String body;

    /**
     * 网络请求码
     */
    public int code;
}
