package app.core

/**
 * Tracks the constraints of [spec] and returns the reason held by the first state
 * that passes the tracking pipeline.
 */
internal suspend fun ConstraintsTracker.runAndAwaitResult(spec: WorkSpec): Int {
    // The tracked states pass an action stage and then a filter before the first one is taken.
    val states = this.track(spec)
    val observed = ActionFlow(states, SpecAction(spec, null, 2), 1)
    val filtered = FilteredFlow(1, observed)
    // The first element to pass the filter is cast to UnmetConstraints; any other type throws.
    return (awaitFirst(filtered) as UnmetConstraints).reason
}

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
