/*
 * Dagger bindings for the marquee subcomponent. FragmentActivity is exposed as Activity, and
 * AndroidNavigationController as NavigationController. Both view models are obtained through
 * ViewModelProviders scoped to the injected Fragment.
 */
package io.wondrous.sns.marquee;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.util.navigation.AndroidNavigationController;
import io.wondrous.sns.util.navigation.NavigationController;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
abstract class LiveMarqueeModule {

    @Binds
    abstract Activity bindsActivity(FragmentActivity activity);

        @Binds
        abstract NavigationController bindsNavigationController(AndroidNavigationController navigationController);

    @Provides
    @ViewModel
    static MarqueeViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<MarqueeViewModel> factory) {
        // ViewModelProviders returns the view model already stored for this fragment if there is
        // one, and calls the factory only when there is none. The fragment therefore keeps one
        // view model across repeated injection and configuration changes.
        return ViewModelProviders.of(fragment, factory).get(MarqueeViewModel.class);
    }

    @Provides
    @ViewModel
    static BroadcastJoinViewModel providesJoinViewModel(Fragment fragment, TypedViewModelFactory<BroadcastJoinViewModel> factory) {
        return ViewModelProviders.of(fragment, factory).get(BroadcastJoinViewModel.class);
    }
}
