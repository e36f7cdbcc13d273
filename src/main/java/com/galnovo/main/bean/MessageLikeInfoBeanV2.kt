/*
 * Carries one user entry (id, online state, nickname, avatar, anchor flag) and implements
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * uid, onLine, nickname, avatar, isAnchor.
 */
package com.galnovo.main.bean

import android.os.Parcel
import android.os.Parcelable

data class MessageLikeInfoBeanV2(
    var uid: String? = null,
    var onLine: Int? = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var isAnchor: Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        // Nullable ints are written as a presence flag followed by the value
        val onLine = this.onLine
        // A null onLine writes only 0, while a value of 5 writes 1 and then 5, so the reader
        // consumes either one or two ints here.
        if (onLine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(onLine)
        }
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        val isAnchor = this.isAnchor
        if (isAnchor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isAnchor)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageLikeInfoBeanV2> = object : Parcelable.Creator<MessageLikeInfoBeanV2> {
            override fun createFromParcel(parcel: Parcel): MessageLikeInfoBeanV2 {
                // Kotlin evaluates these arguments left to right, so each flag readInt runs before
                // its value readInt, matching the write order.
                return MessageLikeInfoBeanV2(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MessageLikeInfoBeanV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
