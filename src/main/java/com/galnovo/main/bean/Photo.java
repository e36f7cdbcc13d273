/*
 * Plain holder for one photo's id, address and review status; it makes no checks, so any status
 * value is stored and read back as given.
 */
package com.galnovo.main.bean;

/** A profile photo as User.getUserEditBasePhoto lists it; status 1 passed review. */
public class Photo {
    private String id;
    private String url;
    private int status;

    public Photo() {
    }

    /**
     * The argument order is url, status, then id, which differs from the field order.
     */
    public Photo(String url, int status, String id) {
        this.url = url;
        this.status = status;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
