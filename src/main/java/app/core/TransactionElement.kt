/*
 * Holds the five inputs for a TransactionNode: create builds a node from them plus a fixed
 * DefaultProtocolFactory, and update copies four of them onto an existing node.
 */
package app.core

/**
 * Element that creates a [TransactionNode] and keeps its values up to date.
 */
private class TransactionElement(
    val scope: ScopeProvider,
    val protocol: ProtocolSpec,
    val code: ResponseCode,
    val header: ValueProvider,
    val responseBody: BodyHandler
) : NodeElement<TransactionNode>() {
    override fun create(): TransactionNode {
        val node = TransactionNode()
        node.eventFactory = scope
        node.eventHandler = code
        node.bodyFactory = header
        node.responseHandler = responseBody
        node.protocolFactory = DefaultProtocolFactory
        makeBounds(0, 0, 15)
        NodeAction(node, 0)
        NodeAction(node, 1)
        return node
    }

    /**
     * protocolFactory is left untouched, so it stays DefaultProtocolFactory as set in create.
     */
    override fun update(node: TransactionNode) {
        node.eventFactory = scope
        node.eventHandler = code
        node.bodyFactory = header
        node.responseHandler = responseBody
    }

    // 923521 == 31^4
    override fun hashCode(): Int =
        (((scope.hashCode() * 923521 + protocol.key.hashCode()) * 31 + code.value.hashCode()) * 31 +
                header.hashCode()) * 31 + responseBody.hashCode()

    /**
     * header is compared by identity while the other fields use equals, so two equal but distinct
     * header providers make the elements unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TransactionElement) return false
        return other.scope == scope && other.protocol == protocol && other.code == code &&
                other.header === header && other.responseBody == responseBody
    }
}
