/*
 * Holds a title, a reward code and an idiom list. The idiom list pairs a source string with a list
 * of ShowBean entries, and each entry holds an idiom and a state string. The classes only nest and
 * expose values: nothing checks or interprets state, and none of them is Parcelable.
 */
package com.eltavex.scratch.bean;

import java.util.List;

public class ScratchDetailBean {

    public IdiomListBean idiom_list;
    public String reward_code;
    public String title;

    public IdiomListBean getIdiom_list() {
        return this.idiom_list;
    }

    public String getReward_code() {
        return this.reward_code;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIdiom_list(IdiomListBean idiom_list) {
        this.idiom_list = idiom_list;
    }

    public void setReward_code(String reward_code) {
        this.reward_code = reward_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class IdiomListBean {
        public String source;
        /**
         * Returned by reference, so a caller that changes the list changes it here too; it stays
         * null until set.
         */
        public List<ShowBean> show;

        public List<ShowBean> getShow() {
            return this.show;
        }

        public String getSource() {
            return this.source;
        }

        public void setShow(List<ShowBean> show) {
            this.show = show;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    public static class ShowBean {

        public String state;
        public String idiom;

        public String getIdiom() {
            return this.idiom;
        }

        public String getState() {
            return this.state;
        }

        public void setIdiom(String idiom) {
            this.idiom = idiom;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
