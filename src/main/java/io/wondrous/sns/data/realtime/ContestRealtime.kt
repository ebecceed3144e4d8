/*
 * Declares a source of a user's live contest-change events as a Flowable.
 */
package io.wondrous.sns.data.realtime

import io.reactivex.Flowable
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage

interface ContestRealtime {
    fun userContestEvents(userId: String): Flowable<TmgUserContestChangedMessage>
}
