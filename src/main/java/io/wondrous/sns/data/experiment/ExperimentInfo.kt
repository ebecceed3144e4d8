/*
 * Holds an experiment name with its phase and variant ids; as a data class, it compares all three
 * fields for equality.
 */
package io.wondrous.sns.data.experiment

data class ExperimentInfo(val name: String, val phaseId: Int, val variantId: Int)
