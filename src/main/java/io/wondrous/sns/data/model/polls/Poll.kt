/*
 * A poll with title, diamond cost per vote, options and an action that defaults to NONE.
 */
package io.wondrous.sns.data.model.polls

data class Poll(
    val id: String,
    var title: String,
    var diamondsPerVote: Int,
    var options: List<Option>,
    var action: Action = Action.NONE
)
