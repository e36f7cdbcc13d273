/*
 * Models one notification row as a plain mutable bean with a nested DynamicInfo. Each getter
 * returns the field exactly as the setter or deserializer left it, so a missing key stays null, or
 * 0 for type. The nested type carries just enough of the dynamic to draw a preview, and which of
 * its fields matter depends on its type.
 */
package com.galnovo.main.bean;

import com.galnovo.common.bean.UserBean;

import java.util.List;

/**
 * A comment or like on one of the user's dynamics (fastjson bean): who (userinfo), when (datetime),
 * the comment text and the dynamic it is about.
 */
public class CommentsNotificationBean {

    private UserBean userinfo;
    private String datetime;
    private String content;
    /**
     * Null when the notification carries no dynamic, so check it before reading its type or
     * thumbs.
     */
    private DynamicInfo dynamicinfo;

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DynamicInfo getDynamicinfo() {
        return dynamicinfo;
    }

    public void setDynamicinfo(DynamicInfo dynamicinfo) {
        this.dynamicinfo = dynamicinfo;
    }

    /** The dynamic: type 0 text (title), 1 pictures (thumbs), 2 video (video_thumb). */
    public static class DynamicInfo {
        /**
         * Selects which preview field is filled; an unset type reads as 0, the text case, so title
         * is the one used.
         */
        private int type;
        private String title;
        /**
         * The getter hands out this list itself, not a copy, so a caller that changes it changes
         * this bean.
         */
        private List<String> thumbs;
        private String video_thumb;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public void setVideo_thumb(String video_thumb) {
            this.video_thumb = video_thumb;
        }
    }
}
