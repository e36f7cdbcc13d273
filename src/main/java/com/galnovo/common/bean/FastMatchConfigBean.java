/*
 * Holds the fast-match values in public fields and makes them Parcelable. writeToParcel and the
 * parcel constructor handle the avatar array, the user count, the coin string and the two waiting
 * times in the same order, and CREATOR rebuilds the object.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Fast-match settings from the server: waiting times, users matching now, price and recent anchors' avatars. */
public class FastMatchConfigBean implements Parcelable {
    public String[] latest_anchor_avatar;
    public int matching_user_count;
    public String match_coin;
    /**
     * Boxed as Integer so the value can be null, which a plain int cannot be. writeValue and
     * readValue carry that null through the parcel.
     */
    public Integer waiting_seconds_per_match;
    public Integer waiting_seconds_for_normal_call;

    public FastMatchConfigBean() {
    }

    protected FastMatchConfigBean(Parcel in) {
        // createStringArray returns null when a null array was written, so latest_anchor_avatar
        // keeps its null across the parcel.
        latest_anchor_avatar = in.createStringArray();
        matching_user_count = in.readInt();
        match_coin = in.readString();
        waiting_seconds_per_match = (Integer) in.readValue(Integer.class.getClassLoader());
        waiting_seconds_for_normal_call = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(latest_anchor_avatar);
        dest.writeInt(matching_user_count);
        dest.writeString(match_coin);
        dest.writeValue(waiting_seconds_per_match);
        dest.writeValue(waiting_seconds_for_normal_call);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastMatchConfigBean> CREATOR = new Creator<FastMatchConfigBean>() {
        @Override
        public FastMatchConfigBean createFromParcel(Parcel in) {
            return new FastMatchConfigBean(in);
        }

        @Override
        public FastMatchConfigBean[] newArray(int size) {
            return new FastMatchConfigBean[size];
        }
    };
}
