/*
 * Stores the selected gesture ids as one JSON string preference under a fixed key, written and
 * read with Gson.
 */
package io.wondrous.sns.economy

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meetme.util.android.PreferenceHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GesturesPreferenceHelper @Inject constructor(private val appContext: Context) {

    private val selectedGesturesIds = "gestures.selected"

    private val gson = Gson()
    fun saveSelectedGestureIds(gestureIds: List<String>) {
        PreferenceHelper.savePreference(appContext, selectedGesturesIds, gson.toJson(gestureIds))
    }

    fun getSelectedGestureIds(): List<String> {
        val selectedIdsJson = PreferenceHelper.getStringPreference(appContext, selectedGesturesIds, null)
        val type = object : TypeToken<List<String?>?>() {}.type
        // If nothing was saved, the stored string is null, Gson returns null for it, and the
        // fallback below returns an empty list.
        val list: List<String>? = gson.fromJson(selectedIdsJson, type)
        return list?: emptyList()
    }
}
