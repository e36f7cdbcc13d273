/*
 * Holds a feed with its photos, videos, counters and author. It becomes Parcelable by writing the
 * whole object as one fastjson string and parsing it back, rather than writing field by field.
 * Because the round trip goes through JSON, the nested lists and the FeedCommentUser are carried
 * inside that string even though FeedVideo is not Parcelable. A field reaches the string only if
 * fastjson can read and write it, so a new field needs a getter and setter here. FeedPhotoInfo
 * repeats the same JSON round trip on its own.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * One feed (a "tweet") as the Tweet.* services return it (fastjson bean). type is "image", "video" or
 * "text"; status is "draft" (in review), "reject" or "publish" (passed). It travels in intents and fragment
 * arguments as its JSON text.
 */
public class FeedInfo implements Parcelable {

    private String id;
    private String type;
    private String content;
    private String status;
    private String topic;
    private String topicname;
    /**
     * Stays null when the JSON has no images, for example on a text feed, so check it before
     * indexing.
     */
    private List<FeedPhotoInfo> images;
    private List<FeedVideo> videos;
    /**
     * The counters and is_like are plain ints kept as the service sent them; nothing here updates
     * like_num when is_like changes, so a caller that toggles one must adjust the other.
     */
    private int like_num;
    private int review_num;
    private int gift_num;
    private int is_like;
    /**
     * Author record of the type shared with comments and gifts.
     */
    private FeedCommentInfo.FeedCommentUser user;

    public FeedInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public List<FeedPhotoInfo> getImages() {
        return images;
    }

    public void setImages(List<FeedPhotoInfo> images) {
        this.images = images;
    }

    public List<FeedVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<FeedVideo> videos) {
        this.videos = videos;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public FeedCommentInfo.FeedCommentUser getUser() {
        return user;
    }

    public void setUser(FeedCommentInfo.FeedCommentUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean becomes one JSON string and flags are ignored; CREATOR below reads
        // exactly that one string back.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<FeedInfo> CREATOR = new Creator<FeedInfo>() {
        @Override
        public FeedInfo createFromParcel(Parcel source) {
            // Parses the single string written above into a new FeedInfo, so later changes on
            // either side do not reach the other.
            return JSON.parseObject(source.readString(), FeedInfo.class);
        }

        @Override
        public FeedInfo[] newArray(int size) {
            // Only sizes the array; its slots stay null.
            return new FeedInfo[size];
        }
    };

    /** A photo of the feed: small for lists, large for full screen. */
    public static class FeedPhotoInfo implements Parcelable {
        /**
         * Both are kept as strings; either stays null if the JSON lacks it.
         */
        private String small;
        private String large;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses the same single-string JSON form as the outer feed, so a FeedPhotoInfo can also
            // go in an intent on its own.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<FeedPhotoInfo> CREATOR = new Creator<FeedPhotoInfo>() {
            @Override
            public FeedPhotoInfo createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), FeedPhotoInfo.class);
            }

            @Override
            public FeedPhotoInfo[] newArray(int size) {
                return new FeedPhotoInfo[size];
            }
        };

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }
    }

    /** A video of the feed and its cover picture. */
    public static class FeedVideo {
        /**
         * Not Parcelable; it travels only inside a FeedInfo's JSON string.
         */
        private String url;
        private String cover;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
