/*
 * Caches the most recently resolved address and its coordinates in static fields, and answers
 * region questions against that cache. The two getters read the current coordinates from
 * LocationPrefs under the shared lock and return a cached value only when they exactly match the
 * cached ones. The membership checks wrap country codes or localities into Locality lists and pass
 * them to matchesLocation. That method compares each entry with lastAddress, first turning full
 * region names into short codes through the static table. While lastAddress is null, every
 * membership check returns false.
 */
package app.core;

import android.location.Address;

import com.miratia.api.data.login.Locality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// Provides region information
public abstract class RegionLookup {

    /**
     * Guards the cached fields below; both getters hold it while reading the preferences and the
     * cache, so the coordinates they compare and the value they return belong together.
     */
    public static final Object lock = new Object();
    /**
     * Starts as NaN; isSameLocation compares with Double.compare, where NaN equals NaN, so a NaN
     * coordinate pair from the preferences still counts as a match.
     */
    public static double lastLatitude = Double.NaN;
    public static double lastLongitude = Double.NaN;
    public static String lastAdminArea = null;
    public static String lastCountryCode = null;
    /**
     * Read by matchesLocation; while it is null, no locality can match.
     */
    public static Address lastAddress = null;
    public static boolean lookupPending = false;

    /**
     * Fixed-size list backed by the array. isInEu wraps each code in a Locality with an empty area
     * code, and only the country part is compared.
     */
    public static final List<String> euCountryCodes = Arrays.asList(new String[]{
            "BE", "BG", "CZ", "DK", "DE", "EE", "IE", "GR", "ES", "FR", "HR", "IT", "CY", "LV", "LT",
            "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE", "GB",
            "IS", "LI", "NO", "BR"});

    // Region name to abbreviation
    public static final HashMap<String, String> stateAbbreviations = new HashMap<String, String>();

    static {
        // Keys must match the address text exactly, including case. A name missing from the table
        // passes through toAbbreviation unchanged.
        stateAbbreviations.put("Alabama", "AL");
        stateAbbreviations.put("Alaska", "AK");
        stateAbbreviations.put("Alberta", "AB");
        stateAbbreviations.put("Arizona", "AZ");
        stateAbbreviations.put("Arkansas", "AR");
        stateAbbreviations.put("British Columbia", "BC");
        stateAbbreviations.put("California", "CA");
        stateAbbreviations.put("Colorado", "CO");
        stateAbbreviations.put("Connecticut", "CT");
        stateAbbreviations.put("Delaware", "DE");
        stateAbbreviations.put("District Of Columbia", "DC");
        stateAbbreviations.put("Florida", "FL");
        stateAbbreviations.put("Georgia", "GA");
        stateAbbreviations.put("Guam", "GU");
        stateAbbreviations.put("Hawaii", "HI");
        stateAbbreviations.put("Idaho", "ID");
        stateAbbreviations.put("Illinois", "IL");
        stateAbbreviations.put("Indiana", "IN");
        stateAbbreviations.put("Iowa", "IA");
        stateAbbreviations.put("Kansas", "KS");
        stateAbbreviations.put("Kentucky", "KY");
        stateAbbreviations.put("Louisiana", "LA");
        stateAbbreviations.put("Maine", "ME");
        stateAbbreviations.put("Manitoba", "MB");
        stateAbbreviations.put("Maryland", "MD");
        stateAbbreviations.put("Massachusetts", "MA");
        stateAbbreviations.put("Michigan", "MI");
        stateAbbreviations.put("Minnesota", "MN");
        stateAbbreviations.put("Mississippi", "MS");
        stateAbbreviations.put("Missouri", "MO");
        stateAbbreviations.put("Montana", "MT");
        stateAbbreviations.put("Nebraska", "NE");
        stateAbbreviations.put("Nevada", "NV");
        stateAbbreviations.put("New Brunswick", "NB");
        stateAbbreviations.put("New Hampshire", "NH");
        stateAbbreviations.put("New Jersey", "NJ");
        stateAbbreviations.put("New Mexico", "NM");
        stateAbbreviations.put("New York", "NY");
        stateAbbreviations.put("Newfoundland", "NF");
        stateAbbreviations.put("North Carolina", "NC");
        stateAbbreviations.put("North Dakota", "ND");
        stateAbbreviations.put("Northwest Territories", "NT");
        stateAbbreviations.put("Nova Scotia", "NS");
        stateAbbreviations.put("Nunavut", "NU");
        stateAbbreviations.put("Ohio", "OH");
        stateAbbreviations.put("Oklahoma", "OK");
        stateAbbreviations.put("Ontario", "ON");
        stateAbbreviations.put("Oregon", "OR");
        stateAbbreviations.put("Pennsylvania", "PA");
        stateAbbreviations.put("Prince Edward Island", "PE");
        stateAbbreviations.put("Puerto Rico", "PR");
        stateAbbreviations.put("Quebec", "QC");
        stateAbbreviations.put("Rhode Island", "RI");
        stateAbbreviations.put("Saskatchewan", "SK");
        stateAbbreviations.put("South Carolina", "SC");
        stateAbbreviations.put("South Dakota", "SD");
        stateAbbreviations.put("Tennessee", "TN");
        stateAbbreviations.put("Texas", "TX");
        stateAbbreviations.put("Utah", "UT");
        stateAbbreviations.put("Vermont", "VT");
        stateAbbreviations.put("Virgin Islands", "VI");
        stateAbbreviations.put("Virginia", "VA");
        stateAbbreviations.put("Washington", "WA");
        stateAbbreviations.put("West Virginia", "WV");
        stateAbbreviations.put("Wisconsin", "WI");
        stateAbbreviations.put("Wyoming", "WY");
        stateAbbreviations.put("Yukon Territory", "YT");
    }

