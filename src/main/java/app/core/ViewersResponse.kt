package app.core

/**
 * The serialized field name is "Viewers", not the property name.
 */
data class ViewersResponse(@field:SerialName(value = "Viewers") val viewers: List<Viewer>) {
    override fun toString(): String {
        return "Viewers(viewers=$viewers)"
    }
}
