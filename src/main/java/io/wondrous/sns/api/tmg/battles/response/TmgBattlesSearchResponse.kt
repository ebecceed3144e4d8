/*
 * Pairs TmgMetadata with a list of TmgSnsBattle, read by Gson from the metadata and battles keys;
 * neither field has a default.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.TmgMetadata
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

data class TmgBattlesSearchResponse(
    @SerializedName("metadata") val metadata: TmgMetadata,
    @SerializedName("battles") val battles: List<TmgSnsBattle>
)
