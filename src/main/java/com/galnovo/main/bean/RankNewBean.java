package com.galnovo.main.bean;

/** One row of the anchor ranking (Rank.Anchor): the ranked user, its place and score. */
public class RankNewBean {
    public User user;
    public int rank;
    public String score;
    public int step_coin;
    public int beat_percent;

    public static class User {
        public String id;
        public String nickname;
        public String avatar_thumb;
        public String online;
        public int sex;
        public int is_auth;
        public int is_attention;
    }
}
