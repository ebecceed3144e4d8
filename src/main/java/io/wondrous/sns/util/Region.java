/*
 * Maps country codes to world regions. Each constant holds a name, a string resource and a set of
 * codes built once in the constructor. getRegionForCountryCode uppercases its input and walks the
 * constants in declaration order until one set contains the code.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import io.wondrous.sns.core.R;

/**
 * A world region for the live feed's location filter: the name sent with the search filters, the
 * label shown for it, and the countries (ISO 3166 alpha-2 codes) it holds.
 */
public enum Region {
    NORTH_AMERICA("north_america", R.string.sns_region_north_america,
            "US", "CA", "MX", "GT", "BZ", "SV", "HN", "NI", "CR", "PA", "CU", "DO", "HT", "JM", "PR", "BS", "TT", "BB"),
    SOUTH_AMERICA("south_america", R.string.sns_region_south_america,
            "BR", "AR", "CL", "CO", "PE", "VE", "EC", "BO", "PY", "UY", "GY", "SR"),
    EUROPE("europe", R.string.sns_region_europe,
            "GB", "IE", "FR", "DE", "IT", "ES", "PT", "NL", "BE", "LU", "CH", "AT", "DK", "NO", "SE", "FI", "IS",
            "PL", "CZ", "SK", "HU", "RO", "BG", "GR", "HR", "SI", "RS", "BA", "ME", "MK", "AL", "EE", "LV", "LT",
            "UA", "BY", "MD", "RU", "MT", "CY"),
    AFRICA("africa", R.string.sns_region_africa,
            "ZA", "NG", "EG", "KE", "GH", "ET", "TZ", "UG", "DZ", "MA", "TN", "SN", "CI", "CM", "AO", "ZW", "ZM"),
    MIDDLE_EAST("middle_east", R.string.sns_region_middle_east,
            "TR", "IL", "SA", "AE", "QA", "KW", "BH", "OM", "JO", "LB", "IQ", "IR", "SY", "YE"),
    ASIA("asia", R.string.sns_region_asia,
            "CN", "JP", "KR", "IN", "PK", "BD", "ID", "MY", "SG", "TH", "VN", "PH", "TW", "HK", "LK", "NP", "KZ"),
    OCEANIA("oceania", R.string.sns_region_oceania,
            "AU", "NZ", "FJ", "PG");

    /**
     * Separate from the inherited Enum.name(): getName returns this lowercase key, while name()
     * still returns the constant's identifier, such as NORTH_AMERICA.
     */
    private final String name;

    @StringRes
    private final int stringResId;

    private final Set<String> countryCodes;

    Region(String name, @StringRes int stringResId, String... countryCodes) {
        this.name = name;
        this.stringResId = stringResId;
        // Held in a HashSet so contains is a hash lookup; a code listed twice in one constant
        // becomes one entry.
        this.countryCodes = new HashSet<>(Arrays.asList(countryCodes));
    }

    @NonNull
    public String getName() {
        return name;
    }

    @StringRes
    public int getStringResId() {
        return stringResId;
    }

    /**
     * The region holding the country, or null for an unknown or null code.
     */
    @Nullable
    public static Region getRegionForCountryCode(@Nullable String countryCode) {
        if (countryCode == null) {
            return null;
        }
        // Locale.US keeps uppercasing independent of the device locale; under a Turkish locale,
        // for example, "i" would not become "I". So "us", "Us" and "US" all find NORTH_AMERICA.
        String code = countryCode.toUpperCase(Locale.US);
        // The first region whose set holds the code wins, so a code listed under two regions
        // resolves to the one declared first.
        for (Region region : values()) {
            if (region.countryCodes.contains(code)) {
                return region;
            }
        }
        // Also reached for an empty string, a three-letter code or any code not listed above.
        return null;
    }
}
