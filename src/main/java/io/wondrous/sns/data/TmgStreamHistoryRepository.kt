/*
 * Turns stream-history API responses into the app's page models. Each public method calls the
 * matching endpoint with the same load size and cursor. It maps the items through a private
 * converter and copies the response's next cursor into the page, so a caller pages by passing that
 * cursor back. The converters share the same rules: the display name is first name plus last name,
 * photos come from the first image, and locations go through toProfileLocation. The class holds no
 * state besides the injected API.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi
import io.wondrous.sns.api.tmg.streamhistory.response.TmgHistoryTopGifter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgNewFan
import io.wondrous.sns.api.tmg.streamhistory.response.TmgTopGifter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgViewer
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.data.model.SnsViewer
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmgStreamHistoryRepository @Inject constructor(
    private val streamHistoryApi: TmgStreamHistoryApi
) : StreamHistoryRepository {

    override fun getStreamHistory(loadSize: Int, cursor: String?): Single<SnsStreamHistoryPage> {
        return streamHistoryApi.getStreamHistory(loadSize, cursor)
            .map { response ->
                SnsStreamHistoryPage(
                    response.rewards.map {
                        // Start and end times arrive in seconds and are scaled to milliseconds for
                        // Date, so 1_000 becomes Date(1_000_000). A null topGifters list stays
                        // null instead of becoming empty, so consumers must handle both.
                        SnsStreamHistoryData(
                            it.broadcastId,
                            Date(TimeUnit.SECONDS.toMillis(it.startDateInSeconds)),
                            Date(TimeUnit.SECONDS.toMillis(it.endDateInSeconds)),
                            it.diamondsCount,
                            it.viewersCount,
                            it.newFans,
                            it.streamDescription,
                            it.topGifters?.map(::toSnsHistoryTopGifter)
                        )
                    },
                    response.metadata.nextCursor
                )
            }
    }

    /**
     * Each new fan passes through toSnsNewFan, which keeps only the square image, unlike the other
     * converters.
     */
    override fun getStreamNewFans(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamNewFansPage> {
        return streamHistoryApi.getStreamNewFans(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamNewFansPage(
                    response.newFansList.map(::toSnsNewFan),
                    response.metadata.nextCursor
                )
            }
    }

    /**
     * Each gifter is converted by toSnsTopGifter, which also carries the diamonds the gifter sent
     * in this stream.
     */
    override fun getStreamTopGifters(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamTopGiftersPage> {
        return streamHistoryApi.getStreamTopGifters(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamTopGiftersPage(
                    response.topGifters.map(::toSnsTopGifter),
                    response.metadata.nextCursor
                )
            }
    }

    /**
     * Each viewer is converted by toSnsViewer, with the same name, photo and location rules as the
     * other converters.
     */
    override fun getStreamViewers(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamViewersPage> {
        return streamHistoryApi.getStreamViewers(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamViewersPage(
                    response.viewers.map(::toSnsViewer),
                    response.metadata.nextCursor
                )
            }
    }

    private fun toSnsHistoryTopGifter(
        topGifter: TmgHistoryTopGifter
    ): SnsHistoryTopGifter {
        // Both photo sizes come from the first image, so an empty images list gives a ProfilePhoto
        // with two null URLs.
        return SnsHistoryTopGifter(
            topGifter.networkUserId,
            ProfilePhoto(topGifter.images.firstOrNull()?.square, topGifter.images.firstOrNull()?.large)
        )
    }

    private fun toSnsTopGifter(
        topGifter: TmgTopGifter
    ): SnsTopGifter {
        // The last name is appended only when it is non-null and non-empty: firstName "Ann" with
        // lastName null or "" gives "Ann", and with "Lee" gives "Ann Lee".
        val displayName = if (topGifter.lastName.isNullOrEmpty()) topGifter.firstName else "${topGifter.firstName} ${topGifter.lastName}"
        return SnsTopGifter(
            topGifter.networkUserId,
            displayName,
            ProfilePhoto(topGifter.images.firstOrNull()?.square, topGifter.images.firstOrNull()?.large),
            topGifter.diamondsInStream,
            toProfileLocation(topGifter.location)
        )
    }

    private fun toSnsNewFan(
        fan: TmgNewFan
    ): SnsStreamNewFanData {
        // The name uses the same rule as toSnsTopGifter, but only the first image's square URL is
        // passed on, and it is null when there are no images.
        val displayName = if (fan.lastName.isNullOrEmpty()) fan.firstName else "${fan.firstName} ${fan.lastName}"
        return SnsStreamNewFanData(
            fan.networkUserId,
            displayName,
            fan.images.firstOrNull()?.square,
            toProfileLocation(fan.location)
        )
    }

    private fun toSnsViewer(
        viewer: TmgViewer
    ): SnsViewer {
        // The name rule and the first-image photo rule match toSnsTopGifter, but no diamond count
        // is carried.
        val displayName = if (viewer.lastName.isNullOrEmpty()) viewer.firstName else "${viewer.firstName} ${viewer.lastName}"
        return SnsViewer(
            viewer.networkUserId,
            displayName,
            ProfilePhoto(viewer.images.firstOrNull()?.square, viewer.images.firstOrNull()?.large),
            toProfileLocation(viewer.location)
        )
    }

    /**
     * The fields are passed positionally as country, state, city, so reordering Profile.Location's
     * parameters would silently swap them.
     */
    private fun toProfileLocation(location: TmgLocation) =
        Profile.Location(location.country, location.state, location.city)

}
