/*
 * Shows a bottom sheet that hosts a LevelsInfoFragment styled with the streamer levels attribute
 * and sizes it to 90% of the screen height. The two static showDialog overloads use either a
 * fragment's child manager or an activity's support manager, and they show nothing when a fragment
 * with the shared tag is already registered there. The height is applied in two places:
 * onCreateDialog sets the sheet's peek height once the dialog shows, and onResume sets the root
 * view's layout height to the same value. Because of this, the sheet opens at that height rather
 * than at a default peek. onViewCreated then places the child fragment into the container of the
 * inflated layout.
 */
package io.wondrous.sns.levels.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.Displays
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

class StreamerLevelInfoBottomSheetDialogFragment : SnsBottomSheetDialogFragment() {

    companion object {
        /**
         * Both showDialog overloads look up and show under this one string, so the duplicate check
         * only works while they share it.
         */
        private val dialogTag: String = StreamerLevelInfoBottomSheetDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): StreamerLevelInfoBottomSheetDialogFragment {
            return StreamerLevelInfoBottomSheetDialogFragment()
        }

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Don't show the dialog if it already exists
            val existing = fragment.childFragmentManager.findFragmentByTag(dialogTag)
            if (existing == null) {
                newInstance().show(fragment.childFragmentManager, dialogTag)
            }
        }

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            // Don't show the dialog if it already exists
            val existing = activity.supportFragmentManager.findFragmentByTag(dialogTag)
            if (existing == null) {
                newInstance().show(activity.supportFragmentManager, dialogTag)
            }
        }
    }

    /**
     * Fraction of the screen height used for the sheet; on a 2000-pixel-tall screen this gives
     * 0.90 × 2000 = 1800 px.
     */
    private val dialogHeightInPercentage = 0.90f

    /**
     * Recomputed on every read, so onResume and the show listener each use the current screen
     * height; toInt truncates, e.g. 0.90 × 1918 = 1726.2 becomes 1726.
     */
    private val modalHeight: Int
        get() = (dialogHeightInPercentage * Displays.getScreenHeight()).toInt()

    override fun onResume() {
        super.onResume()
        // Set the dialog height programmatically.
        view?.layoutParams?.height = modalHeight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {
            // Set the peek height manually once the dialog shows.
            val dialogInterface = it as BottomSheetDialog
            // This id belongs to the container that the Material BottomSheetDialog wraps its
            // content in; the !! throws if that view is not found.
            val bottomSheet = dialogInterface.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            BottomSheetBehavior.from(bottomSheet!!).apply {
                peekHeight = modalHeight
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_dialog_fragment_level_streamer_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container id comes from the layout inflated in onCreateView, so this step depends on
        // that view already existing.
        FragmentBuilder.builder(context).parent(this)
                .child(LevelsInfoFragment.newInstance(R.attr.snsStreamerLevelsInfoStyle))
                .findOrAdd<Fragment>(R.id.level_streamer_info_fragment_container)
    }

}
