/*
 * Sets up the process when it starts and builds and holds its one dependency graph. onCreate
 * stores the static context, instance and activity tracker, then takes the sync manager from
 * getAppComponent and, once per manager, starts its startup steps on the io scheduler and sends
 * repository changes to it on the main thread. getAppComponent builds the provider graph on its
 * first call and keeps it in the static component field. getParseSettings reads URL overrides and
 * settings to point the live SDK's Parse api, and initSnsLive and provideSnsLive hand the live
 * component over through DependencyRegistry.
 */
package com.dratatia.miratia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.util.AuthenticationManager;
import com.github.droidfu.DroidFuApplication;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.api.parse.config.ParseServerConfig;

import java.util.LinkedHashMap;
import java.util.Locale;

import javax.inject.Provider;

import com.miratia.api.MiratiaApiService;

import retrofit2.Retrofit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.core.AnnouncementRepository;
import app.core.AppComponent;
import app.core.AppState;
import app.core.AppUiUtils;
import app.core.BackgroundListener;
import app.core.BinaryProviderFactory;
import app.core.CallApi;
import app.core.ConfigStore;
import app.core.ConsumerAdapter;
import app.core.ContextInstaller;
import app.core.ErrorCallback;
import app.core.ErrorConsumer;
import app.core.ForegroundInfoSupplier;
import app.core.ImageLoaders;
import app.core.ImageMemoryCache;
import app.core.ImagePickerHelper;
import app.core.JobAdapter;
import app.core.JobHandle;
import app.core.LambdaObserver;
import app.core.LifecycleTracker;
import app.core.ManagerAction;
import app.core.PreferencesStore;
import app.core.ProfileViewModel;
import app.core.Releasable;
import app.core.RepositoryTask;
import app.core.StoreOwner;
import app.core.SyncManager;
import app.core.SyncRepository;
import app.core.SyncRepositoryFactory;
import app.core.TaskHelper;
import app.core.TernaryProviderFactory;
import app.core.UnaryProviderFactory;
import app.core.UserFormatter;
import app.core.ValueProviderFactory;
import app.core.VideoCallManager;

public class MiratiaApplication extends DroidFuApplication implements BackgroundListener, SnsLive.Provider {
    /**
     * Null until onCreate runs, so code that runs before onCreate must not read it.
     */
    public static Context appContext;
    /**
     * Assigned in onCreate; onBackgrounded writes to it, so it relies on onCreate having run
     * first.
     */
    public static LifecycleTracker activityTracker;
    /**
     * Static, so one graph is shared by every caller in the process; it stays null until
     * getAppComponent finishes building it.
     */
    public static AppComponent component;
    public final app.core.AppEventBus eventBus = new app.core.AppEventBus();
    public static MiratiaApplication instance;

    public boolean autoLoginStarted;

    /**
     * Holds the application state as a coroutine flow; the instance initializer sets it to
     * AppState.INITIAL before any constructor or lifecycle code runs.
     */
    public final MutableStateFlow stateHolder;

    {
        var initialState = AppState.INITIAL;
        stateHolder = StateFlowKt.MutableStateFlow(initialState);
    }

    public static MiratiaApplication getInstance(Context context) {
        // Returns the context itself when it already is the application, and otherwise casts its
        // application context, which throws ClassCastException if that context is of another type.
        return (context instanceof MiratiaApplication) ?
                (MiratiaApplication) context
                : (MiratiaApplication) context.getApplicationContext();
    }

    public static MiratiaApplication get(Context context) {
        return getInstance(context);
    }

