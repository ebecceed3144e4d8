/*
 * Supplies a VideoFeaturesViewModel by resolving a FragmentActivity and a typed view-model factory
 * from two providers, then calling LbahModule.providesVideoFeaturesViewModel with them. Every
 * get() resolves both inputs afresh and runs the module method again, keeping no instance of its
 * own. A null from the module surfaces as a NullPointerException, not a null dependency.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesVideoFeaturesViewModelFactory implements Factory<VideoFeaturesViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<VideoFeaturesViewModel>> factoryProvider;

  public LbahModule_ProvidesVideoFeaturesViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<VideoFeaturesViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoFeaturesViewModel get() {
    // Left-to-right evaluation resolves the activity, then the factory.
    return providesVideoFeaturesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesVideoFeaturesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<VideoFeaturesViewModel>> factoryProvider) {
    return new LbahModule_ProvidesVideoFeaturesViewModelFactory(activityProvider, factoryProvider);
  }

  public static VideoFeaturesViewModel providesVideoFeaturesViewModel(FragmentActivity activity,
      TypedViewModelFactory<VideoFeaturesViewModel> factory) {
    // Direct static entry that needs no providers. It throws if the module returns null.
    return Preconditions.checkNotNull(LbahModule.providesVideoFeaturesViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
