package com.galnovo.video.event;

/**
 * Video {@code videoId} was liked (isLike 1) or unliked; {@code likeNum} is its like count.
 */
public class VideoLikeEvent {
    private final String videoId;
    private final int isLike;
    private final String likeNum;

    public VideoLikeEvent(String videoId, int isLike, String likeNum) {
        this.videoId = videoId;
        this.isLike = isLike;
        this.likeNum = likeNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }
}
