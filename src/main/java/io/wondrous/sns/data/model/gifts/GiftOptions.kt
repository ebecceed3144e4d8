/*
 * Wraps a string-keyed map of gift options and exposes lookups and derived views of it.
 */
package io.wondrous.sns.data.model.gifts

data class GiftOptions(private val options: Map<String, GiftOption> = emptyMap()) {
    /**
     * Returns null for an unknown key.
     */
    fun getGiftOption(key: String) = options[key]
    val optionKeys: Set<String> = options.keys
    val optionCount: Int = options.size
    /**
     * False for the empty default map.
     */
    val hasOptions: Boolean = optionCount > 0
    val optionsAsList: List<GiftOption> = options.values.toList()
}
