package app.core

import kotlin.Unit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

internal class LifecycleSuspendLambda(
    val scopeOwner: ScopeOwner
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    /**
     * Chooses the sharing command from the current subscriber count.
     */
    override suspend fun invoke(
        collector: FlowCollector<SharingCommand>,
        subscriptionCount: Int
    ) {
        if (subscriptionCount > 0) {
            // A collector is present: start sharing
            collector.emit(SharingCommand.START)
            return
        }
        // No collectors left: stop right away, keep the replay cache until the wait ends, then reset it
        delay(0L)
        collector.emit(SharingCommand.STOP)
        // This wait almost never ends, so the reset below is effectively never reached while
        // sharing is active.
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
