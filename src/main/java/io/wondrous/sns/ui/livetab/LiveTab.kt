/*
 * Declares the Dagger subcomponent that injects LiveTabFragment. Its module builds
 * LiveTabViewModel with the typed factory, scoped to the given fragment.
 */
package io.wondrous.sns.ui.livetab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import kotlin.jvm.JvmStatic
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

interface LiveTab {
    @Subcomponent(modules = [LiveTabMobule::class])
    interface Component {
        fun inject(fragment: LiveTabFragment)
    }

    @Module
    object LiveTabMobule {
        /**
         * JvmStatic exposes the provider as a static method on the module object.
         */
        @JvmStatic
        @ViewModel
        @Provides
        fun providesLiveTabViewModel(
            fragment: Fragment,
            factory: TypedViewModelFactory<LiveTabViewModel>
        ) = ViewModelProviders.of(fragment, factory).get(LiveTabViewModel::class.java)
    }
}
