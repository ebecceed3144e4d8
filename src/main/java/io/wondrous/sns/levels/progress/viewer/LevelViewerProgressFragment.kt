/*
 * Shows a user's viewer level progress on top of the inherited progress fragment. It uses the
 * inherited viewModel, groupTabView, imageLoader and pointsFormatter. It binds the current level
 * group's name and the XP-to-next-level text, and builds one custom tab view per level group. Each
 * tab view starts at 0.67 scale, animates to full size when its tab is selected, and shrinks back
 * when the tab is unselected.
 */
package io.wondrous.sns.levels.progress.viewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import io.wondrous.sns.core.R
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment
import io.wondrous.sns.util.extensions.inflate

class LevelViewerProgressFragment : AbsLevelProgressFragment() {

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are already set when the
        // base class's attach code runs.
        fragmentComponent().levelViewerProgressComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_fragment_level_viewer_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleView = view.findViewById<TextView>(R.id.sns_level_title)
        viewModel.currentUserLevelGroup.observe(viewLifecycleOwner, Observer {
            it?.let {
                titleView.text = it.levelGroup.name
            }
        })

        val xpToNextLevelView = view.findViewById<TextView>(R.id.sns_level_indicator_xp_to_next_level)
        // Only the first value of the pair goes through pointsFormatter. The second value is
        // passed into the string resource unchanged.
        viewModel.pointsToNextLevelPair.observe(viewLifecycleOwner, Observer {
            it?.let {
                xpToNextLevelView.text = getString(
                    R.string.sns_viewer_xp_to_next_level,
                    pointsFormatter.format(it.first),
                    it.second
                )
            }
        })

        // This listener is removed again in onDestroyView.
        groupTabView.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.animate()?.apply {
                    scaleX(TAB_SCALE_SMALL)
                    scaleY(TAB_SCALE_SMALL)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.animate()?.apply {
                    scaleX(1f)
                    scaleY(1f)
                }
            }

            // Reselecting a tab leaves its scale as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    /**
     * Tab views are created small and reach full size only through the onTabSelected animation.
     */
    override fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View {
        val view = tabLayout.inflate(R.layout.sns_level_viewer_group, false)
        view.scaleX = TAB_SCALE_SMALL
        view.scaleY = TAB_SCALE_SMALL

        val badgeImageView = view.findViewById<ImageView>(R.id.sns_level_group_badge)
        badgeImageView.contentDescription = userLevelGroup.levelGroup.name
        // imageUrlOverride is used as the badge image, and the group name serves as its
        // accessibility text.
        imageLoader.loadImage(userLevelGroup.imageUrlOverride, badgeImageView)

        val rankView = view.findViewById<TextView>(R.id.sns_viewer_level_rank)
        // The rank text is shown only when userLevelInGroup is non-null. Otherwise the view is
        // removed from layout with GONE.
        userLevelGroup.userLevelInGroup?.let { rankView.text = it } ?: run { rankView.visibility = View.GONE }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        groupTabView.clearOnTabSelectedListeners()
    }

    companion object {
        /**
         * This id is used when no user id is given, as in the dialog fragment.
         */
        private const val CURRENT_USER = "me"
        private const val TAB_SCALE_SMALL = 0.67f

        @JvmStatic
        fun newInstance(userId: String) = LevelViewerProgressFragment().apply {
            arguments = Bundle().apply {
                // The key is a literal string, so anything that reads this argument must use
                // exactly the same text.
                putString("arg_user_id", userId)
            }
        }

        @JvmStatic
        fun newInstance() = newInstance(CURRENT_USER)
    }
}
