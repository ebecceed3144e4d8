/*
 * Base bottom sheet fragment that sizes its sheet to a subclass-chosen fraction of the screen
 * height. The same modalHeight is applied in two places: as the behavior's peek height once the
 * dialog shows, and as the root view's layout height on every resume.
 */
package io.wondrous.sns.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.Displays

abstract class ModalBottomSheetFragment<T : ModalBottomSheetFragment<T>> : SnsBottomSheetDialogDaggerFragment<T>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // super.onCreateDialog(savedInstanceState) == BottomSheetDialog !!!
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from<View>(bottomSheet).apply {
                    peekHeight = modalHeight
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing if the view or its layout params are null.
        view?.layoutParams?.height = modalHeight
    }

    /**
     * Recomputed on each read. For example, a screen height of 2000 with 0.6 gives 1200.
     */
    private val modalHeight get() = (Displays.getScreenHeight() * dialogHeightInPercentage).toInt()

    /**
     * Fraction of the screen height used by the dialog (0.0 to 1.0).
     */
    abstract val dialogHeightInPercentage: Float

}
