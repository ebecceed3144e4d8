/*
 * Runs a monitoring body on the owner's executor at default priority and keeps the owner's running
 * flag set for that time. Its pending requests are settled on every path out. They are released on
 * normal completion. On cancellation the exception is recorded and rethrown, and finally passes it
 * to cancelRequests and clears both flags.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.CancellationException

class MonitorJob(
    private val owner: MonitorOwner,
    private val tracker: AnimatedFloat,
    private val payload: Payload,
    private val delayMillis: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val listeners = owner.requests
        var failure: CancellationException? = null

        // Throws if the scope's context has no Job.
        val job = scope.coroutineContext.job

        try {
            owner.isRunning = true

            owner.executor.execute(
                ExecutionPriority.Default,
                monitorBody(tracker, owner, payload, delayMillis, job),
            )

            // Reached only when execute returns normally.
            listeners.releaseAll()
        } catch (e: CancellationException) {
            failure = e
            throw e
        } finally {
            owner.isRunning = false

            // For failures other than cancellation, failure is still null here.
            listeners.cancelRequests(failure)

            owner.isTracking = false
        }
    }
}
