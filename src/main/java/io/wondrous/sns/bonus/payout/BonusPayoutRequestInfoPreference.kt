/*
 * Stores a BonusPayoutRequestInfo as two separate long entries in SharedPreferences. get rebuilds
 * the object from those entries, and set writes both fields in one editor batch before passing it
 * to the inherited commit helper. delete removes both entries through that same helper.
 */
package io.wondrous.sns.bonus.payout

import android.content.SharedPreferences
import com.meetme.util.annotation.Mockable
import io.wondrous.sns.preference.TypedPreference
import javax.inject.Inject

@Mockable
open class BonusPayoutRequestInfoPreference @Inject constructor(
        sharedPreferences: SharedPreferences
): TypedPreference<BonusPayoutRequestInfo>(sharedPreferences, KEY_STREAMER_BONUS_PAYOUT) {

    /**
     * When either entry is missing it reads as DEFAULT_TIMESTAMP, so a streamer with nothing
     * stored gets 0 for both fields.
     */
    override fun get(): BonusPayoutRequestInfo =
        BonusPayoutRequestInfo(
            mPreferences.getLong(KEY_LAST_REQUEST, DEFAULT_TIMESTAMP),
            mPreferences.getLong(KEY_LAST_SHOWN_AWARD_MONTH_TIMESTAMP, DEFAULT_TIMESTAMP)
        )

    override fun set(data: BonusPayoutRequestInfo) {
        val editor = mPreferences.edit()
            .putLong(KEY_LAST_REQUEST, data.lastRequestTimestamp)
            .putLong(KEY_LAST_SHOWN_AWARD_MONTH_TIMESTAMP, data.lastShownAwardMonthTimestamp)
        commit(editor)
    }

    override fun delete() {
        commit(
            mPreferences.edit()
                .remove(KEY_LAST_SHOWN_AWARD_MONTH_TIMESTAMP)
                .remove(KEY_LAST_REQUEST)
        )
    }

    companion object {
        private const val KEY_STREAMER_BONUS_PAYOUT = "streamer_bonus_payout"
        /**
         * This evaluates to "streamer_bonus_payout_request". The award month key does not share
         * this prefix, so renaming the base key leaves that entry where it was.
         */
        private const val KEY_LAST_REQUEST = KEY_STREAMER_BONUS_PAYOUT + "_request";
        private const val KEY_LAST_SHOWN_AWARD_MONTH_TIMESTAMP = "streamer_shown_award_month_timestamp"
        const val DEFAULT_TIMESTAMP = 0L
    }
}
