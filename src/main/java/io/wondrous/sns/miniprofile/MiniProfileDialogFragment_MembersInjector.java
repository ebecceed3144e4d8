/*
 * Injects the dependencies of MiniProfileDialogFragment using the same nine providers and the same
 * two-stage order as the legacy injector. The four inherited fields go through the base injector's
 * static setters, then the five fields the fragment declares go through this class's own setters.
 * Providers are kept from construction and asked for a value only when injectMembers runs. Each
 * injection may therefore see different instances, depending on how the providers are bound.
 */
package io.wondrous.sns.miniprofile;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Final, and holds no state apart from its providers, so a single instance can inject any number
 * of fragments.
 */
public final class MiniProfileDialogFragment_MembersInjector implements MembersInjector<MiniProfileDialogFragment> {
    private final Provider<GiftsRepository> mGiftsRepositoryProvider;

    private final Provider<SnsEconomyManager> mEconomyManagerProvider;

    private final Provider<ConfigRepository> mConfigRepositoryProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    /**
     * These five providers back the fields MiniProfileDialogFragment declares; the four above back
     * fields it inherits.
     */
    private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

    private final Provider<SnsImageLoader> mImageLoaderProvider;

    private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

    private final Provider<SnsTracker> mTrackerProvider;

    private final Provider<SnsFeatures> mFeaturesProvider;

    /**
     * Stores references only, with no null checks; a null provider fails later, when injectMembers
     * calls its get().
     */
    public MiniProfileDialogFragment_MembersInjector(
            Provider<GiftsRepository> mGiftsRepositoryProvider,
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<ConfigRepository> mConfigRepositoryProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
            Provider<SnsAppSpecifics> mAppSpecificsProvider,
            Provider<SnsImageLoader> mImageLoaderProvider,
            Provider<BroadcastTracker> mBroadcastTrackerProvider,
            Provider<SnsTracker> mTrackerProvider,
            Provider<SnsFeatures> mFeaturesProvider) {
        this.mGiftsRepositoryProvider = mGiftsRepositoryProvider;
        this.mEconomyManagerProvider = mEconomyManagerProvider;
        this.mConfigRepositoryProvider = mConfigRepositoryProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mAppSpecificsProvider = mAppSpecificsProvider;
        this.mImageLoaderProvider = mImageLoaderProvider;
        this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
        this.mTrackerProvider = mTrackerProvider;
        this.mFeaturesProvider = mFeaturesProvider;
    }

    /**
     * Static factory that forwards the nine providers unchanged and returns the injector through
     * its interface type.
     */
    public static MembersInjector<MiniProfileDialogFragment> create(
            Provider<GiftsRepository> mGiftsRepositoryProvider,
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<ConfigRepository> mConfigRepositoryProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
            Provider<SnsAppSpecifics> mAppSpecificsProvider,
            Provider<SnsImageLoader> mImageLoaderProvider,
            Provider<BroadcastTracker> mBroadcastTrackerProvider,
            Provider<SnsTracker> mTrackerProvider,
            Provider<SnsFeatures> mFeaturesProvider) {
        return new MiniProfileDialogFragment_MembersInjector(
                mGiftsRepositoryProvider,
                mEconomyManagerProvider,
                mConfigRepositoryProvider,
                mViewModelFactoryProvider,
                mAppSpecificsProvider,
                mImageLoaderProvider,
                mBroadcastTrackerProvider,
                mTrackerProvider,
                mFeaturesProvider);
    }

    /**
     * The inherited fields are set before the fragment's own ones; if any get() throws, every
     * field after it in this sequence is left untouched.
     */
    @Override
    public void injectMembers(MiniProfileDialogFragment instance) {
        // Calls the base injector's static methods because these fields live on the base fragment
        // and its injector already owns their assignment.
        BaseMiniProfileDialogFragment_MembersInjector.injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMEconomyManager(instance, mEconomyManagerProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMConfigRepository(instance, mConfigRepositoryProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectMAppSpecifics(instance, mAppSpecificsProvider.get());
        injectMImageLoader(instance, mImageLoaderProvider.get());
        injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
        injectMTracker(instance, mTrackerProvider.get());
        injectMFeatures(instance, mFeaturesProvider.get());
    }

    /**
     * Each of these setters writes one field directly, storing whatever value is passed, null
     * included, and can be called without an injector instance.
     */
    public static void injectMAppSpecifics(MiniProfileDialogFragment instance,
            SnsAppSpecifics mAppSpecifics) {
        instance.mAppSpecifics = mAppSpecifics;
    }

    public static void injectMImageLoader(MiniProfileDialogFragment instance,
            SnsImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }

    public static void injectMBroadcastTracker(MiniProfileDialogFragment instance,
            BroadcastTracker mBroadcastTracker) {
        instance.mBroadcastTracker = mBroadcastTracker;
    }

    public static void injectMTracker(MiniProfileDialogFragment instance, SnsTracker mTracker) {
        instance.mTracker = mTracker;
    }

    public static void injectMFeatures(MiniProfileDialogFragment instance, SnsFeatures mFeatures) {
        instance.mFeatures = mFeatures;
    }
}
