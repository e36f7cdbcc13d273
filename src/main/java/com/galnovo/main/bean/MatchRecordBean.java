/*
 * Declares no fields of its own and serves as the outer name for MatchUserBean, one matched user
 * of the record. MatchUserBean is a mutable bean whose setters store each field as given and whose
 * getters return it unchanged.
 */
package com.galnovo.main.bean;

/** The match record ("Match.MatchLog"): the users one was matched with. */
public class MatchRecordBean {

    /**
     * Static nested, so it can be built and filled without an outer MatchRecordBean instance.
     */
    public static class MatchUserBean {
        private String id;
        private String user_nickname;
        private String avatar;
        private String countryName;
        /**
         * Kept as a string, unlike the int sex of FeedCommentUser, so code moving a user between
         * the two types must convert it.
         */
        private String sex;
        /**
         * Stored as the raw string; no age is derived here.
         */
        private String birthday;
        private int online;
        /**
         * is_auth and is_vip are ints that read as 0 when absent; this field is is_auth here but
         * isauth in FeedCommentUser.
         */
        private int is_auth;
        private int is_vip;
        /**
         * A string, unlike the int flags above, so it is compared as text rather than as a number.
         */
        private String isattent;
        /**
         * Kept as a string and null when the record has no room id.
         */
        private String room_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getIsattent() {
            return isattent;
        }

        public void setIsattent(String isattent) {
            this.isattent = isattent;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
