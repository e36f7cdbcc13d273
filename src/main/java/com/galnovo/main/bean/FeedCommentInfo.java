/*
 * Holds a comment and two FeedCommentUser records as a mutable bean. Getters return the stored
 * objects without copying, and setters take any value, including null. FeedCommentUser is shared:
 * FeedGiftInfo, FeedInfo and FeedNotificationInfo reuse it for their user, so a field added here
 * shows up in all of them.
 */
package com.galnovo.main.bean;

/**
 * A comment under a feed as Tweet.GetReviews / Tweet.AddReview return it (fastjson bean): its author and,
 * for a reply, the author of the comment replied to.
 */
public class FeedCommentInfo {

    private String id;
    private String content;
    private FeedCommentUser user;
    /**
     * Null for a top-level comment, so check it before reading the replied-to user's name.
     */
    private FeedCommentUser reply_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedCommentUser getUser() {
        return user;
    }

    public void setUser(FeedCommentUser user) {
        this.user = user;
    }

    public FeedCommentUser getReply_user() {
        return reply_user;
    }

    public void setReply_user(FeedCommentUser reply_user) {
        this.reply_user = reply_user;
    }

    /** The user shown on a feed, a comment or a gift. Flags are 0/1 ints; online is 2 talking, 3 online. */
    public static class FeedCommentUser {
        private String id;
        private String nickname;
        private String avatar;
        /**
         * Both the full and the thumbnail avatar are stored; neither is derived from the other
         * here.
         */
        private String avatar_thumb;
        /**
         * Kept as a bare int, with no constants naming its values.
         */
        private int sex;
        /**
         * An int rather than a boolean, so a value other than 0 or 1 passes through unchanged; an
         * absent key reads as 0.
         */
        private int attention;
        /**
         * This class names no values other than 2 and 3; an absent key leaves 0.
         */
        private int online;
        private int isauth;
        /**
         * Spelled is_vip here but isauth without an underscore two fields up, so JSON keys must
         * match each spelling exactly.
         */
        private int is_vip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getIsauth() {
            return isauth;
        }

        public void setIsauth(int isauth) {
            this.isauth = isauth;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
