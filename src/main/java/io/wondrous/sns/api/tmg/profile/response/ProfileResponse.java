/*
 * Gson model of a user profile as the API returns it, holding identity, photos, location, badges,
 * counters, relations, broadcast details, balance and level. Gson fills its public fields straight
 * from the JSON keys named in the annotations, and the constructor lets code build one by hand.
 * StreamerProfileResponse embeds this type as the broadcaster section.
 */
package io.wondrous.sns.api.tmg.profile.response;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.api.tmg.economy.response.BalanceResponse;
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse;
import io.wondrous.sns.api.tmg.profile.model.TmgBadge;
import io.wondrous.sns.api.tmg.profile.model.TmgCounters;
import io.wondrous.sns.api.tmg.profile.model.TmgLocation;
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.model.TmgRelations;
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails;

import java.util.List;

public class ProfileResponse {
    @SerializedName("id")
    public String userId;

    @SerializedName("network")
    public String network;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("displayName")
    public String displayName;

    /**
     * Held as a String, not a number, so any numeric use must parse it and deal with empty or
     * non-numeric text.
     */
    @SerializedName("age")
    public String age;

    @SerializedName("gender")
    public String gender;

    @SerializedName("images")
    public List<TmgProfilePhoto> profileImages;

    @SerializedName("location")
    public TmgLocation location;

    @SerializedName("about")
    public String about;

    @SerializedName("interests")
    public List<String> interests;

    @SerializedName("badges")
    public List<TmgBadge> badges;

    @SerializedName("counters")
    public TmgCounters counters;

    @SerializedName("relations")
    public TmgRelations relations;

    /**
     * Filled from the JSON key "broadcast", which differs from the field name, so renaming the
     * field does not change the wire format.
     */
    @SerializedName("broadcast")
    public TmgUserBroadcastDetails broadcastDetails;

    @SerializedName("balance")
    public BalanceResponse balance;

    /**
     * The constructor does not take a level, so it stays null on profiles built by hand, and only
     * JSON parsing fills it.
     */
    @SerializedName("level")
    public TmgUserLevelProfileResponse level;

    /**
     * Because there is no no-arg constructor, Gson creates instances without calling this
     * constructor and sets fields directly, so any logic added here would not run for parsed
     * responses.
     */
    public ProfileResponse(String userId, String network, String firstName, String lastName, String displayName, String age, String gender, List<TmgProfilePhoto> profileImages, TmgLocation location, String about, List<String> interests, List<TmgBadge> badges, TmgCounters counters, TmgRelations relations, TmgUserBroadcastDetails broadcastDetails, BalanceResponse balance) {
        this.userId = userId;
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
        this.counters = counters;
        this.relations = relations;
        this.broadcastDetails = broadcastDetails;
        // The lists are stored by reference, so later changes to the caller's list show up in this
        // object.
        this.balance = balance;
    }
}
