package com.galnovo.main.bean;

/** One option of a profile field (body type, language, ...) or a free-text value with an empty id. */
public class EditItemInfo {
    private String id = "";
    private String name;

    public EditItemInfo() {
    }

    public EditItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
