/*
 * Models the walk home-screen payload: the step ceiling, ad type, today's totals, step and time
 * reward configurations, a first reward template, two banner lists and help image URLs. The outer
 * class and its nested types are plain holders with getters and setters and no validation. Numeric
 * values such as step counts and coins stay as strings, so callers parse them. Only TodayDataBean
 * is Parcelable, which lets ReportStepBean carry it inside a Parcel; the other nested types are
 * not parcelled here.
 */
package com.zallatro.walk.stepcount.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallatro.walk.ad.bean.GoldRewardBean;

import java.util.List;

public class WalkIndexBean {

    /**
     * Kept as a string; any numeric limit must be parsed by the caller, and an unset value stays
     * null.
     */
    public String max_walk_num;
    public String ad_type;
    /**
     * Same TodayDataBean type that ReportStepBean parcels, so the home payload and the step report
     * share one shape for today's totals.
     */
    public TodayDataBean today_data;
    public WalkRewardConfigBean walk_reward_config;
    /**
     * Gold reward template of the same GoldRewardBean type that ReceiveRewardBean holds as
     * settlement_template.
     */
    public GoldRewardBean first_template;
    public TimeRewardConfigBean time_reward_config;
    /**
     * Two separate banner lists of the same BannerBean shape; the getters hand back the stored
     * list reference, so changes made through it alter this object.
     */
    public List<BannerBean> banner_1;
    public List<BannerBean> banner_2;
    /**
     * Image addresses as plain strings, one per entry.
     */
    public List<String> help_img;

    public String getMax_walk_num() {
        return max_walk_num;
    }

    public String getAd_type() {
        return ad_type;
    }

    public TodayDataBean getToday_data() {
        return today_data;
    }

    public WalkRewardConfigBean getWalk_reward_config() {
        return walk_reward_config;
    }

    public GoldRewardBean getFirst_template() {
        return first_template;
    }

    public TimeRewardConfigBean getTime_reward_config() {
        return time_reward_config;
    }

    public List<BannerBean> getBanner_1() {
        return banner_1;
    }

    public List<BannerBean> getBanner_2() {
        return banner_2;
    }

