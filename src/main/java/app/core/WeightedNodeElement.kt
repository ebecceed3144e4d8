/*
 * Modifier element that creates WeightedNode instances, or updates them, with this element's
 * source and a fixed weight of 1f. Two elements are equal only when they hold the same source
 * instance. The hash combines the weight with the source's hash.
 */
package app.core

internal class WeightedNodeElement(val source: WeightSource) : ModifierNodeElement<WeightedNode>() {

    override fun create(): WeightedNode {
        val node = WeightedNode()
        node.source = this.source
        node.weight = 1f
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is WeightedNodeElement) && this.source === other.source
    }

    override fun update(node: WeightedNode) {
        // Reapplies the same fields that create sets, so an updated node ends up like a freshly
        // created one.
        node.source = this.source
        node.weight = 1f
    }

    override fun hashCode(): Int {
        return 1f.hashCode() + this.source.hashCode() * 31
    }
}
