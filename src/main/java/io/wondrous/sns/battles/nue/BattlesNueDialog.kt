/*
 * Shows the intro at most once, tracked by a boolean preference under BATTLES_NUE_VIEWED. The
 * dialog is drawn from the sns_battles_nue_dialog layout with the Sns_Dialog_Panel style and no
 * title.
 */
package io.wondrous.sns.battles.nue

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.PreferenceHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.preference.BooleanPreference

/**
 * One-time intro dialog for battles, shown on the live feed.
 */
class BattlesNueDialog : SnsDialogFragment() {

    companion object {

        const val BATTLES_NUE_VIEWED = "battles_nue_dialog_viewed"

        @JvmStatic
        fun showIfNeeded(context: Context, fragmentManager: FragmentManager) {
            val pref = BooleanPreference(PreferenceHelper.getPrefs(context), BATTLES_NUE_VIEWED)
            if (!pref.get()) {
                BattlesNueDialog().show(fragmentManager, BattlesNueDialog::class.java.simpleName)
                // The flag is saved right after show is called, not when the dialog closes, so a
                // later call won't show it again even if this one is dismissed at once.
                pref.set(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_battles_nue_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain this close button id. Clicking it only dismisses the dialog,
        // since the preference is already set.
        view.findViewById<View>(R.id.sns_battles_nue_dialog_close_btn).setOnClickListener { dismiss() }
    }
}
