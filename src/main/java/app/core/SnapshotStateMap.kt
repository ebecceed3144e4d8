/*
 * Implements a mutable map whose contents live in snapshot state records, so each snapshot reads
 * and writes its own version. Each record holds a persistent map and a modification counter. put,
 * putAll and remove copy the current map through a builder outside the snapshot lock. They then
 * commit with a compare-and-set on that counter and retry if another write came first. Writes that
 * leave the map equal return without touching any record; committed attempts call notifyWrite.
 * Entries, keys and values are StateMapView objects backed by this map.
 */
package app.core

class SnapshotStateMap<K, V> : StateObject, MutableMap<K, V> {
    override var firstStateRecord: StateRecord =
        currentSnapshot().let { snapshot ->
            StateMapStateRecord<K, V>(snapshot.id, PersistentHashMap.EMPTY).also {
                // Snapshots other than the global one also get a record with id 1
                if (snapshot !is GlobalSnapshot) {
                    it.next = StateMapStateRecord<K, V>(1, PersistentHashMap.EMPTY)
                }
            }
        }
        /**
         * The head record changes only through prependStateRecord.
         */
        private set
    /**
     * All three views share one class and differ only by the mode number: 0 for entries, 1 for
     * keys, 2 for values.
     */
    private val entrySetView: MutableSet<MutableMap.MutableEntry<K, V>> = StateMapView(this, 0)
    private val keySetView: MutableSet<K> = StateMapView(this, 1)
    private val valuesView: MutableCollection<V> = StateMapView(this, 2)

    /**
     * Every read-only member delegates to the map in the record this returns for the current
     * snapshot.
     */
    private fun readable(): StateMapStateRecord<K, V> =
        readable(firstStateRecord as StateMapStateRecord<K, V>, this)

    override fun prependStateRecord(value: StateRecord) {
        firstStateRecord = value as StateMapStateRecord<K, V>
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = entrySetView

    override val size: Int
        get() = readable().map.size

    override fun containsKey(key: K): Boolean = readable().map.containsKey(key)
    override fun containsValue(value: V): Boolean = readable().map.containsValue(value)
    override fun get(key: K): V? = readable().map.get(key)
    override fun isEmpty(): Boolean = readable().map.isEmpty()
    override val keys: MutableSet<K> get() = keySetView
    override val values: MutableCollection<V> get() = valuesView

    override fun put(key: K, value: V): V? {
        var result: V?
        var isSet: Boolean
        // Each pass reads the map and its counter together under stateMapSync, so the pair
        // matches. The counter is what later reveals a concurrent write.
        do {
            var oldMap: PersistentMap<K, V>? = null
            var oldModification = 0
            synchronized(stateMapSync) {
                val csValue = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldMap = csValue.map
                oldModification = csValue.modification
            }
            val builder = oldMap!!.builder()
            result = builder.put(key, value)
            val newMap = builder.build()
            // An equal map means nothing changed. For example, put("a", 1) when "a" already maps
            // to 1 returns 1 with no writable record and no notification.
            if (newMap == oldMap) {
                return result
            }
            val recordToUse = firstStateRecord as StateMapStateRecord<K, V>
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                // If the writable record's counter no longer equals oldModification, another write
                // landed in between. isSet is then false and the loop rebuilds from fresh state.
                isSet = compareAndSetRecord(
                    this@SnapshotStateMap,
                    writable(recordToUse, this@SnapshotStateMap, snapshot),
                    oldModification,
                    newMap
                )
            }
            // This runs after every attempt, including failed compares, so a retried write
            // notifies once per attempt.
            notifyWrite(snapshot, this@SnapshotStateMap)
        } while (!isSet)
        return result
    }

    override fun putAll(from: Map<out K, V>) {
        var isSet: Boolean
        do {
            var oldMap: PersistentMap<K, V>? = null
            var oldModification = 0
            synchronized(stateMapSync) {
                val csValue = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldMap = csValue.map
                oldModification = csValue.modification
            }
            val builder = oldMap!!.builder()
            builder.putAll(from)
            val newMap = builder.build()
            // Returning here means putting every entry of from changed nothing, including when
            // from is empty.
            if (newMap == oldMap) {
                return
            }
            val csValue = firstStateRecord as StateMapStateRecord<K, V>
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                isSet = compareAndSetRecord(
                    this@SnapshotStateMap,
                    writable(csValue, this@SnapshotStateMap, snapshot),
                    oldModification,
                    newMap
                )
            }
            notifyWrite(snapshot, this@SnapshotStateMap)
        } while (!isSet)
    }

    override fun remove(key: K): V? {
        var result: V?
        var isSet: Boolean
        do {
            var oldMap: PersistentMap<K, V>? = null
            var oldModification = 0
            synchronized(stateMapSync) {
                val csValue = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldMap = csValue.map
                oldModification = csValue.modification
            }
            val builder = oldMap!!.builder()
            result = builder.remove(key)
            val newMap = builder.build()
            // An absent key leaves the map equal, so this returns null without writing.
            if (newMap == oldMap) {
                return result
            }
            val csValue = firstStateRecord as StateMapStateRecord<K, V>
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                isSet = compareAndSetRecord(
                    this@SnapshotStateMap,
                    writable(csValue, this@SnapshotStateMap, snapshot),
                    oldModification,
                    newMap
                )
            }
            notifyWrite(snapshot, this@SnapshotStateMap)
        } while (!isSet)
        return result
    }

    /**
     * Unlike the other writes, clear has no retry loop. It writes the empty map and increments the
     * counter directly under both locks. Any concurrent put, putAll or remove that read the older
     * counter then fails its compare and retries.
     */
    override fun clear() {
        val map = current(firstStateRecord as StateMapStateRecord<K, V>).map
        val emptyMap = PersistentHashMap.EMPTY
        // This is an identity check. Only the shared empty instance skips the write; any other
        // empty map is still replaced and notified.
        if (emptyMap !== map) {
            val record = firstStateRecord as StateMapStateRecord<K, V>
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                val writable = writable(record, this@SnapshotStateMap, snapshot)
                synchronized(stateMapSync) {
                    writable.map = emptyMap
                    writable.modification++
                }
            }
            notifyWrite(snapshot, this@SnapshotStateMap)
        }
    }

    override fun toString(): String =
        "SnapshotStateMap(value=${current(firstStateRecord as StateMapStateRecord<K, V>).map})@${hashCode()}"

    private companion object {
        // Stores newMap only if the record was not modified since oldModification was read
        fun <K, V> compareAndSetRecord(
            map: SnapshotStateMap<K, V>,
            oldRecord: StateMapStateRecord<K, V>,
            oldModification: Int,
            newMap: PersistentMap<K, V>
        ): Boolean {
            // The counter check and the update run under stateMapSync, the same lock the writers
            // hold when reading. Those readers therefore see the map and counter change together.
            synchronized(stateMapSync) {
                val modification = oldRecord.modification
                return if (modification == oldModification) {
                    oldRecord.map = newMap
                    oldRecord.modification += 1
                    true
                } else {
                    false
                }
            }
        }
    }
}
