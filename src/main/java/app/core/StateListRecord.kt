/*
 * Keeps a list snapshot record for one state id, with items plus write and modification counters.
 */
package app.core

public class StateListRecord(id: Long, items: ItemList) : StateRecord(id) {
    @JvmField
    public var items: ItemList
    @JvmField
    public var writeCount: Int = 0
    @JvmField
    public var modCount: Int = 0

    init {
        this.items = items
    }

    /**
     * All three fields are copied under UserFormatter.lock, so they change together. A value of
     * another record type throws.
     */
    public override fun assign(value: StateRecord) {
        synchronized(UserFormatter.lock) {
            this.items = (value as StateListRecord).items
            this.writeCount = value.writeCount
            this.modCount = value.modCount
        }
    }

    /**
     * The new record shares the same items reference, and its counters start at zero.
     */
    public override fun create(id: Long): StateRecord {
        return StateListRecord(id, this.items)
    }
}
