/*
 * Turns streamer-bonus API responses into app models. The config is a single request. The history
 * is paged: the response's next cursor is copied into the page for the caller to pass back.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi
import io.wondrous.sns.data.model.SnsMilestone
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmgStreamerBonusRepository @Inject constructor(
    private val streamerBonusApi: TmgStreamerBonusApi
) : StreamerBonusRepository {

    override fun getStreamerBonusConfig(): Single<SnsStreamerBonusConfig> {
        // The same milestones list is mapped twice. The first list pairs minutes with the time
        // percentage, and the second pairs diamonds with the diamond percentage. Both have the
        // same length and order.
        return streamerBonusApi.getStreamerBonusConfig().map { response ->
            SnsStreamerBonusConfig(
                response.diamondsReceived,
                response.totalMinutesStreamed,
                response.dailyMinutesStreamed,
                response.dailyMinutesStreamLimit,
                response.bonusPercent,
                response.maxBonusPercent,
                response.expectedBonusDiamonds,
                response.currentServerTime,
                response.milestones.map { SnsMilestone(it.timeMinutes, it.timePercentage) },
                response.milestones.map { SnsMilestone(it.diamonds, it.diamondsPercentage) }
            )
        }
    }

    override fun getStreamerBonusHistory(loadSize: Int, cursor: String?): Single<SnsStreamerBonusHistoryPage> {
        return streamerBonusApi.getStreamerBonusHistory(loadSize, cursor).map { response ->
            SnsStreamerBonusHistoryPage(
                response.rewards.map {
                    // awardMonth is in seconds and is scaled to milliseconds for Date.
                    SnsStreamerBonusMonthData(
                        Date(TimeUnit.SECONDS.toMillis(it.awardMonth)),
                        it.awardDiamonds, it.bonusPercent, it.timeInMinutes, it.awardBonusDiamonds)
                },
                response.metadata.nextCursor
            )
        }
    }
}
