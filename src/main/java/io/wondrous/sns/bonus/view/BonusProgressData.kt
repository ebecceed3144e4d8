/*
 * Holds diamond, time and bonus progress values; Default sets all to zero.
 */
package io.wondrous.sns.bonus.view

open class BonusProgressData(
    val diamondsProgress: Float,
    val timeProgress: Float,
    val bonusPercentage: Float
) {
    object Default : BonusProgressData(0f, 0f, 0f)
}
