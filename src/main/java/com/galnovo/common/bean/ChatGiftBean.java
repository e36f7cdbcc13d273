/*
 * Holds one gift's server data (id, name, icon, price, type) together with its panel state:
 * whether it is new, whether it is checked, which page it sits on and the View drawn for it. Plain
 * getters and setters expose every field, and only the view is kept out of JSON.
 */
package com.galnovo.common.bean;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

/** A gift of the gift panel (Live.getGiftList): what it costs, its picture, and its place in the panel. */
public class ChatGiftBean {
    private int id;
    private String name;
    private String icon;
    /**
     * Price stays the server's string; nothing here parses it to a number.
     */
    private String price;
    /** 1: an animated (SVGA) gift, 0: a plain one. */
    private int type;
    /**
     * Through isNew and setNew, bean naming gives this a property called new, not isNew.
     */
    private boolean isNew;
    private boolean checked;
    private int page;
    private View view;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Marked for fastjson to skip in both directions, so a live View is never written to or read
     * from JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    public View getView() {
        return view;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setView(View view) {
        this.view = view;
    }
}
