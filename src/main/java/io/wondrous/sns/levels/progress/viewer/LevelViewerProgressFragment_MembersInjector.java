/*
 * Fills the five dependencies the viewer progress fragment inherits from its abstract base.
 * Providers are stored at construction and resolved only in injectMembers, which forwards each
 * value to the matching static setter of the base fragment's injector. Each injection call asks
 * every provider again, so whether objects are shared or fresh depends on the providers' scopes.
 */
package io.wondrous.sns.levels.progress.viewer;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LevelViewerProgressFragment_MembersInjector
    implements MembersInjector<LevelViewerProgressFragment> {
  /**
   * Stores providers rather than instances so that resolution waits until the fragment is
   * injected.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<LevelProgressViewModel> viewModelProvider;

  private final Provider<LevelInfoNavigator> navigatorProvider;

  private final Provider<LevelProgressPointsFormatter> pointsFormatterProvider;

  public LevelViewerProgressFragment_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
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

  /**
   * Static equivalent of the constructor that returns the MembersInjector interface type.
   */
  public static MembersInjector<LevelViewerProgressFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider) {
    return new LevelViewerProgressFragment_MembersInjector(imageLoaderProvider, trackerProvider, viewModelProvider, navigatorProvider, pointsFormatterProvider);
  }

  /**
   * Going through the base class's injector keeps one set of field setters shared with the
   * streamer fragment.
   */
  @Override
  public void injectMembers(LevelViewerProgressFragment instance) {
    // The order is fixed: image loader, tracker, view model, navigator, formatter. A provider that
    // throws leaves the earlier fields assigned and the later ones unset.
    AbsLevelProgressFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // When the formatter provider is backed by the viewer module it calls requireContext, so
    // injection has to happen while the fragment is attached.
    AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(instance, pointsFormatterProvider.get());
  }
}
