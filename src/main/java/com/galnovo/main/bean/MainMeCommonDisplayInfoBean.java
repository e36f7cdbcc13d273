/*
 * Album tile kept in public fields and made Parcelable by hand. The Parcel constructor and
 * writeToParcel walk the seven fields in the same order, type and cansee as ints and the rest as
 * strings.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tile of a user's album ("private_info"): a photo (type 1) or a video (type 2) with its
 * thumbnail; cansee 2 means the viewer has opened it; coin is its price ("0": free).
 */
public class MainMeCommonDisplayInfoBean implements Parcelable {
    public static final Creator<MainMeCommonDisplayInfoBean> CREATOR = new Creator<MainMeCommonDisplayInfoBean>() {
        @Override
        public MainMeCommonDisplayInfoBean createFromParcel(Parcel in) {
            return new MainMeCommonDisplayInfoBean(in);
        }

        @Override
        public MainMeCommonDisplayInfoBean[] newArray(int size) {
            return new MainMeCommonDisplayInfoBean[size];
        }
    };

    public String id;
    public String uid;
    public int type;
    public String thumb;
    public String href;
    /**
     * An absent value reads as 0, which is not the opened state.
     */
    public int cansee;
    /**
     * Kept as a string, so a free tile is found by comparing the text with "0", not by number; a
     * null coin passes through the parcel as null.
     */
    public String coin;

    public MainMeCommonDisplayInfoBean() {
    }

    protected MainMeCommonDisplayInfoBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        type = in.readInt();
        thumb = in.readString();
        href = in.readString();
        cansee = in.readInt();
        coin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field, so a new field goes at the
        // same position in both.
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeInt(type);
        dest.writeString(thumb);
        dest.writeString(href);
        dest.writeInt(cansee);
        dest.writeString(coin);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
