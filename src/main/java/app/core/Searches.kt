package app.core

/**
 * Maps the list to the JSON key "Searches", which is capitalized unlike the property.
 */
data class Searches(
    @JsonKey("Searches")
    var searches: List<SearchFilterBase>
)
