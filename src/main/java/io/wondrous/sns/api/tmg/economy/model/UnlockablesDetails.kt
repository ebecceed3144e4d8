/*
 * Gson model for one unlockable product: name, image and bundle URLs, live and expiration times,
 * tags and visibility.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * Only the three unlock-hint fields default to null; visible is nullable, so a missing key leaves
 * it null.
 */
data class UnlockablesDetails(

    @SerializedName("displayName")
    val displayName: String,

    // thumbnails sent
    @SerializedName("thumbnail")
    val productImageUrl: String,

    @SerializedName("sourceBundle")
    val productUrl: String,

    @SerializedName("lockedThumb")
    val lockedProductImageUrl: String,

    @SerializedName("liveDate")
    val liveDate: Long,

    @SerializedName("expirationDate")
    val expirationDate: Long,

    @SerializedName("tags")
    val tags: List<String>,

    @SerializedName("visible")
    val visible: Boolean?,

    @SerializedName("unlockHint")
    val unlockHintDescription: String? = null,

    @SerializedName("unlockHintColor")
    val unlockHintColor: String? = null,

    @SerializedName("unlockShortHint")
    val unlockHintPillText: String? = null
)
