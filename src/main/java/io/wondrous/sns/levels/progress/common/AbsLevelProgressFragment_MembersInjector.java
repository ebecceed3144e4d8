/*
 * Injects five collaborators into an AbsLevelProgressFragment: an image loader, a tracker, a
 * LevelProgressViewModel, a LevelInfoNavigator and a points formatter. Each comes from a Provider
 * fixed at construction. injectMembers pulls one value from each provider and passes it to a
 * matching static setter, which writes the fragment field directly. The static setters also let a
 * caller set a single field without any provider.
 */
package io.wondrous.sns.levels.progress.common;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsLevelProgressFragment_MembersInjector implements MembersInjector<AbsLevelProgressFragment> {
    private final Provider<SnsImageLoader> imageLoaderProvider;

    private final Provider<SnsTracker> trackerProvider;

    private final Provider<LevelProgressViewModel> viewModelProvider;

    private final Provider<LevelInfoNavigator> navigatorProvider;

    private final Provider<LevelProgressPointsFormatter> pointsFormatterProvider;

    /**
     * Only stores the five providers; nothing is fetched until injectMembers runs.
     */
    public AbsLevelProgressFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
                                                    Provider<SnsTracker> trackerProvider,
                                                    Provider<LevelProgressViewModel> viewModelProvider,
                                                    Provider<LevelInfoNavigator> navigatorProvider,
                                                    Provider<LevelProgressPointsFormatter> pointsFormatterProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.trackerProvider = trackerProvider;
        this.viewModelProvider = viewModelProvider;
        this.navigatorProvider = navigatorProvider;
        this.pointsFormatterProvider = pointsFormatterProvider;
    }

    public static MembersInjector<AbsLevelProgressFragment> create(
        Provider<SnsImageLoader> imageLoaderProvider,
        Provider<SnsTracker> trackerProvider,
        Provider<LevelProgressViewModel> viewModelProvider,
        Provider<LevelInfoNavigator> navigatorProvider,
        Provider<LevelProgressPointsFormatter> pointsFormatterProvider) {
        return new AbsLevelProgressFragment_MembersInjector(
            imageLoaderProvider, trackerProvider, viewModelProvider, navigatorProvider, pointsFormatterProvider);
    }

    @Override
    public void injectMembers(AbsLevelProgressFragment instance) {
        // The fields are set in a fixed order: image loader, tracker, view model, navigator,
        // formatter. Each get() runs whatever its provider does at this point. Any lookup or
        // creation work, such as fetching the view model, therefore happens during injection and
        // not on first use.
        injectImageLoader(instance, this.imageLoaderProvider.get());
        injectTracker(instance, this.trackerProvider.get());
        injectViewModel(instance, this.viewModelProvider.get());
        injectNavigator(instance, this.navigatorProvider.get());
        injectPointsFormatter(instance, this.pointsFormatterProvider.get());
    }

    public static void injectImageLoader(AbsLevelProgressFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectTracker(AbsLevelProgressFragment instance, SnsTracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectViewModel(AbsLevelProgressFragment instance, LevelProgressViewModel viewModel) {
        // The view model is stored exactly as handed over. The fragment field must not be private
        // for this direct write to compile.
        instance.viewModel = viewModel;
    }

    public static void injectNavigator(AbsLevelProgressFragment instance, LevelInfoNavigator navigator) {
        // The navigator is typed as LevelInfoNavigator, so whichever implementation the provider
        // returns is the one the fragment uses.
        instance.navigator = navigator;
    }

    public static void injectPointsFormatter(AbsLevelProgressFragment instance,
                                             LevelProgressPointsFormatter pointsFormatter) {
        // This is the last field set by injectMembers, so code that runs after injection sees all
        // five fields filled.
        instance.pointsFormatter = pointsFormatter;
    }
}
