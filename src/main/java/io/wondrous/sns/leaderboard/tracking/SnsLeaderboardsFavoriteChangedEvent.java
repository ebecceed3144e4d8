/*
 * A "leaderboards_favorite" event tagged with the tab; setFavorited stores the new state under the
 * key "favorited" before the tracker logs the event.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsFavoriteChangedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsFavoriteChangedEvent> {

    public SnsLeaderboardsFavoriteChangedEvent() {
        super("leaderboards_favorite");
    }

    void setFavorited(boolean favorited) {
        put("favorited", favorited);
    }
}
