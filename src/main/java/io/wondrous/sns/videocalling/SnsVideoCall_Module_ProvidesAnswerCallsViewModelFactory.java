/*
 * Adapts SnsVideoCall.Module.providesAnswerCallsViewModel to Dagger's Factory interface. get pulls
 * an activity and a typed view-model factory from their providers and hands both to the static
 * helper. The helper calls the module method and refuses a null result, so an injected field never
 * receives null from this path.
 */
package io.wondrous.sns.videocalling;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory implements Factory<AnswerCallsViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TypedViewModelFactory<AnswerCallsViewModel>> factoryProvider;

  public SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<AnswerCallsViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnswerCallsViewModel get() {
    // Both providers are read on each call, but the activity's ViewModelStore decides whether the
    // returned object is new or reused.
    return providesAnswerCallsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<TypedViewModelFactory<AnswerCallsViewModel>> factoryProvider) {
    return new SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(activityProvider, factoryProvider);
  }

  public static AnswerCallsViewModel providesAnswerCallsViewModel(FragmentActivity activity,
      TypedViewModelFactory<AnswerCallsViewModel> factory) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of returning null to the caller.
    return Preconditions.checkNotNull(SnsVideoCall.Module.providesAnswerCallsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
