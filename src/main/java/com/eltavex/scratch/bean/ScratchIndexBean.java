/*
 * Gathers a popup, a card collection, counters and texts, and two AdConfig settings with their
 * show flags into one holder, and gives each nested part its own static class. MyCardBean only
 * wraps the card list. Each CardListBean keeps an id, a code, text and an image string with width
 * and height, all as strings that callers must parse themselves. Nothing here validates, copies or
 * parcels data, and getters return the stored references. toString is the only member with logic.
 */
package com.eltavex.scratch.bean;

import java.util.List;

public class ScratchIndexBean {
    public PopupBean popup;
    public String exchange_coupon;
    public MyCardBean my_card;
    public String card_num;
    public String count_down;
    public String describe;
    /**
     * May be null; the getter hands it back as is, and because this class is not Parcelable it
     * never parcels the config the way GoldRewardBean does.
     */
    public AdConfig ad_type_config;
    public String look_video_ad;
    public String screen_ad_show;
    public AdConfig screen_ad_config;

    /**
     * Builds a one-line dump with string fields quoted and object fields unquoted. ad_type_config
     * and screen_ad_config print through AdConfig.toString. popup and my_card print as class name
     * and hash code, because their classes do not override toString. Any null prints as null.
     */
    @Override
    public String toString() {
        return "ScratchIndexBean{" +
                "popup=" + popup +
                ", exchange_coupon='" + exchange_coupon + '\'' +
                ", my_card=" + my_card +
                ", card_num='" + card_num + '\'' +
                ", count_down='" + count_down + '\'' +
                ", describe='" + describe + '\'' +
                ", ad_type_config=" + ad_type_config +
                ", look_video_ad='" + look_video_ad + '\'' +
                ", screen_ad_show='" + screen_ad_show + '\'' +
                ", screen_ad_config=" + screen_ad_config +
                '}';
    }

    public AdConfig getAd_type_config() {
        return ad_type_config;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getCount_down() {
        return count_down;
    }

    public String getDescribe() {
        return describe;
    }

    public String getExchange_coupon() {
        return exchange_coupon;
    }

    public String getLook_video_ad() {
        return look_video_ad;
    }

    public MyCardBean getMy_card() {
        return my_card;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public AdConfig getScreen_ad_config() {
        return screen_ad_config;
    }

    public String getScreen_ad_show() {
        return screen_ad_show;
    }

    public void setAd_type_config(AdConfig ad_type_config) {
        this.ad_type_config = ad_type_config;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setExchange_coupon(String exchange_coupon) {
        this.exchange_coupon = exchange_coupon;
    }

    public void setLook_video_ad(String look_video_ad) {
        this.look_video_ad = look_video_ad;
    }

    public void setMy_card(MyCardBean my_card) {
        this.my_card = my_card;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public void setScreen_ad_config(AdConfig screen_ad_config) {
        this.screen_ad_config = screen_ad_config;
    }

    public void setScreen_ad_show(String screen_ad_show) {
        this.screen_ad_show = screen_ad_show;
    }

    /**
     * A holder around card_list only; a missing list and an empty list stay distinct, since
     * card_list remains null until set.
     */
    public static class MyCardBean {
        public List<CardListBean> card_list;

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<CardListBean> card_list) {
            this.card_list = card_list;
        }
    }

    public static class PopupBean {
        public String title;
        public String intro;
        /**
         * Kept as a string; nothing here compares it, so deciding whether the popup appears is
         * left to callers.
         */
        public String is_show;

        public String getIntro() {
            return intro;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getTitle() {
            return title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One card entry. img_width and img_height are strings, so turning them into sizes, and
     * handling null or non-numeric text, is left to whoever reads them.
     */
    public static class CardListBean {
        public String txt;
        public String card_id;
        public String img;
        public String code;
        public String img_width;
        public String img_height;

        public String getCard_id() {
            return card_id;
        }

        public String getCode() {
            return code;
        }

        public String getImg() {
            return img;
        }

        public String getImg_height() {
            return img_height;
        }

        public String getImg_width() {
            return img_width;
        }

        public String getTxt() {
            return txt;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_height(String img_height) {
            this.img_height = img_height;
        }

        public void setImg_width(String img_width) {
            this.img_width = img_width;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
