/*
 * Turns a search response map into a page of broadcasts (videos), a page of broadcasters (users)
 * and a list of VideoMetadata built from the optional "metadata" section. The constructor builds
 * both paginated collections first, because parseMetadata matches metadata against their objects.
 * Each broadcaster is linked to a broadcast by network user id. That broadcast's object id selects
 * its entry in metadata "broadcasts", while the user's object id selects its entry in metadata
 * "broadcasters". When a metadata map is present, the list holds one entry per broadcaster, in
 * broadcaster order.
 */
package io.wondrous.sns.data.parse.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPaginatedCollection {

    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";
    public static final String COLLECTION_KEY_BROADCASTERS = "broadcasters";

    private PaginatedCollection<SnsVideo> mBroadcasts;
    private PaginatedCollection<SnsUserDetails> mBroadcasters;

    /**
     * Stays empty when the response has no "metadata" map; the getter hands out this same list,
     * not a copy.
     */
    private final List<VideoMetadata> mMetaData = new ArrayList<>();

    public SearchPaginatedCollection(@NonNull Map<String, Object> json) {

        mBroadcasts = new PaginatedCollection<>(json, COLLECTION_KEY_BROADCASTS);
        mBroadcasters = new PaginatedCollection<>(json, COLLECTION_KEY_BROADCASTERS);
        // Must come after both collections are assigned, since parseMetadata iterates their
        // objects.
        parseMetadata(json);
    }

    @NonNull
    public PaginatedCollection<SnsVideo> getBroadcasts() {
        return mBroadcasts;
    }

    @NonNull
    public PaginatedCollection<SnsUserDetails> getBroadcasters() {
        return mBroadcasters;
    }

    @NonNull
    public List<VideoMetadata> getMetaData() {
        return mMetaData;
    }

    private void parseMetadata(@NonNull Map<String, Object> object) {
        // A missing key or a value that is not a map ends parsing here and leaves mMetaData empty.
        @Nullable Map<String, Object> metadata = getMap(object, "metadata");
        if (metadata == null) {
            return;
        }

        List broadcastsMetadata = getList(metadata, "broadcasts");
        List broadcastersMetadata = getList(metadata, "broadcasters");

        for (SnsUserDetails user : mBroadcasters.getObjects()) {
            // Stays empty when none of the broadcasts belongs to this broadcaster.
            String broadcastId = "";
            for (SnsVideo video : mBroadcasts.getObjects()) {
                // Videos without user details are skipped, and the first video whose owner's
                // network user id equals the broadcaster's wins.
                if (video.getUserDetails() != null && video.getUserDetails().getNetworkUserId().equals(user.getNetworkUserId())) {
                    broadcastId = video.getObjectId();
                    break;
                }
            }

            // Defaults kept when no entry matches: distance -1, every flag false, tag and source
            // null, favorites 0.
            float distance = -1;
            SnsTag battleTag = null;
            boolean isBattle = false;
            boolean isPoll = false;
            boolean isNextDateGame = false;
            boolean mIsBlindDateModeActivated = false;
            String source = null;
            int favorites = 0;
            if (broadcastsMetadata != null) {
                // Getting the favourites count
                Object favoritesRawData = metadata.get("favorites");
                // Favorites is read from the metadata map itself, not from a per-broadcast entry,
                // so each broadcaster gets the same count; a missing or non-Integer value gives 0.
                favorites = favoritesRawData instanceof Integer ? (int) favoritesRawData : 0;

                // Getting the other fields
                for(Object metadataObj: broadcastsMetadata) {
                    // Unchecked cast: an element that is not a map throws ClassCastException here.
                    Map<String, Object> metadataMap = (Map<String, Object>) metadataObj;
                    Object id = metadataMap.get("id");
                    if (id instanceof String && id.equals(broadcastId)) {
                        Object distanceObj = metadataMap.get("distanceInKm");
                        // Any Number is accepted, e.g. a Double 2.5 becomes 2.5f; a missing or
                        // non-numeric value becomes -1.
                        distance = distanceObj instanceof Number ? ((Number) distanceObj).floatValue() : -1;

                        Object battleObj = metadataMap.get("battleTag");
                        battleTag = battleObj instanceof String ? new SnsTag((String) battleObj) : null;

                        // Comparing against Boolean.TRUE turns a missing, null or non-Boolean
                        // value into false.
                        isBattle = Boolean.TRUE.equals(metadataMap.get("isBattle"));
                        isPoll = Boolean.TRUE.equals(metadataMap.get("isPoll"));
                        isNextDateGame = Boolean.TRUE.equals(metadataMap.get("isNextDateGame"));
                        mIsBlindDateModeActivated = Boolean.TRUE.equals(metadataMap.get("isBlindDateModeActivated"));

                        Object sourceObj = metadataMap.get("source");
                        source = sourceObj instanceof String ? (String) sourceObj : null;
                        break;
                    }
                }
            }
            // Stays FALSE when broadcaster metadata is absent or has no entry for this user.
            OptionalBoolean isFollowing = OptionalBoolean.FALSE;
            if (broadcastersMetadata != null) {
                for(Object metadataObj: broadcastersMetadata) {
                    Map<String, Object> metadataMap = (Map<String, Object>) metadataObj;
                    Object id = metadataMap.get("id");
                    // Broadcaster entries are keyed by the user's object id, unlike the network
                    // user id used to find the broadcast.
                    if (id instanceof String && id.equals(user.getUser().getObjectId())) {
                        isFollowing = OptionalBoolean.from(metadataMap.get("isFollowing"));
                        break;
                    }
                }
            }

            mMetaData.add(
                new VideoMetadata(
                    broadcastId,
                    distance,
                    isFollowing,
                    battleTag,
                    isBattle,
                    isPoll,
                    isNextDateGame,
                    mIsBlindDateModeActivated,
                    source,
                    favorites
                )
            );
        }
    }

    @Nullable
    private static Map<String, Object> getMap(
        @NonNull Map<String, Object> object,
        @NonNull String key
    ) {
        Object value = object.get(key);
        // Returns null both for an absent key and for a value of another type.
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }

        return null;
    }

    @Nullable
    private static <T> List<T> getList(
        @NonNull Map<String, Object> object,
        @NonNull String key
    ) {
        Object value = object.get(key);
        if (value instanceof List) {
            // Only the List type is checked; element types are not, so callers cast each element
            // themselves.
            return (List<T>) value;
        }

        return null;
    }
}
