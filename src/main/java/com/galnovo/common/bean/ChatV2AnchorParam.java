/*
 * Carries the values the anchor's call screen is opened with: the audience's id, name and avatar,
 * the room and both stream ids, the price, and flags for ringing, charging and matching. It is
 * Parcelable so it can be passed between screens. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 * The getters and setters are plain field access.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the anchor side of a 1v1 call opens with (route /oneonone/ChatV2AnchorActivity, key "chatParamAnc").
 */
public class ChatV2AnchorParam implements Parcelable {
    private String audienceId;
    private String audienceName;
    private String audienceAvatar;
    private String roomId;
    private String pushStreamId;
    private String playStreamId;
    private String price;
    private boolean active;
    /**
     * Starts at 1 only for an object made with the no-argument constructor. An object rebuilt from
     * a parcel takes whatever value was written, so this default matters only on the sending side.
     */
    private int moduleSource = 1;
    /**
     * Defaults to true until it is set otherwise. The parcel constructor overwrites it with the
     * value that was written.
     */
    private boolean needPlayCallRing = true;
    private String systemLanguage;
    private String oppositeSidePlatform;
    private String oppositeSideVersion;
    private boolean mustTimeCharge;
    private boolean fastMatch;

    public ChatV2AnchorParam() {
    }

    /**
     * Reads the fields back in the same order and with the same types that writeToParcel uses.
     * Adding, removing or reordering a field on only one side shifts every later read and corrupts
     * the object. Booleans come back from single bytes: any nonzero byte is true, so the 1 written
     * for true reads as true and the 0 for false reads as false.
     */
    protected ChatV2AnchorParam(Parcel in) {
        audienceId = in.readString();
        audienceName = in.readString();
        audienceAvatar = in.readString();
        roomId = in.readString();
        pushStreamId = in.readString();
        playStreamId = in.readString();
        price = in.readString();
        active = in.readByte() != 0;
        moduleSource = in.readInt();
        needPlayCallRing = in.readByte() != 0;
        systemLanguage = in.readString();
        oppositeSidePlatform = in.readString();
        oppositeSideVersion = in.readString();
        mustTimeCharge = in.readByte() != 0;
        fastMatch = in.readByte() != 0;
    }

    /**
     * Writes the strings with writeString, moduleSource as an int, and each boolean as one byte (1
     * for true, 0 for false). writeString accepts null, and a null string reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audienceId);
        dest.writeString(audienceName);
        dest.writeString(audienceAvatar);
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
        dest.writeByte((byte) (mustTimeCharge ? 1 : 0));
        dest.writeByte((byte) (fastMatch ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ChatV2AnchorParam> CREATOR = new Creator<ChatV2AnchorParam>() {
        @Override
        public ChatV2AnchorParam createFromParcel(Parcel in) {
            return new ChatV2AnchorParam(in);
        }

        @Override
        public ChatV2AnchorParam[] newArray(int size) {
            return new ChatV2AnchorParam[size];
        }
    };

    public String getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public String getAudienceName() {
        return audienceName;
    }

    public void setAudienceName(String audienceName) {
        this.audienceName = audienceName;
    }

    public String getAudienceAvatar() {
        return audienceAvatar;
    }

    public void setAudienceAvatar(String audienceAvatar) {
        this.audienceAvatar = audienceAvatar;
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
     * isActive and getActive both return the same active field, so either name reads the flag.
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

    /**
     * isMustTimeCharge and getMustTimeCharge both read the one mustTimeCharge field.
     */
    public boolean isMustTimeCharge() {
        return mustTimeCharge;
    }

    public boolean getMustTimeCharge() {
        return mustTimeCharge;
    }

    public void setMustTimeCharge(boolean mustTimeCharge) {
        this.mustTimeCharge = mustTimeCharge;
    }

    public boolean isFastMatch() {
        return fastMatch;
    }

    public void setFastMatch(boolean fastMatch) {
        this.fastMatch = fastMatch;
    }

}
