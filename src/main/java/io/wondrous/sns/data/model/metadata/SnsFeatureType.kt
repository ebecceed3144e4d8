/*
 * Maps feature type text from the API onto enum constants.
 */
package io.wondrous.sns.data.model.metadata

enum class SnsFeatureType(private val apiValue: String) {
    BATTLES("battles"),
    TREASURE_DROP("treasuredrop"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun from(text: String?): SnsFeatureType {
            // Matches apiValue exactly and case-sensitively, so null or unmatched text such as
            // "Battles" yields UNKNOWN.
            return values().firstOrNull { (it.apiValue == text) } ?: UNKNOWN
        }
    }
}
