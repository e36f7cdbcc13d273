/*
 * Carries a liked-by or friend entry between screens as a Parcelable. Its Parcel constructor and
 * writeToParcel read and write the same fields in the same order. Booleans travel as 1 or 0 ints,
 * and the country object is reduced to one string.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovo.common.bean.UserBean;

/** A user who likes me (or a friend: we like each other), as the likes and friends lists show it. */
public class LikesMeInfoBean implements Parcelable {
    public String uid;
    public String nickname;
    public String avatar;
    public int gender;
    public int fans;
    public int online;
    public int isAnchor;
    public boolean isvip;
    public boolean likeEachOther;
    public UserBean.CountryInfo countryInfo;

    public LikesMeInfoBean() {
    }

    protected LikesMeInfoBean(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        fans = in.readInt();
        online = in.readInt();
        isAnchor = in.readInt();
        // Only exactly 1 reads as true; any other int, including 0, gives false.
        isvip = in.readInt() == 1;
        likeEachOther = in.readInt() == 1;
        // Only the country name survives the parcel: a non-null string rebuilds a CountryInfo
        // holding just that name, so any other CountryInfo data is lost in the round trip.
        String country = in.readString();
        if (country != null) {
            countryInfo = new UserBean.CountryInfo();
            countryInfo.setCountry_name(country);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeInt(fans);
        dest.writeInt(online);
        dest.writeInt(isAnchor);
        dest.writeInt(isvip ? 1 : 0);
        dest.writeInt(likeEachOther ? 1 : 0);
        // A null countryInfo writes a null string, which the reader turns back into a null
        // countryInfo.
        dest.writeString(countryInfo == null ? null : countryInfo.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LikesMeInfoBean> CREATOR = new Creator<LikesMeInfoBean>() {
        @Override
        public LikesMeInfoBean createFromParcel(Parcel in) {
            return new LikesMeInfoBean(in);
        }

        @Override
        public LikesMeInfoBean[] newArray(int size) {
            return new LikesMeInfoBean[size];
        }
    };
}
