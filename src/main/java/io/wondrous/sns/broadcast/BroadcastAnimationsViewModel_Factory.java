/*
 * Supplies BroadcastAnimationsViewModel objects to Dagger from two providers, one for
 * ConfigRepository and one for LoFiAnimationMessagePreferenceHelper, which are stored at
 * construction and resolved only inside get(). create() is a static equivalent of the constructor.
 * get() pulls one value from each provider and hands both to newInstance(), which calls the view
 * model constructor directly, so a caller already holding both dependencies can build one without
 * providers.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastAnimationsViewModel_Factory implements Factory<BroadcastAnimationsViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider;

  public BroadcastAnimationsViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.loFiAnimationMessagePreferenceHelperProvider = loFiAnimationMessagePreferenceHelperProvider;
  }

  @Override
  public BroadcastAnimationsViewModel get() {
    // Both providers are asked again on every call, in constructor order; whether the same objects
    // come back each time depends on how the providers are bound.
    return newInstance(configRepositoryProvider.get(), loFiAnimationMessagePreferenceHelperProvider.get());
  }

  public static BroadcastAnimationsViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider) {
    return new BroadcastAnimationsViewModel_Factory(configRepositoryProvider, loFiAnimationMessagePreferenceHelperProvider);
  }

  public static BroadcastAnimationsViewModel newInstance(ConfigRepository configRepository,
      LoFiAnimationMessagePreferenceHelper loFiAnimationPreferenceHelper) {
    return new BroadcastAnimationsViewModel(configRepository, loFiAnimationPreferenceHelper);
  }
}
