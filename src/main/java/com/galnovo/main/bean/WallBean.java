/*
 * Parcelable holder for one wall item, so items can be passed between Android components in an
 * Intent or Bundle. The Parcel constructor and writeToParcel must stay in step: both handle id,
 * thumb, href, type and add in that order, and add travels as one byte, 1 for true and 0 for
 * false.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a user's photo wall: a photo (type 0) or a video (type 1, href its address), or the
 * "add" tile a wall list ends with.
 */
public class WallBean implements Parcelable {
    private String id;
    private String thumb;
    private String href;
    private int type;
    private boolean add;

    public WallBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field in one without the other misreads every later field.
     */
    protected WallBean(Parcel in) {
        id = in.readString();
        thumb = in.readString();
        href = in.readString();
        type = in.readInt();
        add = in.readByte() != 0;
    }

    public static final Creator<WallBean> CREATOR = new Creator<WallBean>() {
        @Override
        public WallBean createFromParcel(Parcel in) {
            return new WallBean(in);
        }

        @Override
        public WallBean[] newArray(int size) {
            return new WallBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only type 1 gives true; any other type, including the default 0, gives false.
     */
    public boolean isVideo() {
        return type == 1;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thumb);
        dest.writeString(href);
        dest.writeInt(type);
        dest.writeByte((byte) (add ? 1 : 0));
    }
}
