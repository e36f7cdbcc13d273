package com.galnovo.common.bean;

/**
 * One entry of the config's level tables ("levellist", "levelanchorlist").
 */
public class LevelBean {
    private int levelid;

    public int getLevel() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }
}
