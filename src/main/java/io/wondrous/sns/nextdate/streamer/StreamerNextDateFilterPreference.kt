/*
 * Stores FilterData in SharedPreferences under one key per field. get rebuilds the object from
 * those keys and fills in defaults. set writes all five fields in one editor and then commits. The
 * clear methods remove single keys, so later reads fall back to their defaults.
 */
package io.wondrous.sns.nextdate.streamer

import android.content.SharedPreferences

import io.wondrous.sns.preference.TypedPreference

import javax.inject.Inject

class StreamerNextDateFilterPreference @Inject constructor(sharedPreferences: SharedPreferences)
    : TypedPreference<FilterData>(sharedPreferences, KEY_NEXT_DATE_FILTERS) {

    companion object {
        private const val KEY_NEXT_DATE_FILTERS = "next_date_filters"
        private const val KEY_PEOPLE_CLOSE_IN_AGE = "next_date_filter_people_close_in_age"
        private const val KEY_PEOPLE_NEAR_ME = "next_date_filter_people_near_me"
        private const val KEY_ROUND_TIME = "next_date_filter_round_time"
        private const val KEY_GENDER = "next_date_filter_gender"
        private const val KEY_IS_BLIND_DATE_ENABLED = "is_blind_date_enabled"

        /**
         * get returns this as the round time when none is stored, and RoundTime.fromTime maps it
         * to ONE_AND_HALF_MIN.
         */
        private const val NO_VALUE = -1
    }

    override fun get(): FilterData {
        // With nothing stored, gender defaults to the name of Gender.BOTH and every flag defaults
        // to false.
        val gender = mPreferences.getString(KEY_GENDER, Gender.BOTH.name)!!
        val isPeopleClosedInAge = mPreferences.getBoolean(KEY_PEOPLE_CLOSE_IN_AGE, false)
        val isPeopleNearMeChecked = mPreferences.getBoolean(KEY_PEOPLE_NEAR_ME, false)
        val roundTime = mPreferences.getInt(KEY_ROUND_TIME, NO_VALUE)
        val isBlindDateEnabled = mPreferences.getBoolean(KEY_IS_BLIND_DATE_ENABLED, false)
        return FilterData(gender, isPeopleClosedInAge, isPeopleNearMeChecked, roundTime, isBlindDateEnabled)
    }

    override fun set(data: FilterData) {
        commit(mPreferences
                .edit()
                .putString(KEY_GENDER, data.gender)
                .putBoolean(KEY_PEOPLE_CLOSE_IN_AGE, data.peopleCloseInAge)
                .putBoolean(KEY_PEOPLE_NEAR_ME, data.peopleNearMe)
                .putInt(KEY_ROUND_TIME, data.roundTime)
                .putBoolean(KEY_IS_BLIND_DATE_ENABLED, data.isBlindDateEnabled))
    }

    fun clearRoundTimePreference() {
        commit(mPreferences.edit().remove(KEY_ROUND_TIME))
    }

    /**
     * Turns false after clearRoundTimePreference. This tells a missing round time apart from any
     * stored value.
     */
    fun isRoundTimePreferenceSet() = mPreferences.contains(KEY_ROUND_TIME)

    fun clearBlindDatePreference() {
        commit(mPreferences.edit().remove(KEY_IS_BLIND_DATE_ENABLED))
    }
}
