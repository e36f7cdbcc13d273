/*
 * Each setter returns this, so an item can be built in one expression, e.g. new
 * VipPrivilegeBean().setIconResId(...).setItemTitle(...).setItemDesc(...).
 */
package com.galnovo.main.bean;

/** One VIP privilege page: icon, title and description; the setters chain. */
public class VipPrivilegeBean {
    /**
     * Stays 0 until setIconResId is called.
     */
    private int iconResId;
    private String itemTitle;
    private String itemDesc;

    public int getIconResId() {
        return iconResId;
    }

    public VipPrivilegeBean setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public VipPrivilegeBean setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
        return this;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public VipPrivilegeBean setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
        return this;
    }
}
