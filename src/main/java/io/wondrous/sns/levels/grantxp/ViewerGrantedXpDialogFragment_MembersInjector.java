/*
 * Fills the four dependency fields of a ViewerGrantedXpDialogFragment from providers handed in at
 * construction. injectMembers pulls one value from each provider per call and passes it to a
 * static setter, in the order view model, image loader, points formatter, tracker. The static
 * setters can also be called alone to set a single field. The fragment must already exist, since
 * only fields are written and no constructor runs.
 */
package io.wondrous.sns.levels.grantxp;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ViewerGrantedXpDialogFragment_MembersInjector implements MembersInjector<ViewerGrantedXpDialogFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again; whether the
   * same object comes back depends on how each provider was bound.
   */
  private final Provider<ViewerGrantedXpViewModel> viewModelProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<LevelProgressPointsFormatter> pointsFormatterProvider;

  private final Provider<SnsTracker> trackerProvider;

  public ViewerGrantedXpDialogFragment_MembersInjector(
      Provider<ViewerGrantedXpViewModel> viewModelProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider,
      Provider<SnsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.pointsFormatterProvider = pointsFormatterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ViewerGrantedXpDialogFragment> create(
      Provider<ViewerGrantedXpViewModel> viewModelProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider,
      Provider<SnsTracker> trackerProvider) {
    return new ViewerGrantedXpDialogFragment_MembersInjector(
        viewModelProvider, imageLoaderProvider, pointsFormatterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ViewerGrantedXpDialogFragment instance) {
    // Each get() runs just before its own assignment, so a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectViewModel(instance, viewModelProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectPointsFormatter(instance, pointsFormatterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModel(ViewerGrantedXpDialogFragment instance,
      ViewerGrantedXpViewModel viewModel) {
    // This writes the field directly, so the fragment's field cannot be private.
    instance.viewModel = viewModel;
  }

  public static void injectImageLoader(ViewerGrantedXpDialogFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPointsFormatter(ViewerGrantedXpDialogFragment instance,
      LevelProgressPointsFormatter pointsFormatter) {
    instance.pointsFormatter = pointsFormatter;
  }

  public static void injectTracker(ViewerGrantedXpDialogFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }
}
