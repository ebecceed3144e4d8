/*
 * Service status that Gson reads from JSON using the capitalized keys below, and that can be
 * passed as a Parcelable.
 */
package app.core

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing code and the CREATOR, covering every constructor
 * property.
 */
@Parcelize
data class Status(
    @SerializedName("Status") val status: String,
    @SerializedName("Message") val message: String?,
    @SerializedName("CanUseService") val canUseService: Boolean,
    @SerializedName("SuspensionType") val suspensionType: String?,
    @SerializedName("Type") val type: String?,
    @SerializedName("UnlockMessage") val unlockMessage: UnlockMessage?,
    @SerializedName("SubscriptionExpiration") val subscriptionExpiration: Long?,
) : Parcelable
