/*
 * Lists the verification flows; each one fixes whether it can be dismissed, and only FOR_BADGE
 * allows that.
 */
package io.wondrous.sns.data.model.verification

enum class VerificationFlowType constructor(val dismissable: Boolean) {
    FOR_BADGE(true),
    SMS_REPLACEMENT(false),
    BLOCKED_FOR_ACTION(false)
}
