/*
 * Turns the argument bundle of the granted-XP dialog fragment into named Dagger bindings,
 * alongside a view model, a points formatter and the screen density. The subcomponent injects
 * ViewerGrantedXpDialogFragment with these bindings. Each provider reads the fragment it is given
 * when injection runs, so the arguments must already be set by that point.
 */
package io.wondrous.sns.levels.grantxp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.core.R
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter

import javax.inject.Named

import kotlin.jvm.JvmStatic

import dagger.Module
import dagger.Provides
import dagger.Subcomponent

interface ViewerGrantedXp {

    @Module
    object ViewerGrantedXpModule {

        @Provides
        @Named("granted-xp-streamer-id")
        @JvmStatic
        fun providesStreamerId(fragment: Fragment) =
            fragment.arguments!!.getString(ViewerGrantedXpDialogFragment.ARG_STREAMER_ID)!!

        @Provides
        @Named("granted-xp-reward-amount")
        @JvmStatic
        fun providesGrantedXp(fragment: Fragment) =
            fragment.arguments!!.getLong(ViewerGrantedXpDialogFragment.ARG_GRANTED_XP)

        @Provides
        @Named("granted-xp-streamer-level-badge")
        @JvmStatic
        fun providesLevelBadge(fragment: Fragment) =
            fragment.arguments!!.getString(ViewerGrantedXpDialogFragment.ARG_STREAMER_LEVEL_BADGE, "")

        @Provides
        @Named("granted-xp-bg-color")
        @JvmStatic
        fun providesGrantedXpBgColor(fragment: Fragment) =
            fragment.arguments!!.getInt(ViewerGrantedXpDialogFragment.ARG_GRANTED_XP_BG_COLOR)


        @Provides
        @Named("granted-xp-density-dpi")
        @JvmStatic
        fun providesDensity(fragment: Fragment) = fragment.resources.displayMetrics.densityDpi

        @Provides
        @JvmStatic
        @ViewModel
        fun providesViewerGrantedXpViewModel(
            fragment: Fragment,
            factory: TypedViewModelFactory<ViewerGrantedXpViewModel>
        ): ViewerGrantedXpViewModel {
            // Scoped to the fragment, so later calls get the same instance and the factory only
            // builds it the first time.
            return ViewModelProviders.of(fragment, factory).get(ViewerGrantedXpViewModel::class.java)
        }

        @Provides
        @JvmStatic
        fun providesProgressPointsFormatter(fragment: Fragment) =
                LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_xp_format)
    }

    @Subcomponent(modules = [(ViewerGrantedXpModule::class)])
    interface Component {
        fun inject(viewerGrantedXpDialogFragment: ViewerGrantedXpDialogFragment)
    }
}
