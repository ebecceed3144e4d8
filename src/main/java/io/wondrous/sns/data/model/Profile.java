/*
 * Holds one user's profile and serves it through the SnsUserDetails interface. The constructor
 * stores each value as given and builds the SnsUser once from the id, so getUser returns the same
 * object on every call. Display helpers compose a full name and a location line from the stored
 * parts. Relation flags fall back to false when relations are missing. Top-streamer, top-gifter
 * and badge-tier answers come from scanning the badge list. The object counts as fully loaded:
 * fetchIfNeeded emits itself and isDataAvailable is true.
 */
package io.wondrous.sns.data.model;

import android.text.TextUtils;

import com.meetme.util.Numbers;
import com.meetme.util.Strings;

import io.reactivex.Single;

import java.util.List;

public class Profile implements SnsUserDetails {

    /**
     * Badge type strings matched against SnsBadge.getType(); the streamer one is also looked up
     * among the broadcast talents.
     */
    private static final String BADGE_TOP_STREAMER = "topStreamer";
    private static final String BADGE_TOP_GIFTER = "topGifter";

    private String id;
    private String network;
    private String firstName;
    private String lastName;
    private String displayName;
    private String age;
    private Gender gender;
    /**
     * Public and mutable; the first photo in the list supplies both the large and the square
     * profile picture.
     */
    public List<ProfilePhoto> profileImages;
    private Location location;
    public String about;
    public List<String> interests;
    public List<SnsBadge> badges;
    public Counters counts;
    private SnsRelations relations;
    private SnsUserBroadcastDetails broadcastDetails;
    /**
     * Built once from id in the constructor and shared by every getUser call.
     */
    private SnsUser mUser;

    public Profile(String id, String network, String firstName, String lastName, String displayName, String age, Gender gender, List<ProfilePhoto> profilePhotos, Location location, String about, List<String> interests, List<SnsBadge> badges, Counters counts, SnsRelations relations, SnsUserBroadcastDetails broadcastDetails) {
        this.id = id;
        this.network = network;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.age = age;
        this.gender = gender;
        this.profileImages = profilePhotos;
        this.location = location;
        this.about = about;
        this.interests = interests;
        this.badges = badges;
        this.counts = counts;
        this.relations = relations;
        this.broadcastDetails = broadcastDetails;
        this.mUser = new DataSnsUser(id);
    }

    @Override
    public String getFullName() {
        // Joins first and last name with one space, added only when something already precedes
        // lastName. Example: "Ann" and "Lee" give "Ann Lee", "Ann" with an empty lastName gives
        // "Ann", and an empty firstName with "Lee" gives "Lee".
        StringBuilder sb = new StringBuilder();
        sb.append(firstName);
        if (!Strings.isEmpty(lastName)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(lastName);
        }

        return sb.toString();
    }

    /**
     * Builds "city, state" and adds country only when city is null; ", " goes in only after
     * earlier text. Examples: Austin/TX/US gives "Austin, TX"; a null city with TX/US gives "TX,
     * US"; Location.NONE gives an empty string because its empty city is not null, so country is
     * skipped. A null location also gives an empty string.
     */
    public String getLocation() {
        StringBuilder sb = new StringBuilder();
        if (this.location != null) {
            if (this.location.city != null) {
                sb.append(this.location.city);
            }
            if (this.location.state != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(this.location.state);
            }
            if (this.location.city == null && this.location.country != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(this.location.country);
            }
        }

        return sb.toString();
    }

    public boolean isFollowing() {

        // Without relations the user is treated as not followed; isBlocked uses the same fallback.
        if (relations != null) {
            return relations.getFollowing();
        }
        return false;
    }

    public boolean isBlocked() {
        if (relations != null) {
            return relations.getBlocked();
        } else
            return false;
    }

    public static class Location {
        /**
         * Shared instance whose three parts are empty strings rather than null.
         */
        public static Location NONE = new Location("","","");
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
            return "Location{" +
                    "country='" + country + '\'' +
                    ", state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Location)) return false;

            Location location = (Location) o;

