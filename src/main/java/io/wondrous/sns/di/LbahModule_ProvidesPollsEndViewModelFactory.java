/*
 * Supplies a PollsEndViewModel by resolving a FragmentActivity and a typed view-model factory and
 * handing them to LbahModule.providesPollsEndViewModel. Both providers are queried on every get(),
 * with no caching in this class. A null result from the module stops with a NullPointerException
 * instead of leaking into the graph.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.polls.end.PollsEndViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesPollsEndViewModelFactory implements Factory<PollsEndViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<PollsEndViewModel>> factoryProvider;

  public LbahModule_ProvidesPollsEndViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsEndViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PollsEndViewModel get() {
    // The activity is fetched before the factory because arguments are evaluated left to right.
    return providesPollsEndViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesPollsEndViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsEndViewModel>> factoryProvider) {
    return new LbahModule_ProvidesPollsEndViewModelFactory(activityProvider, factoryProvider);
  }

  public static PollsEndViewModel providesPollsEndViewModel(FragmentActivity activity,
      TypedViewModelFactory<PollsEndViewModel> factory) {
    // This can be called directly with ready instances and bypasses both providers. A null result
    // throws.
    return Preconditions.checkNotNull(LbahModule.providesPollsEndViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
