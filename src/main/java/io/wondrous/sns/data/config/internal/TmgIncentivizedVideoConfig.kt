/*
 * Reads incentivized video settings from a ConfigContainer: a minimum gift price, a day count tied
 * to registration, and a tooltip switch. Each getter function queries its experiment on every
 * call.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgIncentivizedVideoConfig(private val config: ConfigContainer = EmptyConfigContainer()) : IncentivizedVideoConfig {

    override fun getGiftMinPrice(): Int = GIFT_MIN_PRICE.getValue(config)

    override fun getDaysAfterReg(): Int = DAYS_AFTER_REG.getValue(config)

    override fun getTooltipEnabled(): Boolean = TOOLTIP_ENABLED.isOn(config)

    companion object {

        // Paired with 5.
        val GIFT_MIN_PRICE = IntegerExperiment.createExperiment(
            "incentivized-videos.minPrice",
            5
        )

        // The getter is getDaysAfterReg, while the key is regDaysCount, and the value is paired
        // with 1.
        val DAYS_AFTER_REG = IntegerExperiment.createExperiment(
            "incentivized-videos.regDaysCount",
            1
        )

        val TOOLTIP_ENABLED =
            BooleanExperiment.createExperiment(
                "incentivized-videos.tooltipEnabled",
                BooleanVariant.OFF
            )
    }
}
