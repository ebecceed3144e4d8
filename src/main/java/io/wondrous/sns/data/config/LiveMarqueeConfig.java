package io.wondrous.sns.data.config;

/**
 * The default null applies no gender filter, so every eligible stream is shown.
 */
public interface LiveMarqueeConfig {

    /**
     * Gender to filter by when fetching and updating the Live Marquee. null indicates unknown,
     * so all eligible VideoStreams are to be shown, regardless of gender. Possible values are:
     * <li> female
     * <li> male
     * <li> other
     * <li> unknown
     * @return the gender to filter by if we should filter, null otherwise
     */
    default String getMarqueeGenderFilter() {
        return null;
    }

}
