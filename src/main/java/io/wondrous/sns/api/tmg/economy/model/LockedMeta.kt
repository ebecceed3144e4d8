/*
 * Gson model of locked-item metadata; every field is nullable, so absent keys stay null.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class LockedMeta(
    @SerializedName("thumbnail")
    val thumbnail: String?,

    @SerializedName("vipTier")
    val vipTier: Int?,

    @SerializedName("name")
    val name: String?
)
