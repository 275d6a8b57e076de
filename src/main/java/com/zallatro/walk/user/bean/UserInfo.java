/*
 * Carries a user's identity and session values (id, nickname, avatar, usertoken with its
 * token_expire_time) plus two nested beans, and makes the whole tree Parcelable so it can travel
 * between Android components. Serialization is symmetric: writeToParcel writes five strings, then
 * the two nested Parcelables, and the Parcel constructor reads them back in the same order, each
 * nested bean through its own CREATOR. Every constructor shown takes a Parcel; the setters then
 * change fields in place.
 */
package com.zallatro.walk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public String userid;
    public String nickname;
    public String avatar;
    public String usertoken;
    public String token_expire_time;
    public PlatformLoginBean platform_login;
    public PlatformTxtBean platform_txt;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method but not the other shifts every later read onto the wrong value.
     */
    public UserInfo(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        usertoken = in.readString();
        token_expire_time = in.readString();
        // Passing the nested class's loader lets the Parcel resolve the class name stored in the
        // stream; a null written by writeParcelable comes back here as null.
        platform_login = in.readParcelable(PlatformLoginBean.class.getClassLoader());
        platform_txt = in.readParcelable(PlatformTxtBean.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild UserInfo from a Parcel and to size arrays of it; it must
     * stay public static final and be named CREATOR for unmarshalling to find it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getToken_expire_time() {

        return token_expire_time;
    }

    public void setToken_expire_time(String token_expire_time) {
        this.token_expire_time = token_expire_time;
    }

    public PlatformLoginBean getPlatform_login() {
        return platform_login;
    }

    public void setPlatform_login(PlatformLoginBean platform_login) {
        this.platform_login = platform_login;
    }

    public PlatformTxtBean getPlatform_txt() {
        return platform_txt;
    }

    public void setPlatform_txt(PlatformTxtBean platform_txt) {
        this.platform_txt = platform_txt;
    }

    /**
     * Parcelable pair of phone and wx; its constructor reads phone then wx, matching the order of
     * writeToParcel.
     */
    public static class PlatformLoginBean implements Parcelable {
        public String phone;
        public String wx;

        public PlatformLoginBean(Parcel in) {
            phone = in.readString();
            wx = in.readString();
        }

        public static final Creator<PlatformLoginBean> CREATOR = new Creator<PlatformLoginBean>() {
            @Override
            public PlatformLoginBean createFromParcel(Parcel in) {
                return new PlatformLoginBean(in);
            }

            @Override
            public PlatformLoginBean[] newArray(int size) {
                return new PlatformLoginBean[size];
            }
        };

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phone);
            dest.writeString(wx);
        }
    }

    /**
     * Parcelable wrapper for a single phone string, written and read as one field.
     */
    public static class PlatformTxtBean implements Parcelable {
        public String phone;

        public PlatformTxtBean(Parcel in) {
            phone = in.readString();
        }

        public static final Creator<PlatformTxtBean> CREATOR = new Creator<PlatformTxtBean>() {
            @Override
            public PlatformTxtBean createFromParcel(Parcel in) {
                return new PlatformTxtBean(in);
            }

            @Override
            public PlatformTxtBean[] newArray(int size) {
                return new PlatformTxtBean[size];
            }
        };

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phone);
        }
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors; both nested beans return the
     * same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings first, then the nested beans via writeParcelable, which records each
     * bean's class name so readParcelable can find its CREATOR; flags are passed on unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(usertoken);
        dest.writeString(token_expire_time);
        dest.writeParcelable(platform_login, flags);
        dest.writeParcelable(platform_txt, flags);
    }


    /**
     * Concatenates every field in declaration order; null fields print as null, and the nested
     * beans print in Object's default form because they do not override toString.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", usertoken='" + usertoken + '\'' +
                ", token_expire_time='" + token_expire_time + '\'' +
                ", platform_login=" + platform_login +
                ", platform_txt=" + platform_txt +
                '}';
    }
}
