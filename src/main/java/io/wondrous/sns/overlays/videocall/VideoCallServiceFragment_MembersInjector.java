/*
 * Fills the features and viewModel fields of an existing VideoCallServiceFragment. injectMembers
 * asks each provider for a value and assigns it through the static inject methods.
 */
package io.wondrous.sns.overlays.videocall;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.videocalling.AnswerCallsViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VideoCallServiceFragment_MembersInjector implements MembersInjector<VideoCallServiceFragment> {
  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<AnswerCallsViewModel> viewModelProvider;

  public VideoCallServiceFragment_MembersInjector(Provider<SnsFeatures> featuresProvider,
      Provider<AnswerCallsViewModel> viewModelProvider) {
    this.featuresProvider = featuresProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<VideoCallServiceFragment> create(
      Provider<SnsFeatures> featuresProvider, Provider<AnswerCallsViewModel> viewModelProvider) {
    return new VideoCallServiceFragment_MembersInjector(featuresProvider, viewModelProvider);
  }

  /**
   * Features are set before the view model. Both fields are written directly from this class, so
   * they cannot be private, and they stay unset until this method runs.
   */
  @Override
  public void injectMembers(VideoCallServiceFragment instance) {
    injectFeatures(instance, featuresProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static setters also let callers inject a single field with a value they already hold.
   */
  public static void injectFeatures(VideoCallServiceFragment instance, SnsFeatures features) {
    instance.features = features;
  }

  public static void injectViewModel(VideoCallServiceFragment instance,
      AnswerCallsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
