/*
 * Holds the withdrawal record list; each entry is a row whose SectionEntity constructor takes a
 * header flag and header text, so one list can carry both heading rows and record rows.
 */
package com.zallatro.walk.user.bean;

import app.client.core.base.adapter.entity.SectionEntity;

import java.util.List;

/**
 * 提现记录 (money/withdrawals_record)
 */
public class WithdrawalRecordBean {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A row is either a heading (isHeader true, header text set) or a record carrying the string
     * fields below.
     */
    public static class ListBean extends SectionEntity<ListBean> {
        public String id;
        public String amount;
        public String examine_txt;
        public String account;
        public String date;
        public String group;

        /**
         * Builds a record row: the header flag is false and there is no header text.
         */
        public ListBean() {
            super(false, null);
        }

        public ListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getExamine_txt() {
            return examine_txt;
        }

        public String getAccount() {
            return account;
        }

        public String getDate() {
            return date;
        }

        public String getGroup() {
            return group;
        }
    }
}
