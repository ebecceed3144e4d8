/*
 * A poll choice whose id defaults to a fresh random UUID string.
 */
package io.wondrous.sns.data.model.polls

import java.util.UUID

data class Option(
    val id: String = UUID.randomUUID().toString(),
    var name: String,
    var score: Int = 0
)
