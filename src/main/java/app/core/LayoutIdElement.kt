/*
 * Carries a layout id into a ModelView: createModel builds a new ModelView with the id set,
 * bindModel copies it onto an existing one, and equality goes by layoutId alone.
 */
package app.core

private class LayoutIdElement(
    val layoutId: String,
) : ModifierNodeElement<ModelView>() {
    override fun createModel() = ModelView().apply { this.layoutId = this@LayoutIdElement.layoutId }

    override fun bindModel(model: ModelView) {
        model.layoutId = layoutId
    }

    override fun hashCode(): Int = layoutId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutIdElement) return false

        return layoutId == other.layoutId
    }

    override fun toString(): String = "LayoutIdElement(layoutId=$layoutId)"
}
