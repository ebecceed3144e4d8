/*
 * Passes a packed value through the dispatcher's preFling, then timer.performFling on what
 * remains, then postFling with performFling's leftover and its used amount. It returns the input
 * minus performFling's share less postFling's.
 */
package app.core

class DurationCoroutine(
    val timer: FlingHandler
) {
    suspend operator fun invoke(s: PackedVector): PackedVector = invokeSuspend(s.packed)

    suspend fun invokeSuspend(durationMs: Long): PackedVector {
        val api = timer.dispatcher
        val decay = api.preFling(durationMs).packed
        val available = PackedVector.subtract(durationMs, decay)
        val stage1 = timer.performFling(available).packed
        val decelMs = api.postFling(
            PackedVector.subtract(available, stage1),
            stage1
        ).packed
        return PackedVector(
            PackedVector.subtract(durationMs, PackedVector.subtract(stage1, decelMs))
        )
    }
}
