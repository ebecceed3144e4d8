/*
 * Records a date's creation time, a claimed flag and the user involved.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsDateNightData(
    val createdDate: Date,
    val isClaimed: Boolean,
    val userInfo: SnsDateUser
)
