/*
 * Turns pointer frames into scroll deltas and feeds them to a scroll handler. isSignificant
 * negates the positions of a frame's first change and queues the non-zero ones on samples.
 * dispatchSample takes one delta and drains whatever else has queued. It feeds those positions to
 * the velocity tracker, scrolls by the combined delta and passes the tracked velocity to
 * onScrollStopped.
 */
package app.core

import kotlinx.coroutines.channels.Channel

class PointerSampler(
    handler: ScrollHandler,
    config: ScrollConfig,
    environment: ScrollEnvironment
) : ScrollInputLogic(handler, config, environment) {
    /**
     * Unlimited capacity means trySend fails only after the channel is closed, never for lack of
     * room.
     */
    val samples = Channel<ScrollDelta>(Channel.UNLIMITED)
    var scrollJob: ScrollJob? = null


    suspend fun dispatchSample(handler: ScrollHandler, sample: ScrollDelta) {
        val tracker = velocityTracker
        var delta = sample
        val time = sample.timeMillis
        val offset = sample.offset
        // The packed offset holds x as float bits in its upper 32 bits and y in its lower 32.
        tracker.xTracker.addSample(Float.fromBits((offset shr 32).toInt()), time)
        tracker.yTracker.addSample(Float.fromBits((offset and 0xFFFFFFFFL).toInt()), time)
        // Deltas queued after this one are merged in, so a single scroll call covers them all.
        val pending = sumQueued(samples)
        if (pending != null) {
            val pendingTime = pending.timeMillis
            val pendingOffset = pending.offset
            tracker.xTracker.addSample(Float.fromBits((pendingOffset shr 32).toInt()), pendingTime)
            tracker.yTracker.addSample(Float.fromBits((pendingOffset and 0xFFFFFFFFL).toInt()), pendingTime)
            delta = delta.plus(pending)
        }
        dispatchScroll { scroll(handler, delta) }
        onScrollStopped(
            ScrollVelocity(
                packFloats(
                    tracker.xTracker.velocity(Float.MAX_VALUE),
                    tracker.yTracker.velocity(Float.MAX_VALUE)
                )
            )
        )
    }

    fun isSignificant(k: PointerFrame): Boolean {
        // Only the first change is read; with no change the result falls back to isScrolling.
        val fr = k.changes.firstOrNull()?.let { change ->
            val history = (change.history ?: emptyList())
            var significant = false
            history.forEach {
                // Flips the sign bit of both packed floats, negating the position
                val l = it.position xor -0x7fffffff80000000L
                if (scrollHandler.orient(scrollHandler.toAxis(l)) != 0f) {
                    significant = samples.trySend(ScrollDelta(l, it.uptime, false)).isSuccess || significant
                }
            }

            (change.position xor -0x7fffffff80000000L).let {
                // A frame of type 12 is queued even when its oriented value is zero.
                val immediate = k.type == 12
                if (scrollHandler.orient(scrollHandler.toAxis(it)) != 0f
                    || immediate
                ) {
                    significant = samples.trySend(ScrollDelta(it, change.uptime, immediate)).isSuccess || significant
                }
                significant
            }
        }
        // Elvis binds tighter than ||, so this is true when any delta was queued or isScrolling
        // holds.
        return fr ?: false || isScrolling
    }

    companion object {
        /** Drains every queued delta from [channel] and returns their sum, or null when none was queued. */
        @JvmStatic
        fun sumQueued(channel: Channel<ScrollDelta>): ScrollDelta? {
            // tryReceive never suspends, so draining stops at the first empty or closed read;
            // queued a, b, c sum as (a + b) + c.
            val next = { channel.tryReceive().getOrNull() }
            var sum: ScrollDelta? = null
            val iterator = iterator {
                while (true) {
                    val element = next() ?: break
                    yield(element)
                }
            }
            while (iterator.hasNext()) {
                var element = iterator.next()
                if (sum != null) {
                    element = sum.plus(element)
                }
                sum = element
            }
            return sum
        }
    }
}
