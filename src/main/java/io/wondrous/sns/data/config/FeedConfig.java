package io.wondrous.sns.data.config;

import io.wondrous.sns.data.model.feed.SnsSearchFilters;

/**
 * The defaults leave every filter option off, with no preset filters.
 */
public interface FeedConfig {

    /**
     * @deprecated Use {@link LiveConfig#getVideoFeedConfig} instead
     */
    @kotlin.Deprecated(message = "Use {@link LiveConfig.videoFeedConfig} instead")
    default boolean isAdvancedFiltersEnabled() {
        return false;
    }

    /**
     * @deprecated All filters are configured by {@link #isAdvancedFiltersEnabled()}.
     */
    @kotlin.Deprecated(message = "No longer valid, all filters will be configured by {@link #isAdvancedFiltersEnabled()}")
    default boolean isGenderFiltersEnabled() {
        return false;
    }

    /**
     * @deprecated See {@link LiveFiltersConfig} for config on this macro.
     */
    @kotlin.Deprecated(message = "See LiveFiltersConfig")
    default boolean hideInterestInAdvancedFilters() {
        return false;
    }

    default SnsSearchFilters getDefaultFilters() {
        // Null means no default filters are set; callers have to handle it.
        return null;
    }
}
