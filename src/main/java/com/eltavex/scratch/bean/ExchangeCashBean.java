/*
 * Holds a limit amount, tips text, a list of withdrawal-way entries and a list of amount entries,
 * each list using its own nested holder class. Every value is a plain string or a list of nested
 * holders. Getters and setters only read and assign, so nothing is checked, parsed or copied, and
 * lists are returned by reference. Unlike AdConfig, none of these classes is Parcelable.
 */
package com.eltavex.scratch.bean;

import java.util.List;

public class ExchangeCashBean {
    public String limit_amount;
    public String tips;
    public List<WithdrawWayListBean> withdraw_way_list;
    public List<NormalNewBean> normal;

    public String getLimit_amount() {
        return limit_amount;
    }

    public List<NormalNewBean> getNormal() {
        return normal;
    }

    public String getTips() {
        return tips;
    }

    public List<WithdrawWayListBean> getWithdraw_way_list() {
        return withdraw_way_list;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public void setNormal(List<NormalNewBean> normal) {
        this.normal = normal;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWithdraw_way_list(List<WithdrawWayListBean> withdraw_way_list) {
        this.withdraw_way_list = withdraw_way_list;
    }

    /**
     * One entry of the normal list: a money value, a label text and a bind_phone string, all kept
     * exactly as set and null until set.
     */
    public static class NormalNewBean {
        public String bind_phone;
        public String label_txt;
        public String money;

        public String getBind_phone() {
            return bind_phone;
        }

        public String getLabel_txt() {
            return label_txt;
        }

        public String getMoney() {
            return money;
        }

        public void setBind_phone(String bind_phone) {
            this.bind_phone = bind_phone;
        }

        public void setLabel_txt(String label_txt) {
            this.label_txt = label_txt;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * One withdrawal-way entry; every field starts as null except id, which has a default.
     */
    public static class WithdrawWayListBean {
        public String account_name;
        public String appid;
        public String appsecret;
        /**
         * Starts as "2", so an entry whose id is never assigned still carries that value; a setter
         * call replaces it, even with null.
         */
        public String id = "2";
        public String name;
        public String withdraw_account;

        public String getAccount_name() {
            return account_name;
        }

        public String getAppid() {
            return appid;
        }

        public String getAppsecret() {
            return appsecret;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWithdraw_account() {
            return withdraw_account;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAppsecret(String appsecret) {
            this.appsecret = appsecret;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWithdraw_account(String withdraw_account) {
            this.withdraw_account = withdraw_account;
        }
    }
}
