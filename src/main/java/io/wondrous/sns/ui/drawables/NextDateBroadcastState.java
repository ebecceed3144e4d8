package io.wondrous.sns.ui.drawables;

/**
 * States of the streamer's next date menu button; the ordinal is the image level of its drawable.
 */
public enum NextDateBroadcastState {
    /**
     * The next date game is not running
     */
    NEXT_DATE_INACTIVE,

    /**
     * The next date game is running; the button opens its settings
     */
    NEXT_DATE_SETTINGS
}
