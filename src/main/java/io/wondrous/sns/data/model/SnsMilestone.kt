/*
 * Immutable pair of an integer milestone value and a float percentage.
 */
package io.wondrous.sns.data.model

data class SnsMilestone(
    val value: Int,
    val percentage: Float
)
