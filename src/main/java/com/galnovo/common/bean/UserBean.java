/*
 * Holds one user's profile, counters, prices and 0/1 relation flags, with boolean helpers and
 * alias getters on top of the raw fields. It is parcelled by reflection: writeToParcel puts every
 * non-static field into one JSON object written as a single string, and the Parcel constructor
 * parses that string and sets back each field whose name it finds. CountryInfo travels nested
 * inside that JSON. Because both sides match only field names, adding or removing a field needs no
 * change to the parcel code.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A user as the server sends it (fastjson bean): the logged-in user in AppSession and the users
 * shown in lists, chats and profiles. Flags are 0/1 ints.
 */
public class UserBean implements Parcelable {
    /**
     * Unmarshals through the Parcel constructor, so a UserBean read back is a new instance rebuilt
     * from the JSON string.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    private String id;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;
    private int sex;
    private String birthday;
    private String signature;
    /**
     * coin, videoPrice and voicePrice are Strings as the server sends them; nothing here parses
     * them into numbers.
     */
    private String coin;
    private int level;
    private int levelAnchor;
    private int isvip;
    private int fans;
    private int follows;
    /**
     * auth, is_auth, auth_status and isUserauth are separate fields; hasAuth reads only auth and
     * isAlAuth reads only is_auth.
     */
    private int auth;
    private int is_auth;
    private int auth_status;
    private String contain_auth_info;
    private int isUserauth;
    private int agentstatus;
    private int avatarReviewStatus;
    private String underReviewAvatar;
    private String videoAuth;
    private String videoBanner;
    private int visited;
    private int tweet_num;
    private String videoPrice;
    private String voicePrice;
    private int videoSwitch;
    private int voiceSwitch;
    private String systemLanguage;
    private String ipCountryCode;
    private int onLineStatus;
    /**
     * 1 means the viewer follows this user; isFollowing and getIsattent both read it.
     */
    private int follow;
    private int black;
    /**
     * Null when the server sends no country; getCountryName maps that case to an empty string.
     */
    private CountryInfo countryInfo;

    public UserBean() {
    }

    /** Reads back the fields of this class as writeToParcel wrote them (one JSON object). */
    protected UserBean(Parcel in) {
        // readString returns the text writeToParcel wrote, so this must stay the only value read
        // from the parcel.
        JSONObject json = JSON.parseObject(in.readString());
        try {
            // Matching is by field name, so the order getDeclaredFields returns does not matter,
            // and static members such as CREATOR are skipped; a field absent from the JSON keeps
            // its default of null or 0.
            for (Field field : UserBean.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && json.containsKey(field.getName())) {
                    // getObject converts the JSON value to the field's declared type, e.g.
                    // {"sex":1} becomes int 1 and a nested object becomes a CountryInfo.
                    field.set(this, json.getObject(field.getName(), field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            // The fields are declared in this class, so access from here is allowed; the checked
            // exception is rethrown unchecked so a failed read stops instead of yielding a
            // half-filled user.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : UserBean.class.getDeclaredFields()) {
                // Every instance field is written, including nulls and zeros; field.get boxes
                // ints, so sex 1 is stored as the number 1 under the key "sex".
                if (!Modifier.isStatic(field.getModifiers())) {
                    json.put(field.getName(), field.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Writing a single string keeps the parcel layout independent of field count and order.
        dest.writeString(json.toJSONString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelAnchor() {
        return levelAnchor;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getContain_auth_info() {
        return contain_auth_info;
    }

    public void setContain_auth_info(String contain_auth_info) {
        this.contain_auth_info = contain_auth_info;
    }

    public int getIsUserauth() {
        return isUserauth;
    }

    public void setIsUserauth(int isUserauth) {
        this.isUserauth = isUserauth;
    }

    public int getAgentstatus() {
        return agentstatus;
    }

    public void setAgentstatus(int agentstatus) {
        this.agentstatus = agentstatus;
    }

    public int getAvatarReviewStatus() {
        return avatarReviewStatus;
    }

    public void setAvatarReviewStatus(int avatarReviewStatus) {
        this.avatarReviewStatus = avatarReviewStatus;
    }

    public String getUnderReviewAvatar() {
        return underReviewAvatar;
    }

    public void setUnderReviewAvatar(String underReviewAvatar) {
        this.underReviewAvatar = underReviewAvatar;
    }

    public String getVideoAuth() {
        return videoAuth;
    }

    public void setVideoAuth(String videoAuth) {
        this.videoAuth = videoAuth;
    }

    public String getVideoBanner() {
        return videoBanner;
    }

    public void setVideoBanner(String videoBanner) {
        this.videoBanner = videoBanner;
    }

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    public int getTweet_num() {
        return tweet_num;
    }

    public void setTweet_num(int tweet_num) {
        this.tweet_num = tweet_num;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public int getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(int videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public int getVoiceSwitch() {
        return voiceSwitch;
    }

    public void setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public void setIpCountryCode(String ipCountryCode) {
        this.ipCountryCode = ipCountryCode;
    }

    public int getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    /**
     * Only isvip == 1 counts as VIP; getIs_vip below returns the raw int for callers that need
     * other values.
     */
    public boolean isVip() {
        return isvip == 1;
    }

    public int getIs_vip() {
        return isvip;
    }

    /**
     * Reads is_auth, not auth, so a user with auth 2 still gets false here if is_auth is 0.
     */
    public boolean isAlAuth() {
        return is_auth == 1;
    }

    /** Certified (auth 1) or an anchor (auth 2). */
    public boolean hasAuth() {
        return auth != 0;
    }

    /**
     * The video and voice switches are on only at exactly 1; 0 or any other value means off.
     */
    public boolean openVideo() {
        return videoSwitch == 1;
    }

    public boolean openVoice() {
        return voiceSwitch == 1;
    }

    public boolean isFollowing() {
        return follow == 1;
    }

    /**
     * Blocked state is true only when black is exactly 1.
     */
    public boolean isBlacking() {
        return black == 1;
    }

    /**
     * Alias of getUserNiceName; both return the same field.
     */
    public String getUser_nickname() {
        return userNiceName;
    }

    public String getCountryName() {
        // Returns "" only when countryInfo itself is null; a CountryInfo without a name still
        // yields null.
        return countryInfo == null ? "" : countryInfo.getCountry_name();
    }

    public String getIsattent() {
        // Gives the follow flag as text, e.g. follow 1 returns "1" and the default 0 returns "0".
        return String.valueOf(follow);
    }

    /**
     * Nested country data with getters and setters, so fastjson can write it into the parcel JSON
     * and read it back.
     */
    public static class CountryInfo {
        private String country_code;
        private String country_name;
        private String country_icon;

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        /**
         * Same value as getCountry_name under a shorter name.
         */
        public String getName() {
            return country_name;
        }

        public String getCountry_icon() {
            return country_icon;
        }

        public void setCountry_icon(String country_icon) {
            this.country_icon = country_icon;
        }
    }
}
