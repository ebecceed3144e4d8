/*
 * Holds running counters for one broadcast, identified by broadcastId. Only broadcastId takes part
 * in equals and hashCode, because the counters are declared in the class body rather than the
 * constructor.
 */
package io.wondrous.sns.data.model.broadcast.meta

import com.meetme.util.kt.Delegates

data class BroadcastMetrics(
    val broadcastId: String
) {

    var viewersCount by Delegates.incrementalNonNull<Int>(initialValue = 0)

    var likesCount by Delegates.incrementalNonNull<Int>(initialValue = 0)

    var followerCount by Delegates.incrementalNonNull<Int>(initialValue = 0)

    var diamondsCount by Delegates.incrementalNonNull(initialValue = 0L)

    var levelPointsAtStart by Delegates.once<Long>()

    var levelPoints by Delegates.incrementalNullable<Long>(initialValue = null)
}
