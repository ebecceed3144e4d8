/*
 * Picks the filter key from kind and the race setting, writes the tapped label under that key,
 * then dismisses the list.
 */
package app.core

import android.content.DialogInterface
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * A choice in UserSearchActivity's race (kind 1) or relationship status (kind 0) list: the chosen
 * label goes into its row and the list closes.
 */
class SingleChoiceFilterListener(
    @JvmField val activity: UserSearchActivity,
    @JvmField val items: Array<String>,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any kind other than 1 is treated as the status list.
        val key: SearchField = when {
            kind == 1 -> SearchFilterKey.RACE
            // Without the race row the status row sits one position higher.
            activity.settingsManager.shouldHideRace() -> SecondaryFilterKey.STATUS
            else -> SearchFilterKey.STATUS
        }
        // When mainFilters is null, nothing is stored, but the dialog still closes.
        activity.mainFilters?.setString(key, items[which])
        dialog.dismiss()
    }
}
