/*
 * Data passed to the bonus-available dialog: the required minutes, the credit award and whether
 * this is the first showing.
 */
package io.wondrous.sns.livebonus

data class ShowLiveBonusAvailableInfo(
    val minutes: Int,
    val credits: Int,
    val showFirstTime: Boolean
)
