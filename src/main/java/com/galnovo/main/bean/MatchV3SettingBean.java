/*
 * Random-match settings held in public fields and passed between components as a Parcelable. The
 * Parcel constructor and writeToParcel handle all sixteen fields in one fixed order, using
 * Parcel's typed helpers for the string arrays, the int array and the string list. The two methods
 * at the end wrap is_hint.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Random-match settings from "Match.GetMatchSetings": opening hours, waiting times, loading tips,
 * prices per gender choice (0 both, 1 male, 2 female) and the free matches left.
 */
public class MatchV3SettingBean implements Parcelable {
    public int is_open;
    public String open_time_desc;
    /**
     * Seconds and counts are stored as received; the bean runs no timer, so the caller must drive
     * any countdown.
     */
    public long timer_left_seconds;
    public long duration_seconds;
    public int waiting_seconds_per_match;
    public int exit_waiting_seconds;
    public String[] tips;
    public int tips_waiting_seconds;
    public int deep_chat_waiting_seconds;
    public long match_type_failure_delay_seconds;
    public String[] anchor_random_avatars;
    public int odd_match_times;
    public int match_coin;
    /**
     * Stored as the service sent it; nothing here checks its length against the three gender
     * choices.
     */
    public int[] priceConfig;
    public int is_hint;
    /** The lines explaining the free matches. */
    public java.util.ArrayList<String> declare;

    public MatchV3SettingBean() {
    }

    protected MatchV3SettingBean(Parcel in) {
        is_open = in.readInt();
        open_time_desc = in.readString();
        timer_left_seconds = in.readLong();
        duration_seconds = in.readLong();
        waiting_seconds_per_match = in.readInt();
        exit_waiting_seconds = in.readInt();
        // createStringArray returns null when a null array was written, so tips and
        // anchor_random_avatars come back as null rather than empty.
        tips = in.createStringArray();
        tips_waiting_seconds = in.readInt();
        deep_chat_waiting_seconds = in.readInt();
        match_type_failure_delay_seconds = in.readLong();
        anchor_random_avatars = in.createStringArray();
        odd_match_times = in.readInt();
        match_coin = in.readInt();
        priceConfig = in.createIntArray();
        is_hint = in.readInt();
        // createStringArrayList yields an ArrayList, which matches the field's declared type.
        declare = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, since each write pairs with the read at
        // the same position; swapping two fields of the same type would silently exchange their
        // values.
        dest.writeInt(is_open);
        dest.writeString(open_time_desc);
        dest.writeLong(timer_left_seconds);
        dest.writeLong(duration_seconds);
        dest.writeInt(waiting_seconds_per_match);
        dest.writeInt(exit_waiting_seconds);
        dest.writeStringArray(tips);
        dest.writeInt(tips_waiting_seconds);
        dest.writeInt(deep_chat_waiting_seconds);
        dest.writeLong(match_type_failure_delay_seconds);
        dest.writeStringArray(anchor_random_avatars);
        dest.writeInt(odd_match_times);
        dest.writeInt(match_coin);
        dest.writeIntArray(priceConfig);
        dest.writeInt(is_hint);
        dest.writeStringList(declare);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchV3SettingBean> CREATOR = new Creator<MatchV3SettingBean>() {
        @Override
        public MatchV3SettingBean createFromParcel(Parcel in) {
            return new MatchV3SettingBean(in);
        }

        @Override
        public MatchV3SettingBean[] newArray(int size) {
            return new MatchV3SettingBean[size];
        }
    };

    /**
     * Returns the raw int, with no check that it is 0 or 1.
     */
    public int is_hint() {
        return is_hint;
    }

    /**
     * Stores any int as given.
     */
    public void set_hint(int hint) {
        is_hint = hint;
    }
}
