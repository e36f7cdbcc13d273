/*
 * Holds one settings row and parcels it field by field in a fixed order: the id as an int, the
 * checked flag as an int 1 or 0, then priceText, href, thumb and name as strings.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One switch of the user's settings list ("list" in User.getBaseInfo): its id, whether it is on,
 * and the price shown beside it.
 */
public class UserItemBean implements Parcelable {
    /**
     * Builds each item through the protected Parcel constructor, which must read in
     * writeToParcel's order.
     */
    public static final Creator<UserItemBean> CREATOR = new Creator<UserItemBean>() {
        @Override
        public UserItemBean createFromParcel(Parcel in) {
            return new UserItemBean(in);
        }

        @Override
        public UserItemBean[] newArray(int size) {
            return new UserItemBean[size];
        }
    };
    private int id;
    private boolean radioBtnChecked;
    private String priceText;
    /** A row that opens a web page: its address. */
    private String href;
    /** The row's icon and label. */
    private String thumb;
    private String name;

    public UserItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one method must be added
     * at the same position in the other, or every later value lands in the wrong field.
     */
    protected UserItemBean(Parcel in) {
        id = in.readInt();
        // There is no boolean read here, so any nonzero int is taken as checked; writeToParcel
        // only ever writes 1 or 0.
        radioBtnChecked = in.readInt() != 0;
        priceText = in.readString();
        href = in.readString();
        thumb = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(radioBtnChecked ? 1 : 0);
        dest.writeString(priceText);
        dest.writeString(href);
        dest.writeString(thumb);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRadioBtnChecked() {
        return radioBtnChecked;
    }

    public void setRadioBtnChecked(boolean radioBtnChecked) {
        this.radioBtnChecked = radioBtnChecked;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
