/*
 * Generic reply envelope that Gson fills from the code, msg and data keys. The caller may attach
 * the okhttp Response afterwards through setResponse.
 */
package com.draritro.securityhttp.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回结果: {"code":..,"msg":..,"data":..}
 */

public class ResultInfo<T> {
    public int code;

    /**
     * Either a "msg" key or a "message" key in the JSON fills this field.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg;

    public T data;

    /**
     * 请求的原始数据, 不参与解析
     */
    public transient okhttp3.Response response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setResponse(okhttp3.Response response) {
        this.response = response;
    }
}
