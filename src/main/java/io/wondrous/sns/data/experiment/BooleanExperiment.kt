/*
 * Reads an on/off experiment flag from config under the experiment's name and falls back to a
 * default variant. Each isOn call goes through getVariant, so it reads config again and calls the
 * default or override supplier again.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class BooleanExperiment(name: String, defaultVariant: () -> BooleanVariant) :
        Experiment<BooleanVariant>(name, defaultVariant, BooleanVariant.values()) {

    constructor(name: String, defaultVariant: BooleanVariant) : this(name, { defaultVariant })

    override fun getVariant(config: ConfigContainer, overrideVariant: () -> BooleanVariant): BooleanVariant {
        // The override variant becomes the Boolean defValue for config.getBoolean, and the Boolean
        // that comes back is mapped back into a variant.
        return BooleanVariant.from(getValue(config = config, defaultValue = overrideVariant().isOn()))
    }

    fun isOn(config: ConfigContainer): Boolean = getVariant(config).isOn()

    /**
     * Wraps the caller's Boolean default in a variant so that getVariant can use it in place of
     * defaultVariant.
     */
    fun isOn(config: ConfigContainer, overrideDefault: () -> Boolean) =
            getVariant(config) { BooleanVariant.from(overrideDefault()) }.isOn()

    private fun getValue(config: ConfigContainer, defaultValue: Boolean): Boolean =
            config.getBoolean(name = name, defValue = defaultValue)

    companion object {
        // With @JvmStatic and @JvmOverloads, Java can call createExperiment(name) directly, and
        // the variant then defaults to OFF.
        @JvmStatic
        @JvmOverloads
        fun createExperiment(name: String, defaultVariant: BooleanVariant = BooleanVariant.OFF) =
                BooleanExperiment(name, defaultVariant)
    }
}
