/*
 * Wraps a Float experiment value; from builds a new instance each call, and EMPTY_VARIANTS is a
 * zero-length array.
 */
package io.wondrous.sns.data.experiment.variant

class FloatVariant(override val value: Float) : Variant<Float> {
    companion object {

        val EMPTY_VARIANTS = arrayOf<FloatVariant>()
        fun from(value: Float): FloatVariant{
            return FloatVariant(value)
        }
    }
}
