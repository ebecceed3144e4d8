/*
 * Carries the result of a blog insert, a status plus an optional message, and flattens it into a
 * Parcel so it can pass between Android components.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BlogInsert(
	@SerializedName("Status") val status: Status,
	@SerializedName("BlogMessage") val blogMessage: BlogMessage?
) : Parcelable {
	/**
	 * Reads in the order writeToParcel writes: status, then an int marker, then the message only
	 * when the marker is nonzero, otherwise null.
	 */
	constructor(parcel: Parcel) : this(
		Status.CREATOR.createFromParcel(parcel) as Status,
		if(parcel.readInt() != 0) BlogMessage.CREATOR.createFromParcel(parcel) else null) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		status.writeToParcel(parcel, 0)
		// Presence marker for the optional blog message
		if(blogMessage != null) {
			parcel.writeInt(1)
			blogMessage.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<BlogInsert> {
		override fun createFromParcel(parcel: Parcel): BlogInsert {
			return BlogInsert(parcel)
		}

		override fun newArray(size: Int): Array<BlogInsert?> {
			return arrayOfNulls(size)
		}
	}
}
