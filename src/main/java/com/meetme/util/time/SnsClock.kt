/*
 * Wraps the platform's elapsed-realtime, uptime and wall-clock readings in open methods that a
 * subclass can replace.
 */
package com.meetme.util.time

import android.os.SystemClock

/**
 * Source of the current time, open so that tests can supply their own readings.
 */
open class SnsClock {

    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    open fun uptimeMillis(): Long = SystemClock.uptimeMillis()

    open fun currentTime(): Long = System.currentTimeMillis()
}
