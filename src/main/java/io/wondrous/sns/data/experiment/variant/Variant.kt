/*
 * Declared covariant (out), so a Variant<String> can be used where a Variant<Any> is expected.
 */
package io.wondrous.sns.data.experiment.variant

/**
 * One possible value of an experiment.
 */
interface Variant<out T> {

    val value: T
}
