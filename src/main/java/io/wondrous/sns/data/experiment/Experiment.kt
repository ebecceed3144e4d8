/*
 * Base for typed experiments that holds a name, a default-variant supplier and the allowed
 * variants; subclasses resolve the variant from config and use defaultVariant when no override is
 * given.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.Variant

abstract class Experiment<out T : Variant<*>>(
    val name: String,
    val defaultVariant: () -> T,
    val variants: Array<@UnsafeVariance T>
) {

    abstract fun getVariant(config: ConfigContainer, overrideVariant: () -> @UnsafeVariance T = defaultVariant): @UnsafeVariance T
}
