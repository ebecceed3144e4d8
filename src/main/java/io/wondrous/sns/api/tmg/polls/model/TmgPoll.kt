/*
 * Gson model of a poll, with its type, title, options and diamond cost per vote.
 */
package io.wondrous.sns.api.tmg.polls.model

import com.google.gson.annotations.SerializedName

data class TmgPoll (
    @SerializedName("id")
    var id: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("options")
    var options: List<TmgOption>,
    @SerializedName("diamondsPerVote")
    var diamondsPerVote: Int = 0
)
