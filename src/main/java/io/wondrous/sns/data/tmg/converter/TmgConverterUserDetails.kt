/*
 * Adapts leaderboard user details to the SnsUserDetails interface. Most properties are read
 * straight from the wrapped details, while social network, broadcast details and badge conversion
 * are delegated to the converter. Values the leaderboard data lacks are fixed: no relations, zero
 * age, unknown gender, and null viewer level and display name, with data reported as available.
 * fetchIfNeeded returns this same instance at once, so it makes no request.
 */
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
    /**
     * Exposes only the object id and is shared by every read of user.
     */
    private val snsUser = object : SnsUser {
        override val objectId get() = details.id
    }

    override fun fetchIfNeeded(): Single<SnsUserDetails> = Single.just(this)
    override val relations: SnsRelations? get() = null
    override val user: SnsUser get() = snsUser

    override val objectId get() = details.id
    override val networkUserId get() = details.id
    override val socialNetwork get() = converter.convertSocialNetwork(details.id)
    override val profilePicLarge get() = details.images.firstOrNull()?.large
    override val profilePicSquare get() = details.images.firstOrNull()?.square
    override val firstName get() = details.firstName ?: ""
    override val lastName get() = details.lastName

    /**
     * Drops null or blank parts before joining, so first name "Ann" with a null last name gives
     * "Ann", and an empty first name with a null last name gives null.
     */
    override val fullName get() = listOf(firstName, lastName)
        .filter { it != null && it.isNotBlank() }
        .run { if (isEmpty()) null else joinToString(" ").trim() }

    override val age get() = 0
    override val gender get() = Gender.UNKNOWN
    override val country get() = details.location?.country
    override val state get() = details.location?.state
    override val city get() = details.location?.city
    override val viewerLevelId: String? get() = null
    override val isDataAvailable get() = true
    /**
     * True only when the broadcast's talents contain the matching string; a missing broadcast or
     * talents list gives false.
     */
    override val isTopStreamer get() = details.broadcast?.talents?.contains("topStreamer") == true
    override val isTopGifter get() = details.broadcast?.talents?.contains("topGifter") == true
    override val userBroadcastDetails get() = converter.convertUserBroadcastDetails(details.broadcast)
    override val displayName: String? get() = null
    /**
     * Takes the tier of the first converted badge of type topGifter, or TIER_NONE when no badge
     * matches.
     */
    override val badgeTier: SnsBadgeTier get() = converter.convertBadges(details.broadcast?.talentDetails)
        .firstOrNull { it.type == "topGifter" }?.tier ?: SnsBadgeTier.TIER_NONE
}
