/*
 * Node element that asks the factory for a value for its key. On create, the value is attached to
 * a new FactoryNode. On update, the old value is detached before the new one is attached. Equality
 * and hash both use key and factory.
 */
package app.core

private class FactoryNodeElement(
    private val key: RememberedObject,
    private val factory: ValueSource
) : NodeElement<FactoryNode>() {
    override fun create(): FactoryNode {
        val produced = factory.produce(key)
        return FactoryNode().apply {
            current = produced
            attachValue(produced)
        }
    }

    override fun update(node: FactoryNode) {
        val produced = factory.produce(key)
        node.apply {
            // Detaching first means a node never holds two attached values.
            detachValue(current)
            current = produced
            attachValue(produced)
        }
    }

    override fun hashCode(): Int = key.hashCode() * 31 + factory.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FactoryNodeElement) return false
        if (key != other.key) return false
        if (factory != other.factory) return false
        return true
    }
}
