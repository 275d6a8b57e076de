/*
 * Holds one user-action log record: device and install details (imeil, version code, brand, model,
 * site_id, soft_id, network type), an int action type, and a payload of generic type T. Every
 * field is public and also has a plain getter and setter, so callers can fill it either way.
 * Nothing is validated or defaulted beyond Java's own null and zero.
 */
package com.zallatro.walk.common.bean;

/**
 * 描述：用户行为记录
 */

public class ActionLogInfo<T> {

    public String imeil;
    public String version_code;
    public String brand;
    public String model;
    public String site_id;
    public String soft_id;
    public int networkType;
    public int actionType;
    /**
     * The payload's type is chosen per record through T; toString prints it with its own toString,
     * or as null.
     */
    public T data;

    public int getActionType() {
        return actionType;
    }

    public String getBrand() {
        return brand;
    }

    public T getData() {
        return data;
    }

    public String getImeil() {
        return imeil;
    }

    public String getModel() {
        return model;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setImeil(String imeil) {
        this.imeil = imeil;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        // Single-quotes only the string fields and leaves the two ints and data unquoted, so a
        // null string field prints as 'null'.
        return "ActionLogInfo{" +
                "imeil='" + imeil + '\'' +
                ", version_code='" + version_code + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", site_id='" + site_id + '\'' +
                ", soft_id='" + soft_id + '\'' +
                ", networkType=" + networkType +
                ", actionType=" + actionType +
                ", data=" + data +
                '}';
    }
}
