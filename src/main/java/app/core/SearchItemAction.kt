/*
 * Combines three handlers for one saved-search row. onClick opens the editor with only the
 * search's id. onValueChanged checks the supporter flag and then delegates to
 * SavedSearchClickListener with the same kind. onLongClick asks for confirmation before calling
 * the delete endpoint. That request runs on the io scheduler, is observed on the main thread, and
 * its subscription is added to the activity's disposables.
 */
package app.core

import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.miratia.api.data.Search
import com.github.droidfu.activities.BetterActivityHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A row of the user's own saved searches. Choosing it runs the search as SavedSearchClickListener
 * does, but only for supporters; its edit button opens the search in UserSearchActivity; a long press
 * deletes it once confirmed, as the saved-search list does (SavedSearchListActivity.onItemLongClick),
 * and TaskAction kind 1 takes the server's answer.
 */
class SearchItemAction(
    @JvmField val activity: SavedSearchesActivity,
    @JvmField val search: Search,
    @JvmField val listView: View,
    @JvmField val kind: Int
) : ToggleViewListener, View.OnLongClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, UserSearchActivity::class.java)
        // Only the id is passed, under the SEARCH_ID key.
        intent.putExtra("SEARCH_ID", search.searchId)
        activity.startActivity(intent)
    }

    override fun getDefaultValue(view: View): Boolean = false

    override fun onValueChanged(view: View, newValue: Boolean?) {
        // Saved user searches are a supporter feature; a missing flag counts as not a supporter.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter", false)) {
            AppUiUtils.createMessageDialog(
                activity,
                activity.getString(R.string.app_name),
                activity.getString(R.string.search_pro_dialog_msg)
            ).show()
            return
        }
        // A fresh listener is built for each choice, so no state carries over between taps.
        SavedSearchClickListener(kind, activity, search).onValueChanged(view, newValue)
    }

    override fun onLongClick(v: View): Boolean {
        // Pressing no or dismissing the dialog does nothing; only the positive button starts the
        // delete.
        BetterActivityHelper.newYesNoDialog(activity, "MiraTia", "Are you sure you want to delete this search?") { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // A failed delete goes to the activity's onLoadError.
                activity.disposables.add(activity.storeOwner.api.deleteUserSearch(search.searchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ TaskAction(activity, search.searchId, search, 1).invoke(it) }, activity::onLoadError))
            }
        }.show()
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }
}
