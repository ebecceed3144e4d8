/*
 * Pages of broadcast viewers that also keep a separate, growing list of fans. Each constructor and
 * append feeds the superclass first and then adds fans from the same source; reset clears both.
 */
package io.wondrous.sns.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnsVideoViewerPaginatedCollection extends PaginatedCollection<SnsVideoViewer> {

    public static final String KEY_COLLECTION_BROADCAST_VIEWERS = "broadcastViewers";
    public static final String KEY_COLLECTION_FANS = "broadcastFans";

    private final List<SnsVideoViewer> mFans = new ArrayList<>();

    /**
     * From another collection, fans are copied only when it is also of this class.
     */
    public SnsVideoViewerPaginatedCollection(PaginatedCollection<SnsVideoViewer> data) {
        super(data);
        parseFans(data);
    }

    public SnsVideoViewerPaginatedCollection(Map<String, Object> data) {
        // Viewers are read from the broadcastViewers key and fans from broadcastFans.
        super(data, KEY_COLLECTION_BROADCAST_VIEWERS);
        parseFans(data);
    }

    @Override
    public void reset() {
        super.reset();
        mFans.clear();
    }

    @Override
    public void append(Map<String, Object> data) {
        super.append(data);
        parseFans(data);
    }

    @Override
    public void append(PaginatedCollection<SnsVideoViewer> collection) {
        super.append(collection);
        parseFans(collection);
    }

    public List<SnsVideoViewer> getFans() {
        // Returns the live internal list, not a copy.
        return mFans;
    }

    private void parseFans(Map<String, Object> data) {
        Object fans = data.get(KEY_COLLECTION_FANS);
        // Anything other than a List, including a missing key, is ignored. List elements are cast
        // unchecked and added as they are, with no dedup across appends.
        if (fans instanceof List) {
            mFans.addAll((List<SnsVideoViewer>) fans);
        }
    }

    private void parseFans(PaginatedCollection<SnsVideoViewer> data) {
        if (data instanceof SnsVideoViewerPaginatedCollection) {
            mFans.addAll(((SnsVideoViewerPaginatedCollection) data).mFans);
        }
    }

}
