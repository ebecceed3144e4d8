/*
 * Wraps a nullable String as an experiment value, so from(null) yields a variant whose value is
 * null.
 */
package io.wondrous.sns.data.experiment.variant

class StringVariant(override val value: String?) : Variant<String?> {
    companion object {

        val EMPTY_VARIANTS = arrayOf<StringVariant>()
        fun from(value: String?): StringVariant{
            return StringVariant(value)
        }
    }
}
