/*
 * Carries the server's outcome for a request: result code, message, service access, suspension and
 * unlock details. Gson parses it, and it is Parcelable for passing between components.
 * writeToParcel and the CREATOR mirror each other field by field, using a presence flag for
 * unlockMessage and writeValue for the nullable Long.
 */
package com.miratia.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Status @JvmOverloads constructor(

    @SerializedName("Status")
    val status: String = "",

    @SerializedName("Message")
    val message: String? = null,

    @SerializedName("CanUseService")
    val canUseService: Boolean = true,

    @SerializedName("SuspensionType")
    val suspensionType: String? = null,

    @SerializedName("Type")
    val type: String? = null,

    @SerializedName("UnlockMessage")
    val unlockMessage: UnlockMessage? = null,

    @SerializedName("SubscriptionExpiration")
    val subscriptionExpiration: Long? = null

) : Parcelable {

    /** What an OK answer did, as the server sends it in Type (an unlock's answer says "UNLOCK"). */
    fun getAction(): String? = type

    override fun writeToParcel(out: Parcel, flags: Int) {
        // status is never null here, which the reader's !! relies on.
        out.writeString(status)
        out.writeString(message)
        out.writeInt(if (canUseService) 1 else 0)
        out.writeString(suspensionType)
        out.writeString(type)
        // A 1 or 0 flag tells the reader whether unlock-message data follows; a null message
        // writes only the 0.
        out.writeInt(if (unlockMessage == null) 0 else 1)
        unlockMessage?.writeToParcel(out, 0)
        // writeValue tags the type, so a null expiration reads back as null, not 0.
        out.writeValue(subscriptionExpiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Status> = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel): Status {
                // parcelableCreator finds UnlockMessage's CREATOR, which reads the bytes right
                // after the presence flag.
                return Status(
                    status = source.readString()!!,
                    message = source.readString(),
                    canUseService = source.readInt() != 0,
                    suspensionType = source.readString(),
                    type = source.readString(),
                    unlockMessage = if (source.readInt() == 0) null else parcelableCreator<UnlockMessage>().createFromParcel(source),
                    subscriptionExpiration = source.readValue(Long::class.java.classLoader) as Long?
                )
            }

            override fun newArray(size: Int): Array<Status?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Values the status field holds for success or failure.
         */
        const val STATUS_OK = "OK"
        const val STATUS_ERROR = "ERROR"

        const val STATUS_ERROR_AGE = "AGE"

        const val TYPE_MEET = "MEET"
    }
}
