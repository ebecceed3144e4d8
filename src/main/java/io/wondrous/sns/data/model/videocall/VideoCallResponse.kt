/*
 * Holds a video call's channel, caller and callee ids, state and two numeric user ids, and moves
 * them through Android parcels.
 */
package io.wondrous.sns.data.model.videocall

import android.os.Parcel
import android.os.Parcelable

data class VideoCallResponse(
    val channelName: String,
    val callerId: String,
    val calleeId: String,
    val state: VideoCallState,
    val remoteUserId: Int,
    val localUserId: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelName)
        dest.writeString(callerId)
        dest.writeString(calleeId)
        // The state is stored by enum name, so renaming a VideoCallState constant makes valueOf
        // throw when an older parcel is read.
        dest.writeString(state.name)
        dest.writeInt(remoteUserId)
        dest.writeInt(localUserId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCallResponse> {
            // Fields are read in exactly the order writeToParcel wrote them: three strings, the
            // state name, then remoteUserId and localUserId.
            override fun createFromParcel(parcel: Parcel) = VideoCallResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                VideoCallState.valueOf(parcel.readString()),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoCallResponse>(size)
        }
    }
}
