/*
 * Holds five String fields for a service entry (type, image, id, description and nickname) behind
 * plain getters and setters that store values unchanged; it is Serializable and every field stays
 * null until set.
 */
package com.zallatro.walk.start.model.bean;

import java.io.Serializable;

public class ServerBean implements Serializable{
    public String service_type;
    public String service_img;
    /**
     * The id is kept as a String, so ids compare as text rather than as numbers.
     */
    public String service_id;
    public String service_desc;
    public String service_nickname;

    public String getService_desc() {
        return service_desc;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_img() {
        return service_img;
    }

    public String getService_nickname() {
        return service_nickname;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }

    public void setService_nickname(String service_nickname) {
        this.service_nickname = service_nickname;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
