/*
 * Sends each experiment assignment to the config API once per process and logs an analytics event
 * when a send succeeds. recordExperimentAssignment marks the info as pending and pushes it into a
 * subject. observe() skips infos that are already recorded and calls the API on the io scheduler
 * with retries. On success it marks the info recorded and tracks it, and it always clears the
 * pending mark afterwards. Nothing is sent until observe() is subscribed, and an error that
 * survives the retries is wrapped and terminates that stream.
 */
package io.wondrous.sns.data.tmg.experiment

import com.meetme.util.android.Bundles
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.RetryWhen
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExperimentAssignmentManager @Inject constructor(
        private val configApi: TmgConfigApi,
        private val pendingStore: ExperimentAssignmentStore<ExperimentInfo>,
        private val recordedStore: ExperimentAssignmentStore<ExperimentInfo>,
        private val logger: SnsLogger
) {
    companion object {
        private val EVENT_EXPERIMENT_ASSIGNED = object : SnsLoggedEvent {
            override fun getEventName(): String = "Experiment Assigned"
        }

        private const val KEY_EXPERIMENT_PHASE = "experiment_phase"
        private const val KEY_EXPERIMENT_VARIANT = "experiment_variant"
        private const val KEY_EXPERIMENT = "experiment_name"
        private const val KEY_OUT_OF_DATE = "out_of_date"
    }

    /**
     * A PublishSubject does not replay, so infos pushed before observe() is subscribed are
     * dropped, though they stay in pendingStore.
     */
    private val subject = PublishSubject.create<ExperimentInfo>()

    fun observe(): Observable<Pair<ExperimentInfo, TmgExperimentInfo>> =
            subject
                    .filter { !recordedStore.contains(it) }
                    .flatMapSingle { info ->
                        configApi.recordExperimentAssignment(info.name, TmgExperimentAssignmentRequest(info.phaseId, info.variantId))
                                .subscribeOn(Schedulers.io())
                                .retryWhen(retryPolicy)
                                .doOnSuccess { recordedStore.add(info) }
                                .doOnSuccess { trackExperimentAssigned(info, it) }
                                .doFinally { pendingStore.remove(info) }
                                .map { info to it }
                                .onErrorResumeNext {
                                    // The cause is kept so the failing experiment can be
                                    // identified downstream.
                                    Single.error(RuntimeException("Error recording assignment for $info", it))
                                }
                    }

    private fun trackExperimentAssigned(info: ExperimentInfo, assigned: TmgExperimentInfo) {
        val builder = Bundles.builder()
                .putString(KEY_EXPERIMENT, info.name)
                .putString(KEY_EXPERIMENT_PHASE, "${info.name}: ${info.phaseId}")
                .putString(KEY_EXPERIMENT_VARIANT, "${info.name}: ${info.variantId}")

        // A server phase that differs from the local phase is flagged, for example local 3 and
        // server 4 gives "name: 3 != 4".
        if (info.phaseId != assigned.phaseId) {
            builder.putString(KEY_OUT_OF_DATE, "${info.name}: ${info.phaseId} != ${assigned.phaseId}")
        }

        logger.track(EVENT_EXPERIMENT_ASSIGNED, builder.build())
    }

    fun recordExperimentAssignment(info: ExperimentInfo) {
        // add returns false while the same info is still pending, so repeat calls during an
        // in-flight send are ignored.
        if (pendingStore.add(info)) {
            subject.onNext(info)
        }
    }

    /**
     * Declared after observe(), but it is only read when a send is subscribed, after construction
     * has finished.
     */
    private val retryPolicy = RetryWhen
            .maxRetries(2)
            .delay(1, TimeUnit.SECONDS)
            .build()

}
