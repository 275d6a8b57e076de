/*
 * Holds the list of withdrawal methods, each an id and name pair that can travel in an Intent or
 * Bundle as a Parcelable.
 */
package com.zallatro.walk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 提现方式列表; id "2" 为微信
 */
public class WithdrawalSelectBean {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        public String id;
        public String name;

        public ListBean() {
        }

        /**
         * Reads id and then name, the same order writeToParcel writes them; swapping either side
         * would put the name into id.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        /**
         * Android uses this creator to rebuild single entries and typed arrays from a Parcel, for
         * example when a list of methods is put into Intent extras.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
