package io.wondrous.sns.tracking.redshift;

/**
 * Statically held provider of the app user's data used in tracking events.
 * The concrete implementation is supplied by the app via {@link #set(SnsRedshiftAppUserInfo)}.
 */
public abstract class SnsRedshiftAppUserInfo {

    /**
     * Stays null until the app calls set(); get() returns it unchanged, so callers must handle
     * null.
     */
    private static SnsRedshiftAppUserInfo sInfo;

    public static void set(SnsRedshiftAppUserInfo info) {
        sInfo = info;
    }

    public static SnsRedshiftAppUserInfo get() {
        return sInfo;
    }

    public abstract long getMemberId();

    public abstract String getDeviceId();

    public abstract String[] getCityStateCountry();

    /**
     * By default the member id in decimal form, e.g. 42 becomes "42".
     */
    public String getNetworkUserId() {
        return String.valueOf(getMemberId());
    }
}
