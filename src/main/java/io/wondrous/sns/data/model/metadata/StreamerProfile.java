/*
 * Holds one streamer's profile as set once by the constructor and implements SnsUserDetails by
 * reading or deriving from those fields. Name and location strings are assembled on each call,
 * photo getters use the first profile image, and the top-streamer, top-gifter and badge-tier
 * answers come from the broadcast details' talent data. Because every field arrives with the
 * object, fetchIfNeeded hands back this instance at once and isDataAvailable always reports true.
 * The nested Balance, LeaderboardItem and Location types are plain holders for the wallet,
 * leaderboard and place parts of the profile.
 */
package io.wondrous.sns.data.model.metadata;

import android.text.TextUtils;

import com.meetme.util.Numbers;
import com.meetme.util.Strings;

import io.reactivex.Single;
import io.wondrous.sns.data.model.DataSnsUser;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsBadge;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.levels.UserLevel;

import java.util.List;

public class StreamerProfile implements SnsUserDetails {

    private String userId;
    private String network;

    private String firstName;
    private String lastName;
    private String displayName;
    private String age;
    private Gender gender;
    public List<ProfilePhoto> profileImages;
    private Location location;
    public String about;
    public List<String> interests;
    public List<SnsBadge> badges;
    public SnsCounters counts;
    private SnsRelations relations;
    private SnsUserBroadcastDetails broadcast;
    public List<LeaderboardItem> leaderboardItems;
    public Balance balance;
    public UserLevel userLevel;
    private String networkUserId;

    /**
     * Built once in the constructor from userId alone, so getUser returns the same instance on
     * every call and it carries only the id, none of the other profile fields.
     */
    private SnsUser mUser;

    /**
     * Talent names matched against the broadcast details; TOP_GIFTER is also compared with each
     * talent badge's type in getBadgeTier.
     */
    private static final String TOP_STREAMER = "topStreamer";
    private static final String TOP_GIFTER = "topGifter";

    public StreamerProfile(String userId, String networkUserId, String network, String firstName,
                            String lastName, String displayName, String age, Gender gender,
                            List<ProfilePhoto> profileImages, Location location, String about, List<String> interests,
                            List<SnsBadge> badges, SnsCounters counts, SnsRelations relations,
                            SnsUserBroadcastDetails broadcast, List<LeaderboardItem> leaderboardItems,
                            Balance balance, UserLevel userLevel) {
        this.userId = userId;
        this.networkUserId = networkUserId;
        this.network = network;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.age = age;
        this.gender = gender;
        this.profileImages = profileImages;
        this.location = location;
        this.about = about;
        this.interests = interests;
        this.badges = badges;
        this.counts = counts;
        this.relations = relations;
        this.broadcast = broadcast;
        this.leaderboardItems = leaderboardItems;
        this.balance = balance;
        this.userLevel = userLevel;
        this.mUser = new DataSnsUser(userId);
    }

    @Override
    public String getFullName() {
        // Joins first and last name with one space, adding the space only when something is
        // already in the builder, so "Ann" and "Lee" give "Ann Lee" and "Ann" with an empty last
        // name gives "Ann" with no trailing space.
        StringBuilder builder = new StringBuilder();
        builder.append(firstName);
        if (!Strings.isEmpty(lastName)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(lastName);
        }
        return builder.toString();
    }


