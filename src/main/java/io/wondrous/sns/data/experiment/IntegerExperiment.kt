/*
 * Reads an integer from a ConfigContainer under the experiment's name and wraps it as an
 * IntegerVariant. The getValue overloads unwrap that to a plain Int, and one lets the caller
 * supply the fallback. The companion factories build experiments whose variant list is
 * IntegerVariant.EMPTY_VARIANTS.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.IntegerVariant

class IntegerExperiment(
    name: String,
    defaultVariant: () -> IntegerVariant,
    variants: Array<IntegerVariant>
) : Experiment<IntegerVariant>(name, defaultVariant, variants) {

    constructor(
        name: String,
        defaultVariant: IntegerVariant,
        variants: Array<IntegerVariant>
    ) : this(name, { defaultVariant }, variants)

    /**
     * overrideVariant is invoked eagerly on every call, even when config holds a value for name,
     * because its value is the argument passed as the default to getInt.
     */
    override fun getVariant(config: ConfigContainer, overrideVariant: () -> IntegerVariant): IntegerVariant {
        return IntegerVariant.from(config.getInt(name, overrideVariant().value))
    }

    fun getValue(config: ConfigContainer) = getVariant(config).value

    /**
     * overrideDefault runs each time, since this class's getVariant always invokes the lambda it
     * is given.
     */
    fun getValue(config: ConfigContainer, overrideDefault: () -> Int) = getVariant(config) {
        IntegerVariant.from(overrideDefault())
    }.value

    companion object {
        fun createExperiment(name: String, defaultValue: Int = 0) =
            createExperiment(name, IntegerVariant.from(defaultValue))

        fun createExperiment(name: String, defaultVariant: IntegerVariant) =
            IntegerExperiment(name, defaultVariant, IntegerVariant.EMPTY_VARIANTS)
    }
}
