/*
 * Builds a plain AlertDialog with the maintenance message and an OK button; the null click
 * listener lets the button just dismiss the dialog. createInstance is JvmStatic so Java code can
 * call it on the class.
 */
package io.wondrous.sns.battles.maintenance

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.wondrous.sns.core.R

/**
 * Tells the streamer that the battle ended because battles went into maintenance.
 */
class BattlesMaintenanceFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sns_battles_maintenance_toast)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()

    companion object {
        @JvmStatic
        fun createInstance() = BattlesMaintenanceFragment()
    }
}
