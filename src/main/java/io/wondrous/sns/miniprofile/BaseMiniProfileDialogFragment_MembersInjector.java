/*
 * Assigns the four dependencies that every mini-profile dialog fragment shares (gifts repository,
 * economy manager, config repository and view model factory) straight into the fragment's fields.
 * The instance path through injectMembers pulls one value from each stored provider and hands it
 * to a static setter. The static setters stand alone, so the injectors for subclasses can reuse
 * them. The fields must stay non-private so these assignments from the same package compile.
 */
package io.wondrous.sns.miniprofile;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The self-referential bound on T mirrors the fragment's own type parameter, so one injector type
 * serves any concrete subclass.
 */
public final class BaseMiniProfileDialogFragment_MembersInjector<T extends BaseMiniProfileDialogFragment<T>> implements MembersInjector<BaseMiniProfileDialogFragment<T>> {
    private final Provider<GiftsRepository> mGiftsRepositoryProvider;

    private final Provider<SnsEconomyManager> mEconomyManagerProvider;

    private final Provider<ConfigRepository> mConfigRepositoryProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    /**
     * Only stores the providers; no dependency is fetched until injectMembers runs.
     */
    public BaseMiniProfileDialogFragment_MembersInjector(
            Provider<GiftsRepository> mGiftsRepositoryProvider,
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<ConfigRepository> mConfigRepositoryProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.mGiftsRepositoryProvider = mGiftsRepositoryProvider;
        this.mEconomyManagerProvider = mEconomyManagerProvider;
        this.mConfigRepositoryProvider = mConfigRepositoryProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static <T extends BaseMiniProfileDialogFragment<T>> MembersInjector<BaseMiniProfileDialogFragment<T>> create(
            Provider<GiftsRepository> mGiftsRepositoryProvider,
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<ConfigRepository> mConfigRepositoryProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new BaseMiniProfileDialogFragment_MembersInjector<T>(
                mGiftsRepositoryProvider,
                mEconomyManagerProvider,
                mConfigRepositoryProvider,
                mViewModelFactoryProvider);
    }

    /**
     * Calls get() on every provider at each injection, so whether a fragment receives a shared or
     * a fresh object depends on how each provider is bound. If one get() throws, the fields after
     * it stay unset.
     */
    @Override
    public void injectMembers(BaseMiniProfileDialogFragment<T> instance) {
        injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
        injectMEconomyManager(instance, mEconomyManagerProvider.get());
        injectMConfigRepository(instance, mConfigRepositoryProvider.get());
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * A plain field write with no null check, so a null value is stored as is.
     */
    public static <T extends BaseMiniProfileDialogFragment<T>> void injectMGiftsRepository(
            BaseMiniProfileDialogFragment<T> instance, GiftsRepository mGiftsRepository) {
        instance.mGiftsRepository = mGiftsRepository;
    }

    public static <T extends BaseMiniProfileDialogFragment<T>> void injectMEconomyManager(
            BaseMiniProfileDialogFragment<T> instance, SnsEconomyManager mEconomyManager) {
        instance.mEconomyManager = mEconomyManager;
    }

    public static <T extends BaseMiniProfileDialogFragment<T>> void injectMConfigRepository(
            BaseMiniProfileDialogFragment<T> instance, ConfigRepository mConfigRepository) {
        instance.mConfigRepository = mConfigRepository;
    }

    public static <T extends BaseMiniProfileDialogFragment<T>> void injectMViewModelFactory(
            BaseMiniProfileDialogFragment<T> instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
