/*
 * Declares the Dagger wiring for the viewer level-up fragment: a subcomponent that injects it and
 * a module that supplies its view model.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel

import kotlin.jvm.JvmStatic

import dagger.Provides
import dagger.Subcomponent

interface ViewerLevelUpService {

    @Subcomponent(modules = [Module::class])
    interface Component {
        fun inject(fragment: ViewerLevelUpServiceFragment)
    }

    @dagger.Module
    object Module {
        @JvmStatic
        @Provides
        @ViewModel
        fun providesViewModel(activity: FragmentActivity, factory: TypedViewModelFactory<ViewerLevelUpServiceViewModel>): ViewerLevelUpServiceViewModel {
            // The view model is scoped to the activity rather than the fragment, so it lives as
            // long as the activity's ViewModelStore and is shared with any caller asking for this
            // class there.
            return ViewModelProviders.of(activity, factory).get(ViewerLevelUpServiceViewModel::class.java)
        }
    }
}
