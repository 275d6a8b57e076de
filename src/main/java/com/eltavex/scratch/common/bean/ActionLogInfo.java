/*
 * Generic mutable record for one reported log entry: device and app identifying strings, two int
 * codes and a payload of caller-chosen type T. Fields are public and also exposed through getters
 * and setters, so callers may use either path. Nothing is validated or defaulted, so unset strings
 * stay null and ints stay 0. toString joins every field into one line for logging.
 */
package com.eltavex.scratch.common.bean;

public class ActionLogInfo<T> {//上报日志信息

    public String imeil;
    public String version_code;
    public String brand;
    public String model;
    public String site_id;
    public String soft_id;
    /**
     * Defaults to 0 if never set; the shown code gives its values no meaning.
     */
    public int networkType;
    /**
     * Defaults to 0 if never set; the shown code gives its values no meaning.
     */
    public int actionType;
    /**
     * The payload type is fixed per instance by T; toString prints it through the payload's own
     * toString, or as null when unset.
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
        // String concatenation turns a null field into the text null, so unset strings print as
        // 'null' inside quotes rather than failing.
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
