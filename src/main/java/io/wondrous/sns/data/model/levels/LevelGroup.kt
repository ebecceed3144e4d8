/*
 * Describes a named group of levels with a tint color and display flags; the companion object
 * provides a shared placeholder for users without a group.
 */
package io.wondrous.sns.data.model.levels

data class LevelGroup(
    val id: String,
    val name: String,
    val tintColor: Int,
    val isHidden: Boolean = false,
    val displayInChat: Boolean = false
) {
    companion object {
        private const val ID_NONE = "none"

        /**
         * Created once on first access and then reused; marked hidden, while displayInChat stays
         * false by default.
         */
        val NONE: LevelGroup by lazy {
            LevelGroup(
                ID_NONE,
                "None",
                0xFF666666.toInt(),
                isHidden = true
            )
        }
    }
}
