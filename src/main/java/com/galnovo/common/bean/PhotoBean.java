/*
 * Holds one photo as a plain bean of getters and setters, with isCanSee turning the 0/1 cansee
 * flag into a boolean. The price stays a String as received and is not parsed here.
 */
package com.galnovo.common.bean;

/** A photo of a user's album or chat: private ones cost coin to see (cansee 1 once paid); status 1 passed review. */
public class PhotoBean {
    private String id;
    private String uid;
    private String thumb;
    private String coin;
    /**
     * The privacy flag as received; unlike VideoBean there is no boolean helper for it, so callers
     * compare the int themselves.
     */
    private int isprivate;
    private int cansee;
    private int duration;
    private String views;
    private int status;
    /**
     * A selection flag separate from the server fields; it starts false and changes only through
     * setChecked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(int isprivate) {
        this.isprivate = isprivate;
    }

    /** 1: the viewer's own or paid for. */
    public boolean isCanSee() {
        // Any value other than 1, including the default 0 before it is set, reads as not viewable.
        return cansee == 1;
    }

    public int getCansee() {
        return cansee;
    }

    public void setCansee(int cansee) {
        this.cansee = cansee;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
