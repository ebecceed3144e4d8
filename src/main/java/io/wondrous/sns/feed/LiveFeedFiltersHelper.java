/*
 * Stores live-feed search filters as key-value preferences and reads them back.
 * saveSearchFiltersLocally writes each field and removes the key when a value is absent, so a
 * later read falls back to defaults. It keeps at most one of the three location keys.
 * getSavedAdvancedSearchFilters reads those location keys in the same country, region, world
 * priority. Languages are stored as one comma-joined string and split again on read.
 */
package io.wondrous.sns.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.android.PreferenceHelper;

import io.wondrous.sns.data.model.feed.SnsSearchFilters;

import java.util.Arrays;

public class LiveFeedFiltersHelper {

    private static final String PREFERENCE_FILTERS_GENDER = "sns.live.filters.gender";
    private static final String PREFERENCE_FILTERS_WANTS_TO_MEET = "sns.live.filters.wantsToMeet";
    private static final String PREFERENCE_FILTERS_LOCATION_COUNTRY = "sns.live.filters.location.country";
    private static final String PREFERENCE_FILTERS_LOCATION_REGION = "sns.live.filters.location.region";
    private static final String PREFERENCE_FILTERS_LOCATION_WORLD = "sns.live.filters.location.world";
    private static final String PREFERENCE_FILTERS_LANGUAGES = "sns.live.filters.languages";
    private static final String PREFERENCE_FILTERS_NEAR_MY_AGE = "sns.live.filters.nearMyAge";

    /**
     * Gives gender "all" and wants-to-meet "any", the same fallbacks the reader uses when no value
     * is stored.
     */
    private static SnsSearchFilters createDefaultFilters() {
        SnsSearchFilters filters = new SnsSearchFilters();
        filters.setGender("all");
        filters.setWantsToMeet("any");

        return filters;
    }

    public static SnsSearchFilters getSavedAdvancedSearchFilters(@NonNull Context context) {
        SnsSearchFilters filters = new SnsSearchFilters();

        filters.setGender(PreferenceHelper.getStringPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_GENDER, "all"));
        filters.setWantsToMeet(PreferenceHelper.getStringPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_WANTS_TO_MEET, "any"));
        // Country is checked first, then region, then world, so at most one location field is set
        // on the result. The save method removes the other two keys, which keeps this order
        // unambiguous.
        if (PreferenceHelper.hasPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_COUNTRY)) {
            filters.setCountry(PreferenceHelper.getStringPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_COUNTRY, null));
        } else if (PreferenceHelper.hasPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_REGION)) {
            filters.setRegion(PreferenceHelper.getStringPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_REGION, null));
        } else if (PreferenceHelper.hasPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_WORLD)) {
            // A missing or unreadable world value reads as false.
            filters.setWorld(PreferenceHelper.getPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LOCATION_WORLD, false));
        }

        String languages = PreferenceHelper.getStringPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_LANGUAGES, null);
        if (languages != null) {
            // Reverses the join done on save, for example "en,fr" becomes ["en", "fr"].
            // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it.
            filters.setLanguages(Arrays.asList(languages.split(",")));
        }

        // Always set, with false as the default, because the save method writes this key
        // unconditionally.
        filters.setNearMyAge(PreferenceHelper.getPreference(context, LiveFeedFiltersHelper.PREFERENCE_FILTERS_NEAR_MY_AGE, false));

        return filters;
    }

    public static void saveSearchFiltersLocally(@NonNull Context context, @NonNull SnsSearchFilters searchFilters) {
        // A null gender removes the key, so the next read returns "all" rather than a stale value.
        if (searchFilters.getGender() != null) {
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_GENDER, searchFilters.getGender());
        } else {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_GENDER);
        }
        if (searchFilters.getWantsToMeet() != null) {
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_WANTS_TO_MEET, searchFilters.getWantsToMeet());
        } else {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_WANTS_TO_MEET);
        }
        // Country wins over region, and region wins over world. Each branch clears the other
        // location keys so only one survives.
        if (searchFilters.getCountry() != null) {
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_LOCATION_COUNTRY, searchFilters.getCountry());
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_REGION);
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        } else if (searchFilters.getRegion() != null) {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_LOCATION_REGION, searchFilters.getRegion());
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        } else if (searchFilters.isWorld()) {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_REGION);
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_LOCATION_WORLD, searchFilters.isWorld());
        } else {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_REGION);
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        }
        // getLanguages must not be null here. An empty list removes the key, so the reader leaves
        // languages unset. A list like ["en", "fr"] is saved as "en,fr".
        if (!searchFilters.getLanguages().isEmpty()) {
            PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_LANGUAGES, TextUtils.join(",", searchFilters.getLanguages()));
        } else {
            PreferenceHelper.removePreference(context, PREFERENCE_FILTERS_LANGUAGES);
        }
        // Saved even when false, so reads always find an explicit value.
        PreferenceHelper.savePreference(context, PREFERENCE_FILTERS_NEAR_MY_AGE, searchFilters.isNearMyAge());
    }
}
