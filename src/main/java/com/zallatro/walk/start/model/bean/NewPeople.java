/*
 * Serializable holder for an icon, width, height, jump_url and text, with plain getters and
 * setters and a toString that prints every field in quotes; no method parses or checks the values.
 */
package com.zallatro.walk.start.model.bean;

import java.io.Serializable;

public class NewPeople implements Serializable {
    public String icon;
    /**
     * width and height are Strings, so any numeric use has to parse them.
     */
    public String width;
    public String height;
    public String jump_url;
    public String text;

    public String getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getText() {
        return text;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Null fields print as the text null inside quotes, e.g. icon='null'.
     */
    @Override
    public String toString() {
        return "NewPeople{" +
                "icon='" + icon + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
