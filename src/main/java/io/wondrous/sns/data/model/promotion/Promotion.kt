/*
 * Immutable value holding a promotion's status, award amount and required minutes.
 */
package io.wondrous.sns.data.model.promotion

data class Promotion(
    val status: PromotionStatus,
    val awardAmount: Int,
    val durationRequirementInMinutes: Int
)
