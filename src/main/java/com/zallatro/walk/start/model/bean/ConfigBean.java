/*
 * Models a configuration holding two strings and three nested beans, as plain mutable fields with
 * matching accessors. Every class is Serializable and every nested class is static, so a whole
 * ConfigBean graph can go through Java serialization and nested objects can be created without an
 * outer instance. Getters return the stored references directly, so changing a returned nested
 * bean changes this config.
 */
package com.zallatro.walk.start.model.bean;

import java.io.Serializable;

/**
 * Fields are public as well as wrapped by accessors, so code can bypass the setters; unset String
 * and object fields stay null.
 */
public class ConfigBean implements Serializable{

    public String examine_agent;
    public AdTypeBean ad_type;
    public AdPositionBean ad_position;
    public AndroidGdtIdBean android_gdt_id;
    /**
     * Kept as a String; nothing here parses it into a number.
     */
    public String newbies_reward_coin;

    public AdPositionBean getAd_position() {
        return ad_position;
    }

    public AdTypeBean getAd_type() {
        return ad_type;
    }

    public AndroidGdtIdBean getAndroid_gdt_id() {
        return android_gdt_id;
    }

    public String getExamine_agent() {
        return examine_agent;
    }

    public String getNewbies_reward_coin() {
        return newbies_reward_coin;
    }

    public void setAd_position(AdPositionBean ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_type(AdTypeBean ad_type) {
        this.ad_type = ad_type;
    }

    public void setAndroid_gdt_id(AndroidGdtIdBean android_gdt_id) {
        this.android_gdt_id = android_gdt_id;
    }

    public void setExamine_agent(String examine_agent) {
        this.examine_agent = examine_agent;
    }

    public void setNewbies_reward_coin(String newbies_reward_coin) {
        this.newbies_reward_coin = newbies_reward_coin;
    }

    /**
     * Six String fields, all null until set and never validated here.
     */
    public static class AndroidGdtIdBean implements Serializable {

        public String appid;
        public String splash;
        public String banner;
        public String popup;
        public String video;

        public String getAppid() {
            return appid;
        }

        public String getBanner() {
            return banner;
        }

        public String getPopup() {
            return popup;
        }

        public String getSplash() {
            return splash;
        }

        public String getVideo() {
            return video;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setPopup(String popup) {
            this.popup = popup;
        }

        public void setSplash(String splash) {
            this.splash = splash;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }

    /**
     * Unset int fields read as 0, which cannot be told apart from an explicit 0.
     */
    public static class AdTypeBean implements Serializable {

        public int open_screen;
        public int my_popub;
        /**
         * Null until set; the only nested object reference in this class.
         */
        public InsertAdBean inster_ad;

        public InsertAdBean getInster_ad() {
            return inster_ad;
        }

        public int getMy_popub() {
            return my_popub;
        }

        public int getOpen_screen() {
            return open_screen;
        }

        public void setInster_ad(InsertAdBean inster_ad) {
            this.inster_ad = inster_ad;
        }

        public void setMy_popub(int my_popub) {
            this.my_popub = my_popub;
        }

        public void setOpen_screen(int open_screen) {
            this.open_screen = open_screen;
        }
    }

    /**
     * Has the same two int fields as AdTypeBean but is a separate type, so values are not shared
     * between ad_type and ad_position.
     */
    public static class AdPositionBean implements Serializable {

        public int open_screen;
        public int my_popub;

        public int getMy_popub() {
            return my_popub;
        }

        public int getOpen_screen() {
            return open_screen;
        }

        public void setMy_popub(int my_popub) {
            this.my_popub = my_popub;
        }

        public void setOpen_screen(int open_screen) {
            this.open_screen = open_screen;
        }
    }

    /**
     * Both values are Strings, resolution included, so no format is enforced.
     */
    public static class InsertAdBean implements Serializable {

        public String resolution;
        public String ad_id;

        public String getAd_id() {
            return ad_id;
        }

        public String getResolution() {
            return resolution;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }
}
