/*
 * Wraps a single GoldRewardBean under settlement_template and has no parcelling or logic of its
 * own.
 */
package com.eltavex.scratch.bean;

public class ReceiveRewardBean {

    public GoldRewardBean settlement_template;

    public GoldRewardBean getSettlement_template() {
        return this.settlement_template;
    }

    public void setSettlement_template(GoldRewardBean settlement_template) {
        this.settlement_template = settlement_template;
    }

}
