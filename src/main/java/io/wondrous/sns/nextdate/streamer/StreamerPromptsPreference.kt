/*
 * Keeps one prompts record as three separate SharedPreferences entries (language, string set, load
 * time) and rebuilds it with per-field fallbacks when read. clearPromptsIfNeeded compares that
 * record against the device language and the injected clock, and removes all three entries
 * together when it has gone stale.
 */
package io.wondrous.sns.nextdate.streamer

import android.content.SharedPreferences

import com.meetme.util.time.SnsClock

import io.wondrous.sns.preference.TypedPreference

import java.util.Locale

import javax.inject.Inject

class StreamerPromptsPreference @Inject constructor(sharedPreferences: SharedPreferences, private val clock: SnsClock)
    : TypedPreference<PromptsData>(sharedPreferences, "next_date_streamer_prompts") {

    companion object {
        private const val KEY_LOCALE_LANGUAGE = "next_date_streamer_prompts_locale_language"
        private const val KEY_PROMPTS_SET = "next_date_streamer_prompts_set"
        private const val KEY_TIME_LOADED = "next_date_streamer_prompts_time_loaded"

        /**
         * Load time reported when none is stored; the age check only uses it when the prompts set
         * key exists.
         */
        const val DEFAULT_TIMESTAMP = 0L
    }

    override fun get(): PromptsData {
        // Missing entries fall back to English, an empty set and time 0, so an unsaved record
        // still yields a PromptsData.
        return PromptsData(mPreferences.getString(KEY_LOCALE_LANGUAGE, Locale.ENGLISH.language),
                mPreferences.getStringSet(KEY_PROMPTS_SET, emptySet()),
                mPreferences.getLong(KEY_TIME_LOADED, DEFAULT_TIMESTAMP))
    }

    override fun set(data: PromptsData) {
        commit(mPreferences.edit()
                .putString(KEY_LOCALE_LANGUAGE, data.localeLanguage)
                .putStringSet(KEY_PROMPTS_SET, data.promptsSet)
                .putLong(KEY_TIME_LOADED, data.timeLoaded))
    }

    /**
     * Clears the stored prompts when the device language changed or when they are older than [intervalInMillis].
     */
    fun clearPromptsIfNeeded(intervalInMillis: Long) {
        val promptsData = get()
        // && binds tighter than ||, so a language mismatch clears regardless of age, while the age
        // rule needs a stored set; e.g. interval 3600000, loaded 1000, now 3601000 gives 3600000
        // >= 3600000 and clears.
        if (promptsData.localeLanguage != Locale.getDefault().language ||
                mPreferences.contains(KEY_PROMPTS_SET) && (clock.currentTime() - promptsData.timeLoaded) >= intervalInMillis) {
            commit(mPreferences.edit()
                    .remove(KEY_LOCALE_LANGUAGE)
                    .remove(KEY_PROMPTS_SET)
                    .remove(KEY_TIME_LOADED))
        }
    }

    /**
     * The load time key is not checked, so language plus set is enough to count as set.
     */
    fun isPromptsPreferenceSet() = mPreferences.contains(KEY_LOCALE_LANGUAGE) && mPreferences.contains(KEY_PROMPTS_SET)
}
