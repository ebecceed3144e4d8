/*
 * Wraps a Boolean experiment value as one of two constants, so from(true) gives ON and from(false)
 * gives OFF.
 */
package io.wondrous.sns.data.experiment.variant

enum class BooleanVariant(override val value: Boolean) : Variant<Boolean> {
    ON(true),
    OFF(false);

    fun isOn(): Boolean = this == ON

    companion object {
        fun from(value: Boolean): BooleanVariant {
            return if (value) ON else OFF
        }
    }
}
