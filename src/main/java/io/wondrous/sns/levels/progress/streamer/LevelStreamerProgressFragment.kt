/*
 * Streamer variant of the level progress screen. It injects its dependencies, inflates its own
 * layout, and binds the view model's current level title, badge URL, and current and next level
 * names to views. Every observer is tied to viewLifecycleOwner, so updates stop when the view is
 * destroyed. Group tabs get a custom badge view, and the info action opens a bottom sheet when the
 * screen is hosted inside a dialog.
 */
package io.wondrous.sns.levels.progress.streamer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.tabs.TabLayout

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.levels.info.StreamerLevelInfoBottomSheetDialogFragment
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.util.extensions.inflate

class LevelStreamerProgressFragment : AbsLevelProgressFragment() {

    /**
     * Built once, on the first badge load, and reused by every later load. The inset placeholder
     * shows until the image arrives.
     */
    private val badgeImageOptions: SnsImageLoader.Options by lazy {
        SnsImageLoader.Options.with()
            .placeholder(R.drawable.sns_levels_badge_placeholder_inset)
            .build()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected members are already set before any
        // base class attach logic runs.
        fragmentComponent().levelStreamerProgressComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_level_streamer_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.sns_level_title)
        val badgeView = view.findViewById<ImageView>(R.id.sns_level_badge)
        val currentIndicatorView = view.findViewById<TextView>(R.id.sns_level_indicator_current)
        val nextIndicatorView = view.findViewById<TextView>(R.id.sns_level_indicator_next)
        viewModel.currentLevelTitle.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            titleView.text = it
        })
        viewModel.currentLevelBadgeUrl.observe(viewLifecycleOwner, androidx.lifecycle.Observer { url ->
            imageLoader.loadImage(url, badgeView, badgeImageOptions)
        })
        viewModel.progressCurrentLevelName.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            currentIndicatorView.text = it
        })
        viewModel.progressNextLevelName.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            nextIndicatorView.text = it
        })
    }

    override fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View {
        return tabLayout.inflate(R.layout.sns_level_streamer_group, false).apply {
            findViewById<LevelBadgeView>(R.id.sns_level_group_badge).apply {
                contentDescription = userLevelGroup.levelGroup.name
                // Loads the group's image override URL and uses the group name as the
                // accessibility description.
                loadBadgeImage(imageLoader, userLevelGroup.imageUrlOverride)
            }
        }
    }

    override fun navigateToInfo() {
        // Inside a dialog, such as LevelStreamerProgressDialogFragment, the info screen opens as a
        // stacked bottom sheet. Otherwise the base navigation is used.
        if (parentFragment is DialogFragment) {
            StreamerLevelInfoBottomSheetDialogFragment.showDialog(this)
        } else {
            super.navigateToInfo()
        }
    }

    companion object {
        /**
         * This is the id the no-argument factory passes, which is what
         * LevelStreamerProgressDialogFragment uses.
         */
        private const val CURRENT_USER = "me"

        @JvmStatic
        fun newInstance() = newInstance(CURRENT_USER)

        /**
         * Stores the id under arg_user_id in the arguments bundle, so it is kept when the fragment
         * is recreated.
         */
        fun newInstance(userId: String): LevelStreamerProgressFragment {
            return LevelStreamerProgressFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_user_id", userId)
                }
            }
        }
    }
}
