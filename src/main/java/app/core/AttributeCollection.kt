/*
 * Indexes attribute values by an id the shared registry gives each value's class name. Storage
 * starts empty, holds a single-entry map for one id, and switches to an array-backed map once a
 * second distinct id appears.
 */
package app.core

class AttributeCollection(list: List<AttributeValue>) : AttributeOwner() {

    init {
        storage = EmptyIndexedMap
        for (attribute in list) {
            // Throws for a class with no qualified name, such as an anonymous or local class.
            val name = attribute::class.qualifiedName!!
            val id = registry.idOf(name)
            val size = storage.size()
            if (size != 0) {
                if (size == 1) {
                    val single = storage as SingleEntryMap
                    val existingId = single.index
                    // The same class seen again replaces the earlier value.
                    if (existingId == id) {
                        storage = SingleEntryMap(id, attribute)
                        continue
                    }
                    // Promotion to 20 slots copies the existing entry first, then the new one is
                    // put below.
                    val map = ArrayBackedMap()
                    map.data = arrayOfNulls(20)
                    map.count = 0
                    storage = map
                    map.put(existingId, single.value)
                }
                storage.put(id, attribute)
                continue
            }
            storage = SingleEntryMap(id, attribute)
        }
    }

    companion object {
        @JvmField
        val registry = AttributeRegistry(12)

        @JvmField
        val EMPTY = AttributeCollection(emptyList())
    }
}
