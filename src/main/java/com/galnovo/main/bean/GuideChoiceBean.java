package com.galnovo.main.bean;

/** One answer of a single-choice guide page: the id sent to the server, its text, and whether it is picked. */
public class GuideChoiceBean {
    private final int id;
    private final String content;
    private boolean checked;

    public GuideChoiceBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
