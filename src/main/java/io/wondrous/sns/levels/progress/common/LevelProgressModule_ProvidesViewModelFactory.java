/*
 * Supplies the LevelProgressViewModel obtained through LevelProgressModule.providesViewModel from
 * a Fragment and a TypedViewModelFactory, both taken from providers. The static providesViewModel
 * wrapper calls the module method and rejects a null result.
 */
package io.wondrous.sns.levels.progress.common;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelProgressModule_ProvidesViewModelFactory implements Factory<LevelProgressViewModel> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<TypedViewModelFactory<LevelProgressViewModel>> factoryProvider;

    public LevelProgressModule_ProvidesViewModelFactory(
        Provider<Fragment> fragmentProvider,
        Provider<TypedViewModelFactory<LevelProgressViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public LevelProgressViewModel get() {
        // Calling get() again for the same fragment goes back through ViewModelProviders, which
        // returns the instance already stored for that fragment instead of building a second one.
        return providesViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }

    public static LevelProgressModule_ProvidesViewModelFactory create(
        Provider<Fragment> fragmentProvider,
        Provider<TypedViewModelFactory<LevelProgressViewModel>> factoryProvider) {
        return new LevelProgressModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
    }

    public static LevelProgressViewModel providesViewModel(
        Fragment fragment, TypedViewModelFactory<LevelProgressViewModel> factory) {
        // This applies the same null check as the other module wrappers, so a null view model ends
        // injection with a NullPointerException.
        return Preconditions.checkNotNull(
            LevelProgressModule.providesViewModel(fragment, factory),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
