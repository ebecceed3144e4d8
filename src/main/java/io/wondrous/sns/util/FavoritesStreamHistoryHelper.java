/*
 * Decides whether a favorites tooltip may appear by combining a random percentage roll, trigger
 * values from the config, and a per-key history kept in a private SharedPreferences file.
 * setTooltipShown records the current time under a key. Each check first purges entries older than
 * the configured interval. It then allows a tooltip only while fewer entries remain than the
 * configured maximum, prompts are enabled, and the key is not yet recorded. The OptionalBoolean
 * overloads also require the stream to be explicitly not favorited.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FavoritesStreamHistoryHelper {

    private static final String STREAM_HISTORY = "stream_watch_history";
    private final SharedPreferences mPreference;
    private final FavoritesTooltipConfig mConfig;
    /**
     * The lifetime is added to stored currentTimeMillis values in clearCache, so it is treated as
     * milliseconds.
     */
    private final long mCacheLifetime;
    private final Random mRandom;

    public FavoritesStreamHistoryHelper(Context context, @NonNull FavoritesTooltipConfig favoritesTooltipConfig) {
        mPreference = context.getSharedPreferences(STREAM_HISTORY, Context.MODE_PRIVATE);
        mConfig = favoritesTooltipConfig;
        mCacheLifetime = favoritesTooltipConfig.getMaximumPromptsInterval();
        mRandom = new Random();
    }

    /**
     * Check whether the stream history allows another tooltip to appear with the appropriate
     * assumptions
     *
     * @param key will be checked against the persistent storage
     */
    private boolean isTooltipShown(@NonNull String key) {
        // Purging first means expired entries neither count toward the prompt limit nor block
        // their key.
        clearCache();
        boolean streamHistoryContainsKey = mPreference.contains(key);
        // A true result blocks the tooltip: either the global limit is reached or prompts are
        // disabled, or the key is already recorded.
        return !checkGlobalRateLimits() || streamHistoryContainsKey;
    }

    public boolean shouldDisplayLongWatchDurationTooltip(@NonNull String key) {
        // The && short-circuits, so the purge inside isTooltipShown runs only after the chance
        // roll passes and the trigger is positive.
        return checkChance(mConfig.getWatchingDurationChanceTrigger())
                && mConfig.getWatchingDurationLengthTrigger() > 0
                && !isTooltipShown(key);
    }

    public boolean shouldDisplayLongWatchDurationTooltip(@NonNull OptionalBoolean isFavorited, @NonNull String key) {
        return isFalse(isFavorited) && shouldDisplayLongWatchDurationTooltip(key);
    }

    public boolean shouldDisplayLikeTooltip(@NonNull String key) {
        return checkChance(mConfig.getLikesChanceTrigger())
                && mConfig.getLikesCountTrigger() > 0
                && !isTooltipShown(key);
    }

    public boolean shouldDisplayLikeTooltip(@NonNull OptionalBoolean isFavorited, @NonNull String key) {
        return isFalse(isFavorited) && shouldDisplayLikeTooltip(key);
    }

    public boolean shouldDisplayGiftTooltip(@NonNull String key) {
        return checkChance(mConfig.getGiftChanceTrigger()) && !isTooltipShown(key);
    }

    public boolean shouldDisplayGiftTooltip(@NonNull OptionalBoolean isFavorited, @NonNull String key) {
        return isFalse(isFavorited) && shouldDisplayGiftTooltip(key);
    }

    private boolean checkChance(int promptChancePercentage) {
        // Example: with 25, nextInt(100) yields 0 to 99 and passes for 0 to 24, which is 25 of 100
        // outcomes. A value of 0 or below never passes, and 100 or above always passes.
        return promptChancePercentage > 0 && mRandom.nextInt(100) < promptChancePercentage;
    }

    /**
     * Marks a tooltip as shown
     *
     * @param key a string key that will be used to put the result in persistent storage with a
     *            timestamp.
     *            This value can be used to check against later.
     */
    public void setTooltipShown(@NonNull String key) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    private void clearCache() {
        Map<String, ?> map = mPreference.getAll();
        long currentTime = new Date().getTime();
        Long keyTime;
        SharedPreferences.Editor editor = mPreference.edit();

        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Every stored value is parsed through toString as a long. setTooltipShown only ever
            // writes longs.
            keyTime = Long.valueOf(entry.getValue().toString());
            // Example: stored 1000, lifetime 500, now 1600. Since 1500 < 1600, the entry is
            // removed.
            if (keyTime + mCacheLifetime < currentTime) {
                editor.remove(entry.getKey());
            }
        }

        editor.apply();
    }

    private boolean checkGlobalRateLimits() {
        // The count covers every remaining entry, whatever its key. For example, a maximum of 3
        // with three recorded keys blocks every new key until one expires.
        boolean underPromptLimit = mPreference.getAll().size() < mConfig.getMaximumPrompts();
        return underPromptLimit && mConfig.isPromptEnabled();
    }

    public int getGiftShowDuration() {
        return mConfig.getGiftShowDuration();
    }

    public int getLongWatchingShowDuration() {
        return mConfig.getLongWatchingShowDuration();
    }

    public int getLikesCountTrigger() {
        return mConfig.getLikesCountTrigger();
    }

    public int getLikesShowDuration() {
        return mConfig.getLikesShowDuration();
    }

    public long getWatchingDurationLengthTrigger() { return mConfig.getWatchingDurationLengthTrigger(); }

    /**
     * @return true if favorited is explicitly false, false otherwise
     */
    private boolean isFalse(@NonNull OptionalBoolean favorited) {
        // OptionalBoolean default gives false, true gives false, and explicit false gives true.
        return !favorited.isDefault() && !favorited.isTrue();
    }
}
