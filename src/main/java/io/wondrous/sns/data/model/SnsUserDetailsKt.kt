/*
 * Contract for a user's profile and broadcast details, with two computed defaults: tmgUserId is
 * derived from networkUserId and the socialNetwork's name, and badgeTier is fixed at TIER_NONE
 * unless overridden.
 */
package io.wondrous.sns.data.model

import io.reactivex.Single
import io.wondrous.sns.data.model.userids.UserIds

interface SnsUserDetailsKt {

    val objectId: String?

    val networkUserId: String

    /**
     * Recomputed through UserIds on every access, so implementers only supply networkUserId and
     * socialNetwork.
     */
    val tmgUserId: String
        get() = UserIds.getTmgUserId(networkUserId, socialNetwork.name)

    val socialNetwork: SnsSocialNetwork

    val relations: SnsRelations?

    val user: SnsUser

    val userBroadcastDetails: SnsUserBroadcastDetails?

    val displayName: String?

    val profilePicLarge: String?

    val profilePicSquare: String?

    val firstName: String?
    val lastName: String?
    val fullName: String?
    val gender: Gender


    val age: Int

    val city: String?
    val state: String?
    val country: String?

    val viewerLevelId: String?

    val badgeTier: SnsBadgeTier
        get() = SnsBadgeTier.TIER_NONE

    val isDataAvailable: Boolean
    val isTopGifter: Boolean
    val isTopStreamer: Boolean

    /**
     * The Single emits the concrete SnsUserDetails type, not this interface.
     */
    fun fetchIfNeeded(): Single<SnsUserDetails>
}
