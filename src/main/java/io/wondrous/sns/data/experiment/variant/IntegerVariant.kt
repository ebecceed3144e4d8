/*
 * Wraps an Int experiment value; from builds a new instance each call, and EMPTY_VARIANTS is a
 * zero-length array.
 */
package io.wondrous.sns.data.experiment.variant

class IntegerVariant(override val value: Int) : Variant<Int> {
    companion object {

        val EMPTY_VARIANTS = arrayOf<IntegerVariant>()
        fun from(value: Int): IntegerVariant {
            return IntegerVariant(value)
        }
    }
}
