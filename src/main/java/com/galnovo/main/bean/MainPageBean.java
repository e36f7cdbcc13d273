/*
 * Models one user's main page data as parsed by Gson, with SerializedName mapping the JSON keys
 * onto camel-case fields. Most flags and counts arrive as strings, while anchorProfit, isvip and
 * levelAnchor are ints. Most getters return the raw value, but a few substitute defaults: an empty
 * string for coin, country flag, country name and tag, an empty list for langinfo, and 1 for a
 * zero anchor level. CharacterinfoBean holds a single name and is the element type of both
 * characterinfo and langinfo.
 */
package com.galnovo.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainPageBean implements Serializable {

    /**
     * Read as an int, so a JSON value that Gson cannot convert to a number makes parsing of the
     * whole object fail.
     */
    @SerializedName("anchor_profit")
    private int anchorProfit;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("badnums")
    private String badnums;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("characterinfo")
    private List<CharacterinfoBean> characterinfo;
    @SerializedName("coin")
    private String coin;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("country_flag")
    private String countryFlag;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("fans")
    private String fans;
    @SerializedName("goodnums")
    private String goodnums;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private String id;
    @SerializedName("intrinfo")
    private String intrinfo;
    /**
     * With no SerializedName, Gson uses the field name isattent as the JSON key under its default
     * naming policy.
     */
    private String isattent;
    @SerializedName("isauth")
    private String isauth;
    @SerializedName("isdisturb")
    private String isdisturb;
    @SerializedName("isvideo")
    private String isvideo;
    /**
     * Integer flag; isVip treats only the value 1 as true.
     */
    @SerializedName("isvip")
    private int isvip;
    @SerializedName("isvoice")
    private String isvoice;
    @SerializedName("langinfo")
    private List<CharacterinfoBean> langinfo;
    /**
     * Stays 0 when the key is missing, and getLevelAnchor then reports it as 1.
     */
    @SerializedName("level_anchor")
    private int levelAnchor;
    @SerializedName("marketing_channel")
    private String marketingChannel;
    @SerializedName("online")
    private String online;
    @SerializedName("relationinfo")
    private String relationinfo;
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;
    @SerializedName("tag")
    private String tag;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("video_auth")
    private String videoAuth;
    @SerializedName("video_banner")
    private String videoBanner;
    @SerializedName("video_value")
    private String videoValue;
    @SerializedName("voice_value")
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
     * Unlike getLanginfo, this returns null when the key was absent, so callers must check it.
     */
    public List<CharacterinfoBean> getCharacterinfo() {
        return characterinfo;
    }

    /**
     * Returns an empty string instead of null, so callers can display or compare the value without
     * a null check; the same applies to the country flag, country name and tag getters.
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
        // A missing langinfo gives a new empty list on each call that is not stored in the field,
        // so items added to it are not kept; a non-null list is returned as is.
        return langinfo == null ? new ArrayList<CharacterinfoBean>() : langinfo;
    }

    public int getLevelAnchor() {
        // Treats 0 as level 1 and writes that back into the field, so the stored value changes on
        // first read. For example, JSON without level_anchor leaves 0, the first call returns 1,
        // and the field now holds 1. Negative and positive values pass through unchanged.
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
     * Only exactly 1 counts as VIP; 0, 2 or any other value gives false.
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

    /**
     * Storing 0 is allowed, but getLevelAnchor will still report 1 and overwrite it.
     */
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
     * Gson builds one of these for each element of the characterinfo and langinfo arrays, reading
     * only the name key; other keys in an element are ignored.
     */
    public static class CharacterinfoBean implements Serializable {


        @SerializedName("name")
        private String name;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
