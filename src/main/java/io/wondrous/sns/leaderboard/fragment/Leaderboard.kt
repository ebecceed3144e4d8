/*
 * Dagger wiring for a single leaderboard page, where the subcomponent injects LeaderboardFragment
 * and derives everything from the Fragment bound in its graph. That fragment supplies the board
 * type and serialized properties. The type picks a global or contest data source, and the MVP
 * model, presenter and view are bound to their concrete classes. The main view model comes from
 * the parent fragment so that sibling pages share it.
 */
package io.wondrous.sns.leaderboard.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Bundles
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardContestSource
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardGlobalSource
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel
import io.wondrous.sns.leaderboard.tracking.LeaderboardTrackerModule
import dagger.Binds
import dagger.Provides
import dagger.Subcomponent

interface Leaderboard {

    @Subcomponent(
        modules = [Module::class, Configuration::class, LeaderboardTrackerModule::class]
    )
    interface Component {
        fun inject(fragment: LeaderboardFragment)
    }

    @dagger.Module
    object Module {
        @JvmStatic
        @Provides
        fun providesFragment(fragment: Fragment): LeaderboardFragment {
            // Throws ClassCastException if the bound fragment is not a LeaderboardFragment.
            return fragment as LeaderboardFragment
        }

        @JvmStatic
        @Provides
        fun providesLeaderboardType(fragment: LeaderboardFragment): LeaderboardType {
            return fragment.leaderboardType
        }

        /**
         * This view model is shared between all of the individual leaderboard
         * pages so it needs to be retrieved from the parent fragment.
         */
        @JvmStatic
        @ViewModel
        @Provides
        fun providesSharedViewModel(
            fragment: Fragment,
            factory: TypedViewModelFactory<LeaderboardMainViewModel>
        ): LeaderboardMainViewModel {
            // Throws NullPointerException when the page is not nested inside a parent fragment.
            return ViewModelProviders.of(fragment.parentFragment!!, factory)
                .get(LeaderboardMainViewModel::class.java)
        }

        @JvmStatic
        @Provides
        fun providesProperties(fragment: Fragment): LeaderboardProperties {
            // requireArguments throws if the fragment has no arguments; an absent props entry
            // falls back to default LeaderboardProperties.
            val props: LeaderboardProperties? = Bundles.getSerializable(
                fragment.requireArguments(),
                "fragment:arg:props"
            )
            return props ?: LeaderboardProperties()
        }

        @JvmStatic
        @Provides
        fun providesLeaderboardSource(
            leaderboardType: LeaderboardType,
            leaderboardRepository: LeaderboardRepository,
            contestsRepository: ContestsRepository
        ): LeaderboardSource {
            // Exhaustive over the sealed type, so adding a LeaderboardType subclass forces a new
            // branch here.
            return when (leaderboardType) {
                is LeaderboardType.Global -> LeaderboardGlobalSource(leaderboardType, leaderboardRepository)
                is LeaderboardType.Contest -> LeaderboardContestSource(leaderboardType, contestsRepository)
            }
        }
    }

    @dagger.Module
    interface Configuration {

        /**
         * Binds aliases each MVP interface to its implementation with no provider body; the view
         * is the injected fragment itself.
         */
        @Binds
        fun bindsModel(model: LeaderboardModel): LeaderboardMvp.Model

        @Binds
        fun bindsPresenter(presenter: LeaderboardPresenter): LeaderboardMvp.Presenter

        @Binds
        fun bindsView(fragment: LeaderboardFragment): LeaderboardMvp.View
    }
}
