/*
 * Declares the Dagger subcomponent that injects BroadcastContestPreviewFragment, together with its
 * module. The module reads the user id from the fragment's arguments and gets the view model tied
 * to that fragment through the typed factory, so both provider methods need a Fragment to be
 * bound.
 */
package io.wondrous.sns.broadcast.contest

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel

import javax.inject.Named

import dagger.Provides
import dagger.Subcomponent

interface BroadcastContestPreview {

    @Subcomponent(modules = [ComponentModule::class])
    interface Component {
        fun inject(fragment: BroadcastContestPreviewFragment)
    }

    @dagger.Module
    object ComponentModule {

        @Provides
        @JvmStatic
        @Named("userId")
        fun providesUserId(fragment: Fragment): String {
            // Throws if the arguments are missing or lack ARGS_USER_ID; createInstance always sets
            // that key.
            return fragment.requireArguments().getString(BroadcastContestPreviewFragment.ARGS_USER_ID)!!
        }

        @Provides
        @JvmStatic
        @ViewModel
        fun providesViewModel(
            fragment: Fragment,
            factory: TypedViewModelFactory<BroadcastContestPreviewViewModel>
        ): BroadcastContestPreviewViewModel {
            // Scoped to the fragment's ViewModelStore, so repeated injection of the same fragment
            // returns the same view model instance.
            return ViewModelProviders.of(fragment, factory).get(BroadcastContestPreviewViewModel::class.java)
        }
    }
}
