/*
 * Holds one video's ids, media addresses, price and 0/1 flags, plus the uploader as a nested
 * UserBean and two client-side display flags. isPrivate and isCanSee turn the flags into booleans;
 * for a private video not yet bought, isprivate 1 and cansee 0 give isPrivate true and isCanSee
 * false.
 */
package com.galnovo.common.bean;

/** A video of a user (href plays it): private ones cost coin to see (cansee 1 once paid); status 1 passed review. */
public class VideoBean {
    private String id;
    private String uid;
    private String title;
    private String thumb;
    private String href;
    /**
     * The price is kept as the String received; nothing here converts it.
     */
    private String coin;
    private int isprivate;
    private int cansee;
    private int duration;
    private int status;
    private String viewNum;
    /**
     * May be null when the reply carries no user; the bean does not fill it in from uid.
     */
    private UserBean userBean;
    /**
     * This flag and checked both default to false and change only through their setters.
     */
    private boolean showInteractiveIcons;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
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
        // Any value other than 1, including the unset default 0, reads as not viewable.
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isShowInteractiveIcons() {
        return showInteractiveIcons;
    }

    public void setShowInteractiveIcons(boolean showInteractiveIcons) {
        this.showInteractiveIcons = showInteractiveIcons;
    }

    public boolean isPrivate() {
        // Only exactly 1 counts as private; the raw value stays available through getIsprivate.
        return isprivate == 1;
    }
}
