/*
 * Bean for one gift entry. It reuses FeedCommentInfo.FeedCommentUser for the sender and nests its
 * own FeedGift for the gift itself, and its getters return these objects as stored.
 */
package com.galnovo.main.bean;

/** A gift sent to a feed (fastjson bean): who sent it, which gift and how many. */
public class FeedGiftInfo {

    private FeedCommentInfo.FeedCommentUser user;
    private FeedGift gift;
    /**
     * Count of this gift in the entry; an absent value reads as 0.
     */
    private int num;

    public FeedCommentInfo.FeedCommentUser getUser() {
        return user;
    }

    public void setUser(FeedCommentInfo.FeedCommentUser user) {
        this.user = user;
    }

    public FeedGift getGift() {
        return gift;
    }

    public void setGift(FeedGift gift) {
        this.gift = gift;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static class FeedGift {
        private String id;
        private String name;
        /**
         * The gift's picture, held as the raw string the bean was filled with.
         */
        private String thumb;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
