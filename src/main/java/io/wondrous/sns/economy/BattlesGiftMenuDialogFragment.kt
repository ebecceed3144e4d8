/*
 * Shows the battles gift menu and paints a left-to-right gradient behind it from colors passed in
 * its arguments. newInstance stores the color array in the arguments bundle under a private key,
 * and onViewCreated reads it back after the base class has built the view. replace and dismiss
 * locate the live dialog through one fixed tag.
 */
package io.wondrous.sns.economy

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.Fragments

import io.wondrous.sns.core.R

class BattlesGiftMenuDialogFragment : AbsGiftMenuDialogFragment<BattlesGiftMenuViewModel>() {

    override fun getViewModelClass(): Class<BattlesGiftMenuViewModel> {
        return BattlesGiftMenuViewModel::class.java
    }

    override fun getViewModel(): BattlesGiftMenuViewModel {
        // The cast throws ClassCastException if the base class holds a view model of any other
        // type.
        return super.getViewModel() as BattlesGiftMenuViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the arguments bundle and the color array are required. A fragment created without
        // newInstance fails here with IllegalArgumentException.
        val background = requireNotNull(requireNotNull(arguments).getIntArray(ARG_BACKGROUND_GRADIENT))
        val backgroundView: FrameLayout = view.findViewById(R.id.sns_gift_menu_bg)
        // Colors run in array order from the left edge to the right, so [red, blue] fades from red
        // on the left to blue on the right.
        backgroundView.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, background)
    }

    override fun getRechargeMenuSource(): RechargeMenuSource {
        return RechargeMenuSource.BATTLES
    }

    companion object {

        private const val TAG: String = "BattlesGiftMenuDialogFragment"
        private const val ARG_BACKGROUND_GRADIENT: String = "background.gradient"

        @JvmStatic
        fun newInstance(backgroundGradient: IntArray): BattlesGiftMenuDialogFragment {
            val args = createArguments(false, false)
                .apply {
                    putIntArray(ARG_BACKGROUND_GRADIENT, backgroundGradient)
                }
            return BattlesGiftMenuDialogFragment().apply { arguments = args }
        }

        @JvmStatic
        fun replace(fragmentManager: FragmentManager, backgroundGradient: IntArray): BattlesGiftMenuDialogFragment {
            val fragment = newInstance(backgroundGradient)
            // Removal by TAG runs before the add, so the new menu is the one that later lookups by
            // TAG find.
            Fragments.remove(fragmentManager, TAG)
            Fragments.add(fragmentManager, fragment, TAG)
            return fragment
        }

        @JvmStatic
        fun dismiss(manager: FragmentManager): Boolean {
            (manager.findFragmentByTag(TAG) as? BattlesGiftMenuDialogFragment)
                ?.also {
                    // Dismissing while allowing state loss lets this run even after the host has
                    // saved its state. The method returns false when nothing of this type sits
                    // under TAG.
                    it.dismissAllowingStateLoss()
                    return true
                }
            return false
        }
    }

}
