/*
 * Groups four values: button text, a display flag, a receive_id and a nested GoldRewardBean. Each
 * is a public field mirrored by a plain getter and setter, so either access path reads the same
 * state.
 */
package com.zallatro.walk.user.bean;

import com.zallatro.walk.ad.bean.GoldRewardBean;

public class MineTaskRewardBean {
    public String but_txt;
    public String is_show;
    public String receive_id;
    /**
     * Reuses GoldRewardBean from the ad package; stays null until set.
     */
    public GoldRewardBean settlement_template;

    public String getBut_txt() {
        return but_txt;
    }

    public void setBut_txt(String but_txt) {
        this.but_txt = but_txt;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public GoldRewardBean getSettlement_template() {
        return settlement_template;
    }

    public void setSettlement_template(GoldRewardBean settlement_template) {
        this.settlement_template = settlement_template;
    }

}
