/*
 * Body of the create-poll PUT: the broadcast, the title, the option labels and an optional diamond
 * cost per vote.
 */
package io.wondrous.sns.api.tmg.polls.request

import com.google.gson.annotations.SerializedName

data class CreatePollRequest (
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("options")
    val options: List<String>,
    @SerializedName("diamondsPerVote")
    val diamonds: Float?
)
