/*
 * Describes one node of a page tree: display strings such as text, icons, size, URLs and flags,
 * plus son_page, a list of child PageBean nodes of the same shape. All fields are public, with
 * getters and setters that store and return references unchanged. The class is Serializable, which
 * covers the children as long as the list implementation is. toString prints the fields and then
 * the child list, which prints each child in turn.
 */
package com.zallatro.walk.start.model.bean;

import java.io.Serializable;
import java.util.List;

public class PageBean implements Serializable{

    public String type;
    public String text;
    /**
     * The only field with an initialiser, so getTarget_id returns non-null unless setTarget_id is
     * given null.
     */
    public String target_id = "";
    public String img_url;
    public String width;
    public String height;
    /**
     * Like width and height, show_index is a String; nothing here converts it.
     */
    public String show_index;
    public String icon;
    public String open_url;
    public String sub_title;
    public String icon_check;
    public String filter_type;
    public String params;
    /**
     * selector and local_res are primitives, so they default to false and 0 rather than null.
     */
    public boolean selector;
    public int local_res;
    /**
     * need_login is a String, not a boolean, so callers compare its text.
     */
    public String need_login;
    /**
     * Null means no child list was set; a node placed inside its own subtree would make toString
     * recurse until the stack overflows.
     */
    public List<PageBean> son_page;

    public String getFilter_type() {
        return filter_type;
    }

    public String getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getLocal_res() {
        return local_res;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getParams() {
        return params;
    }

    public String getShow_index() {
        return show_index;
    }

    /**
     * Returns the live list, so changes made through it alter this node.
     */
    public List<PageBean> getSon_page() {
        return son_page;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_check(String icon_check) {
        this.icon_check = icon_check;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLocal_res(int local_res) {
        this.local_res = local_res;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public void setSon_page(List<PageBean> son_page) {
        this.son_page = son_page;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * son_page is appended via List.toString, which calls each child's toString, so the output
     * grows with the whole subtree; local_res is not printed.
     */
    @Override
    public String toString() {
        return "PageBean{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", target_id='" + target_id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", show_index='" + show_index + '\'' +
                ", icon='" + icon + '\'' +
                ", open_url='" + open_url + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", icon_check='" + icon_check + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", params='" + params + '\'' +
                ", selector=" + selector +
                ", need_login='" + need_login +
                ""+ son_page +
                '}';
    }
}
