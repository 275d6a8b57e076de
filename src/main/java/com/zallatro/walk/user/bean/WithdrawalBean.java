/*
 * Holds withdrawal-related values: account details, limits, check-in state, tips and the
 * selectable amounts under amount_list. Every field is public, defaults to null and is mirrored by
 * a getter and setter with no checks. Amount choices come in two shapes: plain strings under
 * activity and label/money pairs under normal_new.
 */
package com.zallatro.walk.user.bean;

import java.util.List;

public class WithdrawalBean {
    public String account_name;
    /**
     * A nested object, not a list; the lists sit inside AmountListBean.
     */
    public AmountListBean amount_list;
    /**
     * Amount and flag fields (checkin_amount, checkin_done, is_withdraw, limit_amount, low_amount)
     * are strings and need parsing before any numeric comparison.
     */
    public String checkin_amount;
    public String checkin_done;
    public String is_withdraw;
    public String limit_amount;
    public String low_amount;
    public String tips;
    public String withdraw_account;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public AmountListBean getAmount_list() {
        return amount_list;
    }

    public void setAmount_list(AmountListBean amount_list) {
        this.amount_list = amount_list;
    }

    public String getCheckin_amount() {
        return checkin_amount;
    }

    public void setCheckin_amount(String checkin_amount) {
        this.checkin_amount = checkin_amount;
    }

    public String getCheckin_done() {
        return checkin_done;
    }

    public void setCheckin_done(String checkin_done) {
        this.checkin_done = checkin_done;
    }

    public String getIs_withdraw() {
        return is_withdraw;
    }

    public void setIs_withdraw(String is_withdraw) {
        this.is_withdraw = is_withdraw;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getLow_amount() {
        return low_amount;
    }

    public void setLow_amount(String low_amount) {
        this.low_amount = low_amount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    /**
     * Groups two lists: activity holds bare strings, while normal_new holds NormalNewBean entries
     * pairing a label with a money string.
     */
    public static class AmountListBean {
        public List<String> activity;
        /**
         * Either list may be null if never set; the getters return the stored reference itself.
         */
        public List<NormalNewBean> normal_new;

        public List<String> getActivity() {
            return activity;
        }

        public void setActivity(List<String> activity) {
            this.activity = activity;
        }

        public List<NormalNewBean> getNormal_new() {
            return normal_new;
        }

        public void setNormal_new(List<NormalNewBean> normal_new) {
            this.normal_new = normal_new;
        }


    }

    /**
     * Declared directly inside WithdrawalBean rather than inside AmountListBean, though only
     * normal_new refers to it.
     */
    public static class NormalNewBean {
        public String label_txt;
        public String money;

        public String getLabel_txt() {
            return label_txt;
        }

        public void setLabel_txt(String label_txt) {
            this.label_txt = label_txt;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
