/*
 * Immutable live filter settings: a near-my-age switch, plus gender and orientation option lists,
 * each with a default choice.
 */
package io.wondrous.sns.data.config

data class LiveFiltersConfig(
    val nearMyAgeEnabled: Boolean,
    val availableGenderFilters: List<String>,
    val defaultGenderFilter: String,
    val availableOrientationFilters: List<String>,
    val defaultOrientationFilter: String
)
