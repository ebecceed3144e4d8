/*
 * Declares bindings for the level progress screen, each worked out from the current Fragment: the
 * user id from its arguments, a fragment-scoped LevelProgressViewModel, and a NavigationController
 * made for that fragment.
 */
package io.wondrous.sns.levels.progress.common;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.util.navigation.NavigationController;

import dagger.Provides;

@dagger.Module
public abstract class LevelProgressModule {

    @Provides
    static String providesUserId(Fragment fragment) {
        // Needs the fragment's arguments bundle to be set. A missing arg_user_id key gives null,
        // which the calling wrapper then rejects.
        return fragment.getArguments().getString("arg_user_id");
    }

    @Provides
    @ViewModel
    static LevelProgressViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<LevelProgressViewModel> factory) {
        // ViewModelProviders stores the instance in the fragment's store. Repeated calls for the
        // same fragment therefore return the same view model.
        return ViewModelProviders.of(fragment, factory)
                .get(LevelProgressViewModel.class);
    }

    @Provides
    static NavigationController providesNavigator(final Fragment fragment, final NavigationController.Factory factory) {
        return factory.create(fragment);
    }
}
