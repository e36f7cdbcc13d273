/*
 * Holds the configuration values as plain fields. These cover the display names for coins and
 * votes, an IM tip and group id, five txCos settings (app id, region, bucket, video path and image
 * path), and the selectable languages. They also cover the offline countdowns, the dpc anchor
 * reply and audience wait times, the video push and quality thresholds, the allowed phone number
 * length and the main screen's tab list. Each value has only a getter and a setter, so fastjson
 * fills it by property name, and any field it does not fill keeps its Java default. The nested
 * classes MobileLengthRange, LanguagesBean and TabInfo hold the structured parts.
 */
package com.galnovo.common.bean;

/** The app configuration the server sends at start (fastjson bean), kept in AppSession. */
public class ConfigBean {

    private String coinName;
    private String votesName;
    private String imTip;
    private String txImGroupId;
    private String txCosAppId;
    private String txCosRegion;
    private String txCosBucketName;
    private String txCosVideoPath;
    private String txCosImagePath;
    /**
     * Starts as null, so a config that never sets languages returns null from getLanguages.
     */
    private java.util.ArrayList<LanguagesBean> languages;
    /**
     * Both offline countdowns are longs, while the dpc times are ints. No unit is fixed in this
     * class, and an absent value reads as 0.
     */
    private long anchorOfflineCountDownTime;
    private long audienceOfflineCountDownTime;
    private int dpcAnchorReplyTime;
    private int dpcAudienceWaitTime;
    /**
     * An int flag rather than a boolean, like qualityDialogIsOpen. An unset value is 0.
     */
    private int heartDetectIsOpen;
    /**
     * Primitive booleans such as closeSVC default to false when nothing is set for them.
     */
    private boolean closeSVC;
    /**
     * The quality thresholds and video push settings are ints that stay 0 when unset, so a caller
     * reading them gets 0 rather than null.
     */
    private int minGoodQualityRecvFps;
    private int minGoodQualityRenderFps;
    private int minVideoPushBitrate;
    /**
     * No unit is fixed here for qualityDialogDetectTime. Because qualityDialogIsOpen also defaults
     * to 0, an absent pair reads as 0 and 0.
     */
    private int qualityDialogDetectTime;
    private int qualityDialogIsOpen;
    private boolean trafficControlAlsoFocusOnRemote;
    /**
     * videoPushBitrate, videoPushFps and videoPushPreset sit beside minVideoPushBitrate. This
     * class does not check that the bitrate stays at or above that minimum.
     */
    private int videoPushBitrate;
    private int videoPushFps;
    private int videoPushPreset;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getVotesName() {
        return votesName;
    }

    public void setVotesName(String votesName) {
        this.votesName = votesName;
    }

    public String getImTip() {
        return imTip;
    }

    public void setImTip(String imTip) {
        this.imTip = imTip;
    }

    public String getTxImGroupId() {
        return txImGroupId;
    }

    public void setTxImGroupId(String txImGroupId) {
        this.txImGroupId = txImGroupId;
    }

    public String getTxCosAppId() {
        return txCosAppId;
    }

    public void setTxCosAppId(String txCosAppId) {
        this.txCosAppId = txCosAppId;
    }

    public String getTxCosRegion() {
        return txCosRegion;
    }

    public void setTxCosRegion(String txCosRegion) {
        this.txCosRegion = txCosRegion;
    }

    public String getTxCosBucketName() {
        return txCosBucketName;
    }

    public void setTxCosBucketName(String txCosBucketName) {
        this.txCosBucketName = txCosBucketName;
    }

    public String getTxCosVideoPath() {
        return txCosVideoPath;
    }

    public void setTxCosVideoPath(String txCosVideoPath) {
        this.txCosVideoPath = txCosVideoPath;
    }

    public String getTxCosImagePath() {
        return txCosImagePath;
    }

