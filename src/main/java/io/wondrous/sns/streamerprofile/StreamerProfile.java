/*
 * Groups the Dagger wiring for the streamer profile dialog: a subcomponent that injects
 * StreamerProfileDialogFragment, and a module that supplies its view model and a
 * LevelBadgeSourceUseCase. Both module methods take the host Fragment, so the subcomponent's graph
 * must be able to provide it.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;

import dagger.Provides;
import dagger.Subcomponent;

public interface StreamerProfile {

    @Subcomponent(modules = Module.class)
    interface Component {
        void inject(StreamerProfileDialogFragment target);
    }

    @dagger.Module
    interface Module {

        @Provides
        @ViewModel
        static StreamerProfileViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<StreamerProfileViewModel> factory) {
            // The view model is tied to the fragment's ViewModel store, so the same instance is
            // returned when the same fragment is injected again.
            return ViewModelProviders.of(fragment, factory).get(StreamerProfileViewModel.class);
        }

        @Provides
        static LevelBadgeSourceUseCase providesLevelBadgeSourceUseCase(
                Fragment fragment,
                ConfigRepository configRepository,
                LevelRepository levelRepository
        ) {
            return new LevelBadgeSourceUseCase(
                levelRepository,
                configRepository,
                fragment.getResources().getDisplayMetrics().densityDpi
            );
        }
    }
}
