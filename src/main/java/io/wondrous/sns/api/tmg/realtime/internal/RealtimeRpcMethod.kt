/*
 * JSON envelope for an outgoing RPC: the method name goes under method and any argument object
 * under args.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

data class RealtimeRpcMethod(
        @SerializedName("method")
        val methodName: String,
        @SerializedName("args")
        val args: Any?
)
