package com.galnovo.common.bean;

/**
 * Posted on the event bus to ask the main screen for one of its tabs (indexMenu 2 is the match tab).
 */
public class MainIndexBean {
    private int indexMenu;

    public int getIndexMenu() {
        return indexMenu;
    }

    public void setIndexMenu(int indexMenu) {
        this.indexMenu = indexMenu;
    }
}
