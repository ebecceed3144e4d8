/*
 * Declares reads of the streamer bonus config and of bonus history pages, requested by load size
 * and an optional cursor.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage

interface StreamerBonusRepository {

    fun getStreamerBonusConfig(): Single<SnsStreamerBonusConfig>

    fun getStreamerBonusHistory(
        loadSize: Int,
        cursor: String? = null
    ): Single<SnsStreamerBonusHistoryPage>
}
