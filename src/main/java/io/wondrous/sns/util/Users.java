/*
 * Static helpers that format profile data for display. They build a location string from city,
 * state and country, and an age / gender / location summary with gender abbreviations from string
 * resources. They also geocode an address into a Location and load a profile photo that falls back
 * to an error image. formatUserInfo combines getFormatedUserLocation and getGenderAbbreviation,
 * and both location overloads share bindUserLocation.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meetme.util.Strings;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.List;
import java.util.Locale;

public class Users {

    public static String getFormatedUserLocation(SnsUserDetails userDetails)  {
        if (userDetails == null) {
            return "";
        }
        return bindUserLocation(userDetails.getCity(), userDetails.getState(), userDetails.getCountry());
    }

    public static String getFormatedUserLocation(String city, String state, String country)  {
        return bindUserLocation(city, state, country);
    }

    /**
     * The city comes first, followed by ", " when anything else follows it. After that comes the
     * state or the country, but never both. With a US default locale, ("Austin", "TX", "US") gives
     * "Austin, TX", ("Paris", "IDF", "France") gives "Paris, France", ("", "TX", "") gives "TX",
     * and all-empty input gives "".
     */
    private static String bindUserLocation(String city, String state, String country) {
        StringBuilder locationBuilder = new StringBuilder();
        final boolean hasCity = !Strings.isEmpty(city);
        final boolean hasState = !Strings.isEmpty(state);
        final boolean hasCountry = !Strings.isEmpty(country);

        boolean mineCountry = false;

        // A country counts as the device's own if it matches, ignoring case, either the locale's
        // ISO code such as "US" or its display name in the device language.
        if (hasCountry && (country.equalsIgnoreCase(Locale.getDefault().getCountry()) ||
                country.equalsIgnoreCase(Locale.getDefault().getDisplayCountry()))) {
            mineCountry = true;
        }
        if (hasCity) {
            locationBuilder.append(city);
            if (hasState || hasCountry) {
                locationBuilder.append(", ");
            }
        }

        // If there is no country, the state is always shown. If both are present, the state is
        // shown only for the device's own country.
        if (hasState && (!hasCountry || mineCountry)) {
            locationBuilder.append(state);
        }
        // A foreign country replaces the state, and a country with no state is always shown.
        if (hasCountry && (!hasState || !mineCountry)) {
            locationBuilder.append(country);
        }
        return locationBuilder.toString();
    }

    /**
     * The profile must not be null, because getGender and getAge are called on it directly, unlike
     * in getFormatedUserLocation. An empty location still leaves the trailing " / " separator.
     */
    public static String formatUserInfo(Context context, SnsUserDetails profile) {

        String userLocation = getFormatedUserLocation(profile);
        String userGender = getGenderAbbreviation(context, profile.getGender());
        int age = profile.getAge();

        return age + " / " + userGender + " / " + userLocation;
    }

    public static String getGenderAbbreviation(Context context, Gender gender){
        return context.getString(getGenderResource(gender));
    }

    /**
     * Null and UNKNOWN share the unknown label; any other value that is not FEMALE gets the male
     * label.
     */
    private static @StringRes int getGenderResource(Gender gender) {
        if (gender == null || gender == Gender.UNKNOWN) {
            return R.string.sns_common_gender_unknown_abbreviated;
        } else {
            return gender == Gender.FEMALE
                    ? R.string.sns_common_gender_female_abbreviated
                    : R.string.sns_common_gender_male_abbreviated;
        }
    }

    @Nullable
    public static Location getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        Location location = new Location("location_provider");

        if (strAddress == null || strAddress.isEmpty()) {
            return null;
        }

        try {
            address = coder.getFromLocationName(strAddress, 1);
            if (address == null || address.size() <= 0) {
                return null;
            }
            location.setLatitude(address.get(0).getLatitude());
            location.setLongitude(address.get(0).getLongitude());
        } catch (Exception e) {
            return null;
        }

        return location;
    }

    public static void loadProfilePhoto(@Nullable String profileUrl, SnsImageLoader imageLoader,
                                        @NonNull ImageView imageView, SnsImageLoader.Options options) {
        // The error drawable is loaded directly only when the URL is empty and an error drawable
        // id is set. An empty URL with errorDrawable 0 still goes to loadVideoProfileAvatar. The
        // options argument must not be null.
        if (Strings.isEmpty(profileUrl) && options.errorDrawable != 0) {
            imageLoader.loadImage(options.errorDrawable, imageView);
        } else {
            imageLoader.loadVideoProfileAvatar(profileUrl, imageView, options);
        }
    }


}
