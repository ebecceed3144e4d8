/*
 * Dagger wiring for the main leaderboard screen: a subcomponent injects LeaderboardMainFragment
 * using the view-model module and the leaderboard tracker module.
 */
package io.wondrous.sns.leaderboard.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.leaderboard.tracking.LeaderboardTrackerModule

import kotlin.jvm.JvmStatic

import dagger.Provides
import dagger.Subcomponent

interface LeaderboardMain {

    @Subcomponent(modules = [
        Module::class,
        LeaderboardTrackerModule::class
    ])
    interface Component {

        fun inject(fragment: LeaderboardMainFragment)
    }

    @dagger.Module
    object Module {

        /**
         * The fragment's ViewModelProviders store returns the same LeaderboardMainViewModel across
         * configuration changes, and the factory builds it only when none is stored yet.
         */
        @ViewModel
        @Provides
        @JvmStatic
        fun providesViewModel(fragment: Fragment, factory: TypedViewModelFactory<LeaderboardMainViewModel>): LeaderboardMainViewModel =
                ViewModelProviders.of(fragment, factory).get(LeaderboardMainViewModel::class.java)
    }
}
