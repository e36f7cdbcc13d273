package com.galnovo.main.bean;

/** One share target of the share sheet: its shown name and icon. */
public class ShareBean {
    public String name;
    public int icon;

    public ShareBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
