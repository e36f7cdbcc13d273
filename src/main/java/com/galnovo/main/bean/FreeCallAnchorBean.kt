/*
 * Holds one anchor's profile and lets Android pass it between components inside a Parcel.
 * writeToParcel flattens the fields one by one, and CREATOR rebuilds the object by reading them
 * back in the same sequence, so the two lists must stay aligned.
 */
package com.galnovo.main.bean

import android.os.Parcel
import android.os.Parcelable

data class FreeCallAnchorBean(
        val avatar: String? = null,
        val blink: Boolean = false,
        val coin: String? = null,
        val countryCode: String? = null,
        val fans: Int = 0,
        val id: String? = null,
        val online: Int = 0,
        val platform: String? = null,
        val sex: String? = null,
        val systemLanguage: String? = null,
        val totalPoints: Int = 0,
        val userNickname: String? = null,
        val version: String? = null,
        val videoAuth: String? = null,
        val videoBanner: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order because createFromParcel passes its reads to the
        // constructor by position; null strings are written as they are.
        parcel.writeString(avatar)
        // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (blink) 1 else 0)
        parcel.writeString(coin)
        parcel.writeString(countryCode)
        parcel.writeInt(fans)
        parcel.writeString(id)
        parcel.writeInt(online)
        parcel.writeString(platform)
        parcel.writeString(sex)
        parcel.writeString(systemLanguage)
        parcel.writeInt(totalPoints)
        parcel.writeString(userNickname)
        parcel.writeString(version)
        parcel.writeString(videoAuth)
        parcel.writeString(videoBanner)
    }

    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FreeCallAnchorBean> {
        override fun createFromParcel(parcel: Parcel): FreeCallAnchorBean {
            // A read that is out of step with writeToParcel shifts every later field.
            return FreeCallAnchorBean(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<FreeCallAnchorBean?> {
            return arrayOfNulls(size)
        }
    }
}
