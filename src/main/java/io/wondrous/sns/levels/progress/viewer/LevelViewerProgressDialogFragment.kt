/*
 * Shows the viewer level progress as a bottom sheet sized to a fraction of the screen height. The
 * height is set twice: as the sheet's peek height when the dialog is shown, and as the root view's
 * layout height on resume. This means the collapsed sheet already shows the full modal height. Its
 * content is a LevelViewerProgressFragment created without a user id and added as a child. The
 * showDialog overloads check the tag first, so repeated calls do not stack a second copy.
 */
package io.wondrous.sns.levels.progress.viewer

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

class LevelViewerProgressDialogFragment : SnsBottomSheetDialogFragment() {

    private val dialogHeightInPercentage = 0.75f // 75%

    override fun onResume() {
        super.onResume()
        view?.layoutParams?.height = modalHeight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheetInternal = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            // The !! expects the Material bottom sheet layout to contain design_bottom_sheet, and
            // it throws if that id is missing.
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.peekHeight = modalHeight
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(io.wondrous.sns.core.R.layout.sns_dialog_fragment_level_viewer_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment goes into level_viewer_progress_fragment_container and uses the
        // default user id from newInstance().
        FragmentBuilder.builder(context)
            .parent(this)
            .child(LevelViewerProgressFragment.newInstance())
            .findOrAdd<Fragment>(io.wondrous.sns.core.R.id.level_viewer_progress_fragment_container)
    }

    /**
     * This value is recomputed on each read. For example, a screen height of 2000 px gives (2000 *
     * 0.75).toInt() = 1500.
     */
    private val modalHeight: Int
        get() = (Displays.getScreenHeight() * dialogHeightInPercentage).toInt()

    companion object {
        private val dialogTag = LevelViewerProgressDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = LevelViewerProgressDialogFragment()

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // A fragment already registered under dialogTag blocks a second show, for example
            // after a double tap.
            if (fragment.childFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(fragment.childFragmentManager, dialogTag)
            }
        }

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            if (activity.supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(activity.supportFragmentManager, dialogTag)
            }
        }

    }
}
