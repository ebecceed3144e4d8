/*
 * Collector wrapper whose behaviour is fixed by the constructor used. The first constructor drops
 * consecutive equal values, using sharedState to hold the last forwarded value. The second records
 * any throwable from upstream in sharedState.
 */
package app.core

class GuardedFlow : Collector {
    @JvmField val mode: Int
    @JvmField val upstream: Collector
    @JvmField val sharedState: StateCell

    constructor(source: DistinctFlow, sharedState: StateCell, upstream: Collector) {
        this.mode = 0
        this.sharedState = sharedState
        this.upstream = upstream
    }

    constructor(upstream: Collector, sharedState: StateCell) {
        this.mode = 1
        this.upstream = upstream
        this.sharedState = sharedState
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Forwards a value only when it differs from the previously forwarded one.
            0 -> {
                val previous = sharedState.value
                // A NO_VALUE state always forwards; otherwise equality uses equals, so after 1,
                // emitting 1 then 2 forwards only 2.
                if (previous === FlowSymbols.NO_VALUE || previous != value) {
                    sharedState.value = value
                    upstream.emit(value)
                }
            }
            // Records a failure thrown while emitting before rethrowing it.
            else -> try {
                upstream.emit(value)
            } catch (e: Throwable) {
                sharedState.value = e
                throw e
            }
        }
    }
}