    public void setTxCosImagePath(String txCosImagePath) {
        this.txCosImagePath = txCosImagePath;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this config.
     */
    public java.util.ArrayList<LanguagesBean> getLanguages() {
        return languages;
    }

    public void setLanguages(java.util.ArrayList<LanguagesBean> languages) {
        this.languages = languages;
    }

    public long getAnchorOfflineCountDownTime() {
        return anchorOfflineCountDownTime;
    }

    public void setAnchorOfflineCountDownTime(long anchorOfflineCountDownTime) {
        this.anchorOfflineCountDownTime = anchorOfflineCountDownTime;
    }

    public long getAudienceOfflineCountDownTime() {
        return audienceOfflineCountDownTime;
    }

    public void setAudienceOfflineCountDownTime(long audienceOfflineCountDownTime) {
        this.audienceOfflineCountDownTime = audienceOfflineCountDownTime;
    }

    public int getDpcAnchorReplyTime() {
        return dpcAnchorReplyTime;
    }

    public void setDpcAnchorReplyTime(int dpcAnchorReplyTime) {
        this.dpcAnchorReplyTime = dpcAnchorReplyTime;
    }

    public int getDpcAudienceWaitTime() {
        return dpcAudienceWaitTime;
    }

    public void setDpcAudienceWaitTime(int dpcAudienceWaitTime) {
        this.dpcAudienceWaitTime = dpcAudienceWaitTime;
    }

    public int getHeartDetectIsOpen() {
        return heartDetectIsOpen;
    }

    public void setHeartDetectIsOpen(int heartDetectIsOpen) {
        this.heartDetectIsOpen = heartDetectIsOpen;
    }

    public boolean isCloseSVC() {
        return closeSVC;
    }

    public void setCloseSVC(boolean closeSVC) {
        this.closeSVC = closeSVC;
    }

    public int getMinGoodQualityRecvFps() {
        return minGoodQualityRecvFps;
    }

    public void setMinGoodQualityRecvFps(int minGoodQualityRecvFps) {
        this.minGoodQualityRecvFps = minGoodQualityRecvFps;
    }

    public int getMinGoodQualityRenderFps() {
        return minGoodQualityRenderFps;
    }

    public void setMinGoodQualityRenderFps(int minGoodQualityRenderFps) {
        this.minGoodQualityRenderFps = minGoodQualityRenderFps;
    }

    public int getMinVideoPushBitrate() {
        return minVideoPushBitrate;
    }

    public void setMinVideoPushBitrate(int minVideoPushBitrate) {
        this.minVideoPushBitrate = minVideoPushBitrate;
    }

    public int getQualityDialogDetectTime() {
        return qualityDialogDetectTime;
    }

    public void setQualityDialogDetectTime(int qualityDialogDetectTime) {
        this.qualityDialogDetectTime = qualityDialogDetectTime;
    }

    public int getQualityDialogIsOpen() {
        return qualityDialogIsOpen;
    }

    public void setQualityDialogIsOpen(int qualityDialogIsOpen) {
        this.qualityDialogIsOpen = qualityDialogIsOpen;
    }

    public boolean isTrafficControlAlsoFocusOnRemote() {
        return trafficControlAlsoFocusOnRemote;
    }

    public void setTrafficControlAlsoFocusOnRemote(boolean trafficControlAlsoFocusOnRemote) {
        this.trafficControlAlsoFocusOnRemote = trafficControlAlsoFocusOnRemote;
    }

    public int getVideoPushBitrate() {
        return videoPushBitrate;
    }

    public void setVideoPushBitrate(int videoPushBitrate) {
        this.videoPushBitrate = videoPushBitrate;
    }

    public int getVideoPushFps() {
        return videoPushFps;
    }

    public void setVideoPushFps(int videoPushFps) {
        this.videoPushFps = videoPushFps;
    }

    public int getVideoPushPreset() {
        return videoPushPreset;
    }

    public void setVideoPushPreset(int videoPushPreset) {
        this.videoPushPreset = videoPushPreset;
    }

    /**
     * Starts as null, and getMobileLengthRange returns null until a range is set.
     */
    private MobileLengthRange mobileLengthRange;

    public MobileLengthRange getMobileLengthRange() {
        return mobileLengthRange;
    }

    public void setMobileLengthRange(MobileLengthRange mobileLengthRange) {
        this.mobileLengthRange = mobileLengthRange;
    }

    /** The number of digits a phone number may have at login. */
    public static class MobileLengthRange {
        /**
         * These are public fields with no accessors, and both bounds are 0 until they are set.
         */
        public int min;
        public int max;
    }

    /**
     * Implements Serializable, so a language entry, and an ArrayList of them, can go through Java
     * serialization. Both id and name are strings.
     */
    public static class LanguagesBean implements java.io.Serializable {
        private String id;
        private String name;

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
    }

    /** The main screen's tabs as the server configures them. */
    private java.util.List<TabInfo> tabInfoList = new java.util.ArrayList<>();

    /**
     * Returns the live list rather than a copy, so changes made by a caller show up here.
     */
    public java.util.List<TabInfo> getTabInfoList() {
        return tabInfoList;
    }

    /**
     * Replaces the list by reference. Passing null makes getTabInfoList return null instead of the
     * empty-list default.
     */
    public void setTabInfoList(java.util.List<TabInfo> tabInfoList) {
        this.tabInfoList = tabInfoList;
    }

    /** One tab: its id and whether it shows (1). */
    public static class TabInfo {
        /**
         * These are public fields without accessors, and tabId and showState both start at 0.
         */
        public int tabId;
        public int showState;
    }
}
