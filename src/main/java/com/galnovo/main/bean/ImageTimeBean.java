package com.galnovo.main.bean;

/** One option of how long a private album item stays viewable once bought. */
public class ImageTimeBean {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
