package com.galnovo.main.bean;

import c7.if__2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field must stay Serializable for this object to serialize. The List fields rely on the
 * assigned list instance being serializable itself.
 */
public class MainPageBean implements Serializable {

    @if__2("anchor_profit")
    private int anchorProfit;
    @if__2("avatar")
    private String avatar;
    @if__2("badnums")
    private String badnums;
    @if__2("birthday")
    private String birthday;
    @if__2("characterinfo")
    private List<CharacterinfoBean> characterinfo;
    @if__2("coin")
    private String coin;
    @if__2("country_code")
    private String countryCode;
    @if__2("country_flag")
    private String countryFlag;
    @if__2("country_name")
    private String countryName;
    @if__2("fans")
    private String fans;
    @if__2("goodnums")
    private String goodnums;
    @if__2("icon")
    private String icon;
    @if__2("id")
    private String id;
    @if__2("intrinfo")
    private String intrinfo;
    private String isattent;
    @if__2("isauth")
    private String isauth;
    @if__2("isdisturb")
    private String isdisturb;
    @if__2("isvideo")
    private String isvideo;
    @if__2("isvip")
    private int isvip;
    @if__2("isvoice")
    private String isvoice;
    @if__2("langinfo")
    private List<CharacterinfoBean> langinfo;
    @if__2("level_anchor")
    private int levelAnchor;
    @if__2("marketing_channel")
    private String marketingChannel;
    @if__2("online")
    private String online;
    @if__2("relationinfo")
    private String relationinfo;
    @if__2("sex")
    private String sex;
    @if__2("signature")
    private String signature;
    @if__2("tag")
    private String tag;
    @if__2("user_nickname")
    private String userNickname;
    @if__2("video_auth")
    private String videoAuth;
    @if__2("video_banner")
    private String videoBanner;
    @if__2("video_value")
    private String videoValue;
    @if__2("voice_value")
    private String voiceValue;

    public int getAnchorProfit() {
        return anchorProfit;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBadnums() {
        return badnums;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Unlike getLanginfo, this can return null.
     */
    public List<CharacterinfoBean> getCharacterinfo() {
        return characterinfo;
    }

    /**
     * Never returns null: a missing value reads as an empty string. The same holds for
     * getCountryFlag, getCountryName and getTag, while the other String getters may return null.
     */
    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlag() {
        return countryFlag == null ? "" : countryFlag;
    }

    public String getCountryName() {
        return countryName == null ? "" : countryName;
    }

    public String getFans() {
        return fans;
    }

    public String getGoodnums() {
        return goodnums;
    }


    public String getIcon() {
        return icon;
    }


    public String getId() {
        return id;
    }

    public String getIntrinfo() {
        return intrinfo;
    }

    public String getIsattent() {
        return isattent;
    }

    public String getIsauth() {
        return isauth;
    }

    public String getIsdisturb() {
        return isdisturb;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getIsvoice() {
        return isvoice;
    }


    public List<CharacterinfoBean> getLanginfo() {
        // A null list yields a fresh empty list that is not stored. Items added to the returned
        // list are lost, so use setLanginfo to keep them.
        return langinfo == null ? new ArrayList<CharacterinfoBean>() : langinfo;
    }

    /**
     * A level of 0 is reported as 1 and written back to the field, so the getter changes state.
     * After setLevelAnchor(0) and one call, the field holds 1. Negative values pass through
     * unchanged.
     */
    public int getLevelAnchor() {
        if (levelAnchor == 0) {
            levelAnchor = 1;
        }
        return levelAnchor;
    }

    public String getMarketingChannel() {
        return marketingChannel;
    }

    public String getOnline() {
        return online;
    }

    public String getRelationinfo() {
        return relationinfo;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }


    public String getUserNickname() {
        return userNickname;
    }

    public String getVideoAuth() {
        return videoAuth;
    }

    public String getVideoBanner() {
        return videoBanner;
    }

    public String getVideoValue() {
        return videoValue;
    }

    public String getVoiceValue() {
        return voiceValue;
    }


    /**
     * Only exactly 1 counts as VIP. 0, 2 or any other value gives false.
     */
    public boolean isVip() {
        return isvip == 1;
    }

    public void setAnchorProfit(int anchorProfit) {
        this.anchorProfit = anchorProfit;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadnums(String badnums) {
        this.badnums = badnums;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharacterinfo(List<CharacterinfoBean> characterinfo) {
        this.characterinfo = characterinfo;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setGoodnums(String goodnums) {
        this.goodnums = goodnums;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntrinfo(String intrinfo) {
        this.intrinfo = intrinfo;
    }

    public void setIsattent(String isattent) {
        this.isattent = isattent;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public void setIsdisturb(String isdisturb) {
        this.isdisturb = isdisturb;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setIsvoice(String isvoice) {
        this.isvoice = isvoice;
    }

    public void setLanginfo(List<CharacterinfoBean> langinfo) {
        this.langinfo = langinfo;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public void setMarketingChannel(String marketingChannel) {
        this.marketingChannel = marketingChannel;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setRelationinfo(String relationinfo) {
        this.relationinfo = relationinfo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setVideoAuth(String videoAuth) {
        this.videoAuth = videoAuth;
    }

    public void setVideoBanner(String videoBanner) {
        this.videoBanner = videoBanner;
    }

    public void setVideoValue(String videoValue) {
        this.videoValue = videoValue;
    }

    public void setVoiceValue(String voiceValue) {
        this.voiceValue = voiceValue;
    }


    /**
     * Static, so it serializes without an enclosing MainPageBean instance.
     */
    public static class CharacterinfoBean implements Serializable {


        @if__2("name")
        private String name;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
