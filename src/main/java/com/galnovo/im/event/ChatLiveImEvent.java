package com.galnovo.im.event;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A call or match signal that came as an IM custom message (CallSignalHandler's JSON), for the
 * call and match screens. senderId is the IM sender.
 */
public class ChatLiveImEvent {
    private String senderId;
    private String method;
    private byte action;
    private String platform;
    private String version;
    @JSONField(name = "zego_room_id")
    private String roomId;
    @JSONField(name = "content")
    private String message;
    @JSONField(name = "anchor_play_url")
    private String anchorPlayUrl;
    @JSONField(name = "audience_play_url")
    private String audiencePlayUrl;
    @JSONField(name = "system_language")
    private String systemLanguage;
    @JSONField(name = "is_must_time_charge")
    private boolean mustTimeCharge;
    @JSONField(name = "is_audience_camera_open")
    private boolean audienceCameraOpen;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAnchorPlayUrl() {
        return anchorPlayUrl;
    }

    public void setAnchorPlayUrl(String anchorPlayUrl) {
        this.anchorPlayUrl = anchorPlayUrl;
    }

    public String getAudiencePlayUrl() {
        return audiencePlayUrl;
    }

    public void setAudiencePlayUrl(String audiencePlayUrl) {
        this.audiencePlayUrl = audiencePlayUrl;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public boolean isMustTimeCharge() {
        return mustTimeCharge;
    }

    public void setMustTimeCharge(boolean mustTimeCharge) {
        this.mustTimeCharge = mustTimeCharge;
    }

    public boolean isAudienceCameraOpen() {
        return audienceCameraOpen;
    }

    public void setAudienceCameraOpen(boolean audienceCameraOpen) {
        this.audienceCameraOpen = audienceCameraOpen;
    }
}
