/*
 * Holds whether a video comment is a voice recording and where that recording is, and can travel
 * in a Parcel. The Parcel constructor and writeToParcel handle voice and then voiceLink, an order
 * both must keep.
 */
package com.galnovo.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A comment under a video (fastjson bean); a voice comment has voice 1 and its recording at voiceLink. */
public class VideoCommentBean implements Parcelable {

    private int voice;
    private String voiceLink;

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    /**
     * Only the value 1 counts; 0 or any other number reads as not a voice comment.
     */
    public boolean isVoice() {
        return voice == 1;
    }

    public String getVoiceLink() {
        return voiceLink;
    }

    public void setVoiceLink(String voiceLink) {
        this.voiceLink = voiceLink;
    }

    public VideoCommentBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so a new field has to be added at
     * the same place in both.
     */
    protected VideoCommentBean(Parcel in) {
        voice = in.readInt();
        voiceLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(voice);
        dest.writeString(voiceLink);
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the parcel is a file descriptor.
        return 0;
    }

    public static final Creator<VideoCommentBean> CREATOR = new Creator<VideoCommentBean>() {
        @Override
        public VideoCommentBean createFromParcel(Parcel in) {
            return new VideoCommentBean(in);
        }

        @Override
        public VideoCommentBean[] newArray(int size) {
            return new VideoCommentBean[size];
        }
    };
}
