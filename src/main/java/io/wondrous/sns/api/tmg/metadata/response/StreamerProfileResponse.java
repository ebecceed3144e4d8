/*
 * Gson model for a streamer profile reply that has three sections: battle stats, the broadcaster's
 * profile and leaderboard entries. Each section wraps its payload under a "result" key, so
 * reaching the data takes one more field hop, as in battleResult.battle.wins. Any section missing
 * from the JSON stays null.
 */
package io.wondrous.sns.api.tmg.metadata.response;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;

import java.util.List;

public class StreamerProfileResponse {

    /**
     * Null when the reply has no "battles" key, so callers must check it before reading battle.
     */
    @SerializedName("battles")
    public StreamerProfileResponse.BattlesResult battleResult;

    @SerializedName("broadcaster")
    public StreamerProfileResponse.BroadcasterResult broadcasterResult;

    @SerializedName("leaderboards")
    public LeaderboardResult leaderboardResult;


    public static class BattlesResult {
        @SerializedName("result")
        public Battle battle;

        /**
         * Gson uses the implicit no-arg constructor here, so the zero initializers remain when a
         * key is absent: a battle object holding only "wins": 3 reads as 3 wins, 0 losses and 0
         * diamonds.
         */
        public static class Battle {
            @SerializedName("wins")
            public int wins = 0;

            @SerializedName("losses")
            public int losses = 0;

            /**
             * Declared long rather than int, leaving room for totals above Integer.MAX_VALUE.
             */
            @SerializedName("diamonds")
            public long diamonds = 0;
        }
    }

    public static class BroadcasterResult {
        @SerializedName("result")
        public ProfileResponse profile;
    }

    public static class LeaderboardResult {
        @SerializedName("result")
        public Leaderboard leaderboard;

        public static class Leaderboard {
            /**
             * Null if "items" is missing, and empty if the reply sends an empty array.
             */
            @SerializedName("items")
            public List<LeaderboardItem> items;

            public static class LeaderboardItem {
                @SerializedName("score")
                public long score;

                @SerializedName("user")
                public User user;

                /**
                 * A reduced user record holding only id, names and images, not the full
                 * ProfileResponse.
                 */
                public static class User {
                    @SerializedName("id")
                    public String userId;

                    @SerializedName("firstName")
                    public String firstName;

                    @SerializedName("lastName")
                    public String lastName;

                    @SerializedName("images")
                    public List<TmgProfilePhoto> profileImages;
                }
            }
        }
    }
}
