/*
 * Reads a list of strings from a ConfigContainer under the experiment's name and wraps it as a
 * StringListVariant. The getValue overloads return the raw List<String>, and one lets the caller
 * supply the fallback. The companion factories use StringListVariant.EMPTY_VARIANTS as the variant
 * list.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.StringListVariant

class StringListExperiment(
    name: String,
    defaultVariant: () -> StringListVariant,
    variants: Array<StringListVariant>
) : Experiment<StringListVariant>(name, defaultVariant, variants) {

    constructor(
        name: String,
        defaultVariant: StringListVariant,
        variants: Array<StringListVariant>
    ) : this(name, { defaultVariant }, variants)

    override fun getVariant(config: ConfigContainer, overrideVariant: () -> StringListVariant): StringListVariant {
        // overrideVariant is evaluated on every call because its value is the argument passed as
        // the default to getStringList.
        return StringListVariant.from(config.getStringList(name, overrideVariant().value))
    }

    fun getValue(config: ConfigContainer) = getVariant(config).value

    fun getValue(config: ConfigContainer, overrideDefault: () -> List<String>) = getVariant(config) {
        StringListVariant.from(overrideDefault())
    }.value

    companion object {
        /**
         * With no defaultValue, createExperiment("x") builds its default variant from an empty
         * list.
         */
        fun createExperiment(name: String, defaultValue: List<String> = emptyList()) =
            createExperiment(name, StringListVariant.from(defaultValue))

        fun createExperiment(name: String, defaultVariant: StringListVariant) =
            StringListExperiment(name, defaultVariant, StringListVariant.EMPTY_VARIANTS)
    }
}
