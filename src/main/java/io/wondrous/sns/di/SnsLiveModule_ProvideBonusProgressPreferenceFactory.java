/*
 * Supplies StreamerBonusProgressPreference. get() reads a Context from its provider and delegates
 * to the module, which wraps PreferenceHelper.getPrefs for that Context. Nothing is cached here,
 * so each get() yields a new object.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.bonus.StreamerBonusProgressPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideBonusProgressPreferenceFactory
    implements Factory<StreamerBonusProgressPreference> {
  private final Provider<Context> cProvider;

  public SnsLiveModule_ProvideBonusProgressPreferenceFactory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public StreamerBonusProgressPreference get() {
    return provideBonusProgressPreference(cProvider.get());
  }

  public static SnsLiveModule_ProvideBonusProgressPreferenceFactory create(
      Provider<Context> cProvider) {
    return new SnsLiveModule_ProvideBonusProgressPreferenceFactory(cProvider);
  }

  /**
   * Callable statically without a factory. A null return from the module is turned into an
   * exception rather than passed on.
   */
  public static StreamerBonusProgressPreference provideBonusProgressPreference(Context c) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideBonusProgressPreference(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