    // Return the country code for the last resolved location, if it is still the current one.
    public static String getLastCountryCode() {
        synchronized (lock) {
            double latitude = LocationPrefs.getInstance().getLatitude();
            double longitude = LocationPrefs.getInstance().getLongitude();

            // Exact comparison: any change in either coordinate, however small, returns null
            // rather than a code resolved for another position.
            if (RegionLookup.isSameLocation(latitude, longitude)) {
                return lastCountryCode;
            } else {
                return null;
            }
        }
    }

    /**
     * Same rule as getLastCountryCode, returning the cached admin area instead.
     */
    public static String getLastAdminArea() {
        synchronized (lock) {
            double latitude = LocationPrefs.getInstance().getLatitude();
            double longitude = LocationPrefs.getInstance().getLongitude();

            if (RegionLookup.isSameLocation(latitude, longitude)) {
                return lastAdminArea;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the table's code for a known name and the input itself otherwise. "Ohio" becomes
     * "OH", while an unknown name or an already short "OH" stays as given. A null input is not a
     * key and comes back as null.
     */
    public static String toAbbreviation(String state) {
        if(stateAbbreviations.containsKey(state)) { return stateAbbreviations.get(state); }
        return state;
    }

    public static boolean isSameLocation(double latitude,
                                         double longitude) {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        if (Double.compare(lastLatitude, latitude) == 0
                && Double.compare(lastLongitude, longitude) == 0) {
            return true;
        }

        return false;
    }

    public static boolean containsState(List<Locality> usLocalities) {
        if (usLocalities == null) {
            return false;
        }

        // An empty list gets one Locality with area code CA and country US added in place, so the
        // caller's own list is changed and the check then looks for that region.
        if (usLocalities.size() == 0) {
            usLocalities.add(new Locality("CA", "US"));
        }
        // STATE type requires the area code to match as well as the country.
        return matchesLocation(usLocalities, RegionType.STATE);
    }

    public static boolean isInEu() {
        // Rebuilt on each call from the code list; every entry has an empty area code, which
        // COUNTRY matching ignores.
        ArrayList<Locality> euLocalities = new ArrayList<Locality>(euCountryCodes.size());
        for (String countryCode : euCountryCodes) {
            euLocalities.add(new Locality("", countryCode));
        }
        return matchesLocation(euLocalities, RegionType.COUNTRY);
    }

    /**
     * Returns true when any locality shares lastAddress's country and either the type is COUNTRY
     * or the area code equals the abbreviated admin area or locality of that address. The loop
     * does not stop at the first hit, and a later miss never resets the result. Example: with
     * lastAddress in US and admin area Texas, Locality (TX, US) matches under STATE because
     * toAbbreviation maps Texas to TX, while (CA, US) does not.
     */
    public static boolean matchesLocation(List<Locality> localities, RegionType type) {
        boolean result = false;

        for (Locality locality : localities) {
            if (lastAddress != null) {
                boolean countryMatch = locality.getCountryCode()
                        .equals(lastAddress.getCountryCode());

                if (countryMatch) {
                    if (locality.getAreaCode().equals(toAbbreviation(lastAddress.getAdminArea()))
                            || locality.getAreaCode().equals(toAbbreviation(lastAddress.getLocality()))
                            || type == RegionType.COUNTRY) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

}
