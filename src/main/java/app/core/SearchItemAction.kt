package app.core

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.miratia.api.data.Search

/**
 * A row of the user's own saved searches. Choosing it runs the search as SavedSearchClickListener
 * does, but only for supporters; its edit button opens the search in UserSearchActivity.
 */
class SearchItemAction(
    @JvmField val activity: SavedSearchesActivity,
    @JvmField val search: Search,
    @JvmField val listView: View,
    @JvmField val kind: Int
) : ToggleViewListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, UserSearchActivity::class.java)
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
        SavedSearchClickListener(kind, activity, search).onValueChanged(view, newValue)
    }
}
