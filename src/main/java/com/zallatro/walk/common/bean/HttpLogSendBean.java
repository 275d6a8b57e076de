/*
 * Holds one failed network request's HTTP status code, message and URL, set through setters and
 * read from the public fields.
 */
package com.zallatro.walk.common.bean;

/**
 * 网络请求错误日志
 */
public class HttpLogSendBean {
    public int httpCode;
    public String message;
    public String requestUrl;

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
