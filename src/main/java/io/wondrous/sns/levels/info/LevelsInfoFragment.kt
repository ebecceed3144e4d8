/*
 * Shows a list of icon-and-label rows describing levels, styled by a theme attribute passed as an
 * argument. newInstance accepts only the streamer or viewer style attribute. onAttach resolves
 * that attribute against the host theme into a styled context, which onGetLayoutInflater then uses
 * for all inflation. Once the view model delivers the granted-XP flag, onViewCreated reads
 * parallel icon and label arrays from the style, drops the viewing-rank-up row when the flag is
 * false, and appends one TextView per row. A layout listener added in onViewCreated and removed in
 * onDestroyView moves the background image down when the root's height changes.
 */
package io.wondrous.sns.levels.info

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meetme.util.android.Bundles
import com.meetme.util.androidx.lifecycle.observeOnce

import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.Resources

import javax.inject.Inject

class LevelsInfoFragment : SnsFragment() {

    companion object {

        private const val ARG_LEVELS_INFO_ATTR = "levelsInfoStyleAttr"

        fun newInstance(levelsInfoStyleAttr: Int): LevelsInfoFragment {
            // Any other attribute throws IllegalStateException here, so a bad caller fails when
            // the fragment is created rather than later when it attaches.
            check(levelsInfoStyleAttr in arrayOf(R.attr.snsStreamerLevelsInfoStyle, R.attr.snsViewerLevelsInfoStyle)) {
                "Expecting levelsInfoStyleAttr to be one of snsStreamerLevelsInfoStyle or snsViewerLevelsInfoStyle"
            }
            return LevelsInfoFragment().apply {
                arguments = Bundles
                        .builder()
                        .putInt(ARG_LEVELS_INFO_ATTR, levelsInfoStyleAttr)
                        .build()
            }
        }
    }


    private lateinit var viewModel: LevelsInfoViewModel

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private var styledContext: Context? = null

    /**
     * onAttach runs before this, so the clone carries the levels-info style into every view this
     * fragment inflates, including the rows built in addRowItem through layoutInflater.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
                .cloneInContext(styledContext)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A default of 0 marks a missing argument.
        val levelsInfoStyleAttr = Bundles.getInt(this, ARG_LEVELS_INFO_ATTR, 0)
        check(levelsInfoStyleAttr != 0) {
            "SNS Levels Info Style attribute could not be resolved."
        }
        // This takes two steps: the attribute resolves in the host theme to a style resource id,
        // and that id is passed to SnsTheme.create to build the context used for inflation.
        val levelsInfoStyle = SnsTheme.resolveAttribute(requireContext(), levelsInfoStyleAttr).resourceId
        styledContext = SnsTheme.create(requireContext(), levelsInfoStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because factory is lateinit and is read on the next line.
        Injector.get(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(LevelsInfoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_levels_info, container, /* attachToRoot = */ false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val levelsInfoRootLayout = view.findViewById<ViewGroup>(R.id.levels_info_root_layout)

        levelsInfoRootLayout.addOnLayoutChangeListener(moveBackgroundLayoutListener)

        // Rows are added only when the flag arrives; if styledContext is already null by then,
        // nothing is added.
        viewModel.isGrantedXpEnabled().observeOnce(viewLifecycleOwner, Observer { isGrantedXpEnabled ->
            styledContext?.let { context ->
                getContentRows(context)
                        .filter { rowItem -> filterMatchingConfig(rowItem, isGrantedXpEnabled) }
                        .forEach { content -> addRowItem(levelsInfoRootLayout, content) }
            }
        })
    }

    override fun onDestroyView() {
        view!!.findViewById<LinearLayout>(R.id.levels_info_root_layout)
                .removeOnLayoutChangeListener(moveBackgroundLayoutListener)
        super.onDestroyView()
    }

    override fun onDetach() {
        styledContext = null
        super.onDetach()
    }

    // Pushes the background image down to three quarters of the layout height whenever the height changes
    private val moveBackgroundLayoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom,
                                                                             oldLeft, oldTop, oldRight, oldBottom ->
        if (bottom != oldBottom) {
            // For example, with top 0 and bottom 1000, backgroundY is 750; an image whose top is
            // 600 gets translationY 150.
            val backgroundY = (top + bottom) * 0.75f

            val backgroundImage = view!!.findViewById<ImageView>(R.id.levels_info_background_image)
            // The image only ever moves down; if its top is already at or below the target, its
            // previous translation is left as it was.
            if (backgroundImage.top < backgroundY) {
                val backgroundImage = view!!.findViewById<ImageView>(R.id.levels_info_background_image)
                backgroundImage.translationY = backgroundY - backgroundImage.top
            }
        }
    }

    private fun addRowItem(parent: ViewGroup, content: RowItemContent) {
        // The parent supplies layout params, but the view is not attached until addView appends it
        // after any existing children, so rows keep their array order.
        val textView = layoutInflater.inflate(R.layout.sns_levels_info_text, parent, false) as TextView
        textView.setText(content.text)
        // The icon goes at the start side, so it flips in right-to-left layouts; the zeros leave
        // the other sides empty.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                textView, content.icon, 0, 0, 0
        )
        parent.addView(textView)
    }

    private fun getContentRows(context: Context): List<RowItemContent> {
        // The attributes are read from the styled context's theme, and the array is recycled once
        // the three ids are taken.
        val attr = context.obtainStyledAttributes(R.styleable.SnsLevelsInfoStyle)

        val textId = attr.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoTitleText, 0)
        // The activity title is set from the style each time the rows are built.
        activity?.setTitle(textId)
        val iconsId = attr.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoItemIcons, 0)
        // If the style gives no icon array, this throws IllegalStateException with no message.
        check(iconsId != 0)

        val labelsId = attr.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoItemLabels, 0)
        check(labelsId != 0)

        attr.recycle()

        val icons = with(Resources) { context.resources.getReferenceArray(iconsId) }
        val labels = with(Resources) { context.resources.getReferenceArray(labelsId) }
        // zip would silently drop the extra items, so 5 icons and 4 labels fail here instead of
        // showing 4 rows.
        check(icons.size == labels.size) {
            "Icons and Labels should be parallel arrays of equal size!"
        }

        return icons.zip(labels) { icon, label ->
            RowItemContent(icon, label)
        }
    }

    /**
     * Only the viewing-rank-up row depends on the flag; every other row is always kept.
     */
    private fun filterMatchingConfig(item: RowItemContent, isGrantedXpEnabled: Boolean): Boolean {
        return when (item.text) {
            R.string.sns_viewer_levels_info_row_viewing_rank_up -> isGrantedXpEnabled
            else -> {
                true
            }
        }
    }

    /**
     * Both fields are resource ids, not resolved drawables or strings.
     */
    data class RowItemContent(
        @DrawableRes
        val icon: Int,
        @StringRes
        val text: Int
    )


}
