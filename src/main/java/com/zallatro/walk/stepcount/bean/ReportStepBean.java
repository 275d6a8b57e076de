/*
 * Carries step-report result data: today's totals as a nested TodayDataBean plus receive and
 * exchange fields kept as strings. It implements Parcelable so it can cross Android component or
 * process boundaries. The Parcel constructor and writeToParcel form one pair that must read and
 * write fields in identical order. CREATOR rebuilds instances from a Parcel by delegating to that
 * constructor, while the getters and setters only read or replace fields.
 */
package com.zallatro.walk.stepcount.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportStepBean implements Parcelable {

    public WalkIndexBean.TodayDataBean today_data;

    public String receive_state;

    public String receive_code;
    public String receive_coin;
    public String receive_txt;


    public String walk_num;

    public String exchange_receive_state;

    public String exchange_coin;
    public String exchange_walk;

    /**
     * Reads fields in the exact order writeToParcel wrote them, which differs from declaration
     * order: exchange_receive_state is read after exchange_walk, and today_data comes last.
     * Reordering either side without the other shifts every later string into the wrong field.
     */
    public ReportStepBean(Parcel in) {
        receive_state = in.readString();
        receive_code = in.readString();
        receive_coin = in.readString();
        receive_txt = in.readString();
        walk_num = in.readString();
        exchange_coin = in.readString();
        exchange_walk = in.readString();
        exchange_receive_state = in.readString();
        // Passing TodayDataBean's class loader lets readParcelable locate TodayDataBean.CREATOR; a
        // null written by writeParcelable comes back as null.
        today_data=in.readParcelable(WalkIndexBean.TodayDataBean.class.getClassLoader());
    }

    public static final Creator<ReportStepBean> CREATOR = new Creator<ReportStepBean>() {
        @Override
        public ReportStepBean createFromParcel(Parcel in) {
            return new ReportStepBean(in);
        }

        @Override
        public ReportStepBean[] newArray(int size) {
            return new ReportStepBean[size];
        }
    };

    public String getExchange_coin() {
        return exchange_coin;
    }

    public String getExchange_receive_state() {
        return exchange_receive_state;
    }

    public String getExchange_walk() {
        return exchange_walk;
    }

    public String getReceive_code() {
        return receive_code;
    }

    public String getReceive_coin() {
        return receive_coin;
    }

    public String getReceive_state() {
        return receive_state;
    }

    public String getReceive_txt() {
        return receive_txt;
    }

    public WalkIndexBean.TodayDataBean getToday_data() {
        return today_data;
    }

    public String getWalk_num() {
        return walk_num;
    }

    public void setExchange_coin(String exchange_coin) {
        this.exchange_coin = exchange_coin;
    }

    public void setExchange_receive_state(String exchange_receive_state) {
        this.exchange_receive_state = exchange_receive_state;
    }

    public void setExchange_walk(String exchange_walk) {
        this.exchange_walk = exchange_walk;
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

    public void setReceive_txt(String receive_txt) {
        this.receive_txt = receive_txt;
    }

    public void setToday_data(WalkIndexBean.TodayDataBean today_data) {
        this.today_data = today_data;
    }

    public void setWalk_num(String walk_num) {
        this.walk_num = walk_num;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings go out in this order, then the nested bean; null strings are allowed and
        // read back as null.
        dest.writeString(receive_state);
        dest.writeString(receive_code);
        dest.writeString(receive_coin);
        dest.writeString(receive_txt);
        dest.writeString(walk_num);
        dest.writeString(exchange_coin);
        dest.writeString(exchange_walk);
        dest.writeString(exchange_receive_state);
        // flags is passed through so the nested bean is written with the same write context.
        dest.writeParcelable(today_data,flags);
    }
}
