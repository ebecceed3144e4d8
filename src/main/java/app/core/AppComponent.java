/*
 * A plain holder of raw Provider fields, one per shared service; it does no wiring itself. Each
 * field stays null until it is filled, and because Provider is raw, callers cast whatever get
 * returns. The fields are public and mutable, so any code holding the component can replace a
 * provider.
 */
package app.core;

import javax.inject.Provider;

/**
 * The application's object graph: MiratiaApplication.getAppComponent fills the providers, screens and
 * helpers read them.
 */
public final class AppComponent {
    public Provider activityTrackerProvider;
    public Provider announcementRepositoryProvider;
    public Provider apiClientProvider;
    public Provider apiRepositoryProvider;
    public Provider apiServiceProvider;
    public Provider applicationProvider;
    public Provider cacheStoreProvider;
    public Provider configStoreProvider;
    /**
     * Read by showRateDialogIfNeeded, which casts its value to Releasable.
     */
    public Provider consentProvider;
    public Provider contextProvider;
    public Provider imageCacheProvider;
    public Provider networkClientProvider;
    public Provider newApiRepositoryProvider;
    public Provider preferencesProvider;
    public Provider profileSourceProvider;
    public Provider profileStoreProvider;
    public Provider profileViewModelProvider;
    public Provider releasableProvider;
    public Provider sessionHolderProvider;
    public Provider sessionProvider;
    public Provider storeOwnerProvider;
    public Provider syncLocalProvider;
    public Provider syncManagerProvider;
    public Provider syncRemoteProvider;
    public Provider syncRepositoryProvider;
    public Provider taskHelperProvider;
    public Provider uiUtilsProvider;
    public Provider userFormatterProvider;
    public Provider userRequestBuilderProvider;
    public Provider videoCallManagerProvider;
    public Provider viewModelFactoryProvider;
}
