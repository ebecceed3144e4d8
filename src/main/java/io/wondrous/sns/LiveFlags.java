/*
 * Holds a single boolean flag, whether the feed needs refreshing, in LiveData so it can be read
 * synchronously or observed.
 */
package io.wondrous.sns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.wondrous.sns.data.model.DistinctMediatorLiveData;

public class LiveFlags {

    /**
     * Whether the feed needs to be refreshed; only distinct changes are emitted to observers.
     */
    private final MutableLiveData<Boolean> mNeedsRefreshFeed = new DistinctMediatorLiveData<>();

    public LiveFlags() {
        // Seeding false gives observers an initial value; setValue, here and in the setter below,
        // must run on the main thread.
        mNeedsRefreshFeed.setValue(false);
    }

    public boolean isNeedsRefreshFeed() {
        return Boolean.TRUE.equals(mNeedsRefreshFeed.getValue());
    }

    public void setNeedsRefreshFeed(boolean needsRefreshFeed) {
        mNeedsRefreshFeed.setValue(needsRefreshFeed);
    }

    public LiveData<Boolean> getLiveNeedsFeedRefresh() {
        return mNeedsRefreshFeed;
    }
}
