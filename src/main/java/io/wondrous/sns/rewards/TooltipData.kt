/*
 * Holds whether a tooltip shows and its hard and soft dismiss delays.
 */
package io.wondrous.sns.rewards

data class TooltipData(val shouldShow: Boolean, val hardDismissMilliseconds: Long, val softDismissMilliseconds: Long)
