/*
 * A plain fastjson bean that fastjson fills and writes through its getters and setters by name, so
 * names such as video_thumb, islike and userinfo are the keys it matches. Unlike
 * DynamicCommentBean, position and voicePlaying have no JSONField exclusion, so they are parsed
 * and written like the other fields.
 */
package com.galnovo.dynamic.bean;

import com.galnovo.common.bean.UserBean;

import java.util.ArrayList;

/**
 * A dynamic (post) as the Dynamic.* services return it (fastjson bean): type 0 text, 1 pictures (thumbs),
 * 2 video (video_thumb, href), 3 voice (href, length in seconds); likes and comments are counts; sayHi is 1 once
 * the user greeted the author. position and voicePlaying are the list's own state.
 */
public class DynamicBean {

    private String id;
    private String uid;
    /**
     * Decides which of the media fields below the item uses.
     */
    private int type;
    private String title;
    private String datetime;
    private ArrayList<String> thumbs;
    private String video_thumb;
    private String href;
    /**
     * length, likes and comments are kept as strings, so any arithmetic on them needs a parse
     * first.
     */
    private String length;
    private String likes;
    /**
     * islike and sayHi are int flags, not booleans, so code compares them with numbers.
     */
    private int islike;
    private String comments;
    private int sayHi;
    private UserBean userinfo;
    /**
     * An index the list sets for its own use; it is 0 until set.
     */
    private int position;
    private boolean voicePlaying;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public ArrayList<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(ArrayList<String> thumbs) {
        this.thumbs = thumbs;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getSayHi() {
        return sayHi;
    }

    public void setSayHi(int sayHi) {
        this.sayHi = sayHi;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        this.voicePlaying = voicePlaying;
    }
}
