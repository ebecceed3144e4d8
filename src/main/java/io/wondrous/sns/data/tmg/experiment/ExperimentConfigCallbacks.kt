/*
 * Turns successful config lookups into experiment assignment records. When a config name is read
 * (a hit), any matching entry in experimentsToLog is passed to the manager. Misses and unexpected
 * values are ignored.
 */
package io.wondrous.sns.data.tmg.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.ExperimentInfo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExperimentConfigCallbacks @Inject constructor(
        private val experimentAssignmentManager: ExperimentAssignmentManager
) : ConfigContainer.Callbacks {
    /**
     * Keyed by the config name given to onHit. While this is null, no hit records anything.
     */
    var experimentsToLog: Map<String, ExperimentInfo>? = null
        set(value) {
            field = value
        }

    override fun onHit(name: String, value: Any?) {
        // The looked-up value is not used; only the name selects the experiment.
        experimentsToLog?.get(name)?.let(experimentAssignmentManager::recordExperimentAssignment)
    }

    override fun onMiss(name: String, defValue: Any?) {
        //no op
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        //no op
    }
}
