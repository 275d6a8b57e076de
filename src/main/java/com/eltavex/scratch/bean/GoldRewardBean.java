/*
 * Gathers reward-related values into one Parcelable holder: coin and money totals, button and
 * title texts, a template id, a countdown, three AdConfig settings and a list of SettlementAdsBean
 * buttons. The configs are parcelled as nested Parcelables and the button list as a typed list, so
 * the write and read methods of AdConfig and SettlementAdsBean run inside this class's own.
 * writeToParcel and the Parcel constructor must keep an identical sequence. That sequence differs
 * from the field declaration order, so it is the order to follow when adding a field.
 * ReceiveRewardBean and ScratchRewardBean each wrap one instance.
 */
package com.eltavex.scratch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoldRewardBean implements Parcelable {

    /**
     * Each of the three AdConfig fields may be null; writeParcelable and readParcelable accept
     * null, so a missing config comes back as null after a round trip.
     */
    public AdConfig ad_type_config;
    public AdConfig video_ad_type_config;
    public String grant_code;
    public String grant_coin;
    public String my_coin;
    public String my_money;
    public String currency_type;
    public String submit_but_txt;
    public String clear_but_txt;
    public String template_id;
    public String reward_coin;
    public String reward_coin_txt;
    public String sub_title;
    public String count_time;
    public String screen_ad_show;
    public String ad_video_download_button;
    public AdConfig screen_ad_config;
    /**
     * Stored and returned by reference. When parcelled, a null list comes back as null and an
     * empty list comes back as a new empty ArrayList.
     */
    public List<SettlementAdsBean> ad_but_list;

    public List<SettlementAdsBean> getAd_but_list() {
        return this.ad_but_list;
    }

    public AdConfig getAd_type_config() {
        return this.ad_type_config;
    }

    public String getAd_video_download_button() {
        return this.ad_video_download_button;
    }

    public String getClear_but_txt() {
        return this.clear_but_txt;
    }

    public String getCount_time() {
        return this.count_time;
    }

    public String getCurrency_type() {
        return this.currency_type;
    }

    public String getGrant_code() {
        return this.grant_code;
    }

    public String getGrant_coin() {
        return this.grant_coin;
    }

    public String getMy_coin() {
        return this.my_coin;
    }

    public String getMy_money() {
        return this.my_money;
    }

    public String getReward_coin() {
        return this.reward_coin;
    }

    public String getReward_coin_txt() {
        return this.reward_coin_txt;
    }

    public AdConfig getScreen_ad_config() {
        return this.screen_ad_config;
    }

    public String getScreen_ad_show() {
        return this.screen_ad_show;
    }

    public String getSub_title() {
        return this.sub_title;
    }

    public String getSubmit_but_txt() {
        return this.submit_but_txt;
    }

    public String getTemplate_id() {
        return this.template_id;
    }

    public AdConfig getVideo_ad_type_config() {
        return video_ad_type_config;
    }

    public void setVideo_ad_type_config(AdConfig video_ad_type_config) {
        this.video_ad_type_config = video_ad_type_config;
    }

    public void setAd_but_list(List<SettlementAdsBean> ad_but_list) {
        this.ad_but_list = ad_but_list;
    }

    public void setAd_type_config(AdConfig ad_type_config) {
        this.ad_type_config = ad_type_config;
    }

    public void setAd_video_download_button(String ad_video_download_button) {
        this.ad_video_download_button = ad_video_download_button;
    }

    public void setClear_but_txt(String clear_but_txt) {
        this.clear_but_txt = clear_but_txt;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public void setGrant_code(String grant_code) {
        this.grant_code = grant_code;
    }

    public void setGrant_coin(String grant_coin) {
        this.grant_coin = grant_coin;
    }

    public void setMy_coin(String my_coin) {
        this.my_coin = my_coin;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public void setReward_coin_txt(String reward_coin_txt) {
        this.reward_coin_txt = reward_coin_txt;
    }

    public void setScreen_ad_config(AdConfig screen_ad_config) {
        this.screen_ad_config = screen_ad_config;
    }

    public void setScreen_ad_show(String screen_ad_show) {
        this.screen_ad_show = screen_ad_show;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubmit_but_txt(String submit_but_txt) {
        this.submit_but_txt = submit_but_txt;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three configs first, then the fourteen strings, then the list. For each
        // config, writeParcelable records the class name before the contents, which is why the
        // reader must supply a class loader.
        dest.writeParcelable(this.ad_type_config, flags);
        dest.writeParcelable(this.video_ad_type_config, flags);
        dest.writeParcelable(this.screen_ad_config, flags);
        dest.writeString(this.grant_code);
        dest.writeString(this.grant_coin);
        dest.writeString(this.my_coin);
        dest.writeString(this.my_money);
        dest.writeString(this.currency_type);
        dest.writeString(this.submit_but_txt);
        dest.writeString(this.clear_but_txt);
        dest.writeString(this.template_id);
        dest.writeString(this.reward_coin);
        dest.writeString(this.reward_coin_txt);
        dest.writeString(this.sub_title);
        dest.writeString(this.count_time);
        dest.writeString(this.screen_ad_show);
        dest.writeString(this.ad_video_download_button);
        // writeTypedList writes the size and then each element through
        // SettlementAdsBean.writeToParcel, with no per-element class names; a null list is written
        // as size -1.
        dest.writeTypedList(this.ad_but_list);
    }

    /**
     * Leaves every field null. It has to be declared explicitly because declaring the Parcel
     * constructor removes the implicit default constructor.
     */
    public GoldRewardBean() {
    }

    public GoldRewardBean(Parcel in) {
        // AdConfig's class loader lets readParcelable resolve the class name that writeParcelable
        // stored. These three reads, the strings below and the final list must follow the exact
        // order of writeToParcel, or every later value is read from the wrong position.
        this.ad_type_config = in.readParcelable(AdConfig.class.getClassLoader());
        this.video_ad_type_config = in.readParcelable(AdConfig.class.getClassLoader());
        this.screen_ad_config = in.readParcelable(AdConfig.class.getClassLoader());
        this.grant_code = in.readString();
        this.grant_coin = in.readString();
        this.my_coin = in.readString();
        this.my_money = in.readString();
        this.currency_type = in.readString();
        this.submit_but_txt = in.readString();
        this.clear_but_txt = in.readString();
        this.template_id = in.readString();
        this.reward_coin = in.readString();
        this.reward_coin_txt = in.readString();
        this.sub_title = in.readString();
        this.count_time = in.readString();
        this.screen_ad_show = in.readString();
        this.ad_video_download_button = in.readString();
        // Uses SettlementAdsBean.CREATOR to rebuild each element, matching the typed list written
        // above; a stored size of -1 yields null.
        this.ad_but_list = in.createTypedArrayList(SettlementAdsBean.CREATOR);
    }

    /**
     * Entry point the Parcelable mechanism uses to rebuild instances; newArray only allocates an
     * array filled with nulls.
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
}
