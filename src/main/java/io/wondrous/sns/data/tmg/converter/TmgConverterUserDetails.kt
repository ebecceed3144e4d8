package io.wondrous.sns.data.tmg.converter

import io.reactivex.Single
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardsUserDetails
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsRelations
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserDetails

/** Wraps the basic TMG user details for use as a SnsUserDetails */
internal class TmgConverterUserDetails(private val converter: TmgConverter,
                                       private val details: TmgLeaderboardsUserDetails
) : SnsUserDetails {
    private val user = object : SnsUser {
        override fun getObjectId() = details.id
    }

    override fun fetchIfNeeded(): Single<SnsUserDetails> = Single.just(this)
    override fun getRelations(): SnsRelations? = null
    override fun getUser(): SnsUser = user

    override fun getObjectId() = details.id
    override fun getNetworkUserId() = details.id
    override fun getSocialNetwork() = converter.convertSocialNetwork(details.id)
    override fun getProfilePicLarge() = details.images.firstOrNull()?.large
    override fun getProfilePicSquare() = details.images.firstOrNull()?.square
    /**
     * Falls back to an empty first name, which getFullName then drops as blank.
     */
    override fun getFirstName() = details.firstName ?: ""
    override fun getLastName() = details.lastName

    /**
     * Joins only non-blank names, e.g. "Ann" and null give "Ann"; null when neither part has text.
     */
    override fun getFullName() = listOf(firstName, lastName)
        .filter { it != null && it.isNotBlank() }
        .run { if (isEmpty()) null else joinToString(" ").trim() }

    /**
     * Age and gender are not in these details, so fixed defaults are returned.
     */
    override fun getAge() = 0
    override fun getGender() = Gender.UNKNOWN
    override fun getCountry() = details.location?.country
    override fun getState() = details.location?.state
    override fun getCity() = details.location?.city
    override fun getViewerLevelId(): Void? = null
    override fun isDataAvailable() = true
    /**
     * Missing broadcast or talents count as false rather than null.
     */
    override fun isTopStreamer() = details.broadcast?.talents?.contains("topStreamer") == true
    override fun isTopGifter() = details.broadcast?.talents?.contains("topGifter") == true
    override fun getUserBroadcastDetails() = converter.convertUserBroadcastDetails(details.broadcast)
    override fun getDisplayName(): String? = null
    /**
     * Picks the first badge typed "topGifter"; with no such badge or no talent details the tier is
     * TIER_NONE.
     */
    override fun getBadgeTier(): SnsBadgeTier = converter.convertBadges(details.broadcast?.talentDetails)
        .firstOrNull { it.type == "topGifter" }?.tier ?: SnsBadgeTier.TIER_NONE
}
