/*
 * Fills the injected fields of a FansFragment. It holds one provider for each of the five fields,
 * and injectMembers reads each provider once and writes the value through a static setter.
 * FansFragment.onCreate calls the injector before super.onCreate, so all five fields are set
 * before the view model is built or the views are used. The static setters can also set a single
 * field without a provider.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FansFragment_MembersInjector implements MembersInjector<FansFragment> {
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    private final Provider<SnsImageLoader> mImageLoaderProvider;

    private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

    private final Provider<SnsFeatures> mFeaturesProvider;

    private final Provider<SnsTracker> mTrackerProvider;

    /**
     * The providers are stored without being read; values are only fetched in injectMembers.
     */
    public FansFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<SnsImageLoader> mImageLoaderProvider, Provider<MiniProfileViewManager> mMiniProfileManagerProvider, Provider<SnsFeatures> mFeaturesProvider, Provider<SnsTracker> mTrackerProvider) {

        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mImageLoaderProvider = mImageLoaderProvider;
        this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
        this.mFeaturesProvider = mFeaturesProvider;
        this.mTrackerProvider = mTrackerProvider;
    }

    public static MembersInjector<FansFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<SnsImageLoader> mImageLoaderProvider, Provider<MiniProfileViewManager> mMiniProfileManagerProvider, Provider<SnsFeatures> mFeaturesProvider, Provider<SnsTracker> mTrackerProvider) {
        return new FansFragment_MembersInjector(mViewModelFactoryProvider, mImageLoaderProvider, mMiniProfileManagerProvider, mFeaturesProvider, mTrackerProvider);
    }

    /**
     * Every call asks each provider again, so whether fragments share an image loader, tracker or
     * other object depends on how those providers are scoped.
     */
    @Override
    public void injectMembers(FansFragment instance) {
        // The order of the five assignments does not matter, because none of the setters reads
        // another field.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectMImageLoader(instance, mImageLoaderProvider.get());
        injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
        injectMFeatures(instance, mFeaturesProvider.get());
        injectMTracker(instance, mTrackerProvider.get());
    }

    /**
     * These setters write the fields directly, so the fields must stay visible within the package,
     * without private, for this to compile.
     */
    public static void injectMViewModelFactory(FansFragment instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    public static void injectMImageLoader(FansFragment instance, SnsImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }

    public static void injectMMiniProfileManager(FansFragment instance, MiniProfileViewManager mMiniProfileManager) {
        instance.mMiniProfileManager = mMiniProfileManager;
    }

    /**
     * mFeatures is set like the other fields even though the fragment shown never reads it.
     */
    public static void injectMFeatures(FansFragment instance, SnsFeatures mFeatures) {
        instance.mFeatures = mFeatures;
    }

    public static void injectMTracker(FansFragment instance, SnsTracker mTracker) {
        instance.mTracker = mTracker;
    }
}
