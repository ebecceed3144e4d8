/*
 * Walks a trie of 32-slot arrays in both directions. currentPath keeps one node for each level,
 * with the root at 0 and the leaf at depth − 1. Moving from one element to the next changes only
 * index, unless popLevel finds that a boundary between leaves was crossed and refills the lower
 * part of the path. When index equals size, finishedLeaf marks that the path still points at the
 * last element's leaf.
 */
package app.core

import java.util.NoSuchElementException

class TrieIterator(root: Array<Any?>, index: Int, size: Int, height: Int) : TrieIteratorBase(index, size) {
    var finishedLeaf: Boolean = false
    var currentPath: Array<Any?> = arrayOfNulls(height)
    var depth: Int = height

    fun currentElement(): Any? {
        // The lowest five bits of index pick the slot in the leaf. For example, index 37 uses slot
        // 5.
        val i = this.index and 0x1f
        val leaf = this.currentPath[this.depth - 1]
        return (leaf as Array<*>)[i]
    }

    fun fillPath(position: Int, fromLevel: Int) {
        // Starts fromLevel levels below the root. For example, with depth 3 and fromLevel 1, the
        // children are picked with shifts of 10 and then 5.
        var shift = (this.depth - fromLevel) * 5
        for (level in fromLevel until this.depth) {
            this.currentPath[level] = (this.currentPath[level - 1] as Array<*>)[Helpers.indexSegment(position, shift)]
            shift -= 5
        }
    }

    fun popLevel(target: Int) {
        var shift = 0
        // Counts, five bits at a time from the lowest, how many segments of index equal target. A
        // count greater than 0 means the step crossed into another leaf, so the path is rebuilt
        // from the level above those segments.
        while (Helpers.indexSegment(this.index, shift) == target) {
            shift += 5
        }
        if (shift > 0) {
            val level = (this.depth - 1) - (shift / 5)
            this.fillPath(this.index, level + 1)
        }
    }

    override fun next(): Any? {
        if (!this.hasNext()) {
            throw NoSuchElementException()
        }
        val e = this.currentElement()
        this.index += 1
        // At the end, the path is left on the last leaf, so a later previous can return that
        // element without descending again.
        if (this.index == this.size) {
            this.finishedLeaf = true
            return e
        }
        this.popLevel(0)
        return e
    }

    override fun previous(): Any? {
        if (this.hasPrevious()) {
            this.index -= 1
            if (this.finishedLeaf) {
                this.finishedLeaf = false
                return this.currentElement()
            }
            // 31 is the last slot of a node, so a step backward that lands on it has left the
            // previous leaf.
            this.popLevel(31)
            return this.currentElement()
        }
        throw NoSuchElementException()
    }

    init {
        this.finishedLeaf = index == size
        this.currentPath[0] = root
        // A start at size has no element there, so the path is built for index − 1 instead.
        this.fillPath(index - (if (this.finishedLeaf) 1 else 0), 1)
    }
}
