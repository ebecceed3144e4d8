/*
 * Display hint for an unlockable item: color, pill text and a description that defaults to null.
 */
package io.wondrous.sns.data.model

data class UnlockableHint(
    val color: Int,
    val pillText: String,
    val descriptionText: String? = null
)
