/*
 * Fills the five dependencies the streamer progress fragment inherits from its abstract base. Each
 * provider is held from construction and queried only inside injectMembers, which hands each value
 * to the matching static setter of the base fragment's injector. Because get() runs on every
 * injection call, whether the fragment receives a fresh or a shared object depends on each
 * provider's scope, not on this class.
 */
package io.wondrous.sns.levels.progress.streamer;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LevelStreamerProgressFragment_MembersInjector
    implements MembersInjector<LevelStreamerProgressFragment> {
  /**
   * Holds providers rather than instances so that nothing is resolved until the fragment is
   * actually injected.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<LevelProgressViewModel> viewModelProvider;

  private final Provider<LevelInfoNavigator> navigatorProvider;

  private final Provider<LevelProgressPointsFormatter> pointsFormatterProvider;

  public LevelStreamerProgressFragment_MembersInjector(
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
   * Static entry point equivalent to the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<LevelStreamerProgressFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider) {
    return new LevelStreamerProgressFragment_MembersInjector(imageLoaderProvider, trackerProvider, viewModelProvider, navigatorProvider, pointsFormatterProvider);
  }

  /**
   * Setting fields through the base class's injector lets the streamer and viewer fragments share
   * one set of field setters.
   */
  @Override
  public void injectMembers(LevelStreamerProgressFragment instance) {
    // Fields are set in a fixed order: image loader, tracker, view model, navigator, formatter. If
    // any provider throws, the fields set before it stay assigned and the later ones stay unset.
    AbsLevelProgressFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // The formatter provider, when backed by the streamer module, calls requireContext, so
    // injection must happen while the fragment is attached.
    AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(instance, pointsFormatterProvider.get());
  }
}
