/*
 * Adds a fragment with no view that turns viewer level-change events into full-screen badge
 * animations. add and remove manage one tagged instance per activity. On attach, Dagger injects
 * the activity-scoped view model and image loader. When the activity is created, the fragment
 * builds the animation manager and starts observing. Each level in an event gets its own
 * LevelChangedView on the window's decor view, and that view is removed when its animation ends.
 */
package io.wondrous.sns.overlays.viewer

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.meetme.util.android.Fragments
import com.meetme.util.android.Views

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.levels.view.LevelChangedView
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.WindowAnimationsDisplayManager

import javax.inject.Inject

class ViewerLevelUpServiceFragment : SnsFragment() {

    companion object {
        const val TAG = "ViewerLevelUpAnimationServiceFragment"

        @JvmStatic
        fun add(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            // The tag check keeps repeated add calls from stacking instances.
            if (fm.findFragmentByTag(TAG) == null) {
                Fragments.add(fm, ViewerLevelUpServiceFragment(), TAG)
            }
        }

        @JvmStatic
        fun remove(activity: FragmentActivity) {
            Fragments.remove(activity, TAG)
        }
    }
    /**
     * Set only in onActivityCreated, so addAnimationView must not run before it. Events arrive
     * only after that point, because observation starts on the next line after it is set.
     */
    private lateinit var animationManager: AnimationsDisplayManager

    @Inject
    @ViewModel
    lateinit var viewModel: ViewerLevelUpServiceViewModel
    @Inject
    lateinit var imageLoader: SnsImageLoader

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModel and imageLoader are ready by
        // onActivityCreated.
        fragmentComponent().viewerLevelUp().inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        animationManager = WindowAnimationsDisplayManager(requireActivity())

        // A null event is ignored. Otherwise every level in levelsList is animated.
        viewModel.viewerLevelChangeEvents.observe(this, Observer { event ->
            event?.let {
                addAllAnimations(it.levelsList)
            }
        })
    }

    /**
     * Each level gets its own view. A list of two levels adds two overlapping badge views at once.
     */
    private fun addAllAnimations(levels: List<Level>) {
        levels.forEach { addAnimationView(it) }
    }

    private fun addAnimationView(newLevel: Level) {
        val levelBadgeView = LevelChangedView(requireContext(), animationManager, imageLoader)

        // Attach to the window's decor view so the animation covers the whole activity
        requireActivity().window.decorView.let {
            (it as ViewGroup).addView(levelBadgeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // doOnTerminate runs on both completion and error, so the badge view is detached either
        // way.
        addDisposable(
            levelBadgeView.showMyViewerLevelChanged(newLevel).doOnTerminate {
                Views.removeFromParent(levelBadgeView)
            }.subscribe()
        )
    }
}
