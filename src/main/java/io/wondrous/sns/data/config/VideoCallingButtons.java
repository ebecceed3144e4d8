/*
 * Defines the string keys for the video-calling bottom bar buttons and the default order in which
 * the bar lists them.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VideoCallingButtons {

    /**
     * In DEFAULT_SORT, switch camera comes before gifts, which differs from the order in which
     * these constants are declared.
     */
    public static final String BOTTOM_BAR_REPORT_BTN = "report";
    public static final String BOTTOM_BAR_AIRBRUSH_BTN = "airbrush";
    public static final String BOTTOM_BAR_MUTE_BTN = "mute";
    public static final String BOTTOM_BAR_GIFTS_BTN = "gifts";
    public static final String BOTTOM_BAR_SWITCH_CAMERA_BTN = "switchCamera";

    // Default order of the bottom bar buttons
    public static List<String> DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(BOTTOM_BAR_REPORT_BTN, BOTTOM_BAR_AIRBRUSH_BTN, BOTTOM_BAR_MUTE_BTN,
                    BOTTOM_BAR_SWITCH_CAMERA_BTN, BOTTOM_BAR_GIFTS_BTN));
}
