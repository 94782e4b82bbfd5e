package com.example.mojeprvniaplikace.update

import android.os.Parcel
import android.os.Parcelable

/**
 * One release from version.json; Parcelable so UpdateAvailableDialog can keep it in its arguments.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val changeLog: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(versionCode)
        dest.writeString(versionName)
        dest.writeString(url)
        dest.writeString(changeLog)
    }

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        override fun createFromParcel(source: Parcel): UpdateInfo =
            UpdateInfo(source.readInt(), source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<UpdateInfo?> = arrayOfNulls(size)
    }
}
