/*
 * Acts as a ParentContext that passes most requests straight to composer.parentContext, while
 * keeping some state of its own: the hash key given at construction, the composer's depth counter,
 * a scope state cell, and two collections used to track abandonment. addAbandon gathers the sets
 * to be cleaned, and addPending gathers composers. dispatchAbandons then removes each pending
 * composer's inspection data from every gathered set and empties the pending collection.
 * removeAbandoned does the same for a single composer right away. parentScope and compoundHash
 * answer locally with composer.composition and compoundHashKey instead of asking the parent.
 */
package app.core

import java.util.HashSet

internal class ComposerBridge(
    val composer: HostComposer,
    val compoundHashKey: Long,
    override val collectingSourceInformation: Boolean,
    override val collectingCallByInformation: Boolean,
    rootContext: MultiTypeHolder,
) : ParentContext() {

    /**
     * Stays null until the first addAbandon call creates it, so removeAbandoned and
     * dispatchAbandons skip the set cleanup when nothing was ever added.
     */
    var abandoning: HashSet<MutableSet<Any?>>? = null
    /**
     * Filled by addPending and emptied only by removeAbandoned, one entry at a time, or by
     * dispatchAbandons, all at once.
     */
    val pendingComposers = HashedSet()
    /**
     * Starts at ScopeMap.EMPTY, and currentScope casts whatever value it holds to Scope2 on each
     * read.
     */
    val scopeState = StateCell(ScopeMap.EMPTY, EqualityPolicy.DEFAULT)

    override fun launchEffect(consumer: ObjectConsumer, block: SuspendBlock) =
        composer.parentContext.launchEffect(consumer, block)

    override fun rememberEffect(
        consumer: ObjectConsumer,
        valueProvider: ValueProvider,
        block: SuspendBlock
    ): HashedSet = composer.parentContext.rememberEffect(consumer, valueProvider, block)

    override fun recordMeasure(request: MeasureRequest) = composer.parentContext.recordMeasure(request)

    /**
     * Lowers the depth on the wrapped composer itself, so incrementDepth and decrementDepth calls
     * need to come in matching pairs.
     */
    override fun decrementDepth() {
        composer.depth = composer.depth - 1
    }

    override val isComposing: Boolean
        get() = composer.parentContext.isComposing

    override fun compoundHash(): Long = compoundHashKey

    override val parentScope: ScopeHandle
        get() = composer.composition

    override val currentScope: Scope2
        get() = scopeState.value as Scope2

    override val coroutineContext: EffectContext
        get() = composer.parentContext.coroutineContext

    override val hasInvalidations: Boolean
        get() = composer.parentContext.hasInvalidations

    override fun recordStop(request: MeasureRequest) =
        composer.parentContext.recordStop(request)

    /**
     * Releases the composer's own composition first and then the given consumer, both through the
     * parent context.
     */
    override fun releaseObserver(consumer: ObjectConsumer) {
        composer.parentContext.releaseObserver(composer.composition)
        composer.parentContext.releaseObserver(consumer)
    }

    override fun recordUpdate(request: MeasureRequest, record: MeasureRecord, applier: RecordApplier) =
        composer.parentContext.recordUpdate(request, record, applier)

    override fun findRecord(request: MeasureRequest): MeasureRecord = composer.parentContext.findRecord(request)

    override fun restoreState(consumer: ObjectConsumer, valueProvider: ValueProvider, local: HashedSet): HashedSet =
        composer.parentContext.restoreState(consumer, valueProvider, local)

    override fun addAbandon(set: MutableSet<Any?>) {
        // Creates the outer set lazily on the first call, and a set that was already added is not
        // stored twice.
        val sets = abandoning ?: HashSet<MutableSet<Any?>>().also { abandoning = it }
        sets.add(set)
    }

    override fun addPending(composer: HostComposer) {
        pendingComposers.add(composer)
    }

    override fun registerSignal(signal: SignalSource) =
        composer.parentContext.registerSignal(signal)

    override fun clearObserver(consumer: ObjectConsumer) = composer.parentContext.clearObserver(consumer)

    override fun provideRecord(task: SwitchTask): ProvidedRecord = composer.parentContext.provideRecord(task)

    override fun incrementDepth() {
        composer.depth = composer.depth + 1
    }

    /**
     * Removes the composer's inspection data from every gathered abandon set, then takes the
     * composer out of the pending collection if it is non-null.
     */
    override fun removeAbandoned(composer: HostComposer?) {
        abandoning?.let {
            for (set in it) {
                set.remove(composer!!.inspectionData())
            }
        }
        composer?.let { pendingComposers.remove(it) }
    }

    override fun unregisterObserver(consumer: ObjectConsumer) =
        composer.parentContext.unregisterObserver(consumer)

    fun dispatchAbandons() {
        val composers = pendingComposers
        if (composers.isNotEmpty()) {
            val abandoning = abandoning
            if (abandoning != null) {
                val elements = composers.elements
                val metadata = composers.metadata
                // Words 0 through metadata.size - 2 are visited, so a metadata array with fewer
                // than two words makes lastIndex negative and skips the scan.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // each metadata word holds 8 control bytes; a byte below 0x80 marks a filled slot
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For i below lastIndex, (i - lastIndex).inv() is non-negative and
                            // count is 8. At i == lastIndex the inversion of 0 is -1, and ushr 31
                            // gives 1, so count is 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // The element index is word index times 8 plus the slot within
                                    // the word, so i = 2 and j = 3 gives element 19.
                                    val pending = elements[(i shl 3) + j] as HostComposer
                                    for (set in abandoning) {
                                        set.remove(pending.inspectionData())
                                    }
                                }
                                // Shifts the next slot's control byte down into the low 8 bits,
                                // where the check above reads it.
                                slot = slot shr 8
                            }
                            // Only the last word gives count 7, so this ends the scan after the
                            // final word has been processed.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            }
            // Clears the pending composers even when no abandon sets exist, so each pending
            // composer is handled at most once.
            composers.clear()
        }
    }
}
