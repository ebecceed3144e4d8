/*
 * Pairs the raw config tree with the experiments map taken out of it, which is null when absent.
 */
package io.wondrous.sns.api.tmg.config.response

import com.google.gson.JsonElement
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo

data class ConfigWithExperiments constructor(
    val jsonElement: JsonElement,
    val experimentsToLog: Map<String, TmgExperimentInfo>?
)
