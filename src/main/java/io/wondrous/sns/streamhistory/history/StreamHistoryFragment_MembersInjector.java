/*
 * Sets the four dependency fields on a StreamHistoryFragment that has already been constructed,
 * acting as a Dagger MembersInjector. The constructor stores one provider per field. injectMembers
 * takes a value from each provider and hands it to the matching static inject method, which
 * assigns it directly to the fragment's field. This class sets none of those fields until
 * injectMembers is called on the instance.
 */
package io.wondrous.sns.streamhistory.history;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamHistoryFragment_MembersInjector implements MembersInjector<StreamHistoryFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<MiniProfileViewManager> miniProfileManagerProvider;
    private final Provider<SnsAppSpecifics> appSpecificsProvider;
    private final Provider<NavigationController.Factory> navFactoryProvider;

    public StreamHistoryFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider, Provider<SnsAppSpecifics> appSpecificsProvider, Provider<NavigationController.Factory> navFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.miniProfileManagerProvider = miniProfileManagerProvider;
        this.appSpecificsProvider = appSpecificsProvider;
        this.navFactoryProvider = navFactoryProvider;
    }

    public static MembersInjector<StreamHistoryFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider, Provider<SnsAppSpecifics> appSpecificsProvider, Provider<NavigationController.Factory> navFactoryProvider) {
        return new StreamHistoryFragment_MembersInjector(viewModelFactoryProvider, miniProfileManagerProvider, appSpecificsProvider, navFactoryProvider);
    }

    @Override
    public void injectMembers(StreamHistoryFragment instance) {
        // Fields are filled in a fixed order: view-model factory, mini-profile manager, app
        // specifics, then navigation factory. Each provider is called again for every fragment
        // injected, so reuse of values depends on the providers themselves.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectMiniProfileManager(instance, miniProfileManagerProvider.get());
        injectAppSpecifics(instance, appSpecificsProvider.get());
        injectNavFactory(instance, navFactoryProvider.get());
    }

    /**
     * These static setters let a caller inject one field without going through a provider. They
     * write the field directly, so StreamHistoryFragment must keep viewModelFactory,
     * miniProfileManager, appSpecifics and navFactory visible from this package.
     */
    public static void injectViewModelFactory(StreamHistoryFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMiniProfileManager(StreamHistoryFragment instance, MiniProfileViewManager miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }

    public static void injectAppSpecifics(StreamHistoryFragment instance, SnsAppSpecifics appSpecifics) {
        instance.appSpecifics = appSpecifics;
    }

    public static void injectNavFactory(StreamHistoryFragment instance, NavigationController.Factory navFactory) {
        instance.navFactory = navFactory;
    }
}
