/*
 * Carries per-video listing data: distance, follow state, battle tag, flags for battle, poll,
 * date-game and blind-date modes, plus a source and a favorites count. Every field is final except
 * battleTag.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.battles.SnsTag;

public class VideoMetadata {

    public final String snsVideoId;
    public final float distanceInKm;

    public final OptionalBoolean isFollowing;
    public SnsTag battleTag;

    public final boolean isBattle;
    public final boolean isPoll;

    public final boolean isNextDateGame;

    public final boolean isBlindDateModeActivated;
    public final String source;
    public final int favoritesCount;

    VideoMetadata(String snsVideoId) {
        // Defaults used by VideoItem's one-argument constructor: distance and favorites are -1,
        // follow state is OptionalBoolean.DEFAULT, there is no tag or source, and every flag is
        // false.
        this(snsVideoId, -1f, OptionalBoolean.DEFAULT, null, false, false, false, false, null, -1);
    }

    public VideoMetadata(String snsVideoId, float distanceInKm, OptionalBoolean isFollowing, SnsTag battleTag, boolean isBattle, boolean isPoll, boolean isNextDateGame, boolean isBlindDateModeActivated, String source, int favoritesCount) {
        this.snsVideoId = snsVideoId;
        this.distanceInKm = distanceInKm;
        this.isFollowing = isFollowing;
        this.battleTag = battleTag;
        this.isBattle = isBattle;
        this.isPoll = isPoll;
        this.isNextDateGame = isNextDateGame;
        this.isBlindDateModeActivated = isBlindDateModeActivated;
        this.source = source;
        this.favoritesCount = favoritesCount;
    }
}
