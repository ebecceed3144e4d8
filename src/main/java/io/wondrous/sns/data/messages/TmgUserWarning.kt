/*
 * Describes one warning issued to a user. Each property is bound to a snake_case JSON key, and
 * TmgUserWarningMessage carries it.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgUserWarning(
    @SerializedName("warning_id")
    val warningId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("reference_id")
    val referenceId: String,
    @SerializedName("type")
    val type: String
)
