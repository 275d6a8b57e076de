/*
 * Parcelable data holder for a coin-reward result: granted and total coins, money, button and
 * title text, a template id, a countdown value and a list of SettlementAdsBean ad buttons. Every
 * scalar is kept as a String exactly as received, with no parsing or validation. The Parcel
 * constructor, reached through CREATOR, reads fields in the same order that writeToParcel writes
 * them, so the two must always be changed together.
 */
package com.zallatro.walk.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallatro.walk.stepcount.bean.SettlementAdsBean;

import java.util.List;

public class GoldRewardBean implements Parcelable {
    public String ad_type;
    public String grant_code;

    public String grant_coin;

    public String my_coin;

    public String my_money;

    public String submit_but_txt;

    public String clear_but_txt;

    public String template_id;

    public String  reward_coin;

    public String  reward_coin_txt;

    public String  sub_title;

    public String  count_time;

    /**
     * May be null. writeTypedList and createTypedArrayList carry a null list across a parcel as
     * null, and each element is written and rebuilt through SettlementAdsBean's own parceling.
     */
    public List<SettlementAdsBean> ad_but_list;

    public List<SettlementAdsBean> getAd_but_list() {
        return ad_but_list;
    }

    public void setAd_but_list(List<SettlementAdsBean> ad_but_list) {
        this.ad_but_list = ad_but_list;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getCount_time() {
        return count_time;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }


    public String getReward_coin_txt() {
        return reward_coin_txt;
    }

    public void setReward_coin_txt(String reward_coin_txt) {
        this.reward_coin_txt = reward_coin_txt;
    }

    public String getClear_but_txt() {
        return clear_but_txt;
    }

    public void setClear_but_txt(String clear_but_txt) {
        this.clear_but_txt = clear_but_txt;
    }

    public String getGrant_code() {
        return grant_code;
    }

    public void setGrant_code(String grant_code) {
        this.grant_code = grant_code;
    }

    public String getGrant_coin() {
        return grant_coin;
    }

    public void setGrant_coin(String grant_coin) {
        this.grant_coin = grant_coin;
    }

    public String getMy_coin() {
        return my_coin;
    }

    public void setMy_coin(String my_coin) {
        this.my_coin = my_coin;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public String getSubmit_but_txt() {
        return submit_but_txt;
    }

    public void setSubmit_but_txt(String submit_but_txt) {
        this.submit_but_txt = submit_but_txt;
    }



    /**
     * Leaves every field null until it is set through the public fields or the setters.
     */
    public GoldRewardBean() {
    }

    /**
     * Reads thirteen values strictly in writeToParcel order: twelve strings from ad_type through
     * count_time, then the typed list. Adding a field to one method but not the other shifts every
     * later read. For example, a new string written after grant_code would be read back here as
     * grant_coin, and every field after it would move by one.
     */
    public GoldRewardBean(Parcel in) {
        this.ad_type          = in.readString();
        this.grant_code       = in.readString();
        this.grant_coin       = in.readString();
        this.my_coin          = in.readString();
        this.my_money         = in.readString();
        this.submit_but_txt   = in.readString();
        this.clear_but_txt    = in.readString();
        this.template_id      = in.readString();
        this.reward_coin      = in.readString();
        this.reward_coin_txt  = in.readString();
        this.sub_title        = in.readString();
        this.count_time       = in.readString();
        this.ad_but_list      = in.createTypedArrayList(SettlementAdsBean.CREATOR);

    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<GoldRewardBean> CREATOR = new Parcelable.Creator<GoldRewardBean>() {
        @Override
        public GoldRewardBean createFromParcel(Parcel source) {
            return new GoldRewardBean(source);
        }

        @Override
        public GoldRewardBean[] newArray(int size) {
            return new GoldRewardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract read back by the Parcel constructor. A null string
        // written here comes back as null from readString, so unset fields round-trip unchanged.
        dest.writeString(this.ad_type);
        dest.writeString(this.grant_code);
        dest.writeString(this.grant_coin);
        dest.writeString(this.my_coin);
        dest.writeString(this.my_money);
        dest.writeString(this.submit_but_txt);
        dest.writeString(this.clear_but_txt);
        dest.writeString(this.template_id);
        dest.writeString(this.reward_coin);
        dest.writeString(this.reward_coin_txt);
        dest.writeString(this.sub_title);
        dest.writeString(this.count_time);
        // Written last to match the final createTypedArrayList read in the Parcel constructor.
        dest.writeTypedList(this.ad_but_list);

    }
}
