/*
 * Holds one anchor entry of the home lists behind plain getters and setters; nothing is checked or
 * converted, so each value comes back exactly as it was stored.
 */
package com.galnovo.one.bean;

/**
 * One anchor of the home lists (follow, near, new, recommend): cover, name, online status,
 * country, distance, anchor level and the video/voice call prices.
 */
public class ChatLiveBean {
    private String thumb;
    private String userNiceName;
    /**
     * Kept as an integer code; its values are not interpreted in this class.
     */
    private int onLineStatus;
    private String countryIcon;
    private String countryName;
    /**
     * Stored as text rather than a number, so any unit or formatting is whatever the source
     * supplied.
     */
    private String distance;
    /**
     * An integer level, with no range enforced here.
     */
    private int levelAnchor;
    /**
     * Whether a video call is offered; the price is a separate field and is not cleared when this
     * is false.
     */
    private boolean openVideo;
    /**
     * The same flag for voice calls, independent of the video flag.
     */
    private boolean openVoice;
    /**
     * Prices are strings, so they are passed on for display without numeric parsing or rounding.
     */
    private String priceVideo;
    private String priceVoice;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public int getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getLevelAnchor() {
        return levelAnchor;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    /**
     * The boolean getters use the "is" prefix, the JavaBeans form for boolean properties.
     */
    public boolean isOpenVideo() {
        return openVideo;
    }

    public void setOpenVideo(boolean openVideo) {
        this.openVideo = openVideo;
    }

    public boolean isOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public String getPriceVideo() {
        return priceVideo;
    }

    public void setPriceVideo(String priceVideo) {
        this.priceVideo = priceVideo;
    }

    public String getPriceVoice() {
        return priceVoice;
    }

    public void setPriceVoice(String priceVoice) {
        this.priceVoice = priceVoice;
    }
}
