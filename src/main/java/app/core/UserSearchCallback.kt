/*
 * Handles the results of three requests made by UserSearchActivity: saving a search, loading a
 * saved one and running a search. It is a Function1 that receives either the response or the
 * error. Success kinds cast their value to the matching response type and update the activity.
 * Every failure takes one shared path that ends loading, re-enables the search button and hands
 * the throwable to handleFailure. invoke always returns Unit.
 */
package app.core

import android.content.Intent
import android.preference.PreferenceManager
import com.dratatia.miratia.ui.SearchResultsActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.miratia.api.data.SearchDetail
import com.miratia.api.data.SearchSave
import com.miratia.api.data.Users

/**
 * Results for UserSearchActivity; kind picks the branch: 0 the saved search, 1 its error, 2 fills
 * the form from a loaded saved search, 3 the load error, 4 the users a search found, 5 its error.
 */
class UserSearchCallback(@JvmField val activity: UserSearchActivity, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Kinds 1, 3 and 5, and any unlisted kind, take the else branch, whose value must be a
     * Throwable.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> saved(value as SearchSave)
            2 -> fill(value as SearchDetail)
            4 -> showResults(value as Users)
            else -> {
                activity.hideLoadingView()
                activity.binding.searchButton.isEnabled = true
                activity.handleFailure(value as Throwable)
            }
        }
        return Unit
    }

    /**
     * Loading ends and the button is re-enabled before the status check, so a rejected save leaves
     * the form usable.
     */
    private fun saved(result: SearchSave) {
        activity.hideLoadingView()
        activity.binding.searchButton.isEnabled = true
        // The comparison ignores case, so "ok" also passes. Any other status shows the server's
        // message and keeps the screen open.
        if (!"OK".equals(result.status.status, ignoreCase = true)) {
            activity.showErrorDialog("MIRATIA", result.status.message)
            return
        }
        // The saved search becomes the last search, which the bears search screen loads on this
        // broadcast; the saved-search list closes on SEARCH_COMPLETE.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putInt("LastSearchId", result.search.searchId)
            .putString("LastSearchName", result.search.title)
            .apply()
        // setPackage limits both broadcasts to receivers in the app's own package.
        activity.sendBroadcast(
            Intent("com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR")
                .putExtra("SEARCH_ID", result.search.searchId)
                .setPackage("com.dratatia.miratia")
        )
        activity.sendBroadcast(Intent("com.dratatia.miratia.search.action.SEARCH_COMPLETE").setPackage("com.dratatia.miratia"))
        // Finishing after both broadcasts closes the form once the search is stored and announced.
        activity.finish()
    }

    private fun showResults(result: Users) {
        activity.hideLoadingView()
        val intent = Intent(activity, SearchResultsActivity::class.java)
        // putParcelableArrayListExtra requires result.users to be an ArrayList of Parcelable
        // users.
        intent.putParcelableArrayListExtra("EXTRA_SEARCHRESULTS", result.users)
        activity.startActivity(intent)
    }

    private fun fill(search: SearchDetail) {
        // The unit system is read once, so every height and weight row below uses the same one.
        val metric = activity.usesMetricSystem
        // The activity's fields receive the raw bounds, 0 included; only the rows below show 0 as
        // empty.
        activity.minAge = search.minAge
        activity.maxAge = search.maxAge
        activity.minHeight = search.minHeight
        activity.maxHeight = search.maxHeight
        activity.minWeight = search.minWeight
        activity.maxWeight = search.maxWeight
        activity.mainFilters?.apply {
            // 0 is an unset bound, which the rows show empty.
            setString(SearchFilterKey.MIN_AGE, search.minAge.takeIf { it != 0 }?.toString())
            setString(SearchFilterKey.MAX_AGE, search.maxAge.takeIf { it != 0 }?.toString())
            // For example, minHeight 71 shows "180 cm" in metric or 5' 11" otherwise, and 0 sets
            // the row to null.
            setString(SearchFilterKey.MIN_HEIGHT, search.minHeight.takeIf { it != 0 }?.let { UserFormatter.formatHeight(it, metric) })
            setString(SearchFilterKey.MAX_HEIGHT, search.maxHeight.takeIf { it != 0 }?.let { UserFormatter.formatHeight(it, metric) })
            setString(SearchFilterKey.MIN_WEIGHT, search.minWeight.takeIf { it != 0 }?.let { UserFormatter.formatWeight(it, metric) })
            setString(SearchFilterKey.MAX_WEIGHT, search.maxWeight.takeIf { it != 0 }?.let { UserFormatter.formatWeight(it, metric) })
            val all = activity.getString(com.dratatia.miratia.R.string.all)
            val anyTime = activity.getString(com.dratatia.miratia.R.string.any_time)
            // The rows without race sit one position higher, as in onCreate.
            if (activity.settingsManager.shouldHideRace()) {
                // A null server value shows the localized all or any-time text instead of an empty
                // row.
                setString(SecondaryFilterKey.STATUS, search.status ?: all)
                setString(SecondaryFilterKey.TYPE, search.iAm ?: all)
                setString(SecondaryFilterKey.LOOKING_FOR, search.lookingFor ?: all)
                setString(SecondaryFilterKey.LAST_ACTIVE, search.lastActive ?: anyTime)
                setString(SecondaryFilterKey.SIGNUP, search.signup ?: anyTime)
            } else {
                setString(SearchFilterKey.RACE, search.race ?: all)
                setString(SearchFilterKey.STATUS, search.status ?: all)
                setString(SearchFilterKey.TYPE, search.iAm ?: all)
                setString(SearchFilterKey.LOOKING_FOR, search.lookingFor ?: all)
                setString(SearchFilterKey.LAST_ACTIVE, search.lastActive ?: anyTime)
                setString(SearchFilterKey.SIGNUP, search.signup ?: anyTime)
            }
        }
        // mainFilters and toggleFilters may be null; their rows are then skipped, while the fields
        // above are still set.
        activity.toggleFilters?.apply {
            setBoolean(SearchSortType.PHOTOS_ONLY, search.photosOnly)
            setBoolean(SearchSortType.ONLINE_ONLY, search.onlineOnly)
            setBoolean(SearchSortType.TRAVELING, search.traveling)
        }
        // A loaded search is edited under its own name.
        activity.binding.nameView.setText(search.title)
        activity.binding.saveSearchSwitch.isChecked = true
    }
}
