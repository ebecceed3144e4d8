/*
 * Persists MonthlyBonusProgressData as four separate SharedPreferences entries, one per field,
 * each with its own key and a zero default. get rebuilds the object from those entries, so any
 * missing or deleted entry reads back as 0. set and delete batch all four changes into one editor
 * and hand it to commit from TypedPreference, with KEY_BONUS_MONTH also given to the parent as its
 * key.
 */
package io.wondrous.sns.bonus

import android.content.SharedPreferences

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.preference.TypedPreference

import javax.inject.Inject

/**
 * A preference for storing information about the bonus progress
 */
@Mockable
open class StreamerBonusProgressPreference @Inject constructor(
    sharedPreferences: SharedPreferences
) : TypedPreference<MonthlyBonusProgressData>(sharedPreferences, KEY_BONUS_MONTH) {

    companion object {
        const val KEY_BONUS_MONTH = "streamer_bonus_month"
        const val KEY_DIAMOND_PROGRESS = "streamer_bonus_diamond_progress"
        const val KEY_TIME_PROGRESS = "streamer_bonus_time_progress"
        const val KEY_BONUS_PERCENTAGE = "streamer_bonus_bonus_percentage"

        const val DEFAULT_MONTH = 0
        const val DEFAULT_DIAMOND_PROGRESS = 0f
        const val DEFAULT_TIME_PROGRESS = 0f
        const val DEFAULT_BONUS_PERCENTAGE = 0f
    }

    override fun get(): MonthlyBonusProgressData {
        return MonthlyBonusProgressData(
            mPreferences.getInt(KEY_BONUS_MONTH, DEFAULT_MONTH),
            mPreferences.getFloat(KEY_DIAMOND_PROGRESS, DEFAULT_DIAMOND_PROGRESS),
            mPreferences.getFloat(KEY_TIME_PROGRESS, DEFAULT_TIME_PROGRESS),
            mPreferences.getFloat(KEY_BONUS_PERCENTAGE, DEFAULT_BONUS_PERCENTAGE)
        )
    }

    /**
     * All four fields go into one editor, so they are written together by a single commit.
     */
    override fun set(data: MonthlyBonusProgressData) {
        commit(
            mPreferences.edit()
                .putInt(KEY_BONUS_MONTH, data.month)
                .putFloat(KEY_DIAMOND_PROGRESS, data.diamondsProgress)
                .putFloat(KEY_TIME_PROGRESS, data.timeProgress)
                .putFloat(KEY_BONUS_PERCENTAGE, data.bonusPercentage)
        )
    }

    /**
     * After this runs, get returns an object whose fields all hold their defaults.
     */
    override fun delete() {
        commit(
            mPreferences.edit()
                .remove(KEY_BONUS_MONTH)
                .remove(KEY_DIAMOND_PROGRESS)
                .remove(KEY_TIME_PROGRESS)
                .remove(KEY_BONUS_PERCENTAGE)
        )
    }
}
