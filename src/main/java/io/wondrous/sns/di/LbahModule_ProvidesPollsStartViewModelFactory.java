/*
 * Supplies a PollsStartViewModel by resolving the current FragmentActivity and a typed view-model
 * factory, then delegating to LbahModule.providesPollsStartViewModel. Every get() re-queries both
 * providers and re-invokes the module, so any reuse of instances must come from the providers
 * themselves. A null returned by the module raises a NullPointerException.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.polls.start.PollsStartViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesPollsStartViewModelFactory implements Factory<PollsStartViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<PollsStartViewModel>> factoryProvider;

  public LbahModule_ProvidesPollsStartViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsStartViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PollsStartViewModel get() {
    // Resolution order is activity first, then factory.
    return providesPollsStartViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesPollsStartViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsStartViewModel>> factoryProvider) {
    return new LbahModule_ProvidesPollsStartViewModelFactory(activityProvider, factoryProvider);
  }

  public static PollsStartViewModel providesPollsStartViewModel(FragmentActivity activity,
      TypedViewModelFactory<PollsStartViewModel> factory) {
    // Static entry point for direct use with concrete instances. Returning null here fails fast
    // with the given message.
    return Preconditions.checkNotNull(LbahModule.providesPollsStartViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
