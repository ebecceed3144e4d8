/*
 * Reads a string from a ConfigContainer under the experiment's name and wraps it as a
 * StringVariant. The getValue overloads return the raw string, and one lets the caller supply the
 * fallback. The companion factories use StringVariant.EMPTY_VARIANTS as the variant list.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.StringVariant

class StringExperiment(
    name: String,
    defaultVariant: () -> StringVariant,
    variants: Array<StringVariant>
) : Experiment<StringVariant>(name, defaultVariant, variants) {

    constructor(
        name: String,
        defaultVariant: StringVariant,
        variants: Array<StringVariant>
    ) : this(name, { defaultVariant }, variants)

    override fun getVariant(config: ConfigContainer, overrideVariant: () -> StringVariant): StringVariant {
        // overrideVariant is evaluated on every call, whatever config holds, because its value is
        // the argument passed as the default to getString.
        return StringVariant.from(config.getString(name, overrideVariant().value))
    }

    fun getValue(config: ConfigContainer) = getVariant(config).value

    fun getValue(config: ConfigContainer, overrideDefault: () -> String) = getVariant(config) {
        StringVariant.from(overrideDefault())
    }.value

    companion object {
        /**
         * defaultValue may be null and goes to StringVariant.from unchanged, so
         * createExperiment("x") builds its default from null.
         */
        fun createExperiment(name: String, defaultValue: String? = null) =
            createExperiment(name, StringVariant.from(defaultValue))

        fun createExperiment(name: String, defaultVariant: StringVariant) =
            StringExperiment(name, defaultVariant, StringVariant.EMPTY_VARIANTS)
    }
}
