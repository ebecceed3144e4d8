package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature

/**
 * Metadata for a broadcast; features default to an empty list when absent.
 */
data class TmgBroadcastMetadataResponse(

    @SerializedName("broadcast")
    val broadcast: TmgBroadcastResultMeta,

    @SerializedName("features")
    private val _features: List<TmgSnsBroadcastFeature>? = emptyList()
) {

    // Empty without the key. A getter, as Gson fills the fields without running the constructor.
    val features: List<TmgSnsBroadcastFeature>
        get() = _features ?: emptyList()

    // Built as "<network name>:user:<network user id>", or null without a result. A getter, as
    // Gson fills the fields without running the constructor.
    val userId: String?
        get() = broadcast.result?.user?.run {
            "${socialNetwork.name}:user:${networkUserId}"
        }

}
