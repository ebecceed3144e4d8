/*
 * Adapts the next-date HTTP API to the NextDateRepository interface. Each method builds a request
 * object from its arguments, calls TmgNextDateApi and maps the Rx result into the app's Sns model
 * types, with TmgConverter handling names, locations, genders and game data. Several calls pass
 * errors through private mapper functions. These turn specific HttpException status codes into
 * domain exceptions and let every other error through unchanged. The class keeps no mutable state
 * of its own, so its methods have no required call order among themselves.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptDateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgBlurEndRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgDateNightSendGiftRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgJoinNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLoveometerRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgSkipLineNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgStartNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgUpdateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateNightStatusResponse
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateUser
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.nextdate.DateNightDuplicateCardSendException
import io.wondrous.sns.data.exception.nextdate.DateNightEmailValidationException
import io.wondrous.sns.data.exception.nextdate.NextDateDuplicateDateException
import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException
import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinUnsupportedFeatureException
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.exception.nextdate.NextDateNotAvailableException
import io.wondrous.sns.data.exception.nextdate.NextDateOutOfVotesLimitException
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateNightData
import io.wondrous.sns.data.model.SnsDateNightDatesPage
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.SnsNextDateClientStatus
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.nextdate.SnsDateNightEventStatus
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.tmg.converter.TmgConverter
import retrofit2.HttpException
import java.util.Date
import javax.inject.Inject

/**
 * Both dependencies come from the injector. The API produces the raw responses and the converter
 * turns their nested TMG fields into Sns models.
 */
