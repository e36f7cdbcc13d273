package com.galnovo.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * One coin package: its store product, the coins it gives, the payment channels it can be paid
 * with (items) and the channel shown by default (current).
 */
public class Rule implements Parcelable {
    public String id;
    public int coin;
    public String icon;
    public String product_id;
    public int is_new;
    public PayItem current;
    public ArrayList<PayItem> items;

    public int is_new() {
        return is_new;
    }

    /** Parcelled as its JSON text. */
    public static final Creator<Rule> CREATOR = new Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), Rule.class);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }
}
