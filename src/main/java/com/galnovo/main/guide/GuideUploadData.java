package com.galnovo.main.guide;

import java.util.List;

/**
 * The answers a new user gives in the guide, kept until they are sent with User.SetUserRegExtra.
 * One instance for the whole guide; clean() starts over.
 */
public class GuideUploadData {
    private static GuideUploadData instance;

    public int sex;
    public String user_nickname;
    public String birthday;
    public String tags_of_interest;
    public int relationship_kind;
    public String language;
    public int religion;
    public int smoking_situation;
    public int drinking_situation;
    public int education;
    public int occupation;
    public String height;
    public String labelid;
    public String character;
    public int is_kiss;
    public int is_role;
    public int is_careful;
    public int sex_way;
    /** Local paths of the photos picked for certification, uploaded with the language step. */
    public List<String> photos;

    public static synchronized GuideUploadData getInstance() {
        if (instance == null) {
            instance = new GuideUploadData();
        }
        return instance;
    }

    public static synchronized void clean() {
        instance = null;
    }
}
