/*
 * Fake clock: elapsed-realtime, uptime and current-time readings all return one counter that
 * starts at zero and moves only through advanceTimeBy.
 */
package com.meetme.util.test.time

import com.meetme.util.time.SnsClock
import java.util.concurrent.TimeUnit

class TestSnsClock : SnsClock() {

    private var time = 0L

    override fun elapsedRealtime(): Long = time

    override fun uptimeMillis(): Long = time

    override fun currentTime(): Long = time

    /**
     * Moves the clock forward by the specified amount.
     */
    fun advanceTimeBy(delayTime: Long, unit: TimeUnit) {
        // The amount is converted to milliseconds first, so sub-millisecond amounts add nothing.
        time += unit.toMillis(delayTime)
    }
}
