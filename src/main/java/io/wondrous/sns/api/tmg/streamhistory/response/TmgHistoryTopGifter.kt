/*
 * Gson model for one top gifter inside a history entry, keyed by the JSON id field.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

data class TmgHistoryTopGifter(
    @SerializedName("id")
    val networkUserId: String,
    @SerializedName("images")
    val images: List<TmgProfilePhoto> = emptyList()
)
