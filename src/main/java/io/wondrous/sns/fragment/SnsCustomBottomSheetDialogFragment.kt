/*
 * Bottom sheet dialog whose content is a child fragment named in its arguments, with optional
 * height-percent and expanded-on-start settings. The Builder copies the content state Bundle, adds
 * those settings under its own keys, and sets the result as the fragment's arguments.
 * onViewCreated reads the height, then the child class name and args through FragmentStates;
 * onStart reads the expanded flag. Builder.show returns a fragment already registered under the
 * tag instead of creating another.
 */
package io.wondrous.sns.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.percentlayout.widget.PercentFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.FragmentStates
import com.meetme.util.android.Fragments
import io.wondrous.sns.core.R

/**
 * Bottom sheet dialog that hosts a child fragment described by the content state.
 */
class SnsCustomBottomSheetDialogFragment : SnsBottomSheetDialogFragment() {

    companion object {
        private const val ARG_PROP_EXPANDED = "fragment:arg:expanded"
        private const val ARG_PROP_PERCENT_HEIGHT = "fragment:arg:height_percent"

        @JvmStatic
        fun builder(): Builder = Builder()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_bottom_sheet_custom_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when heightPercent was never set, which leaves the layout's own height.
        // The !! requires arguments, which the Builder always supplies.
        val heightPercent: Int = arguments!!.getInt(ARG_PROP_PERCENT_HEIGHT)
        if (heightPercent > 0) {
            val contentView = view.findViewById<ViewGroup>(R.id.sns_bottom_sheet_content)

            contentView.layoutParams.run {
                // Applied only when the container uses PercentFrameLayout params; for example, 70
                // becomes a heightPercent of 0.7.
                if (this is PercentFrameLayout.LayoutParams) {
                    percentLayoutInfo.heightPercent = heightPercent / 100f
                    contentView.requestLayout()
                }
            }
        }

        val className = FragmentStates.getFragmentName(arguments)
        val childArgs = FragmentStates.getFragmentArgs(arguments)
        val fm = childFragmentManager
        // A child is added only while the container is empty, so a child restored after recreation
        // is kept rather than duplicated.
        if (fm.findFragmentById(R.id.sns_bottom_sheet_content) == null) {
            val fragment = Fragment.instantiate(requireContext(), className, childArgs)
            Fragments.add(fm, fragment, R.id.sns_bottom_sheet_content)
        }

    }

    override fun onStart() {
        super.onStart()

        // Only an explicit true forces STATE_EXPANDED; false or a missing key leaves the
        // behavior's state as it was.
        if (arguments!!.containsKey(ARG_PROP_EXPANDED)) {
            arguments!!.getBoolean(ARG_PROP_EXPANDED, false).let { isExpanded ->
                val bottomSheet = dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let { BottomSheetBehavior.from(it) }?.let {
                    if (isExpanded) it.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }


    class Builder constructor() {

        private var state: Bundle? = null
        private val props = Bundle()

        fun content(state: Bundle) = apply {
            this.state = state
        }

        /**
         * @param expanded `true` to open the dialog in expanded state, not collapsed.
         */
        fun isExpanded(expanded: Boolean) = apply {
            props.putBoolean(ARG_PROP_EXPANDED, expanded)
        }

        /**
         * @param percent Height of the content in percent, clamped to 0..100.
         */
        fun heightPercent(percent: Int) = apply {
            // For example, 150 is stored as 100 and -5 as 0, and 0 later means the height is left
            // unchanged.
            val clamped = Math.max(0, Math.min(100, percent))
            props.putInt(ARG_PROP_PERCENT_HEIGHT, clamped)
        }

        private fun createArgs(): Bundle =
            Bundle(state ?: throw IllegalArgumentException("Content is not defined")).apply {
                putAll(props)
            }

        fun create(): SnsCustomBottomSheetDialogFragment {
            return SnsCustomBottomSheetDialogFragment().apply {
                this.arguments = createArgs()
            }
        }

        fun show(fm: FragmentManager, tag: String): SnsCustomBottomSheetDialogFragment =
            fm.findFragmentByTag(tag).let { fragment ->
                if (fragment != null) {
                    // An existing fragment is returned without this builder's arguments. The cast
                    // throws if another fragment type holds the tag.
                    fragment as SnsCustomBottomSheetDialogFragment
                } else {
                    create().apply {
                        show(fm, tag)
                    }
                }
            }

    }

}