    public List<String> getHelp_img() {
        return help_img;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setBanner_1(List<BannerBean> banner_1) {
        this.banner_1 = banner_1;
    }

    public void setBanner_2(List<BannerBean> banner_2) {
        this.banner_2 = banner_2;
    }

    public void setFirst_template(GoldRewardBean first_template) {
        this.first_template = first_template;
    }

    public void setHelp_img(List<String> help_img) {
        this.help_img = help_img;
    }

    public void setMax_walk_num(String max_walk_num) {
        this.max_walk_num = max_walk_num;
    }

    public void setTime_reward_config(TimeRewardConfigBean time_reward_config) {
        this.time_reward_config = time_reward_config;
    }

    public void setToday_data(TodayDataBean today_data) {
        this.today_data = today_data;
    }

    public void setWalk_reward_config(WalkRewardConfigBean walk_reward_config) {
        this.walk_reward_config = walk_reward_config;
    }

    /**
     * Today's running time, mileage, calories and step count as strings; it is the one nested type
     * here that implements Parcelable.
     */
    public static class TodayDataBean implements Parcelable{

        public String run_time;
        public String walk_mileage;
        public String walk_calorie;
        public String walk_num;

        /**
         * No-arg constructor for building an empty instance and filling it through the setters;
         * the Parcel constructor below is the other way to create one.
         */
        public TodayDataBean() {}

        public String getRun_time() {
            return run_time;
        }

        public String getWalk_calorie() {
            return walk_calorie;
        }

        public String getWalk_mileage() {
            return walk_mileage;
        }

        public String getWalk_num() {
            return walk_num;
        }

        public void setRun_time(String run_time) {
            this.run_time = run_time;
        }

        public void setWalk_calorie(String walk_calorie) {
            this.walk_calorie = walk_calorie;
        }

        public void setWalk_mileage(String walk_mileage) {
            this.walk_mileage = walk_mileage;
        }

        public void setWalk_num(String walk_num) {
            this.walk_num = walk_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order run_time, walk_mileage, walk_calorie, walk_num must match the Parcel
            // constructor; ReportStepBean nests this output inside its own parcel, so a mismatch
            // corrupts that data too.
            dest.writeString(run_time);
            dest.writeString(walk_mileage);
            dest.writeString(walk_calorie);
            dest.writeString(walk_num);
        }

        /**
         * Reads the four strings back in the order writeToParcel wrote them.
         */
        public TodayDataBean(Parcel in) {
            run_time = in.readString();
            walk_mileage = in.readString();
            walk_calorie = in.readString();
            walk_num = in.readString();
        }

        /**
         * readParcelable in ReportStepBean finds this field through the class loader it is given.
         */
        public static final Creator<TodayDataBean> CREATOR = new Creator<TodayDataBean>() {
            @Override
            public TodayDataBean createFromParcel(Parcel in) {
                return new TodayDataBean(in);
            }

            @Override
            public TodayDataBean[] newArray(int size) {
                return new TodayDataBean[size];
            }
        };
    }

    /**
     * Step reward settings: receive state, coin, code and text, plus a list of num and coin tiers;
     * the receive fields use the same names as those on ReportStepBean.
     */
    public static class WalkRewardConfigBean {

        public String receive_state;
        public String receive_coin;
        public String receive_code;
        public String receive_txt;
        public List<ListBean> list;

        public String getReceive_state() {
            return receive_state;
        }

        public String getReceive_coin() {
            return receive_coin;
        }

        public String getReceive_code() {
            return receive_code;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setReceive_code(String receive_code) {
            this.receive_code = receive_code;
        }

        public void setReceive_coin(String receive_coin) {
            this.receive_coin = receive_coin;
        }

        public void setReceive_state(String receive_state) {
            this.receive_state = receive_state;
        }

        public String getReceive_txt() {
            return receive_txt;
        }

        public void setReceive_txt(String receive_txt) {
            this.receive_txt = receive_txt;
        }

        /**
         * One tier entry pairing a num with a coin, both strings, with no ordering or range
         * enforced here.
         */
        public static class ListBean {

            public String num;
            public String coin;

            public String getNum() {
                return num;
            }

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }


    /**
     * Timed reward settings: a count_down value, an all_receive value and a list of
     * TimeRewardConfigListBean entries.
     */
    public static class TimeRewardConfigBean {

        public String count_down;
        public String all_receive;
        public List<TimeRewardConfigListBean> list;

        public String getCount_down() {
            return count_down;
        }

        public String getAll_receive() {
            return all_receive;
        }

        public List<TimeRewardConfigListBean> getList() {
            return list;
        }

        public void setAll_receive(String all_receive) {
            this.all_receive = all_receive;
        }

        public void setCount_down(String count_down) {
            this.count_down = count_down;
        }

        public void setList(List<TimeRewardConfigListBean> list) {
            this.list = list;
        }
    }

    /**
     * Declared beside TimeRewardConfigBean rather than inside it, yet it is the element type of
     * TimeRewardConfigBean.list; each entry has a receive state, coin, step count, data type and
     * code.
     */
    public static class TimeRewardConfigListBean {

        public String receive_state;
        public String coin;
        public String walk_num;
        public String data_type;
        public String code;

        public String getReceive_state() {
            return receive_state;
        }

        public String getCoin() {
            return coin;
        }

        public String getWalk_num() {
            return walk_num;
        }

        public String getData_type() {
            return data_type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setReceive_state(String receive_state) {
            this.receive_state = receive_state;
        }

        public void setWalk_num(String walk_num) {
            this.walk_num = walk_num;
        }
    }

    /**
     * Banner entry with image URL, width, height, jump URL, title and need_sign, all strings;
     * width and height are not parsed or checked here.
     */
    public static class BannerBean {

        public String img_url;
        public String width;
        public String height;
        public String jump_url;
        public String title;
        public String need_sign;

        public String getImg_url() {
            return img_url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getTitle() {
            return title;
        }

        public String getNeed_sign() {
            return need_sign;
        }

        public void setNeed_sign(String need_sign) {
            this.need_sign = need_sign;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
