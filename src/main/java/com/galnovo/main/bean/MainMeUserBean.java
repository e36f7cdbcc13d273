/*
 * Holds the user profile extras on top of UserBean: counters, two item lists, an agent status, the
 * avatar review status and the avatar still under review. fastjson fills it through the setters,
 * and the JSONField annotations map avatar_status and auditingAvatar onto renamed fields. For
 * Parcelable, writeToParcel writes the UserBean part first and then these fields. The Parcel
 * constructor reads them back in the same order, so a new field must be added at the same position
 * in both.
 */
package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.UserItemBean;

import java.util.ArrayList;

public class MainMeUserBean extends UserBean {
    /**
     * Lets Android rebuild a MainMeUserBean, extra fields included, from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<MainMeUserBean> CREATOR = new Parcelable.Creator<MainMeUserBean>() {
        @Override
        public MainMeUserBean createFromParcel(Parcel in) {
            return new MainMeUserBean(in);
        }

        @Override
        public MainMeUserBean[] newArray(int size) {
            return new MainMeUserBean[size];
        }
    };
    private int speed;
    private ArrayList<UserItemBean> list;
    private ArrayList<MainMeCommonDisplayInfoBean> private_info;
    private int agentstatus;
    @JSONField(name = "avatar_status")
    private int avatarReviewStatus;
    @JSONField(name = "auditingAvatar")
    private String underReviewAvatar;//当前审核中的头像
    private int tweet_num;//动态数量
    private int visited;//来访个数
    private int newfans;

    /**
     * Left empty for JSON parsing, which creates the object and then applies values through the
     * setters.
     */
    public MainMeUserBean() {

    }

    /**
     * super(in) must run first to consume the UserBean part; the reads below must match the write
     * order exactly, or every later value shifts into the wrong field.
     */
    public MainMeUserBean(Parcel in) {
        super(in);
        speed = in.readInt();
        // createTypedArrayList returns null when a null list was written, so list and private_info
        // can be null after unparcelling.
        list = in.createTypedArrayList(UserItemBean.CREATOR);
        private_info = in.createTypedArrayList(MainMeCommonDisplayInfoBean.CREATOR);
        agentstatus = in.readInt();
        avatarReviewStatus = in.readInt();
        underReviewAvatar = in.readString();
        tweet_num = in.readInt();
        visited = in.readInt();
        newfans = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getAgentstatus() {
        return agentstatus;
    }

    /**
     * The annotation is repeated on the getter and the setter so that both writing and reading
     * JSON use the key avatar_status rather than the property name.
     */
    @JSONField(name = "avatar_status")
    public int getAvatarReviewStatus() {
        return avatarReviewStatus;
    }

    public ArrayList<UserItemBean> getList() {
        return list;
    }

    public int getNewfans() {
        return newfans;
    }

    public ArrayList<MainMeCommonDisplayInfoBean> getPrivate_info() {
        return private_info;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTweet_num() {
        return tweet_num;
    }

    /**
     * Same pairing as avatar_status: JSON uses auditingAvatar while the field and accessors use
     * underReviewAvatar.
     */
    @JSONField(name = "auditingAvatar")
    public String getUnderReviewAvatar() {
        return underReviewAvatar;
    }

    public int getVisited() {
        return visited;
    }

    public void setAgentstatus(int agentstatus) {
        this.agentstatus = agentstatus;
    }

    @JSONField(name = "avatar_status")
    public void setAvatarReviewStatus(int avatarReviewStatus) {
        this.avatarReviewStatus = avatarReviewStatus;
    }

    public void setList(ArrayList<UserItemBean> list) {
        this.list = list;
    }

    public void setNewfans(int newfans) {
        this.newfans = newfans;
    }

    public void setPrivate_info(ArrayList<MainMeCommonDisplayInfoBean> private_info) {
        this.private_info = private_info;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTweet_num(int tweet_num) {
        this.tweet_num = tweet_num;
    }

    @JSONField(name = "auditingAvatar")
    public void setUnderReviewAvatar(String underReviewAvatar) {
        this.underReviewAvatar = underReviewAvatar;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    /**
     * Writes after the UserBean part, in the order the Parcel constructor reads; flags is only
     * passed on to super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(speed);
        dest.writeTypedList(list);
        dest.writeTypedList(private_info);
        dest.writeInt(agentstatus);
        dest.writeInt(avatarReviewStatus);
        dest.writeString(underReviewAvatar);
        dest.writeInt(tweet_num);
        dest.writeInt(visited);
        dest.writeInt(newfans);
    }
}
