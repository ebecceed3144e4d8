/*
 * Declares cursor-paged reads for a broadcast's viewers, new fans and top gifters, and for stream
 * history, each returning one page as a Single.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage

interface StreamHistoryRepository {

    fun getStreamViewers(
        broadcastId: String,
        loadSize: Int,
        cursor: String? = null
    ): Single<SnsStreamViewersPage>

    /**
     * Unlike the per-broadcast reads, this one takes no broadcastId, and cursor defaults to null
     * when omitted.
     */
    fun getStreamHistory(
        loadSize: Int,
        cursor: String? = null
    ): Single<SnsStreamHistoryPage>

    fun getStreamNewFans(
        broadcastId: String,
        loadSize: Int,
        cursor: String? = null
    ): Single<SnsStreamNewFansPage>

    fun getStreamTopGifters(
        broadcastId: String,
        loadSize: Int,
        cursor: String? = null
    ): Single<SnsStreamTopGiftersPage>
}
