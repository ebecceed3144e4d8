/*
 * Keeps a sliding window of the latest ten clock-sync samples and estimates the client-server
 * clock offset in whole seconds. Both methods are synchronized, so interceptor threads can add
 * while others read. The estimate keeps samples whose latency is within one stdev above the median
 * latency, then keeps deltas within median plus stdev, and averages those.
 */
package io.wondrous.sns.api.tmg.di

import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

private const val MAX_SIZE = 10

class ServerDelayManager {
    private val deltas: LinkedList<TmgClockSyncData> = LinkedList()

    @Synchronized
    fun addDelta(value: TmgClockSyncData) {
        // Drops the oldest sample first, so the list never exceeds MAX_SIZE entries.
        if (deltas.size == MAX_SIZE) {
            deltas.pop()
        }
        deltas.add(value)
    }

    @Synchronized
    fun calculateAverageDeltaInSeconds(): Long = when (deltas.size) {
        // No samples yet means no known offset.
        0 -> 0L
        // toSeconds truncates, so 1999 ms gives 1.
        1 -> TimeUnit.MILLISECONDS.toSeconds(deltas[0].deltaInMilliseconds)
        else -> {
            // Latencies are sorted because median reads the middle index.
            deltas.sortedBy { it.latencyInMilliseconds }
                .map { it.latencyInMilliseconds }
                .let { latencies ->
                    // get median
                    median(latencies).let { median ->
                        // get std deviation and filter out all outliers
                        stdev(latencies).let { stdev ->
                            deltas
                                // filter out outliers
                                .filter { abs(it.latencyInMilliseconds) <= abs(median) + stdev }
                                // convert to list of deltas
                                .sortedBy { it.deltaInMilliseconds }
                                .map { it.deltaInMilliseconds }
                                .let { deltas ->
                                    // repeat the same procedure for deltas from the start
                                    median(deltas).let { median ->
                                        abs(stdev(deltas)).let { stdev ->
                                            deltas
                                                .filter { abs(it) <= abs(median) + stdev }
                                                .let { filteredDeltas ->
                                                    // return mean of those filtered deltas
                                                    filteredDeltas.sum() / filteredDeltas.size
                                                }
                                        }
                                    }
                                }.let { avgDelta -> TimeUnit.MILLISECONDS.toSeconds(avgDelta) }
                        }
                    }
                }
        }
    }
}

/**
 * Squared deviations are divided by 2 rather than by the count, and one element returns itself;
 * e.g. [2,4,6]: mean 4, squares 4+0+4=8, 8/2=4, result 2.
 */
fun stdev(list: List<Long>) = when (list.size) {
    0 -> 0L
    1 -> list[0]
    else -> {
        list.sum().let { sum ->
            sqrt(list.fold(0.0) { accumulator, number ->
                accumulator + (number.toDouble() - (sum / list.size).toDouble()).pow(2.0)
            } / 2.toDouble()).toLong()
        }
    }
}

/**
 * Expects sorted input; an even size averages the two middle values in Long division, e.g.
 * [1,2,5,8] gives (2+5)/2 = 3.
 */
private fun median(list: List<Long>) = list.size.let { size ->
    when {
        size % 2 != 0 -> {
            list[size / 2]
        }
        else -> {
            val i = size / 2
            (list[i] + list[i - 1]) / 2
        }
    }
}
