/*
 * Keeps a capped, insertion-ordered set of searched user ids as JSON in one shared preference.
 * saveUserId reads the whole set, changes it and writes it back only if it changed, while
 * getUserIds reads it and returns it newest first. Both parse the stored JSON afresh through
 * getIdsFromPrefs on every call.
 */
package io.wondrous.sns.streamersearch

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meetme.util.android.PreferenceHelper

import java.util.LinkedHashSet

class PreviousSearchResultsHelper {

    companion object {
        private const val MAX_IDS_QUANTITY: Int = 100
        private const val SEARCH_PREVIOUS_RESULTS = "search_previous_results"

        fun saveUserId(context: Context?, id: String) {
            val ids = getIdsFromPrefs(context)
            val isChanged: Boolean
            if (ids.size == MAX_IDS_QUANTITY) {
                // At the limit, the oldest id makes room for a new one
                if (!ids.contains(id)) {
                    // The first element of a LinkedHashSet is the oldest insert, so with 100 ids a
                    // new id evicts it. A repeated id keeps its old position and nothing is
                    // written.
                    ids.remove(ids.first())
                    isChanged = ids.add(id)
                } else {
                    isChanged = false
                }
            } else {
                isChanged = ids.add(id)
            }
            if (isChanged) {
                PreferenceHelper.savePreference(context, SEARCH_PREVIOUS_RESULTS, Gson().toJson(ids))
            }
        }

        fun getUserIds(context: Context?): List<String> {
            // Reversing insertion order gives newest first; for example, saves of a, b, c read
            // back as c, b, a.
            return getIdsFromPrefs(context).reversed()
        }

        private fun getIdsFromPrefs(context: Context?): LinkedHashSet<String> {
            val idsString: String? = PreferenceHelper.getStringPreference(context, SEARCH_PREVIOUS_RESULTS, null)
            val type = object : TypeToken<LinkedHashSet<String>?>() {}.type
            val ids: LinkedHashSet<String>? = Gson().fromJson(idsString, type)
            // With no stored value Gson yields null here, so callers get an empty set instead.
            if (ids == null) {
                return LinkedHashSet()
            }
            return ids
        }

    }
}
