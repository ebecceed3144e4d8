/*
 * Fills an Intent with extras under fixed string keys and hands it back from create(), checking
 * that an intent flagged as a broadcaster carries no broadcast to view and that score or filters
 * come with a source. Each setter writes straight into the one wrapped Intent and returns the
 * builder for chaining, so a later call overwrites an earlier value under the same key. The
 * SnsVideo overloads reduce videos to their object ids, and every list overload ends in the
 * id-list variant with a starting position.
 */
package io.wondrous.sns.broadcast;

import android.content.Context;
import android.content.Intent;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intent that launches the live broadcast screen.
 * A broadcaster intent can't also carry broadcasts to view, and the score
 * and filters options require a source to be set.
 */
public class LiveBroadcastIntentBuilder {
    /**
     * The keys are public so code reading the Intent can use the same strings; changing a value
     * changes which extra a reader finds.
     */
    public static final String KEY_BROADCASTER_ID = "broadcaster_id";
    public static final String KEY_BROADCAST_ID = "broadcast_id";
    public static final String KEY_BROADCAST_IDS = "broadcast_ids";
    public static final String KEY_STARTING_POSITION = "starting_position";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TAB_POSITION = "tab_position";
    public static final String KEY_IS_BROADCASTER = "is_broadcaster";
    public static final String KEY_SCORE = "score";
    public static final String KEY_FILTERS = "filters";

    /**
     * The wrapped Intent is changed in place and create() returns this same object, so setters
     * called after create() still alter the returned intent.
     */
    private final Intent intent;

    public LiveBroadcastIntentBuilder(Context context, SnsAppSpecifics appSpecifics) {
        this(appSpecifics.getLiveBroadcastActivityIntent(context));
    }

    public LiveBroadcastIntentBuilder(Intent intent) {
        this.intent = intent;
    }

    /**
     * The check reads only the is_broadcaster extra as it stands at this moment, so the order of
     * calls decides whether this throws.
     */
    public LiveBroadcastIntentBuilder broadcaster(String broadcasterId) {
        validateNotBroadcaster();
        intent.putExtra(KEY_BROADCASTER_ID, broadcasterId);
        return this;
    }

    public LiveBroadcastIntentBuilder broadcast(String broadcastId) {
        validateNotBroadcaster();
        intent.putExtra(KEY_BROADCAST_ID, broadcastId);
        return this;
    }

    public LiveBroadcastIntentBuilder broadcast(SnsVideo broadcast) {
        broadcast(broadcast.getObjectId());
        return this;
    }

    public LiveBroadcastIntentBuilder broadcasts(ArrayList<String> broadcastIds) {
        broadcasts(broadcastIds, 0);
        return this;
    }

    public LiveBroadcastIntentBuilder broadcasts(List<SnsVideo> broadcasts) {
        broadcasts(broadcasts, 0);
        return this;
    }

    /**
     * Example: videos with ids "x", "y", "z" and startingPosition 2 give broadcast_ids ["x", "y",
     * "z"] and starting_position 2; the position is not checked against the list size.
     */
    public LiveBroadcastIntentBuilder broadcasts(List<SnsVideo> broadcasts, int startingPosition) {
        final ArrayList<String> broadcastIds = new ArrayList<>(broadcasts.size());
        for (SnsVideo broadcast : broadcasts) {
            broadcastIds.add(broadcast.getObjectId());
        }
        broadcasts(broadcastIds, startingPosition);
        return this;
    }

    public LiveBroadcastIntentBuilder broadcasts(ArrayList<String> broadcastIds, int startingPosition) {
        validateNotBroadcaster();
        intent.putStringArrayListExtra(KEY_BROADCAST_IDS, broadcastIds);
        intent.putExtra(KEY_STARTING_POSITION, startingPosition);
        return this;
    }

    public LiveBroadcastIntentBuilder source(String source) {
        intent.putExtra(KEY_SOURCE, source);
        return this;
    }

    public LiveBroadcastIntentBuilder tabPosition(int position) {
        intent.putExtra(KEY_TAB_POSITION, position);
        return this;
    }

    public LiveBroadcastIntentBuilder score(String score) {
        intent.putExtra(KEY_SCORE, score);
        return this;
    }

    public LiveBroadcastIntentBuilder filters(SnsSearchFilters filters) {
        intent.putExtra(KEY_FILTERS, filters);
        return this;
    }

    public LiveBroadcastIntentBuilder isBroadcaster() {
        intent.putExtra(KEY_IS_BROADCASTER, true);
        return this;
    }

    /**
     * Example: score("s") with no source() throws IllegalArgumentException here, while the same
     * call plus source("feed") passes; both checks run before the intent is returned.
     */
    public Intent create() {
        validateSourcePresentForScore();
        validateSourcePresentForFilters();
        return intent;
    }

    private void validateNotBroadcaster() {
        if (intent.getBooleanExtra(KEY_IS_BROADCASTER, false)) {
            throw new IllegalArgumentException("Can't be both a broadcaster and view a broadcast");
        }
    }

    private void validateSourcePresentForScore() {
        if (intent.hasExtra(KEY_SCORE) && !intent.hasExtra(KEY_SOURCE)) {
            throw new IllegalArgumentException("Source field must be present to use the score field");
        }
    }

    private void validateSourcePresentForFilters() {
        if (intent.hasExtra(KEY_FILTERS) && !intent.hasExtra(KEY_SOURCE)) {
            throw new IllegalArgumentException("Source field must be present to use the filters field");
        }
    }
}
