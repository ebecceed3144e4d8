/*
 * Float state record: assign copies another record's value, and create copies this value under a
 * new snapshotId.
 */
package app.core

class FloatStateRecord(
    var value: Float,
    snapshotId: Long,
) : StateRecord(snapshotId) {
    override fun assign(other: StateRecord) {
        value = (other as FloatStateRecord).value
    }

    override fun create(snapshotId: Long): StateRecord = FloatStateRecord(value, snapshotId)
}
