/*
 * JSON request body with a single reason string, sent under the "reason" key.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgNextContestantRequest (
        @SerializedName("reason")
        val reason: String
)
