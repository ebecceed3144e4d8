/*
 * Supplies a LiveBonusViewModel by resolving a FragmentActivity and a typed view-model factory
 * from two providers and passing both to LbahModule.providesLiveBonusViewModel. Each get()
 * resolves both providers again and calls the module method again, and nothing is cached here. A
 * null from the module method becomes a NullPointerException rather than being returned.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.livebonus.LiveBonusViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesLiveBonusViewModelFactory implements Factory<LiveBonusViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<LiveBonusViewModel>> factoryProvider;

  public LbahModule_ProvidesLiveBonusViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<LiveBonusViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveBonusViewModel get() {
    // Java evaluates arguments left to right, so the activity is resolved before the factory.
    return providesLiveBonusViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesLiveBonusViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<LiveBonusViewModel>> factoryProvider) {
    return new LbahModule_ProvidesLiveBonusViewModelFactory(activityProvider, factoryProvider);
  }

  public static LiveBonusViewModel providesLiveBonusViewModel(FragmentActivity activity,
      TypedViewModelFactory<LiveBonusViewModel> factory) {
    // Callers that already hold both instances can use this static form and skip the providers. A
    // null result throws with the message shown.
    return Preconditions.checkNotNull(LbahModule.providesLiveBonusViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
