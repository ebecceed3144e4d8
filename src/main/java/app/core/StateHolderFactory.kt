/*
 * A modifier element that creates a KeyFocusNode holding the accessibility tree; two elements are
 * equal only when they are the same instance, while the hash comes from the source.
 */
package app.core

class StateHolderFactory(val source: AccessibilityTree) : ModifierNodeElement<KeyFocusNode>() {
    override fun createState(): KeyFocusNode {
        return KeyFocusNode(source)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return false
    }

    override fun bindState(node: KeyFocusNode) {
        // The node keeps the source it was created with.
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
