/*
 * Value pair telling whether something becomes visible and whether that change is animated.
 */
package io.wondrous.sns.conversation

data class VisibilityChange(val isVisible: Boolean, val isWithAnimation: Boolean) {
}
