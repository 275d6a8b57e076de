/*
 * Holds one advertising setting as five strings (source, type, code, delay, click) and makes it
 * Parcelable. writeToParcel and the Parcel constructor form a pair that handles the fields in the
 * same fixed order, and CREATOR sends unparcelling to that constructor. GoldRewardBean and
 * ScratchIndexBean hold instances of it, and GoldRewardBean parcels them nested inside itself.
 */
package com.eltavex.scratch.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdConfig implements Parcelable {

    public String ad_source;
    public String ad_type;
    public String ad_code;
    /**
     * Defaults to "0" only for objects made with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever string was written, which may be null.
     */
    public String delayed_second = "0";
    public String click_ad;

    public AdConfig(){}

    public String getAd_code() {
        return this.ad_code;
    }
    public String getAd_source() {
        return this.ad_source;
    }
    public String getAd_type() {
        return this.ad_type;
    }
    public String getClick_ad() {
        return this.click_ad;
    }
    public String getDelayed_second() {
        return this.delayed_second;
    }
    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }
    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }
    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }
    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "ad_source='" + ad_source + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", ad_code='" + ad_code + '\'' +
                ", delayed_second='" + delayed_second + '\'' +
                ", click_ad='" + click_ad + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in AdConfig(Parcel). All five fields are
        // strings, so swapping two lines would raise no error and would silently shift values into
        // the wrong fields.
        dest.writeString(this.ad_source);
        dest.writeString(this.ad_type);
        dest.writeString(this.ad_code);
        dest.writeString(this.delayed_second);
        dest.writeString(this.click_ad);
    }

    public AdConfig(Parcel in) {
        this.ad_source = in.readString();
        this.ad_type = in.readString();
        this.ad_code = in.readString();
        this.delayed_second = in.readString();
        this.click_ad = in.readString();
    }

    public static final Parcelable.Creator<AdConfig> CREATOR = new Parcelable.Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}
