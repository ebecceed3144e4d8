/*
 * Shows the streamer level progress screen as a bottom sheet sized to three quarters of the screen
 * height. When the dialog is shown, onCreateDialog sets the sheet's peek height, and onResume sets
 * the root view's layout height to the same value. onViewCreated places a progress fragment for
 * the current user into the inflated container. The companion's showDialog overloads check for a
 * fixed tag first, so repeated calls while one instance is registered do not stack a second sheet.
 */
package io.wondrous.sns.levels.progress.streamer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.Displays
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

class LevelStreamerProgressDialogFragment: SnsBottomSheetDialogFragment() {

    private val dialogHeightInPercentage: Float = 0.75f
    /**
     * Recomputed on each read, so a 2000-pixel screen gives 1500.
     */
    private val modalHeight: Int
        get() = (Displays.getScreenHeight() * dialogHeightInPercentage).toInt()

    /**
     * On resume, resets the height of the modal.
     */
    override fun onResume(){
        super.onResume()
        // If the view or its layout params are null, the height is left unchanged.
        view?.let { view ->
            view.layoutParams?.let { params ->
                params.height = modalHeight
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // Looks up the Material bottom sheet container by its library id. The non-null
            // assertion throws if that view is not found.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = modalHeight
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(io.wondrous.sns.core.R.layout.sns_dialog_fragment_level_streamer_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBuilder.builder(context)
                .parent(this)
                .child(LevelStreamerProgressFragment.newInstance())
                .findOrAdd<Fragment>(io.wondrous.sns.core.R.id.level_streamer_progress_fragment_container)
    }

    companion object {
        private val dialogTag: String = LevelStreamerProgressDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): LevelStreamerProgressDialogFragment {
            return LevelStreamerProgressDialogFragment()
        }

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // The check uses this fragment's child fragment manager, so it only sees dialogs shown
            // from this same fragment.
            if (fragment.childFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(
                    fragment.childFragmentManager,
                    dialogTag
                )
            }
        }

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            if (activity.supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(
                    activity.supportFragmentManager,
                    dialogTag
                )
            }
        }
    }
}