class TmgNextDateRepository @Inject constructor(
    private val nextDateApi: TmgNextDateApi,
    private val converter: TmgConverter,
) : NextDateRepository {

    /**
     * Only the game id from the start response reaches the caller. A null roundTime is placed in
     * the request as-is rather than replaced by a default here.
     */
    override fun startGame(
        broadcastId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean,
    ) =
        nextDateApi.startGame(
            TmgStartNextDateRequest(
                broadcastId,
                ageFilterEnabled,
                locationFilterEnabled,
                gender,
                roundTime,
                isBlindDateEnabled,
            )
        )
            .map { it.gameId }

    override fun endGame(broadcastId: String) =
        nextDateApi.endGame(TmgEndNextDateRequest(broadcastId))

    /**
     * Unlike the start request, the game id travels as its own API argument, and only the filter
     * and round settings go into the request body.
     */
    override fun updateGame(
        gameId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean,
    ) = nextDateApi.updateGame(
        gameId,
        TmgUpdateNextDateRequest(ageFilterEnabled, locationFilterEnabled, gender, roundTime, isBlindDateEnabled)
    )

    /**
     * Each date's createdDate goes straight into the java.util.Date constructor, and its user is
     * converted with toSnsDateUser. The page's nextCursor comes from the response metadata, so the
     * caller passes it back as cursor to load the following page.
     */
    override fun getDates(loadSize: Int, cursor: String?): Single<SnsNextDateDatesPage> =
        nextDateApi.getDates(loadSize, cursor)
            .map { tmgNextDateDatesResponse ->
                SnsNextDateDatesPage(
                    tmgNextDateDatesResponse.dates.map { SnsDateData(Date(it.createdDate), it.status, toSnsDateUser(it.user)) },
                    tmgNextDateDatesResponse.metadata.nextCursor
                )
            }

    /**
     * This mirrors getDates, but each entry carries the isClaimed flag in place of a status.
     */
    override fun getDateNightDates(loadSize: Int, cursor: String?): Single<SnsDateNightDatesPage> =
        nextDateApi.getDateNightDates(loadSize, cursor)
            .map { tmgNextDateDatesResponse ->
                SnsDateNightDatesPage(
                    tmgNextDateDatesResponse.dates.map { SnsDateNightData(Date(it.createdDate), it.isClaimed, toSnsDateUser(it.user)) },
                    tmgNextDateDatesResponse.metadata.nextCursor
                )
            }

    /**
     * On success the caller gets the position in the queue. On failure, 406 becomes a queue-limit
     * exception, 409 an unsupported-feature exception and 429 an already-in-queue exception; any
     * other error is rethrown untouched.
     */
    override fun joinToDateQueue(gameId: String, streamClientId: String, blindModeActivated: Boolean?): Single<Int> =
        nextDateApi.joinToDateQueue(
            TmgJoinNextDateRequest(
                gameId,
                streamClientId,
                blindModeActivated
            )
        )
            .map { it.positionInQueue }
            .onErrorResumeNext { Single.error(mapJoinGameException(it)) }

    override fun leaveDateQueue(gameId: String) =
        nextDateApi.leaveDateQueue(TmgLeaveNextDateRequest(gameId))

    override fun nextContestant(reason: String) =
        nextDateApi.next(TmgNextContestantRequest(reason))
            .map {
                // A missing queueCount is reported as 0, so callers never see null here.
                SnsNextDateContestantInfo(it.userNetworkId, it.streamClientId, it.queueCount ?: 0)
            }
            .onErrorResumeNext { Single.error(mapNextContestantException(it)) }

    /**
     * Each image URL is the square variant and is null when that side's image object is absent. A
     * 429 response is reported as a duplicate date.
     */
    override fun acceptDate(participantId: String): Single<SnsNextDateAcceptedDateUsers> =
        nextDateApi.acceptDate(TmgAcceptDateNextDateRequest(participantId))
            .map { response ->
                SnsNextDateAcceptedDateUsers(
                    response.images.broadcaster?.square,
                    response.images.participant?.square
                )
            }
            .onErrorResumeNext { Single.error(mapAcceptDateException(it)) }

    /**
     * A 404 means the broadcast has no game and becomes NextDateGameNotFoundException.
     */
    override fun clientStatus(broadcastId: String) =
        nextDateApi.clientStatus(broadcastId)
            .map { SnsNextDateClientStatus(it.wasParticipant, it.numberInQueue) }
            .onErrorResumeNext { Single.error(mapClientStatusException(it)) }

    /**
     * The feature type is always the literal "nextDate". Any failure, HTTP or otherwise, is
     * replaced by a new NextDateNotAvailableException that is built with no arguments, so the
     * original error is not passed along.
     */
    override fun getGameStatus(broadcastId: String, userId: String): Single<SnsNextDateFeature> =
        nextDateApi.getNextDateGameStatus(broadcastId, userId).map {
            SnsNextDateFeature(
                converter.convertNextDateGameData(it.nextDateGame),
                converter.convertNextDateContestantData(it.participantInfo),
                it.queueCount,
                type = "nextDate",
                unsupportedAction = UnsupportedFeatureAction.from(it.incompatibleAction),
            )
        }
            .onErrorResumeNext { Single.error(NextDateNotAvailableException()) }

    /**
     * A 429 here means the voter has used up their votes and becomes
     * NextDateOutOfVotesLimitException.
     */
    override fun loveometerVote(votes: Int, broadcastId: String, broadcasterId: String) =
        nextDateApi.loveometer(TmgLoveometerRequest(votes, broadcastId, broadcasterId))
            .onErrorResumeNext { Completable.error(mapLoveOmeterVoteException(it)) }

    /**
     * The request constructor takes broadcastId last, so the order of the arguments differs from
     * this method's parameter order.
     */
    override fun reportContestant(
        broadcastId: String,
        reportedUserId: String,
        chatParticipantId: String,
        streamClientId: String,
    ) = nextDateApi.reportContestant(
        TmgReportContestantRequest(
            reportedUserId,
            chatParticipantId,
            streamClientId,
            broadcastId,
        )
    )

    /**
     * There is no error mapping, so HTTP failures reach the caller as raw exceptions.
     */
    override fun notifyBlurEnded(broadcastId: String) =
        nextDateApi.notifyBlurEnded(TmgBlurEndRequest(broadcastId))

    override fun acceptRound(broadcastId: String, gameId: String) =
        nextDateApi.acceptRound(
            TmgAcceptRoundNextDateRequest(
                broadcastId,
                gameId
            )
        )

    /**
     * Returns the caller's queue position after skipping, with no error mapping.
     */
    override fun skipLine(broadcastId: String): Single<Int> =
        nextDateApi.skipLine(
            TmgSkipLineNextDateRequest(
                broadcastId
            )
        ).map { it.positionInQueue }

    /**
     * Every error is wrapped in an SnsException whose message embeds the original throwable's
     * string form.
     */
    override fun dateNightStatus(): Single<SnsDateNightEventStatus> =
        nextDateApi.getDateNightStatus()
            .map { it.toSnsDateNightEventStatus() }
            .onErrorResumeNext { Single.error(SnsException("Request failed with $it")) }

    /**
     * The API result is returned unchanged, with no error mapping.
     */
    override fun deleteDate(userId: String) = nextDateApi.deleteDate(userId)

    /**
     * Because this is a getter, each read calls the API again and returns a new Single. Each card
     * DTO is copied field by field.
     */
    override val dateNightGiftCards: Single<List<SnsDateNightGiftCard>> get() =
        nextDateApi.getDateNightGiftCards().map {
            it.map { dto ->
                SnsDateNightGiftCard(dto.cardId, dto.brandName, dto.amount, dto.giftCardImageUrl)
            }
        }

    /**
     * The request constructor takes email before partnerUserNetworkId, the reverse of this
     * method's order. A 400 means the email was rejected and a 409 means the card was already
     * sent.
     */
    override fun sendDateNightGiftCard(
        cardId: String,
        partnerUserNetworkId: String,
        email: String
    ): Completable =
        nextDateApi.sendDateNightGiftCard(TmgDateNightSendGiftRequest(cardId, email, partnerUserNetworkId))
            .onErrorResumeNext { Completable.error(mapSendGiftCardException(it)) }

    /**
     * Every mapper follows one pattern: a matching HttpException status yields a fresh domain
     * exception and anything else is returned as the same throwable. A 404 from a different call
     * is left unmapped because each mapper serves one call.
     */
    private fun mapNextContestantException(throwable: Throwable): Throwable =
        when {
            throwable is HttpException && throwable.code() == 404 -> NextDateNoNextContestantException()
            else -> throwable
        }

    private fun mapLoveOmeterVoteException(throwable: Throwable): Throwable =
        when {
            throwable is HttpException && throwable.code() == TOO_MANY_REQUESTS_EXCEPTION_CODE -> NextDateOutOfVotesLimitException()
            else -> throwable
        }

    private fun mapAcceptDateException(throwable: Throwable): Throwable =
        when {
            throwable is HttpException && throwable.code() == TOO_MANY_REQUESTS_EXCEPTION_CODE -> NextDateDuplicateDateException()
            else -> throwable
        }

    private fun mapClientStatusException(throwable: Throwable): Throwable =
        when {
            throwable is HttpException && throwable.code() == 404 -> NextDateGameNotFoundException()
            else -> throwable
        }

    /**
     * The three status codes are distinct, so the order of the branches does not change the
     * result. A non-HTTP error such as a network failure falls through to the else branch.
     */
    private fun mapJoinGameException(throwable: Throwable): Throwable =
        when {
            throwable is HttpException && throwable.code() == QUEUE_DEPTH_LIMIT_REACHED -> NextDateJoinQueueLimitException()
            throwable is HttpException && throwable.code() == JOIN_UNSUPPORTED_FEATURE -> NextDateJoinUnsupportedFeatureException()
            throwable is HttpException && throwable.code() == TOO_MANY_REQUESTS_EXCEPTION_CODE -> NextDateInQueueException()
            else -> throwable
        }

    private fun mapSendGiftCardException(throwable: Throwable): Throwable =
        when {
            // Status 400 from the gift card call is read as an invalid email address, whatever the
            // body says.
            throwable is HttpException && throwable.code() == EMAIL_VALIDATION_ERROR ->
                DateNightEmailValidationException()
            // The value 409 here matches JOIN_UNSUPPORTED_FEATURE, and the meaning comes from
            // which endpoint failed.
            throwable is HttpException && throwable.code() == GIFT_CARD_ALREADY_SENT ->
                DateNightDuplicateCardSendException()
            else -> throwable
        }

    /**
     * Only the first image's square URL is used, and an empty image list gives a null picture. The
     * name, location and gender are normalized through the converter.
     */
    private fun toSnsDateUser(dateUser: TmgDateUser) =
        SnsDateUser(
            dateUser.networkUserId,
            converter.convertFullName(dateUser.firstName, dateUser.lastName),
            dateUser.images.firstOrNull()?.square,
            dateUser.age,
            converter.convertLocation(dateUser.location),
            converter.convertGender(dateUser.gender)
        )

    /**
     * A null start date stays null and is not turned into a Date.
     */
    private fun TmgDateNightStatusResponse.toSnsDateNightEventStatus(): SnsDateNightEventStatus =
        SnsDateNightEventStatus(this.isActive, this.dateNightStartDate?.let { Date(it) })

    /**
     * These are the HTTP status codes that the error mappers compare against. Two names share 409,
     * so a code has meaning only together with the call it came from.
     */
    companion object {
        private const val TOO_MANY_REQUESTS_EXCEPTION_CODE = 429
        private const val QUEUE_DEPTH_LIMIT_REACHED = 406
        private const val JOIN_UNSUPPORTED_FEATURE = 409
        private const val EMAIL_VALIDATION_ERROR = 400
        private const val GIFT_CARD_ALREADY_SENT = 409
    }
}
