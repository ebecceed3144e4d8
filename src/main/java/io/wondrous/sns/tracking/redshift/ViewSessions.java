package io.wondrous.sns.tracking.redshift;

import java.util.Locale;
import java.util.Random;

/**
 * Generates view session ids built from three caller-supplied values,
 * the current time and a random number.
 */
public class ViewSessions {

    /**
     * Produces device:version:profile:millis:random, e.g. "d:1.0:p:1700000000000:-5".
     */
    private static final String ID_FORMAT = "%1$s:%2$s:%3$s:%4$d:%5$d";
    private static Random mRandom;

    private ViewSessions() {}

    /**
     * @return a new session id
     */
    public static String generateId(String deviceId, String appVersion, String profileId) {
        // Lazily created without synchronization, so concurrent first calls may each create a
        // Random; the ids still differ through time and random parts.
        if (mRandom == null) {
            mRandom = new Random();
        }

        String mint = String.format(Locale.US,
                ID_FORMAT,
                deviceId,
                appVersion,
                profileId,
                System.currentTimeMillis(),
                mRandom.nextLong());

        return mint;
    }

}
