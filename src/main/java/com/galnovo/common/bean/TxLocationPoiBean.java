package com.galnovo.common.bean;

/** A place near the user (a point of interest): its name and address, and whether it is the one picked. */
public class TxLocationPoiBean {
    public String title;
    public String address;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
