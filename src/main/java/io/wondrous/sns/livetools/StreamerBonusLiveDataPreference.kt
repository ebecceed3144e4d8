/*
 * Wraps the streamer-bonus flag as LiveData backed by shared preferences.
 */
package io.wondrous.sns.livetools

import android.content.SharedPreferences
import com.meetme.util.annotation.Mockable
import io.wondrous.sns.util.SharedPreferenceLiveData

@Mockable
open class StreamerBonusLiveDataPreference(sharedPrefs: SharedPreferences) :
        SharedPreferenceLiveData<Boolean>(sharedPrefs, KEY_IS_STREAMER_BONUS_NEW, true) {

    /**
     * Ignores key and defValue and always reads through StreamerBonusPreference, which uses the
     * same key and default.
     */
    override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean {
        return StreamerBonusPreference(sharedPrefs).get()
    }

}
