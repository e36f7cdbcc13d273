package com.galnovo.dynamic.bean;

/** A reason offered when reporting a dynamic (Dynamic.getReport, fastjson bean); checked marks the one chosen. */
public class DynamicReportBean {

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
