/*
 * Mutable record for one advertisement's statistics, filled completely by its only constructor and
 * then read or replaced field by field through getters and setters. View and click counts are held
 * as strings, so any sum or comparison needs parsing by the caller first.
 */
package com.eltavex.scratch.common.bean;

public class AdStatisticsBean {//广告统计数据

    public String position_id;
    public String ad_id;
    public String view_num;
    public String click_num;
    public String ad_type;
    public String title;

    /**
     * Argument order differs from field order: ad_type comes third, before view_num and click_num,
     * so positional calls must follow this signature, not the field list.
     */
    public AdStatisticsBean(String position_id, String ad_id, String ad_type, String view_num, String click_num, String title) {
        this.position_id = position_id;
        this.ad_id = ad_id;
        this.ad_type = ad_type;
        this.view_num = view_num;
        this.click_num = click_num;
        this.title = title;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
