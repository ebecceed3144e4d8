/*
 * Models one blog post read from JSON and parcels its constructor fields in a fixed order, so
 * createFromParcel must read exactly the sequence writeToParcel writes. likeCount and like are
 * var, so a post's like state can be changed in place after parsing. Changing a field means
 * changing both methods together.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BlogMessage(
	@SerializedName("BlogID") val blogId: Int,
	@SerializedName("UserID") val userId: Int,
	@SerializedName("Name") val name: String,
	@SerializedName("Thumbnail") val thumbnail: String?,
	@SerializedName("Image") val image: String?,
	@SerializedName("ImageWidth") val imageWidth: Int,
	@SerializedName("ImageHeight") val imageHeight: Int,
	@SerializedName("Title") val title: String?,
	@SerializedName("Message") val message: String?,
	@SerializedName("LikeCount") var likeCount: Int,
	@SerializedName("Like") var like: Boolean,
	@SerializedName("Timestamp") val timestamp: Float,
	@SerializedName("Url") val link: String?
) : Parcelable {
	/**
	 * Whether the post has likes its author has not seen (BlogGetActivity clears the like
	 * notification state when it closes on such a post). Not parcelled.
	 */
	@SerializedName("NewLikes") val newLikes: Boolean = false

	/**
	 * Because newLikes is declared in the body, the data class's equals, hashCode, toString and
	 * copy leave it out, and copy resets it to false.
	 */
	fun hasNewLikes(): Boolean = newLikes

	companion object CREATOR : Parcelable.Creator<BlogMessage> {

		override fun createFromParcel(source: Parcel): BlogMessage {

			// name is non-null when written, so the !! holds for parcels made by writeToParcel;
			// like comes back true for any nonzero int.
			return BlogMessage(source.readInt(), source.readInt(), source.readString()!!, source.readString(), source.readString(),
				source.readInt(), source.readInt(),
				source.readString(), source.readString(),
				source.readInt(), source.readInt() != 0, source.readFloat(), source.readString())
		}

		override fun newArray(size: Int): Array<BlogMessage?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(blogId)
		dest.writeInt(userId)
		dest.writeString(name)
		dest.writeString(thumbnail)
		dest.writeString(image)
		dest.writeInt(imageWidth)
		dest.writeInt(imageHeight)
		dest.writeString(title)
		dest.writeString(message)
		dest.writeInt(likeCount)
		// Booleans go out as 1 or 0, and createFromParcel compares the value against zero.
		dest.writeInt(if(like) 1 else 0)
		dest.writeFloat(timestamp)
		dest.writeString(link)
	}

	override fun describeContents(): Int {
		return 0
	}
}
