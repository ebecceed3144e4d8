package app.core

/**
 * A [StateRecord] that stores an [Int] in [value].
 */
internal class IntStateRecord(
    snapshotId: Long,
    /**
     * The value held by this record.
     */
    var value: Int
) : StateRecord(snapshotId) {
    override fun assign(value: StateRecord) {
        // The cast assumes records of one state object are always IntStateRecord; any other record
        // type throws ClassCastException.
        this.value = (value as IntStateRecord).value
    }

    override fun create(snapshotId: Long): StateRecord {
        // The new record copies the current value under the given snapshot id.
        return IntStateRecord(snapshotId, value)
    }
}
