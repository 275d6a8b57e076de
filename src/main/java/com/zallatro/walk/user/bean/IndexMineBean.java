/*
 * Holds a user summary as a tree of plain holders. The top level carries account figures such as
 * coin and money totals with their daily counterparts, plus a list of TaskBean entries, each of
 * which may nest a PlatformLoginBean. Every value, counts and amounts included, is a String, so
 * callers parse numbers and flags themselves and must handle null for any field never set. Getters
 * and setters read and write the public fields directly, so both access paths share one state, and
 * no method validates or converts anything.
 */
package com.zallatro.walk.user.bean;

import java.util.List;

public class IndexMineBean {
    /**
     * Fields are public and default to null; nothing in this class fills them, so a value stays
     * null until a setter or direct assignment supplies it.
     */
    public String ad_type;
    public String avatar;
    /**
     * Amounts such as coin, coin_money, money, today_coin and today_money are strings; comparing
     * them as strings orders them by text, so "9" sorts after "10".
     */
    public String coin;
    public String coin_money;
    public String customer_service_qq;
    public String day;
    public String is_share_bind;
    public String money;
    public String nickname;
    public String today_coin;
    public String today_money;
    public String userid;
    /**
     * May be null as well as empty; loops over it should check for null first.
     */
    public List<TaskBean> task;

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin_money() {
        return coin_money;
    }

    public void setCoin_money(String coin_money) {
        this.coin_money = coin_money;
    }

    public String getCustomer_service_qq() {
        return customer_service_qq;
    }

    public void setCustomer_service_qq(String customer_service_qq) {
        this.customer_service_qq = customer_service_qq;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIs_share_bind() {
        return is_share_bind;
    }

    public void setIs_share_bind(String is_share_bind) {
        this.is_share_bind = is_share_bind;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToday_coin() {
        return today_coin;
    }

    public void setToday_coin(String today_coin) {
        this.today_coin = today_coin;
    }

    public String getToday_money() {
        return today_money;
    }

    public void setToday_money(String today_money) {
        this.today_money = today_money;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public List<TaskBean> getTask() {
        return task;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setTask(List<TaskBean> task) {
        this.task = task;
    }

    /**
     * One entry of the task list; like the outer class it stores only strings, plus an optional
     * nested PlatformLoginBean.
     */
    public static class TaskBean {
        public String btn_msg;
        public String id;
        public String image;
        /**
         * Flag-like fields such as is_countdown and is_receive are strings, so their meaning
         * depends on the values the producer writes; nothing here interprets them.
         */
        public String is_countdown;
        public String is_receive;
        public String link;
        /**
         * Separate from the outer class's money field; the two are not linked.
         */
        public String money;
        public String receive_id;
        public String sub_title;
        public String title;
        public String type;
        /**
         * Null unless explicitly set; code that reads its phone must check for null first.
         */
        public PlatformLoginBean platform_login;

        public String getBtn_msg() {
            return btn_msg;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIs_countdown() {
            return is_countdown;
        }

        public void setIs_countdown(String is_countdown) {
            this.is_countdown = is_countdown;
        }

        public String getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(String is_receive) {
            this.is_receive = is_receive;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReceive_id() {
            return receive_id;
        }

        public void setReceive_id(String receive_id) {
            this.receive_id = receive_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public PlatformLoginBean getPlatform_login() {
            return platform_login;
        }

        public void setPlatform_login(PlatformLoginBean platform_login) {
            this.platform_login = platform_login;
        }

        /**
         * Distinct from UserInfo.PlatformLoginBean: this one holds only phone and is not
         * Parcelable.
         */
        public static class PlatformLoginBean {
            public String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

}