    /**
     * Returns an empty string when there is no location, so callers always get a non-null display
     * string.
     */
    public String getLocation() {
        StringBuilder builder = new StringBuilder();
        if (location != null) {

            // The country is only shown when no city is known
            if (location.city != null) {
                builder.append(location.city);
            }
            if (location.state != null) {
                // The separator goes in only after an earlier part, so there is never a leading
                // comma: city "Austin", state "TX", country "US" gives "Austin, TX", and with the
                // city null it gives "TX, US".
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(location.state);
            }
            if (location.city == null && location.country != null) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(location.country);
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        // Lists are joined with TextUtils.join inside brackets, and a null list prints as "[]"
        // rather than failing.
        return new StringBuilder()

                .append("Profile{")
                .append("userId='").append(userId).append('\'')
                .append(", network='").append(network).append('\'')
                .append(", firstName='").append(firstName).append('\'')
                .append(", lastName='").append(lastName).append('\'')
                .append(", age='").append(age).append('\'')
                .append(", gender='").append(gender).append('\'')
                .append(", profileImages=")
                .append('[').append(profileImages != null ? TextUtils.join(", ", profileImages) : "").append(']')
                .append(", location=").append(location)
                .append(", about='").append(about).append('\'')
                .append(", interests=").append(interests)
                .append(", badges=")
                .append('[').append(badges != null ? TextUtils.join(", ", badges) : "").append(']')
                .append(", counts=").append(counts)
                .append(", relations=").append(relations)
                .append('}')
                .toString();
    }

    /**
     * Reads false when no relations were supplied instead of throwing; isBlocked follows the same
     * rule.
     */
    public boolean isFollowing() {
        return relations != null && relations.getFollowing();
    }

    public boolean isBlocked() {
        return relations != null && relations.getBlocked();
    }

    @Override
    public String getObjectId() {
        return userId;
    }

    @Override
    public SnsUser getUser() {
        return mUser;
    }

    @Override
    public String getNetworkUserId() {
        return networkUserId;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // SnsSocialNetwork is satisfied by a lambda that reads the network field each time it is
        // called, so no separate network object is stored.
        return () -> network;
    }

    @Override
    public String getProfilePicLarge() {
        // The first entry of profileImages counts as the main photo; with a null or empty list
        // both photo getters return null.
        if (profileImages != null && !profileImages.isEmpty()) {
            return profileImages.get(0).getLarge();
        } else {
            return null;
        }
    }

    @Override
    public String getProfilePicSquare() {
        if (profileImages != null && !profileImages.isEmpty()) {
            return profileImages.get(0).getSquare();
        } else {
            return null;
        }
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getAge() {
        // Age is kept as the raw string and parsed by Numbers.parseInt on every call.
        return Numbers.parseInt(age);
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public String getCountry() {
        // Each location part is null when no Location was supplied; the same holds for getState
        // and getCity.
        return location != null ? location.country : null;
    }

    @Override
    public String getState() {
        return location != null ? location.state : null;
    }

    @Override
    public String getCity() {
        return location != null ? location.city : null;
    }

    @Override
    public boolean isTopStreamer() {
        // False unless the broadcast details and their talents list are both present and the list
        // contains "topStreamer"; isTopGifter applies the same test to "topGifter".
        return broadcast != null
                && broadcast.getTalents() != null
                && broadcast.getTalents().contains(TOP_STREAMER);
    }

    @Override
    public boolean isTopGifter() {
        return broadcast != null
                && broadcast.getTalents() != null
                && broadcast.getTalents().contains(TOP_GIFTER);
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Nothing needs loading, so this emits the current object right away, matching
        // isDataAvailable.
        return Single.just(this);
    }

    @Override
    public SnsRelations getRelations() {
        return relations;
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return broadcast;
    }

    @Override
    public SnsBadgeTier getBadgeTier() {
        // Scans the talent badges in order and returns the tier of the first one whose type equals
        // "topGifter"; a missing broadcast, a missing or empty badge list, or no match all give
        // TIER_NONE.
        if (broadcast != null
                && broadcast.getTalentDetails() != null
                && broadcast.getTalentDetails().size() > 0) {
            for (SnsBadge badge : broadcast.getTalentDetails()) {
                if (badge.getType().contentEquals(TOP_GIFTER)) {
                    return badge.getTier();
                }
            }
        }
        return SnsBadgeTier.TIER_NONE;
    }

    @Override
    public String getViewerLevelId() {
        // No viewer level id is held in this profile, so this is always null.
        return null;
    }

    @Override
    public boolean isDataAvailable() {
        return true;
    }

    /**
     * Pairs a diamond total with a currency string; its toString prints the total under the label
     * "balance".
     */
    public static class Balance {

        public long totalDiamonds;
        private String currency;

        public Balance(long totalDiamonds, String currency) {
            this.totalDiamonds = totalDiamonds;
            this.currency = currency;
        }

        @Override
        public String toString() {
            return "Balance{"
                    + "balance=" + totalDiamonds
                    + ", currency=" + currency + '}';
        }
    }

    /**
     * One leaderboard row: a user summary and that user's score.
     */
    public static class LeaderboardItem {

        public User user;
        public long score;

        public LeaderboardItem(User user, long score) {
            this.user = user;
            this.score = score;
        }

        public static class User {

            public String userId;

            public String firstName;
            public String lastName;

            public List<ProfilePhoto> profileImages;

            /**
             * Same joining rule as the outer getFullName: a single space appears only between two
             * non-empty parts.
             */
            public String getFullName() {
                StringBuilder builder = new StringBuilder();
                builder.append(firstName);
                if (!Strings.isEmpty(lastName)) {
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(lastName);
                }
                return builder.toString();
            }

            public User(String userId, String firstName, String lastName, List<ProfilePhoto> profileImages) {
                this.userId = userId;
                this.firstName = firstName;
                this.lastName = lastName;
                this.profileImages = profileImages;
            }
        }
    }

    @Deprecated
    public static class Location {

        /**
         * Shared instance with all three parts null; getLocation on a profile holding it yields an
         * empty string.
         */
        public static Location NONE = new Location(null, null, null);

        public String country;
        public String state;
        public String city;

        public Location(String country, String state, String city) {
            this.country = country;
            this.state = state;
            this.city = city;
        }

        @Override
        public String toString() {
            return "Location{"
                    + "country='" + country + '\''
                    + ", state='" + state + '\''
                    + ", city='" + city + '\''
                    + '}';
        }
    }
}
