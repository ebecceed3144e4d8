/*
 * Suspend lambda that runs the owner's primary state action for variant 0 and completes its
 * secondary otherwise.
 */
package app.core

import kotlin.Unit

internal class DualBranchSuspendLambda(val owner: DeferredAttachment, val variant: Int) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (variant) {
            0 -> owner.state.primary.execute()
            else -> owner.state.secondary.complete()
        }
    }
}
