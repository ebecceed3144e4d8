/*
 * Wraps a list of strings as an experiment value; from makes a new wrapper each call, and
 * EMPTY_VARIANTS holds none.
 */
package io.wondrous.sns.data.experiment.variant

class StringListVariant(override val value: List<String>): Variant<List<String>> {
    companion object {

        val EMPTY_VARIANTS: Array<StringListVariant> = arrayOf()

        fun from(value: List<String>): StringListVariant{
            return StringListVariant(value)
        }
    }
}
