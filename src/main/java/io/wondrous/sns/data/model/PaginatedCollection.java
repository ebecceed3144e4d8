/*
 * Accumulates items and paging state (has-more flag, next-page score, filters) from raw map
 * responses or from another collection. Each append adds the page's items to the end, while the
 * flag, score and filters are overwritten by the latest page. from() calls reset first, so it
 * replaces the contents instead of merging. Items are read from the key given at construction, and
 * nothing is read when that key is null or empty.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Strings;

import io.wondrous.sns.data.model.feed.SnsSearchFilters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection parsed from a paginated response. Use {@link #addItems(Collection)} to add to the
 * main objects collection. When overriding {@link #reset()}, call {@code super.reset()} as
 * it will clear internal data for you.
 */
public class PaginatedCollection<T> {

    public static final String KEY_HAS_MORE = "more";
    public static final String KEY_SCORE = "score";

    private final List<T> mObjects = new ArrayList<>();

    private String mCollectionString;
    /**
     * Starts false, unlike the true set by reset(). A first response without a Boolean "more"
     * therefore leaves it false, and no score is read.
     */
    private boolean mHasMore;
    private String mScore;
    private SnsSearchFilters mFilters;

    /**
     * Copies the flag, score, key and items from another collection. Filters are not copied and
     * stay null.
     */
    public PaginatedCollection(@NonNull PaginatedCollection<T> collection) {
        parseResponse(collection);
    }

    /**
     * Create from a raw response.
     */
    public PaginatedCollection(@NonNull Map<String, Object> response, @Nullable String collectionString) {
        // Must be set before parsing, because parseResponse uses it to find the items.
        mCollectionString = collectionString;
        parseResponse(response);
    }

    public void append(@NonNull Map<String, Object> response) {
        parseResponse(response);
    }

    public void append(@NonNull PaginatedCollection<T> collection) {
        parseResponse(collection);
    }

    public void from(@NonNull Map<String, Object> response) {
        reset();
        append(response);
    }

    public void from(@NonNull PaginatedCollection<T> collection) {
        reset();
        append(collection);
    }

    protected void addItems(@NonNull Collection<T> items) {
        mObjects.addAll(items);
    }

    /**
     * Reset the collection back to its default state.
     */
    public void reset() {
        mScore = null;
        // After a reset, hasMore is true, so the next response is treated as having more pages
        // unless it says otherwise.
        mHasMore = true;
        mFilters = null;
        mObjects.clear();
    }

    /**
     * Whether or not there's more data to be retrieved from the next query.
     */
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Nullable score - required next time to request more data
     */
    @Nullable
    public String getScore() {
        return mScore;
    }

    @NonNull
    public List<T> getObjects() {
        return mObjects;
    }

    @Nullable
    public SnsSearchFilters getFilters() {
        return mFilters;
    }

    private void parseResponse(@NonNull Map<String, Object> response) {
        // A missing or non-Boolean "more" keeps the previous value.
        Object hasMoreValue = response.get(KEY_HAS_MORE);
        if (hasMoreValue instanceof Boolean) {
            mHasMore = (Boolean) hasMoreValue;
        }

        // The score is kept only while more pages exist. For example, {more:false, score:"x"} sets
        // it to null. With more true and no String score, the old score stays.
        if (mHasMore) {
            Object scoreValue = response.get(KEY_SCORE);
            if (scoreValue instanceof String) {
                mScore = (String) scoreValue;
            }
        } else {
            mScore = null;
        }

        // Filters are replaced by whatever create returns for each response, even when earlier
        // pages had filters.
        mFilters = SnsSearchFilters.create(response);

        if (!Strings.isEmpty(mCollectionString)) {
            Object eventsValue = response.get(mCollectionString);
            // Elements are added with an unchecked cast to T, so an element of the wrong type
            // fails only where it is later read.
            if (eventsValue instanceof List) {
                List<T> events = (List<T>) eventsValue;
                mObjects.addAll(events);
            }
        }
    }

    private void parseResponse(@NonNull PaginatedCollection<T> collection) {
        mHasMore = collection.mHasMore;
        // This path leaves mFilters unchanged, so appending a collection keeps the current
        // filters.
        mScore =  (mHasMore) ? collection.mScore : null;
        mCollectionString = collection.mCollectionString;
        mObjects.addAll(collection.mObjects);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> getMap(@NonNull Map<String, Object> response, String key) {
        // Returns null when the key is missing or the value is not a Map, so callers need only a
        // null check.
        Object objValue = response.get(key);
        if (objValue instanceof Map) {
            return (Map<String, Object>) objValue;
        }
        return null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    protected static <T> List<T> getList(@NonNull Map<String, Object> response, String key) {
        // The list is cast unchecked, so element types are checked only when each element is read.
        Object listValue = response.get(key);
        if (listValue instanceof List) {
            return (List<T>) listValue;
        }
        return null;
    }
}
