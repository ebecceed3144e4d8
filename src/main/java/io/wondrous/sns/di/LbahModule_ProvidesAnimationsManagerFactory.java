/*
 * Dagger factory for LbahModule.providesAnimationsManager: get() resolves the activity provider
 * and calls the static method, which the component can also call directly when it already has an
 * activity.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LbahModule_ProvidesAnimationsManagerFactory implements Factory<AnimationsDisplayManager> {
  private final Provider<FragmentActivity> activityProvider;

  public LbahModule_ProvidesAnimationsManagerFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AnimationsDisplayManager get() {
    return providesAnimationsManager(activityProvider.get());
  }

  public static LbahModule_ProvidesAnimationsManagerFactory create(
      Provider<FragmentActivity> activityProvider) {
    return new LbahModule_ProvidesAnimationsManagerFactory(activityProvider);
  }

  public static AnimationsDisplayManager providesAnimationsManager(FragmentActivity activity) {
    // A null from the module method becomes an immediate failure with this message instead of
    // reaching the injected fields.
    return Preconditions.checkNotNull(LbahModule.providesAnimationsManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
