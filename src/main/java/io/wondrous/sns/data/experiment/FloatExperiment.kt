/*
 * Reads a Float experiment value from config under its name and wraps it in a FloatVariant.
 * getValue calls getVariant, which hands config the default or override variant's value as the
 * fallback. Experiments built by the factory methods carry FloatVariant.EMPTY_VARIANTS as their
 * variant list.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.FloatVariant

class FloatExperiment(name: String, defaultVariant: () -> FloatVariant, variants: Array<FloatVariant>) :
        Experiment<FloatVariant>(name, defaultVariant, variants) {

    constructor(name: String, defaultVariant: FloatVariant, variants: Array<FloatVariant>) : this(
        name,
        { defaultVariant },
        variants
    )

    override fun getVariant(config: ConfigContainer, overrideVariant: () -> FloatVariant): FloatVariant {
        // The fallback is the override variant's float, so an experiment made with
        // createExperiment(name) passes 0f as defValue, and whatever float comes back is wrapped
        // again.
        return FloatVariant.from(config.getFloat(name = name, defValue = overrideVariant().value))
    }

    fun getValue(config: ConfigContainer) = getVariant(config).value

    /**
     * Wraps the caller's Float default in a variant so that it replaces defaultVariant for this
     * one lookup.
     */
    fun getValue(config: ConfigContainer, overrideDefault: () -> Float) =
            getVariant(config) { FloatVariant.from(overrideDefault()) }.value

    companion object {
        fun createExperiment(name: String, defaultValue: Float = 0f) =
                createExperiment(name, FloatVariant.from(defaultValue))

        /**
         * BooleanExperiment lists every BooleanVariant value, but factory-built float experiments
         * get EMPTY_VARIANTS instead.
         */
        fun createExperiment(name: String, defaultVariant: FloatVariant) =
                FloatExperiment(name, defaultVariant, FloatVariant.EMPTY_VARIANTS)

    }
}
