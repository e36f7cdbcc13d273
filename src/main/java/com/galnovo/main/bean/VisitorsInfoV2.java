/*
 * Plain public fields; data starts as an empty list, so it is non-null unless a caller sets it to
 * null.
 */
package com.galnovo.main.bean;

import java.util.ArrayList;
import java.util.List;

/** One day of profile visits: the date and who visited. */
public class VisitorsInfoV2 {
    public String date;
    public List<VisitorUserInfo> data = new ArrayList<>();

    public static class VisitorUserInfo {
        public String uid;
        public String username;
        public String avatar_thumb;
        public String country;
        public String birthday;
        public int gender;
        /**
         * online, isauth and isvip are ints, not booleans; this class does not define their
         * values.
         */
        public int online;
        public int isauth;
        public int isvip;
        public long visit_time;
    }
}
