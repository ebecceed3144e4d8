package io.wondrous.sns.data.config;

import android.location.Location;

/**
 * A null default means the Nearby Marquee filters by neither gender nor location.
 */
public interface NearbyMarqueeConfigOptions {

    /**
     * Gender to filter by when fetching the Nearby Marquee. null indicates unknown,
     * so all eligible VideoStreams are to be shown, regardless of gender. Possible values are:
     * <li> female
     * <li> male
     * <li> other
     * <li> unknown
     * @return the gender to filter by if we should filter, null otherwise
     */
    default String getNearbyMarqueeGenderFilter() {
        return null;
    }

    /**
     * Location to filter by when fetching the Nearby Marquee. null indicates that no
     * location has been provided by the application.
     * @return the location to filter by, or null if the location is unknown
     */
    default Location getNearbyMarqueeLocation() {
        return null;
    }

}
