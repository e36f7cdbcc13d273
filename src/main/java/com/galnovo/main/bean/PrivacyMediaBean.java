/*
 * Mutable holder for one private album entry, reached only through its getters and setters; it
 * does no validation, so type can hold any int.
 */
package com.galnovo.main.bean;

/** One item of the user's private album: a photo (type 1) or a video (type 2) with its price in coins. */
public class PrivacyMediaBean {
    private String id;
    private String uid;
    private int type;
    private String thumb;
    private String href;
    /**
     * The price is kept as text, not a number, so callers must parse it before any arithmetic; a
     * null or non-numeric value passes through unchanged.
     */
    private String coin;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
