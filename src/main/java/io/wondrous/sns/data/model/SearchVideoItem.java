/*
 * Pairs a video entry from search results with the broadcaster found for it. When only metadata
 * and a broadcaster are known, the first constructor wraps them in a minimal SnsVideo whose only
 * real data is that broadcaster. Equality and hashing add the broadcaster's object id to
 * VideoItem's rule on the video id.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.Objects;

import io.reactivex.Single;

import java.util.Date;

public class SearchVideoItem extends VideoItem {

    public final SnsUserDetails broadcaster;

    public SearchVideoItem(VideoMetadata metadata, SnsUserDetails broadcaster) {
        // The anonymous SnsVideo reports the broadcaster as its user and marks its data as
        // unavailable. It returns itself from fetchIfNeededFromDisk and has an empty object id,
        // zero counts, and null text, creation date and network. getUpdatedAt returns a fresh Date
        // on every call.
        this(new SnsVideo() {
            @Override
            public SnsUserDetails getUserDetails() {
                return broadcaster;
            }

            @Override
            public Single<SnsVideo> fetchIfNeededFromDisk() {
                return Single.just(this);
            }

            @Override
            public boolean isDataAvailable() {
                return false;
            }

            @Override
            public Date getUpdatedAt() {
                return new Date();
            }

            @Override
            public String getObjectId() {
                return "";
            }

            @Override
            public Date getCreatedAt() {
                return null;
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                return null;
            }

            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public int getTotalViewers() {
                return 0;
            }

            @Override
            public long getTotalDiamonds() {
                return 0;
            }

            @Override
            public long getBroadcasterLiftimeDiamonds() {
                return 0;
            }

            @Override
            public int getTotalLikes() {
                return 0;
            }

            @Override
            public int getTotalFollowers() {
                return 0;
            }

            @Override
            public int getBroadcasterLifetimeFollowers() {
                return 0;
            }

            @Override
            public String getStreamDescription() {
                return null;
            }

            @Override
            public String getEndedReason() {
                return null;
            }
        }, metadata, broadcaster);
    }

    public SearchVideoItem(SnsVideo video, VideoMetadata metadata, SnsUserDetails broadcaster) {
        super(video, metadata);
        this.broadcaster = broadcaster;
    }

    @Override
    public int hashCode() {
        // Hashes the broadcaster id only; equal items always share it, so hashing stays consistent
        // with equals.
        return Objects.hashCode(broadcaster.getObjectId());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            // Equal only when the class, the video object id (through VideoItem.equals) and the
            // broadcaster object id all match; broadcaster must be non-null on both sides.
            if (!super.equals(obj)) {
                return false;
            }

            SearchVideoItem other = (SearchVideoItem) obj;
            return broadcaster.getObjectId().equals(other.broadcaster.getObjectId())
                    && super.equals(obj);
        }
    }
}
