/*
 * Defines the five promotion states, declared from NOT_ELIGIBLE through COMPLETE.
 */
package io.wondrous.sns.data.model.promotion

enum class PromotionStatus {
    NOT_ELIGIBLE,
    ELIGIBLE,
    ACTIVE,
    PENDING_COMPLETE,
    COMPLETE
}
