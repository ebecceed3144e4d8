/*
 * Paginated list of SnsVideo broadcasts that also parses a parallel "metadata" block into
 * VideoMetadata entries. The superclass constructor fills the paging state and objects first, and
 * then parseMetadata reads metadata.favorites and metadata.broadcasts. The metadata list is kept
 * apart from getObjects(). It is filled only in the constructor, so reset(), append() and from()
 * never clear or extend it.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BroadcastPaginatedCollection extends PaginatedCollection<SnsVideo> {

    public static final String KEY_FAVORITES = "favorites";

    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";

    private final List<VideoMetadata> mMetaData = new ArrayList<>();

    /**
     * collectionKey names the response key that holds the broadcast list, and the superclass reads
     * the items from it.
     */
    public BroadcastPaginatedCollection(Map<String, Object> response, String collectionKey) {
        super(response, collectionKey);
        parseMetadata(response);
    }

    public BroadcastPaginatedCollection(Map<String, Object> response) {
        this(response, COLLECTION_KEY_BROADCASTS);
    }

    public List<VideoMetadata> getMetaData() {
        return mMetaData;
    }

    @SuppressWarnings("unchecked")
    private void parseMetadata(Map<String, Object> response) {
        Map<String, Object> metaData = getMap(response, "metadata");
        if (metaData != null) {
            // The favorites count is read once per response and copied into every entry. Only an
            // Integer is accepted, so any other type or a missing key leaves it at 0.
            int favorites = 0;

            Object favoritesValue = metaData.get(KEY_FAVORITES);
            if (favoritesValue instanceof Integer) {
                favorites = ((Integer) favoritesValue);
            }

            List<Map<String, Object>> datas = getList(metaData, COLLECTION_KEY_BROADCASTS);
            if (datas != null) {
                for (Map<String, Object> data : datas) {
                    Object broadcastIdValue = data.get("id");

                    // Entries whose id is missing or not a String are skipped, so the metadata
                    // list can be shorter than the broadcast list.
                    if (broadcastIdValue instanceof String) {
                        String broadcastId = (String) broadcastIdValue;

                        OptionalBoolean isFollowing = OptionalBoolean.from(data.get("isFollowing"));

                        Object distanceValue = data.get("distanceInKm");
                        // A value of -1 marks an unknown distance. Any Number is accepted and
                        // narrowed, for example 3 becomes 3.0f.
                        float distance = -1;
                        if (distanceValue instanceof Number) {
                            distance = ((Number) distanceValue).floatValue();
                        }

                        SnsTag battleTag;
                        Object tagValue = data.get("battleTag");
                        if (tagValue instanceof String) {
                            battleTag = new SnsTag((String) tagValue);
                        } else {
                            battleTag = null;
                        }

                        // Each flag is true only for a Boolean true value. A missing key, null or
                        // the string "true" all give false.
                        boolean isBattle = Boolean.TRUE.equals(data.get("isBattle"));

                        boolean isPoll = Boolean.TRUE.equals(data.get("isPoll"));

                        boolean isNextDateGame = Boolean.TRUE.equals(data.get("isNextDateGame"));

                        boolean isBlindModeActivated = Boolean.TRUE.equals(data.get("isBlindModeActivated"));

                        // A source value that is not a String, including a missing one, is stored
                        // as null.
                        String source;
                        Object sourceValue = data.get("source");
                        if (sourceValue instanceof String) {
                            source = (String) sourceValue;
                        } else {
                            source = null;
                        }

                        mMetaData.add(new VideoMetadata(broadcastId, distance, isFollowing, battleTag, isBattle, isPoll, isNextDateGame, isBlindModeActivated, source, favorites));
                    }
                }
            }
        }
    }
}
