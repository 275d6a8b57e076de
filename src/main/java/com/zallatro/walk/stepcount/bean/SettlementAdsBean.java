/*
 * Describes one settlement ad: image URL, size, jump URL and a grant code with its coin amount,
 * all as strings. Parcelable lets it travel between Android components; the Parcel constructor and
 * writeToParcel share one field order, and CREATOR builds instances through that constructor.
 */
package com.zallatro.walk.stepcount.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementAdsBean implements Parcelable {
    public String img_url;

    public String height;

    public String width;

    public String jump_url;

    public String grant_code;

    public String grant_coin;

    /**
     * Order is img_url, width, height, jump_url, grant_code, grant_coin; width precedes height,
     * unlike the field declarations, and writeToParcel must stay in step with this.
     */
    public SettlementAdsBean(Parcel in) {
        img_url = in.readString();
        width = in.readString();
        height = in.readString();
        jump_url = in.readString();
        grant_code = in.readString();
        grant_coin = in.readString();
    }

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
        return grant_code;
    }

    public String getGrant_coin() {
        return grant_coin;
    }

    public String getHeight() {
        return height;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWidth() {
        return width;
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
        // No file descriptors are carried, so this is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor's read order exactly, or values such as width and height
        // would land in each other's fields on the receiving side.
        dest.writeString(img_url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(jump_url);
        dest.writeString(grant_code);
        dest.writeString(grant_coin);
    }
}
