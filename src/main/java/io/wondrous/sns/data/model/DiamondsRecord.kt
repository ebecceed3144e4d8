/*
 * Holds a user's score for one currency and period; all four fields feed equality.
 */
package io.wondrous.sns.data.model

data class DiamondsRecord(

    val networkUserId: String,

    val currency: String,

    val period: String,

    val score: Long
)