            // TextUtils.equals treats two nulls as equal, so partly filled locations still compare
            // field by field.
            return TextUtils.equals(country, location.country)
                    && TextUtils.equals(state, location.state)
                    && TextUtils.equals(city, location.city);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, with a 31 multiplier and null
            // counted as 0, so equal locations hash alike.
            int result = country != null ? country.hashCode() : 0;
            result = 31 * result + (state != null ? state.hashCode() : 0);
            result = 31 * result + (city != null ? city.hashCode() : 0);
            return result;
        }
    }

    public static class Counters {
        public int lifeTimeDiamonds;
        public int totalFollowers;

        public Counters(int lifeTimeDiamonds, int totalFollowers) {
            this.lifeTimeDiamonds = lifeTimeDiamonds;
            this.totalFollowers = totalFollowers;
        }

        @Override
        public String toString() {
            return "Counters{" +
                    "lifeTimeDiamonds=" + lifeTimeDiamonds +
                    ", totalFollowers=" + totalFollowers +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Photos are joined with ", " inside brackets; a null list prints as [null]. displayName
        // and broadcastDetails are left out of the string.
        String imagesString = profileImages != null
                ? Strings.join(", ", profileImages)
                : null;

        return "Profile{" +
                "userId='" + id + '\'' +
                ", network='" + network + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", profileImages=[" + imagesString + "]" +
                ", location=" + location +
                ", about='" + about + '\'' +
                ", interests=" + interests +
                ", badges=" + badges +
                ", counts=" + counts +
                ", relations=" + relations +
                '}';
    }

    @Override
    public String getObjectId() {
        // The object id and the network user id are both this same id.
        return id;
    }

    @Override
    public SnsUser getUser() {
        return mUser;
    }

    @Override
    public String getNetworkUserId() {
        return id;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // Returns a new lambda on each call; its single method reports the stored network string.
        return () -> network;
    }

    @Override
    public String getProfilePicLarge() {
        // The first photo is taken as the main picture; a null or empty list gives null.
        // getProfilePicSquare follows the same rule.
        return profileImages != null
                && !profileImages.isEmpty()
                ? profileImages.get(0).getLarge()
                : null;
    }

    @Override
    public String getProfilePicSquare() {
        return profileImages != null
                && !profileImages.isEmpty()
                ? profileImages.get(0).getSquare()
                : null;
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
        // age is kept as a string and parsed again by Numbers.parseInt on each call.
        return Numbers.parseInt(age);
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    /**
     * @return the country where the user is located, or null if unknown
     */
    @Override
    public String getCountry() {
        return location != null ? location.country : null;
    }

    /**
     * @return the region/state/province/etc where the user is located, or null is unknown
     */
    @Override
    public String getState() {
        return location != null ? location.state : null;
    }

    /**
     * @return the city where the user is located, or null is unknown
     */
    @Override
    public String getCity() {
        return location != null ? location.city : null;
    }

    @Override
    public boolean isTopStreamer() {
        // True if "topStreamer" appears either as a badge type or among the broadcast talents;
        // isTopGifter checks badges only.
        return hasBadge(Profile.BADGE_TOP_STREAMER) || hasTalent(Profile.BADGE_TOP_STREAMER);
    }

    @Override
    public boolean isTopGifter() {
        return hasBadge(Profile.BADGE_TOP_GIFTER);
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Already complete, so nothing is loaded: the Single emits this object at once.
        return Single.just(this);
    }

    @Override
    public boolean isDataAvailable() {
        return true;
    }

    @Override
    public SnsRelations getRelations() {
        return relations;
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return broadcastDetails;
    }

    /**
     * Linear scan over the badge list that returns at the first badge whose type equals the given
     * string.
     */
    private boolean hasBadge(String type) {
        // badges must not be null, or this throws; badges with a null type never match.
        for (SnsBadge badge : badges) {
            if (type.equals(badge.getType())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasTalent(String type) {
        // Each link of the chain is null-checked, so missing broadcast details or talents mean
        // false.
        return broadcastDetails != null && broadcastDetails.getTalents() != null &&
                broadcastDetails.getTalents().contains(type);
    }

    @Override
    public SnsBadgeTier getBadgeTier() {
        // Only the first topGifter badge sets the tier; null types are skipped here, as in
        // hasBadge.
        for (SnsBadge badge : badges) {
            if (badge.getType() != null && badge.getType().equals(BADGE_TOP_GIFTER)) {
                // The tier comes from the badge object itself; with no topGifter badge the result
                // is TIER_NONE.
                return badge.getTier();
            }
        }
        return SnsBadgeTier.TIER_NONE;
    }

    @Override
    public String getViewerLevelId() {
        // Profiles carry no viewer level, so this is always null.
        return null;
    }
}
