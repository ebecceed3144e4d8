/*
 * Supplies a PollsVoteViewModel. It pulls a FragmentActivity and a typed view-model factory from
 * their providers and passes both to LbahModule.providesPollsVoteViewModel. Neither provider
 * result nor the view model is stored, so each get() repeats the whole chain. A null from the
 * module turns into a NullPointerException.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.polls.votes.PollsVoteViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesPollsVoteViewModelFactory implements Factory<PollsVoteViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<PollsVoteViewModel>> factoryProvider;

  public LbahModule_ProvidesPollsVoteViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsVoteViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PollsVoteViewModel get() {
    // Both providers are resolved on every call, activity first.
    return providesPollsVoteViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LbahModule_ProvidesPollsVoteViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<PollsVoteViewModel>> factoryProvider) {
    return new LbahModule_ProvidesPollsVoteViewModelFactory(activityProvider, factoryProvider);
  }

  public static PollsVoteViewModel providesPollsVoteViewModel(FragmentActivity activity,
      TypedViewModelFactory<PollsVoteViewModel> factory) {
    // Usable without providers when both arguments are already at hand. A null result throws
    // instead of being returned.
    return Preconditions.checkNotNull(LbahModule.providesPollsVoteViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
