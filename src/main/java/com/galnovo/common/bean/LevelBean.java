package com.galnovo.common.bean;

/**
 * One entry of the config's level tables ("levellist", "levelanchorlist").
 */
public class LevelBean {
    private int levelid;
    private String thumb;

    public int getLevel() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    /** The level's icon URL. */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
