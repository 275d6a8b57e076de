/*
 * Holds one entry of GoldRewardBean's ad_but_list as strings: an image URL, a jump URL, width and
 * height, and a grant code with a coin amount. It is Parcelable so the list can be written as a
 * typed list. The only constructor reads from a Parcel, so Java code can create instances only by
 * unparcelling.
 */
package com.eltavex.scratch.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementAdsBean implements Parcelable {

    public String img_url;
    public String jump_url;
    public String width;
    public String height;
    public String grant_code;
    public String grant_coin;

    /**
     * Reads img_url, width, height, jump_url, grant_code, grant_coin. This differs from the field
     * declaration order but must equal the order in writeToParcel.
     */
    public SettlementAdsBean(Parcel in) {
        img_url = in.readString();
        width = in.readString();
        height = in.readString();
        jump_url = in.readString();
        grant_code = in.readString();
        grant_coin = in.readString();
    }

    /**
     * GoldRewardBean passes this to createTypedArrayList, which calls createFromParcel once for
     * each list element.
     */
    public static final Creator<SettlementAdsBean> CREATOR = new Creator<SettlementAdsBean>() {
        @Override
        public SettlementAdsBean createFromParcel(Parcel in) {
            return new SettlementAdsBean(in);
        }

        @Override
        public SettlementAdsBean[] newArray(int size) {
            return new SettlementAdsBean[size];
        }
    };

    public String getGrant_code() {
        return this.grant_code;
    }

    public String getGrant_coin() {
        return this.grant_coin;
    }

    public String getHeight() {
        return this.height;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getJump_url() {
        return this.jump_url;
    }

    public String getWidth() {
        return this.width;
    }

    public void setGrant_code(String grant_code) {
        this.grant_code = grant_code;
    }

    public void setGrant_coin(String grant_coin) {
        this.grant_coin = grant_coin;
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

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep this sequence in step with the Parcel constructor; a mismatch would, for example,
        // put the width string into jump_url.
        parcel.writeString(img_url);
        parcel.writeString(width);
        parcel.writeString(height);
        parcel.writeString(jump_url);
        parcel.writeString(grant_code);
        parcel.writeString(grant_coin);

    }
}
