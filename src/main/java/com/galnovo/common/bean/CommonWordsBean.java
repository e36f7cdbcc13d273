/*
 * Holds one phrase as an id and its text, and is Parcelable so it can be passed between screens.
 * writeToParcel writes id and then content, and the parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package com.galnovo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A quick-reply phrase of the user (Im.GetCommonWords); passed between the phrase screens. */
public class CommonWordsBean implements Parcelable {
    private String id;
    private String content;

    public CommonWordsBean() {
    }

    /**
     * Reads id first and then content, matching writeToParcel. Swapping the order would put the
     * text into the id.
     */
    protected CommonWordsBean(Parcel in) {
        id = in.readString();
        content = in.readString();
    }

    public static final Creator<CommonWordsBean> CREATOR = new Creator<CommonWordsBean>() {
        @Override
        public CommonWordsBean createFromParcel(Parcel in) {
            return new CommonWordsBean(in);
        }

        @Override
        public CommonWordsBean[] newArray(int size) {
            return new CommonWordsBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
    }
}
