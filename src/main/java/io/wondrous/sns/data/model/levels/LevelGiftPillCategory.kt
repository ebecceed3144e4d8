/*
 * Maps each pill category to its string value.
 */
package io.wondrous.sns.data.model.levels

enum class LevelGiftPillCategory(val category: String) {
    EXCLUSIVE("exclusive"),
    ALL("all"),
    /**
     * Shares the "exclusive" string with EXCLUSIVE.
     */
    DEFAULT("exclusive")
}
