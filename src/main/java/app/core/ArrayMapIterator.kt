package app.core

/**
 * Iteration skips null slots and ends once the index reaches the end of entries.
 */
class ArrayMapIterator(val source: ArrayMapImpl) : AbstractIterator<Any?>() {

    var index = -1

    override fun computeNext() {
        // Advance past empty slots to the next stored entry.
        do {
            index++
        } while (index < source.entries.size && source.entries[index] == null)

        if (index >= source.entries.size) {
            done()
        } else {
            setNext(source.entries[index]!!)
        }
    }
}
