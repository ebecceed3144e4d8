/*
 * Pairs a user's details with a creation date and a status string.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsDateData(
    val createdDate: Date,
    val status: String,
    val userInfo: SnsDateUser
)
