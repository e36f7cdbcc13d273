package com.galnovo.common.bean;

/**
 * One switch of the user's settings list ("list" in User.getBaseInfo): its id, whether it is on,
 * and the price shown beside it.
 */
public class UserItemBean {
    private int id;
    private boolean radioBtnChecked;
    private String priceText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRadioBtnChecked() {
        return radioBtnChecked;
    }

    public void setRadioBtnChecked(boolean radioBtnChecked) {
        this.radioBtnChecked = radioBtnChecked;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
}
