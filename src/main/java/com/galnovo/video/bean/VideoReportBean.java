package com.galnovo.video.bean;

/** A reason offered when reporting a video (fastjson bean); checked marks the one chosen. */
public class VideoReportBean {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
