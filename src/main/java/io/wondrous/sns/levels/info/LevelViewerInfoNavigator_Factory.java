/*
 * Builds LevelViewerInfoNavigator instances for injection by taking a NavigationController from
 * the held provider each time get() is called. The static newInstance builds one straight from a
 * controller the caller already has.
 */
package io.wondrous.sns.levels.info;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelViewerInfoNavigator_Factory implements Factory<LevelViewerInfoNavigator> {
    private final Provider<NavigationController> navigatorProvider;

    public LevelViewerInfoNavigator_Factory(Provider<NavigationController> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public LevelViewerInfoNavigator get() {
        // Each call makes a new navigator, and the provider is asked again each time. Whether
        // navigators share one controller therefore depends on how that provider is scoped.
        return new LevelViewerInfoNavigator(this.navigatorProvider.get());
    }

    public static LevelViewerInfoNavigator_Factory create(
            Provider<NavigationController> navigatorProvider) {
        return new LevelViewerInfoNavigator_Factory(navigatorProvider);
    }

    public static LevelViewerInfoNavigator newInstance(NavigationController navigator) {
        return new LevelViewerInfoNavigator(navigator);
    }
}
