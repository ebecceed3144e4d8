/*
 * Implements ContestRealtime over the TMG realtime API. It listens on the general channel for one
 * user, parses each event's message text with Gson into a contest-changed message, and emits only
 * values of that type.
 */
package io.wondrous.sns.data.realtime

import com.google.gson.Gson

import io.reactivex.Flowable
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage

import javax.inject.Inject

class TmgContestRealtime @Inject constructor(
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson
) : ContestRealtime {
    override fun userContestEvents(userId: String): Flowable<TmgUserContestChangedMessage> {
        return realtimeApi.events("/general/user/$userId")
            .map { gson.fromJson(it.message, TmgUserContestChangedMessage::class.java) }
            .ofType(TmgUserContestChangedMessage::class.java)
    }
}
