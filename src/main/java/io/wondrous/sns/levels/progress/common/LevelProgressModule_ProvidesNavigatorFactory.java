/*
 * Supplies a NavigationController by passing a Fragment and a NavigationController.Factory, each
 * taken from its provider, to LevelProgressModule.providesNavigator. The static providesNavigator
 * wrapper calls the module method and rejects a null result.
 */
package io.wondrous.sns.levels.progress.common;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelProgressModule_ProvidesNavigatorFactory implements Factory<NavigationController> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<NavigationController.Factory> factoryProvider;

    public LevelProgressModule_ProvidesNavigatorFactory(Provider<Fragment> fragmentProvider,
                                                        Provider<NavigationController.Factory> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NavigationController get() {
        // Both providers are queried on every call. Each get() therefore asks the factory to
        // create a controller again.
        return providesNavigator(this.fragmentProvider.get(), this.factoryProvider.get());
    }

    public static LevelProgressModule_ProvidesNavigatorFactory create(
        Provider<Fragment> fragmentProvider, Provider<NavigationController.Factory> factoryProvider) {
        return new LevelProgressModule_ProvidesNavigatorFactory(fragmentProvider, factoryProvider);
    }

    public static NavigationController providesNavigator(Fragment fragment, NavigationController.Factory factory) {
        // A null from the module method fails here with a NullPointerException carrying this
        // message, so null never reaches an injected field.
        return Preconditions.checkNotNull(
            LevelProgressModule.providesNavigator(fragment, factory),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
