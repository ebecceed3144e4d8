package io.wondrous.sns.nextdate

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

/**
 * Set once the date night promotion has been shown.
 */
class DateNightCalloutPreference @Inject constructor(preferences: SharedPreferences) :
    BooleanPreference(preferences, "date_night_callout_shown")
