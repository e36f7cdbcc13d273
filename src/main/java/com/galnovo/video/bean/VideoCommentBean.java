package com.galnovo.video.bean;

/** A comment under a video (fastjson bean); a voice comment has voice 1 and its recording at voiceLink. */
public class VideoCommentBean {

    private int voice;
    private String voiceLink;

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public boolean isVoice() {
        return voice == 1;
    }

    public String getVoiceLink() {
        return voiceLink;
    }

    public void setVoiceLink(String voiceLink) {
        this.voiceLink = voiceLink;
    }
}
