/*
 * Exposes a single economy flag, read from a ConfigContainer on each access through a companion
 * experiment that defaults to OFF.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgEconomyConfig(private val config: ConfigContainer = EmptyConfigContainer()) :
    EconomyConfig {
    companion object {
        val FORCE_REFRESH_BALANCE_ON_DISPLAY = BooleanExperiment.createExperiment(
            name = "economy.refreshBalanceOnDisplay",
            defaultVariant = BooleanVariant.OFF
        )
    }

    /**
     * Maps the refreshBalanceOnDisplay key to invalidateBalanceOnDisplay, so the property name and
     * the key differ.
     */
    override val invalidateBalanceOnDisplay get() = FORCE_REFRESH_BALANCE_ON_DISPLAY.isOn(config)
}
