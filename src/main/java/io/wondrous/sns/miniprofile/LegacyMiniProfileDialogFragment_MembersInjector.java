/*
 * Fills a LegacyMiniProfileDialogFragment's fields from nine providers supplied once through
 * create or the constructor. injectMembers first sets the four fields the fragment inherits by
 * delegating to the base injector's static setters. It then sets the five fields the fragment
 * declares itself through the static setters below. Every provider is queried at each injection
 * rather than at construction, and the setters write the fields directly, so those fields must be
 * visible to this package.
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
 * Holds providers rather than values, so one injector can serve many fragment instances, each
 * getting whatever its providers return at that moment.
 */
public final class LegacyMiniProfileDialogFragment_MembersInjector implements MembersInjector<LegacyMiniProfileDialogFragment> {
    private final Provider<GiftsRepository> mGiftsRepositoryProvider;

    private final Provider<SnsEconomyManager> mEconomyManagerProvider;

    private final Provider<ConfigRepository> mConfigRepositoryProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    /**
     * The first four providers feed inherited fields; these five feed fields declared on the
     * legacy fragment.
     */
    private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

    private final Provider<SnsImageLoader> mImageLoaderProvider;

    private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

    private final Provider<SnsTracker> mTrackerProvider;

    private final Provider<SnsFeatures> mFeaturesProvider;

    public LegacyMiniProfileDialogFragment_MembersInjector(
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
     * Equivalent to calling the constructor with the same nine providers in the same order; the
     * result is typed as the MembersInjector interface.
     */
    public static MembersInjector<LegacyMiniProfileDialogFragment> create(
            Provider<GiftsRepository> mGiftsRepositoryProvider,
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<ConfigRepository> mConfigRepositoryProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
            Provider<SnsAppSpecifics> mAppSpecificsProvider,
            Provider<SnsImageLoader> mImageLoaderProvider,
            Provider<BroadcastTracker> mBroadcastTrackerProvider,
            Provider<SnsTracker> mTrackerProvider,
            Provider<SnsFeatures> mFeaturesProvider) {
        return new LegacyMiniProfileDialogFragment_MembersInjector(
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
     * The order is fixed: inherited fields first, then the fragment's own fields. A provider that
     * throws leaves every later field in this sequence unset.
     */
    @Override
    public void injectMembers(LegacyMiniProfileDialogFragment instance) {
        // Reusing the base injector's setters keeps one place that writes each inherited field,
        // instead of copying those assignments here.
        BaseMiniProfileDialogFragment_MembersInjector.injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMEconomyManager(instance, mEconomyManagerProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMConfigRepository(instance, mConfigRepositoryProvider.get());
        BaseMiniProfileDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        // From here on the fields belong to the legacy fragment itself, so this class's own static
        // setters are used.
        injectMAppSpecifics(instance, mAppSpecificsProvider.get());
        injectMImageLoader(instance, mImageLoaderProvider.get());
        injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
        injectMTracker(instance, mTrackerProvider.get());
        injectMFeatures(instance, mFeaturesProvider.get());
    }

    /**
     * Each own-field setter is public and static, so a single field can be set on its own without
     * an injector instance; the value, null included, is stored unchecked.
     */
    public static void injectMAppSpecifics(LegacyMiniProfileDialogFragment instance,
            SnsAppSpecifics mAppSpecifics) {
        instance.mAppSpecifics = mAppSpecifics;
    }

    public static void injectMImageLoader(LegacyMiniProfileDialogFragment instance,
            SnsImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }

    public static void injectMBroadcastTracker(LegacyMiniProfileDialogFragment instance,
            BroadcastTracker mBroadcastTracker) {
        instance.mBroadcastTracker = mBroadcastTracker;
    }

    public static void injectMTracker(LegacyMiniProfileDialogFragment instance, SnsTracker mTracker) {
        instance.mTracker = mTracker;
    }

    public static void injectMFeatures(LegacyMiniProfileDialogFragment instance, SnsFeatures mFeatures) {
        instance.mFeatures = mFeatures;
    }
}
