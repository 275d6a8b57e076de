/*
 * Holds a single GoldRewardBean under settlement_template, exposed through a plain getter and
 * setter with no parceling or checks.
 */
package com.zallatro.walk.stepcount.bean;

import com.zallatro.walk.ad.bean.GoldRewardBean;

public class ReceiveRewardBean {
    public GoldRewardBean settlement_template;

    public GoldRewardBean getSettlement_template() {
        return settlement_template;
    }

    public void setSettlement_template(GoldRewardBean settlement_template) {
        this.settlement_template = settlement_template;
    }
}
