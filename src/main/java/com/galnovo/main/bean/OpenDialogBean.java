package com.galnovo.main.bean;

import java.util.ArrayList;

/** Asks the home page to open the language (type 0) or body-shape (type 1) choice dialog over the event bus. */
public class OpenDialogBean {
    private final int type;
    private final ArrayList<String> list;
    private final int position;

    public OpenDialogBean(int type, ArrayList<String> list, int position) {
        this.type = type;
        this.list = list;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }
}
