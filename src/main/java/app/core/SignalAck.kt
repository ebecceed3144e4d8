/*
 * Gson model holding a single Seq number in a private field.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class SignalAck(
    @SerializedName("Seq") private val seq: Int
)