    public static MiratiaApplication from(Context context) {
        return getInstance(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Called once an account has logged in; the SNS live component is built from this application.
     */
    public final void initSnsLive() {
        DependencyRegistry.init(this);
    }

    /**
     * The live SDK's screens reach their component through the application (io.wondrous.sns.di.Injector).
     */
    @Override
    public SnsLive provideSnsLive() {
        return DependencyRegistry.getSnsLive();
    }

    /**
     * Where the live part's Parse server is, from the settings ParseServerOverride (its URL),
     * ParseLiveQueryOverride (its live query socket) and ParseAppId, as ServiceRootOverride points the
     * REST API; without a server setting the SNS Parse api keeps its defaults.
     */
    public final ParseServerConfig getParseSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        AuthenticationManager urls = new AuthenticationManager(this);
        // Only the server URL decides whether an override exists: with no ParseServerOverride the
        // method returns null even if ParseAppId or a live query override is set.
        String server = urls.getUrlOverride("ParseServerOverride");
        if (server == null) {
            return null;
        }
        return new ParseServerConfig() {
            @Override
            public String getAppId() {
                // Read again on every call, so a change to ParseAppId after the config is made is
                // seen; null when the key is absent.
                return settings.getString("ParseAppId", null);
            }

            @Override
            public String getParseServer() {
                // Captured once when the config is made, unlike the app id and live query URL,
                // which are looked up on each call.
                return server;
            }

            @Override
            public String getLiveQueryServer() {
                return urls.getUrlOverride("ParseLiveQueryOverride");
            }
        };
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that the base context is attached, and before
        // onCreate, so the installed context and ImagePickerHelper.application are already set
        // when the first onCreate code runs.
        ContextInstaller.install(this);
        ImagePickerHelper.application = this;
    }

    @Override
    public final void onBackgrounded() {
        // The two flags are set together so that the tracker reads as backgrounded and not
        // foreground at the same moment.
        activityTracker.backgrounded = true;
        activityTracker.foreground = false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Default to metric units everywhere except the US and UK locales
        if (!settings.contains("UsesMetricSystem")) {
            Locale defaultLocale = Locale.getDefault();
            // Only exact equality with en_US or en_GB turns metric off; for example en_CA gives
            // true and en_US gives false.
            boolean usesMetricSystem = !defaultLocale.equals(Locale.US) && !defaultLocale.equals(Locale.UK);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("UsesMetricSystem", usesMetricSystem);
            // The key is written only when absent, so a later user choice is never overwritten;
            // commit writes synchronously before the rest of startup continues.
            editor.commit();
        }

        appContext = getApplicationContext();
        instance = this;
        PreferenceManager.getDefaultSharedPreferences(this);

        // Installed globally before any Rx chain below is built, so errors that RxJava cannot
        // deliver go to this handler.
        RxJavaPlugins.setErrorHandler(new ForegroundInfoSupplier(24));
        LifecycleTracker tracker = new LifecycleTracker();
        tracker.foreground = false;
        tracker.backgrounded = false;
        // firstLaunch starts true and both state flags false until the tracker sees activity
        // callbacks.
        tracker.firstLaunch = true;
        activityTracker = tracker;
        // Registration makes the tracker receive every activity's lifecycle callbacks from now on.
        registerActivityLifecycleCallbacks(activityTracker);

        // Resolving the sync manager builds the whole component graph if this is its first use.
        SyncManager syncManager = (SyncManager) getAppComponent().syncManagerProvider.get();
        SyncRepository repository = syncManager.repository;
        // The started flag guards the startup below, so it runs once per sync manager; an early
        // return here also skips the change subscription and the lifecycle observer.
        if (syncManager.started) {
            return;
        }
        syncManager.started = true;

        // Run the repository's startup steps one after another on the io scheduler
        Completable firstStep = new JobAdapter(2, new RepositoryTask(repository, 0));
        Scheduler io = Schedulers.io();
        // andThen subscribes each step only after the one before it completes, so steps 0, 3 and 4
        // run strictly in that order, each on the io scheduler; an error in one step ends the
        // chain and later steps do not run.
        Completable steps = firstStep.subscribeOn(io)
                .andThen(new JobAdapter(2, new RepositoryTask(repository, 3)).subscribeOn(io));
        // finishSync is subscribed only after all three repository steps have completed.
        Completable sequence = steps
                .andThen(new JobAdapter(2, new RepositoryTask(repository, 4)).subscribeOn(io))
                .andThen(repository.finishSync());
        (syncManager.startupJob = new JobHandle(new JobAdapter(3, sequence))).start();

        // Deliver repository changes to the sync manager on the main thread
        Observable changes = repository.changes.observeOn(AndroidSchedulers.mainThread());
        // The observer passes each change to the manager's action and each error to the error
        // consumer; completion does nothing.
        changes.subscribe(new LambdaObserver(
                new ConsumerAdapter(16, new ManagerAction(syncManager, 1)),
                new ErrorConsumer(8, new ErrorCallback(23)),
                Functions.EMPTY_ACTION));
        // Registering with the process lifecycle lets the sync manager receive foreground and
        // background events for the whole app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(syncManager);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Resolves the image loader's memory cache and empties both its strong and weak caches, so
        // cached images are released when the system is low on memory.
        ImageMemoryCache value = (ImageMemoryCache) ImageLoaders.get(this).memoryCache.getValue();
        value.strongCache.clearAll();
        value.weakCache.clear();
    }

    public final AppComponent getAppComponent() {
        // The graph is built on the first call and then reused; the static field is assigned only
        // after wiring ends, so if a factory throws, the field stays null and the next call tries
        // again.
        if (component == null) {
            var application = getInstance(this);
            var component_ = new AppComponent();
            component_.applicationProvider = new ValueProviderFactory(1, application);
            // DoubleCheck.provider memoizes its factory, so every get on these providers returns
            // the instance made on the first get.
            component_.contextProvider = DoubleCheck.provider(new ValueProviderFactory(0, component_.applicationProvider));
            component_.preferencesProvider = DoubleCheck.provider(new UnaryProviderFactory(component_.contextProvider, 6));
            component_.networkClientProvider = DoubleCheck.provider(new BinaryProviderFactory(DoubleCheck.provider(new BinaryProviderFactory(component_.applicationProvider, component_.preferencesProvider, 1)), component_.contextProvider, 0));
            component_.profileSourceProvider = DoubleCheck.provider(new UnaryProviderFactory(DoubleCheck.provider(new UnaryProviderFactory(component_.networkClientProvider, 2)), 5));
            component_.profileStoreProvider = DoubleCheck.provider(new UnaryProviderFactory(DoubleCheck.provider(new UnaryProviderFactory(DoubleCheck.provider(new TernaryProviderFactory(component_.applicationProvider, component_.contextProvider, component_.preferencesProvider, 0)), 3)), 7));
            // Not wrapped in DoubleCheck, so this provider is not memoized here, unlike the
            // others.
            component_.profileViewModelProvider = new BinaryProviderFactory(component_.profileSourceProvider, component_.profileStoreProvider, 4);
            LinkedHashMap provider = new LinkedHashMap<>(2);
            var provider_ = component_.profileViewModelProvider;
            // Fails with a NullPointerException labelled provider before the map is filled.
            Preconditions.checkNotNull(provider_, "provider");

            // The map has one entry, keyed by the view model class, and the view model factory
            // provider is built from it.
            provider.put(ProfileViewModel.class, provider_);
            var result = new ValueProviderFactory(provider);
            component_.viewModelFactoryProvider = DoubleCheck.provider(new ValueProviderFactory(3, result));
            component_.imageCacheProvider = DoubleCheck.provider(new UnaryProviderFactory(DoubleCheck.provider(new UnaryProviderFactory(component_.applicationProvider, 1)), 0));
            component_.taskHelperProvider = DoubleCheck.provider(TaskHelper.INSTANCE);
            // userFormatterProvider is assigned inside this call, and the next two lines read it,
            // so those lines must stay after this one.
            component_.syncRemoteProvider = DoubleCheck.provider(new UnaryProviderFactory(component_.userFormatterProvider = DoubleCheck.provider((Provider) () -> UserFormatter.INSTANCE), 8));
            component_.syncLocalProvider = DoubleCheck.provider(new BinaryProviderFactory(component_.applicationProvider, component_.userFormatterProvider, 2));
            component_.syncRepositoryProvider = DoubleCheck.provider(new SyncRepositoryFactory(component_.applicationProvider, component_.syncRemoteProvider, component_.syncLocalProvider, DoubleCheck.provider(new UnaryProviderFactory(component_.applicationProvider, 9)), component_.userFormatterProvider));
            component_.syncManagerProvider = DoubleCheck.provider(new BinaryProviderFactory(component_.applicationProvider, component_.syncRepositoryProvider, 3));
            component_.uiUtilsProvider = DoubleCheck.provider((Provider) () -> AppUiUtils.class);
            var provider_1 = component_.networkClientProvider;
            var provider_2 = component_.profileSourceProvider;
            component_.apiServiceProvider = DoubleCheck.provider(new UnaryProviderFactory(provider_1, 4));
            component_.sessionProvider = DoubleCheck.provider(new TernaryProviderFactory(component_.applicationProvider, component_.apiServiceProvider, provider_2, 1));
            // What BaseActivity.onCreate reads: the screens' API service, the session's
            // announcements, the configuration repository and the tracker of the announcement
            // prompts (whose queue follows the announcements); the conversations tray reads the same
            // tracker, the worker the API repository.
            var miratiaApiService = DoubleCheck.provider(new UnaryProviderFactory(provider_1, 2));
            // These lambdas read the providers only when first resolved, so the order of these
            // lines does not depend on the fields they use.
            component_.storeOwnerProvider = DoubleCheck.provider((Provider) () -> new StoreOwner((MiratiaApiService) miratiaApiService.get()));
            component_.announcementRepositoryProvider = DoubleCheck.provider((Provider) () -> new AnnouncementRepository((Context) component_.contextProvider.get()));
            component_.configStoreProvider = DoubleCheck.provider((Provider) ConfigStore::new);
            component_.activityTrackerProvider = DoubleCheck.provider((Provider) () -> new Releasable(
                    ((AnnouncementRepository) component_.announcementRepositoryProvider.get()).announcements,
                    (PreferencesStore) component_.preferencesProvider.get()));
            // The alias shares the same memoized provider, so both fields give the same instance.
            component_.releasableProvider = component_.activityTrackerProvider;
            component_.apiRepositoryProvider = component_.profileSourceProvider;
            // The worker's cache store: the image loader's memory cache, the graph's only cache.
            component_.cacheStoreProvider = component_.imageCacheProvider;
            // The app's one call manager (VideoCallActivity): its signalling is on the API's root.
            component_.videoCallManagerProvider = DoubleCheck.provider((Provider) () -> new VideoCallManager((Context) component_.contextProvider.get(),
                    ((Retrofit) component_.networkClientProvider.get()).create(CallApi.class), (ApiRepository) component_.apiRepositoryProvider.get()));
            // Published only after every provider is wired, so other code never sees a half-built
            // graph through this field.
            component = component_;
        }
        return component;
    }
}
