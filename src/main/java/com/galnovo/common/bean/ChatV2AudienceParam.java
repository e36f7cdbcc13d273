/*
 * Carries the values the audience's call screen is opened with: the anchor's id, name, avatar and
 * level, a token, the result of the call request, the room and stream ids, and the price. It also
 * holds flags for ringing and for robot and skipInComingCallPage, plus a video URL and banner. It
 * is Parcelable: the parcel constructor reads the twenty fields in exactly the order writeToParcel
 * writes them, and CREATOR turns a parcel back into an instance. The accessors are plain field
 * access.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the audience side of a 1v1 call opens with (route /oneonone/ChatV2AudienceActivity, key "chatParamAud").
 */
public class ChatV2AudienceParam implements Parcelable {
    private String anchorId;
    private String anchorName;
    private String anchorAvatar;
    private int anchorLevel;
    private String token;
    /**
     * Kept as a raw int. Nothing here checks its value, and if it is never set it parcels as 0.
     */
    private int chatRequestResult;
    private String roomId;
    private String pushStreamId;
    private String playStreamId;
    private String price;
    private boolean active;
    /**
     * Starts at 1 only for objects built with the no-argument constructor. The parcel constructor
     * replaces it with the value the sender wrote.
     */
    private int moduleSource = 1;
    /**
     * True until it is set otherwise. Like every other field, the parcel constructor overwrites
     * it.
     */
    private boolean needPlayCallRing = true;
    private String systemLanguage;
    private String oppositeSidePlatform;
    private String oppositeSideVersion;
    private boolean robot;
    private boolean skipInComingCallPage;
    private String videoUrl;
    private String videoBanner;

    public ChatV2AudienceParam() {
    }

    /**
     * Mirrors writeToParcel step by step: strings, ints and boolean bytes must be read in the same
     * positions. A new field therefore has to be added at the same place on both sides, or every
     * later value shifts. For example, anchorLevel is the fourth value read, an int, right after
     * the three anchor strings.
     */
    protected ChatV2AudienceParam(Parcel in) {
        anchorId = in.readString();
        anchorName = in.readString();
        anchorAvatar = in.readString();
        anchorLevel = in.readInt();
        token = in.readString();
        chatRequestResult = in.readInt();
        roomId = in.readString();
        pushStreamId = in.readString();
        playStreamId = in.readString();
        price = in.readString();
        // A boolean arrives as one byte and reads as true for any nonzero value. writeToParcel
        // writes only 1 or 0.
        active = in.readByte() != 0;
        moduleSource = in.readInt();
        needPlayCallRing = in.readByte() != 0;
        systemLanguage = in.readString();
        oppositeSidePlatform = in.readString();
        oppositeSideVersion = in.readString();
        robot = in.readByte() != 0;
        skipInComingCallPage = in.readByte() != 0;
        videoUrl = in.readString();
        videoBanner = in.readString();
    }

    /**
     * Writes three ints (anchorLevel, chatRequestResult and moduleSource), four booleans as single
     * bytes (active, needPlayCallRing, robot and skipInComingCallPage), and the rest as strings,
     * null strings included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorId);
        dest.writeString(anchorName);
        dest.writeString(anchorAvatar);
        dest.writeInt(anchorLevel);
        dest.writeString(token);
        dest.writeInt(chatRequestResult);
        dest.writeString(roomId);
        dest.writeString(pushStreamId);
        dest.writeString(playStreamId);
        dest.writeString(price);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(moduleSource);
        dest.writeByte((byte) (needPlayCallRing ? 1 : 0));
        dest.writeString(systemLanguage);
        dest.writeString(oppositeSidePlatform);
        dest.writeString(oppositeSideVersion);
        dest.writeByte((byte) (robot ? 1 : 0));
        dest.writeByte((byte) (skipInComingCallPage ? 1 : 0));
        dest.writeString(videoUrl);
        dest.writeString(videoBanner);
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling. newArray only
     * makes an empty array of the given size.
     */
    public static final Creator<ChatV2AudienceParam> CREATOR = new Creator<ChatV2AudienceParam>() {
        @Override
        public ChatV2AudienceParam createFromParcel(Parcel in) {
            return new ChatV2AudienceParam(in);
        }

        @Override
        public ChatV2AudienceParam[] newArray(int size) {
            return new ChatV2AudienceParam[size];
        }
    };

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChatRequestResult() {
        return chatRequestResult;
    }

    public void setChatRequestResult(int chatRequestResult) {
        this.chatRequestResult = chatRequestResult;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPushStreamId() {
        return pushStreamId;
    }

    public void setPushStreamId(String pushStreamId) {
        this.pushStreamId = pushStreamId;
    }

    public String getPlayStreamId() {
        return playStreamId;
    }

    public void setPlayStreamId(String playStreamId) {
        this.playStreamId = playStreamId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * isActive and getActive read the same field, so either name returns the active flag.
     */
    public boolean isActive() {
        return active;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getModuleSource() {
        return moduleSource;
    }

    public void setModuleSource(int moduleSource) {
        this.moduleSource = moduleSource;
    }

    public boolean getNeedPlayCallRing() {
        return needPlayCallRing;
    }

    public void setNeedPlayCallRing(boolean needPlayCallRing) {
        this.needPlayCallRing = needPlayCallRing;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getOppositeSidePlatform() {
        return oppositeSidePlatform;
    }

    public void setOppositeSidePlatform(String oppositeSidePlatform) {
        this.oppositeSidePlatform = oppositeSidePlatform;
    }

    public String getOppositeSideVersion() {
        return oppositeSideVersion;
    }

    public void setOppositeSideVersion(String oppositeSideVersion) {
        this.oppositeSideVersion = oppositeSideVersion;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public boolean isSkipInComingCallPage() {
        return skipInComingCallPage;
    }

    public void setSkipInComingCallPage(boolean skipInComingCallPage) {
        this.skipInComingCallPage = skipInComingCallPage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoBanner() {
        return videoBanner;
    }

    public void setVideoBanner(String videoBanner) {
        this.videoBanner = videoBanner;
    }

}
