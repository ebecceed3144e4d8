/*
 * Declares the settings that decide when the favourites tooltip prompt appears: watching-duration,
 * gift and likes triggers with their chances, whether prompting is on, and caps on prompts per
 * broadcaster and over an interval. DEFAULT is built through FavoritesTooltipConfigImpl, whose
 * constructor sets the argument order; two of its values are one day in seconds.
 */
package io.wondrous.sns.configurations;

import io.wondrous.sns.data.config.FavoritesTooltipConfigImpl;

import java.util.concurrent.TimeUnit;

public interface FavoritesTooltipConfig {

    FavoritesTooltipConfig DEFAULT =
            new FavoritesTooltipConfigImpl(true,
                                           0,
                                           0,
                                           300,
                                           0,
                                           20,
                                           (int) TimeUnit.DAYS.toSeconds(1),
                                           20,
                                           (int) TimeUnit.DAYS.toSeconds(1),
                                           20);

    int getWatchingDurationLengthTrigger();

    int getWatchingDurationChanceTrigger();

    int getGiftChanceTrigger();

    int getLikesCountTrigger();

    int getLikesChanceTrigger();

    boolean isPromptEnabled();

    int getMaximumPromptsPerBroadcaster();

    int getMaximumPrompts();

    int getMaximumPromptsInterval();

    /**
     * Each of the three show durations defaults to 5 unless an implementation overrides it.
     */
    default int getLongWatchingShowDuration() {
        return 5;
    }

    default int getLikesShowDuration() {
        return 5;
    }

    default int getGiftShowDuration() {
        return 5;
    }
}
