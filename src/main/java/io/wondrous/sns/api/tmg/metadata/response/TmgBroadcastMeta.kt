/*
 * Holds the user details read from the userDetails JSON key.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

data class TmgBroadcastMeta(

    @SerializedName("userDetails")
    val user: TmgBroadcastUserMeta

)
