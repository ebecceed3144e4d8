/*
 * Contract for the date game features: paged date lists, the live game lifecycle on a broadcast,
 * the contestant queue, love-o-meter votes and date night gift cards. Reads and calls that yield a
 * value return Single, and actions with no result return Completable. Calls for one game are keyed
 * either by broadcast id or by a gameId, so a caller needs the gameId before updateGame,
 * acceptRound, joinToDateQueue or leaveDateQueue.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.model.SnsDateNightDatesPage
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.SnsNextDateClientStatus
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.model.nextdate.SnsDateNightEventStatus
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature

interface NextDateRepository {

    /**
     * Paged the same way as getDateNightDates: loadSize sets the page size, and the cursor may be
     * omitted, in which case it defaults to null.
     */
    fun getDates(loadSize: Int, cursor: String? = null): Single<@JvmSuppressWildcards SnsNextDateDatesPage>

    fun getDateNightDates(loadSize: Int, cursor: String? = null): Single<@JvmSuppressWildcards SnsDateNightDatesPage>

    fun deleteDate(userId: String): Completable

    fun acceptDate(participantId: String): Single<@JvmSuppressWildcards SnsNextDateAcceptedDateUsers>

    fun reportContestant(
        broadcastId: String,
        reportedUserId: String,
        chatParticipantId: String,
        streamClientId: String
    ): Completable

    fun nextContestant(reason: String): Single<@JvmSuppressWildcards SnsNextDateContestantInfo>

    fun skipLine(broadcastId: String): Single<Int>

    fun loveometerVote(votes: Int, broadcastId: String, broadcasterId: String): Completable

    fun clientStatus(broadcastId: String): Single<@JvmSuppressWildcards SnsNextDateClientStatus>

    fun getGameStatus(broadcastId: String, userId: String): Single<@JvmSuppressWildcards SnsNextDateFeature>

    /**
     * roundTime is nullable, so a game can start without one; gender is an unannotated String
     * here.
     */
    fun startGame(
        broadcastId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Single<String>

    /**
     * Takes the same filter settings as startGame, but targets an existing game by gameId and
     * returns no value.
     */
    fun updateGame(
        gameId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Completable

    fun acceptRound(broadcastId: String, gameId: String): Completable

    fun endGame(broadcastId: String): Completable

    /**
     * blindModeActivated is nullable, so the blind mode choice can be left unset; the Single emits
     * an Int.
     */
    fun joinToDateQueue(gameId: String, streamClientId: String, blindModeActivated: Boolean?): Single<Int>

    fun leaveDateQueue(gameId: String): Completable

    fun notifyBlurEnded(broadcastId: String): Completable

    /**
     * Declared as a property, not a function, so Java callers see it as getDateNightGiftCards().
     */
    val dateNightGiftCards: Single<@JvmSuppressWildcards List<SnsDateNightGiftCard>>

    fun dateNightStatus(): Single<@JvmSuppressWildcards SnsDateNightEventStatus>

    /**
     * Sends the card to the partner given by network id, with the email address passed as a plain
     * String.
     */
    fun sendDateNightGiftCard(cardId: String, partnerUserNetworkId: String, email: String): Completable
}
