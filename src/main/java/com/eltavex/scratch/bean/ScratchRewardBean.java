/*
 * Wraps one GoldRewardBean under settlement_template, the same shape as ReceiveRewardBean, with no
 * logic.
 */
package com.eltavex.scratch.bean;

public class ScratchRewardBean {

    public GoldRewardBean settlement_template;

    public GoldRewardBean getSettlement_template() {
        return this.settlement_template;
    }

    public void setSettlement_template(GoldRewardBean settlement_template) {
        this.settlement_template = settlement_template;
    }

}
