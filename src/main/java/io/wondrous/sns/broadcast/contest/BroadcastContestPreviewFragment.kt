/*
 * Shows a flipping preview of contests. Dagger fills the image loader and view model through the
 * BroadcastContestPreview subcomponent; once the view exists, the flipper is set up with the
 * loader and then fed the contest list and flip delay from the view model. The fragment's
 * visibility follows the contest result, and the companion builds instances carrying the id
 * argument that the module reads.
 */
package io.wondrous.sns.broadcast.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.view.ContestFlipperView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.fragment.SnsFragmentHolder
import io.wondrous.sns.fragment.SnsSimpleFragmentHolder

import javax.inject.Inject

class BroadcastContestPreviewFragment : SnsDaggerFragment<BroadcastContestPreviewFragment>() {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    @ViewModel
    lateinit var viewModel: BroadcastContestPreviewViewModel

    private lateinit var flipperView: ContestFlipperView

    /**
     * Pulls the contest-preview subcomponent from the fragment component, which fills imageLoader
     * and viewModel.
     */
    override fun createInjector(): SnsInjector<BroadcastContestPreviewFragment> {
        return object : SnsInjector<BroadcastContestPreviewFragment> {
            override fun inject(instance: BroadcastContestPreviewFragment) {
                fragmentComponent()
                    .broadcastContestPreviewComponent()
                    .inject(instance)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_broadcast_contests_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as? FrameLayout)?.apply {
            clipChildren = false
            clipToPadding = false
        }

        flipperView = view.findViewById(R.id.sns_contests_flipper)
        // Selecting a contest does nothing here; the callback only satisfies initView.
        flipperView.initView(imageLoader, object : ContestCallback {
            override fun onContestSelected(contest: SnsContest) {
                // no-op
            }
        })

        // The root is shown only for a non-empty list and hidden on failure, so an empty or failed
        // load takes no layout space.
        viewModel.contests().observe {
            it.onSuccess {
                view.isVisible = it.isNotEmpty()
                flipperView.setContests(it)
            }.onFailure {
                view.isVisible = false
            }
        }
        // Each emitted delay is copied straight into the flipper's interval.
        viewModel.showNextDelayMs.observe { flipperView.showNextDelayMs = it }

    }

    companion object {
        /**
         * Key under which createInstance stores the id and the Dagger module reads it back.
         */
        const val ARGS_USER_ID = "args:userId"

        @JvmStatic
        fun createInstance(userId: String): BroadcastContestPreviewFragment {
            return BroadcastContestPreviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_USER_ID, userId)
                }
            }
        }

        @JvmStatic
        fun createHolder(fm: FragmentManager, @IdRes contentId: Int, broadcastId: String): SnsFragmentHolder<BroadcastContestPreviewFragment> {
            return object : SnsSimpleFragmentHolder<BroadcastContestPreviewFragment>(fm, contentId) {
                override fun createFragment(): BroadcastContestPreviewFragment = createInstance(broadcastId)
            }
        }
    }

}
